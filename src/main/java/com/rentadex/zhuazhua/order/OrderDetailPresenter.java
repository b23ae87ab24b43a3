/*
 * Presenter for the order detail screen: the view calls its methods, and each forwards the request
 * to one of two request objects, erpApi or loader. Replies come back through the two listeners
 * attached in register. Each listener builds a ResponseDispatcher with a new handler per reply,
 * and the handlers reach the view through the listener's presenter field. register must run before
 * any request method and before unregister, since the request objects and listeners are only
 * created there.
 */
package com.rentadex.zhuazhua.order;

import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

public class OrderDetailPresenter implements OrderActionContract.OrderActionPresenter {
    
    /**
     * The screen's view; package-private so that the handlers in this package can call it as
     * presenter.view.
     */
    OrderActionContract.OrderActionView view;
    /**
     * Added to loader in register and removed from it in unregister; the same instance is used in
     * both calls.
     */
    private ApiCallback         actionListener;
    /**
     * Listener for erpApi replies, paired with erpApi the same way actionListener is paired with
     * loader.
     */
    private ErpResponseListener detailListener;
    
    /**
     * Null until register runs, so any request method called earlier throws NullPointerException;
     * the same holds for loader.
     */
    private ErpApi           erpApi;
    private AchievementLoader loader;
    /**
     * Read from AccountManager once in register. The handlers use it to choose between staff and
     * manager actions, and a later role change is not seen until register runs again.
     */
    boolean isManager;
    
    /**
     * Only stores the view; nothing is created until register.
     */
    public OrderDetailPresenter(OrderActionContract.OrderActionView view) {
        this.view = view;
    }
    
    /**
     * Each call builds new request objects and listeners and replaces the old references before
     * attaching the listeners.
     */
    @Override
    public void register() {
        loader = new AchievementLoader();
        erpApi = new ErpApi();
        
        actionListener = new OrderActionNetListener();
        detailListener = new OrderDetailNetListener();
        
        loader.addCallback(actionListener);
        erpApi.addCallback(detailListener);
        isManager = AccountManager.getInstance().isManager();
    }
    
    /**
     * Removes the listener instances added in register; calling this before register throws
     * NullPointerException because loader is still null.
     */
    @Override
    public void unregister() {
        loader.removeCallback(actionListener);
        erpApi.removeCallback(detailListener);
    }
    
    @Override
    public void loadOrderDetail(String billId, int orderId, long userId) {
        // Forwards the arguments unchanged and in the same order to erpApi.requestOrderDetail.
        erpApi.requestOrderDetail(billId, orderId, userId);
    }
    
    /**
     * The reply reaches PicOrderHandler through OrderDetailNetListener.onPickUpOrder.
     */
    @Override
    public void pickUpOrder(long orderId) {
        erpApi.requestPickUpOrder(orderId);
    }
    
    /**
     * Builds a DistributeOrder2StaffReq with a fixed type of 100 and the given status and order
     * id. The built message is turned back into a builder because requestSpecialOrder takes a
     * builder. The reply reaches DistributeHandler through onDistributeOrder2Staff.
     */
    @Override
    public void distributeOrder(long orderId, int status) {
        SaaSInterfaceProto.DistributeOrder2StaffReq.Builder builder = SaaSInterfaceProto.DistributeOrder2StaffReq
                .newBuilder();
        builder.setType(100);
        builder.setStatus(status);
        builder.setOrderId(orderId);
        erpApi.requestSpecialOrder(builder.build().toBuilder());
    }
    
    /**
     * The reply is checked by StartServiceHandler, which calls showStartServer only when the body
     * decodes.
     */
    @Override
    public void startService(long orderId) {
        erpApi.startservice(orderId);
    }
    
    /**
     * The reply reaches FinishHandler, which calls showFinish without reading the body.
     */
    @Override
    public void finishOrder(long orderId) {
        erpApi.requestFinishOrder(orderId);
    }
    
    /**
     * All five values are passed unchanged to requestCollect; the reply is read by
     * CollectMoneyHandler, where code -100 keeps the dialog open.
     */
    @Override
    public void collectMoney(long orderId, int payType, String payCode, int payFee, String remark) {
        erpApi.requestCollect(orderId, payType, payCode, payFee, remark);
    }
    
    @Override
    public void loadStaffList() {
        // This, addPetMemo and checkStaffPickOrder are the only requests sent through loader,
        // whose attached listener is OrderActionNetListener.
        loader.loadStaffList();
    }
    
    /**
     * The reply goes through OrderActionNetListener.onAddPetMemoSuc to PetMemoCallback.
     */
    @Override
    public void addPetMemo(long petId, String memo) {
        loader.addPetMemo(petId, memo);
    }
    
