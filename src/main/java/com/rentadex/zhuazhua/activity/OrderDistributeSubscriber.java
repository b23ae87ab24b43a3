/*
 * Observes a Long stream and, once it completes, asks the presenter to query the payment result
 * for the stored order number and id.
 */
package com.rentadex.zhuazhua.activity;

import rx.Observer;

class OrderDistributeSubscriber implements Observer<Long> {
    private final DetailOrderActivity activity;
    private final String orderNo;
    private final long orderId;

    OrderDistributeSubscriber(DetailOrderActivity activity, String orderNo, long orderId) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.orderId = orderId;
    }

    @Override
    public void onCompleted() {
        activity.presenter.queryPayResult(orderNo, orderId);
    }

    /**
     * Emitted values are ignored; only completion triggers the query, and an error ends the stream
     * without one.
     */
    @Override
    public void onNext(Long aLong) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

}
