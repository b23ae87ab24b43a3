package com.rentadex.zhuazhua.order;

import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * netListener is created once here, so register() and unregister() add and remove the same
 * instance.
 */
public class CreateOrderPresenterImpl implements CreateOrderContract.CreateOrderPresenter {
    CreateOrderContract.CreateOrderView view;
    protected ErpApi requestManager;
    protected ErpResponseListener netListener;

    public CreateOrderPresenterImpl(CreateOrderContract.CreateOrderView view) {
        this.view = view;
        this.requestManager = new ErpApi();
        this.netListener = new CreateOrderNetListener();
    }

    @Override
    public void createOrder(SaaSInterfaceProto.CreateOrderRequest.Builder buidler) {
        requestManager.requestCreateOrder(buidler);
    }

    /**
     * Both arguments go straight to serviceprice in this order; the result reaches the view
     * via getServerBundleSuc or showReqError.
     */
    @Override
    public void loadServicePriceList(long petId, int serviceTypeId) {
        requestManager.serviceprice(petId, serviceTypeId);
    }

    /**
     * Each callback pair splits by argument: the ResponseItem form is decoded by a callback
     * through ResponseDispatcher, and the int form passes the net code straight to showNetError.
     */
    class CreateOrderNetListener extends ErpResponseListener.EmptyErpListener {
        // lets the response callbacks reach the presenter's view
        final CreateOrderPresenterImpl presenter = CreateOrderPresenterImpl.this;

        @Override
        public void onServicePriceList(InterfaceProto.ResponseItem response) {
            super.onServicePriceList(response);
            new ResponseDispatcher(new ServicePriceListCallback(this)).dispatch(response);
        }

        @Override
        public void onServicePriceList(int netCode) {
            super.onServicePriceList(netCode);
            view.showNetError(netCode);
        }

        @Override
        public void onCreateOrder(InterfaceProto.ResponseItem response) {
            super.onCreateOrder(response);
            new ResponseDispatcher(new CreateOrderResponseCallback(this)).dispatch(response);
        }

        @Override
        public void onCreateOrder(int netCode) {
            super.onCreateOrder(netCode);
            view.showNetError(netCode);
        }
    }

    @Override
    public void register() {
        requestManager.addCallback(netListener);
    }

    @Override
    public void unregister() {
        requestManager.removeCallback(netListener);
    }
}