    /**
     * The reply goes to UpdatePetWeightHandler, which redraws the screen from the order it
     * returns.
     */
    @Override
    public void updatePetWeight(long orderId, long petId, float weight) {
        erpApi.requestUpdatePetWeight(orderId, petId, weight);
    }
    
    /**
     * Arguments are passed unchanged; the reply goes to UpdateOrderPriceHandler through
     * onUpdateOrderPrice.
     */
    @Override
    public void updateOrderPrice(int orderType, String billId, long oldTotalPrice, int discountPrice) {
        erpApi.requestDiscount(orderType, billId, oldTotalPrice, discountPrice);
    }
    
    /**
     * The reply goes to AddAttachHandler, and deleteAttachItem and updateAttachItem reach
     * DelAttachItemHandler and UpdateAttachItemHandler; all three redraw from the returned order.
     */
    @Override
    public void addAttachToOrder(long subsId, int sortId, int orderId) {
        erpApi.requestAddAppendToOrder(subsId, sortId, orderId);
    }
    
    @Override
    public void deleteAttachItem(long itemId) {
        erpApi.requestDelAppendItem(itemId);
    }
    
    @Override
    public void updateAttachItem(long attachId, float count) {
        erpApi.requestUpdateAppendItem(attachId, count);
    }
    
    /**
     * The reply goes to AttachItemListHandler, which hands the whole list reply to
     * showAdditionListSuc.
     */
    @Override
    public void loadAttachItemList(long resource, String search, long page) {
        erpApi.requestAppendItemList(resource, search, page);
    }
    
    @Override
    public void checkStaffPickOrder(long staffId, String orderId) {
        loader.checkStaffPickOrder(staffId, orderId);
    }
    
    @Override
    public void queryPayResult(String billId, long id) {
        // Forwards to erpApi.requestCollectInfo. The reply path ends in QueryPayResultHandler
        // or in the matching failure method below.
        erpApi.requestCollectInfo(billId, id);
    }
    
    /**
     * Listener attached to loader. Each success reply is decoded by a new ResponseDispatcher
     * with its own listener. Each failure only passes the request id to view.showNetError.
     */
    class OrderActionNetListener extends ApiCallback.ApiCallbackAdapter {

        // outer presenter, reached by the response handlers
        final OrderDetailPresenter presenter = OrderDetailPresenter.this;
        
        /**
         * Each success override calls super first and then decodes the reply with a new
         * ResponseDispatcher, passing this listener to PetMemoCallback, StaffListCallback or
         * CheckStaffCallback.
         */
        @Override
        public void onAddPetMemoSuc(InterfaceProto.ResponseItem response) {
            super.onAddPetMemoSuc(response);
            new ResponseDispatcher(new PetMemoCallback(this)).dispatch(response);
            
        }
        
        @Override
        public void onAddPetMemoFail(int requestId) {
            super.onAddPetMemoFail(requestId);
            view.showNetError(requestId);
            
        }
        
        @Override
        public void onStaffListSuccess(InterfaceProto.ResponseItem response) {
            super.onStaffListSuccess(response);
            new ResponseDispatcher(new StaffListCallback(this)).dispatch(response);
        }
        
