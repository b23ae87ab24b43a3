package com.rentadex.zhuazhua.order;

/**
 * Implementations attach their listeners in register() and detach them in unregister(), so call
 * the two as a pair.
 */
public interface Subscribable {

    /**
     * 向网络层注册事件监听器
     */
    void register();

    /**
     * 取消网络层事件监听器
     */
    void unregister();
}
