/*
 * The map step of BrowserActivity's merchant-page chain. It receives the emitted jump type on the
 * IO thread and returns the URL that is passed on to BrowserUrlAction.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.utils.JumpUrlUtils;

import rx.functions.Func1;

class BrowserUrlFunc implements Func1<Integer, String> {
    final BrowserActivity activity;

    BrowserUrlFunc(BrowserActivity browserActivity) {
        super();
        this.activity = browserActivity;
    }

    @Override
    public String call(Integer jumpType) {

        return jumpUrl(jumpType);
    }

    /**
     * The argument is ignored. Every call returns the jump URL for 1002, the same value
     * ConstantOnSubscribe emits.
     */
    public String jumpUrl(Integer jumpType) {
        return JumpUrlUtils.getJumpUrl(1002);
    }

}