        @Override
        public void onStaffListFail(int requestId) {
            super.onStaffListFail(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onCheckStaffPickOrderSuccess(InterfaceProto.ResponseItem response) {
            super.onCheckStaffPickOrderSuccess(response);
            
            new ResponseDispatcher(new CheckStaffCallback(this)).dispatch(response);
            
        }
        
        @Override
        public void onCheckStaffPickOrderFail(int requestId) {
            super.onCheckStaffPickOrderFail(requestId);
            
            view.showNetError(requestId);
        }
    }
    
    /**
     * 宠物订单详情
     */
    class OrderDetailNetListener extends ErpResponseListener.EmptyErpListener {
        
        // outer presenter, reached by the response handlers
        final OrderDetailPresenter presenter = OrderDetailPresenter.this;
        
        /**
         * Listener attached to erpApi. Each success reply gets a new handler that reaches the
         * view through the presenter field. Each failure calls view.showNetError with the request
         * id.
         */
        @Override
        public void onOrderDetail(InterfaceProto.ResponseItem response) {
            // Each event has two overloads with one name: the ResponseItem form handles a reply
            // and the int form a failed request. The argument type picks the path.
            super.onOrderDetail(response);
            new ResponseDispatcher(new OrderDetailHandler(this)).dispatch(response);
            
        }
        
        @Override
        public void onOrderDetail(int requestId) {
            super.onOrderDetail(requestId);
            // Also shows the empty views, because there is no order to draw. OrderDetailHandler's
            // parse-failure path calls this overload with id 0.
            view.showNetError(requestId);
            view.showEmptyViews();
        }
        
        @Override
        public void onPickUpOrder(InterfaceProto.ResponseItem response) {
            super.onPickUpOrder(response);
            new ResponseDispatcher(new PicOrderHandler(this)).dispatch(response);
        }
        
        @Override
        public void onPickUpOrder(int requestId) {
            super.onPickUpOrder(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onDistributeOrder2Staff(InterfaceProto.ResponseItem response) {
            super.onDistributeOrder2Staff(response);
            new ResponseDispatcher(new DistributeHandler(this)).dispatch(response);
        }
        
        @Override
        public void onDistributeOrder2Staff(int requestId) {
            super.onDistributeOrder2Staff(requestId);
            
            view.showNetError(requestId);
        }
        
        @Override
        public void onUpdatePetWeight(InterfaceProto.ResponseItem response) {
            super.onUpdatePetWeight(response);
            new ResponseDispatcher(new UpdatePetWeightHandler(this)).dispatch(response);
        }
        
        @Override
        public void onUpdatePetWeight(int requestId) {
            super.onUpdatePetWeight(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onUpdateAttachItem(InterfaceProto.ResponseItem response) {
            super.onUpdateAttachItem(response);
            new ResponseDispatcher(new UpdateAttachItemHandler(this)).dispatch(response);
        }
        
        @Override
        public void onUpdateAttachItem(int requestId) {
            super.onUpdateAttachItem(requestId);
            view.showNetError(requestId);
            
        }
        
        @Override
        public void onAttachItemList(InterfaceProto.ResponseItem response) {
            super.onAttachItemList(response);
            new ResponseDispatcher(new AttachItemListHandler(this)).dispatch(response);
        }
        
        @Override
        public void onAttachItemList(int requestId) {
            super.onAttachItemList(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onAddAttach2Order(InterfaceProto.ResponseItem response) {
            super.onAddAttach2Order(response);
            new ResponseDispatcher(new AddAttachHandler(this)).dispatch(response);
        }
        
        @Override
        public void onAddAttach2Order(int requestId) {
            super.onAddAttach2Order(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onDelAttachItem(InterfaceProto.ResponseItem response) {
            super.onDelAttachItem(response);
            new ResponseDispatcher(new DelAttachItemHandler(this)).dispatch(response);
        }
        
        @Override
        public void onDelAttachItem(int requestId) {
            super.onDelAttachItem(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onUpdateOrderPrice(InterfaceProto.ResponseItem response) {
            super.onUpdateOrderPrice(response);
            new ResponseDispatcher(new UpdateOrderPriceHandler(this)).dispatch(response);
        }
        
        @Override
        public void onUpdateOrderPrice(int requestId) {
            super.onUpdateOrderPrice(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onStartService(InterfaceProto.ResponseItem response) {
            super.onStartService(response);
            new ResponseDispatcher(new StartServiceHandler(this)).dispatch(response);
        }
        
        @Override
        public void onStartService(int requestId) {
            super.onStartService(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onFinishOrder(InterfaceProto.ResponseItem response) {
            super.onFinishOrder(response);
            new ResponseDispatcher(new FinishHandler(this)).dispatch(response);
        }
        
        @Override
        public void onFinishOrder(int requestId) {
            super.onFinishOrder(requestId);
            view.showNetError(requestId);
        }
        
        @Override
        public void onQueryWxOrAliPayResult(InterfaceProto.ResponseItem response) {
            super.onQueryWxOrAliPayResult(response);
            // QueryPayResultHandler passes the decoded reply to showQueryResult without checking
            // any field.
            new ResponseDispatcher(new QueryPayResultHandler(this)).dispatch(response);
        }
        
        @Override
        public void onQueryWxOrAliPayResult(int requestId) {
            super.onQueryWxOrAliPayResult(requestId);
            view.showNetError(requestId);
            // Also closes the dialog, as QueryPayResultHandler.onError does, so a network failure
            // and a server error end the pay query the same way.
            view.disMissDialog();
            
        }
        
        @Override
        public void onCollectMoney(InterfaceProto.ResponseItem response) {
            super.onCollectMoney(response);
            new ResponseDispatcher(new CollectMoneyHandler(this)).dispatch(response);
        }
        
        @Override
        public void onCollectMoney(int requestId) {
            super.onCollectMoney(requestId);
            view.showNetError(requestId);
            
        }
    }
}
