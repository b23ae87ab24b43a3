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
     * orderId is long in most methods, but int in loadOrderDetail and addAttachToOrder and String in
     * checkStaffPickOrder; pass the type each signature declares.
     */
    public interface OrderActionPresenter extends Subscribable {

        void loadAttachItemList(long resource, String search, long page);

        void updateAttachItem(long attachId, float count);

        void addPetMemo(long petId, String memo);

        void updateOrderPrice(int orderType, String billId, long oldTotalPrice, int discountPrice);

        void loadOrderDetail(String billId, int orderId, long userId);

        void updatePetWeight(long orderId, long petId, float weight);

        void pickUpOrder(long orderId);

        void addAttachToOrder(long subsId, int sortId, int orderId);

        void startService(long orderId);

        void finishOrder(long orderId);

        /**
         * Takes no arguments, unlike the other calls.
         */
        void loadStaffList();

        void distributeOrder(long orderId, int status);

        /**
         * The bill id comes first and the id second.
         */
        void queryPayResult(String billId, long id);

        void checkStaffPickOrder(long staffId, String orderId);

        /**
         * payFee is an int, while updateAttachItem and updatePetWeight take a float.
         */
        void collectMoney(long orderId, int payType, String payCode, int payFee, String remark);

        void deleteAttachItem(long itemId);

    }
}
