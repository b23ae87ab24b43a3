package com.rentadex.zhuazhua.engine;

/**
 * @API：回调接口
 */
public interface Callback {

}
