package com.rentadex.zhuazhua.order;

import com.zhuazhua.protocol.SaaSInterfaceProto;

public class CreateOrderContract {

    public interface CreateOrderView {

        void cerateOrderSuc(SaaSInterfaceProto.CreateOrderResponse response);

        void getServerBundleSuc(SaaSInterfaceProto.ServicePriceListRsp rsp);

        void showReqError(String msg);

        void showNetError(int netCode);

        void setPresenter(CreateOrderPresenter presenter);
    }

    public interface CreateOrderPresenter extends Subscribable {

        void createOrder(SaaSInterfaceProto.CreateOrderRequest.Builder buidler);

        /**
         * The implementation sends a service price list request, so the reply arrives through
         * getServerBundleSuc.
         */
        void loadServicePriceList(long petId, int serviceTypeId);

    }
}
