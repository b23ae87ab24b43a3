package com.rentadex.zhuazhua.order;

import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

public class OrderActionContract {
    public interface OrderActionView {

        void showBeforeSatrtServer();

        void showStartServer();

        void showOrderIng();

        void showOrderDone(SaaSProto.FullOrderInfo info);

        void showFinish();

        void showPetInfoAndPetMemoBt(boolean isShow);

        void showIsPicOrder(boolean isShow);

        void showIsPetReport(boolean isShow);

        void showIsAddAddtion(boolean isShow);

        void showIsCollectMoney(boolean isShow);

        void showIsCnacelOrder(boolean isShow);

        /**
         * The rule value goes with the visibility flag, and is passed even when isShow is false.
         */
        void showManagerRule(boolean isShow, int rule);

        /**
         * Takes a memo count, not the memos themselves.
         */
        void showPetMoemoLayout(int count);

        void showEmptyViews();

        void hideEmptyViews();

        void showIsModifyPriceAndWeight(boolean isShow);

        void showReqError(String msg);

        void showNetError(int netCode);

        void showQueryResult(SaaSInterfaceProto.QueryWxOrAliPayResultRsp rsp);

        void showSucMsgAndFinish(String msg);

        void disMissDialog();

        void showDialog(String msg);

        void refreshData(SaaSProto.FullOrderInfo info);

        void showAdditionListSuc(SaaSInterfaceProto.AttachItemListRsp rsp);

        void picOrderSuc(String msg);

        void distriebuteSuc(String msg);

        void showCollectResult(SaaSInterfaceProto.CollectMoneyRsp rsp);

        void showStaffList(SaaSInterfaceProto.StaffListRsp rsp);

        void checkStaffRsp(SaaSInterfaceProto.CheckStaffPickOrderRsp rsp);

        void showDetailSuc(SaaSInterfaceProto.GetOrderDetailResponse rsp);

        void suc();

        void setPresenter(OrderActionPresenter presenter);
    }

    /**
     * orderId is long in most methods, but int in addAttachment and String in addPetMemo; pass the
     * type each signature declares.
     */
    public interface OrderActionPresenter extends Subscribable {

        void assignStaff(long orderId, String reason, long staffId);

        void modifyPrice(long reason, float price);

        void cancelOrderWithReason(long orderId, String reason);

        void addAttachment(int orderId, String itemId, long petNo, int price);

        void addPetMemo(String orderId, int amount, long petNo);

        void modifyPriceAndWeight(long amount, long petNo, float price);

        void loadOrder(long orderId);

        void setManagerRule(long orderId, int rule, int state);

        void payOrder(long orderId);

        void finishOrder(long orderId);

        /**
         * Takes no arguments, unlike the other order calls, which all name the order they act on.
         */
        void queryPayResult();

        void setOrderStatus(long orderId, int status);

        /**
         * The URL comes first and the order id second.
         */
        void uploadPicOrder(String alipayUrl, long OrderId);

        void distribute(long orderId, String remark);

        /**
         * payFee is an int, while modifyPrice and modifyPriceAndWeight take a float price.
         */
        void collectMoney(long orderId, int payType, String payCode, int payFee, String remark);

        void checkStaff(long orderId);

    }
}
