/*
 * Decodes the order-detail reply and decides which actions the order screen offers. It reads the
 * server's permission flags and the order's status, assigned beautician staff id and pay status,
 * and redraws the order. It then takes one of three branches: waiting with no beautician, assigned
 * and not started, or in service or done. The presenter's manager flag, read in register, widens
 * what is shown in each branch. Server errors show a message and the empty views, and a parse
 * failure re-enters the listener's failure overload.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.OrderProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

/**
 * 获取订单详情
 */

class OrderDetailHandler implements ResponseDispatcher.Callback {
    /**
     * Listener whose presenter field gives access to the view and the isManager flag.
     */
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    OrderDetailHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
        callback.presenter.view.showEmptyViews();
        
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            //订单详情
            SaaSInterfaceProto.GetOrderDetailResponse getOrderDetailResponse = SaaSInterfaceProto.GetOrderDetailResponse
                    .parseFrom(responseData);
            if (getOrderDetailResponse == null) {
                callback.presenter.view.showReqError("数据为空");
                return;
            }
            //是否允许点击接单
            boolean isOrderReceive = getOrderDetailResponse.getIsOrderReceive();
            //是否允许员工修改价格
            boolean isStaffModifyPrice = getOrderDetailResponse.getIsStaffModifyPrice();
            //是否允许收款
            boolean isOrderCollect = getOrderDetailResponse.getIsOrderCollect();
            //是否显示宠物检查
            boolean isStoreExamine = getOrderDetailResponse.getIsStoreExamine();
            //订单详情
            SaaSProto.FullOrderInfo orderInfo = getOrderDetailResponse.getOrderInfo();
            
            //订单信息
            OrderProto.OfflinePetSkuOrder offlinePetSkuOrder = orderInfo
                    .getOrderInfo();
            //宠物备注
            List<CommonDataProto.PetMemo> petMemos = getOrderDetailResponse.getPetMemoListList();
            if (petMemos != null) {
                // Only the memo count goes to the view; an empty list still reaches
                // showPetMoemoLayout with 0.
                callback.presenter.view.showPetMoemoLayout(petMemos.size());
            }
            // Computed by AccountManager from the order's beautician staff id and used only by
            // showManagerRule in the assigned and in-service branches.
            boolean isChange = AccountManager.getInstance().isProducerChanged(offlinePetSkuOrder.getBeauticianStaffId());
            int status = offlinePetSkuOrder.getStatus();
            int beauticianStaffId = offlinePetSkuOrder.getBeauticianStaffId();
            // In every branch that sets the add-item button, only payStatus 0 shows it; any other
            // value hides it.
            int payStatus = offlinePetSkuOrder.getPayStatus();
            
            
            // The order is drawn and the pet report choice set before any branch runs, so every
            // status still shows its data. Example: status -1 with beautician 7 fails the second
            // branch's status != -1 test and is below 3, so no action button is changed.
            callback.presenter.view.refreshData(orderInfo);
            //         用于判断是否显示宠物检查
            callback.presenter.view.showIsPetReport(isStoreExamine);
            //         用于判断是前台还是美容师
            //         待接单:没有美容师接单
            if ((status == 0 && (beauticianStaffId <= 0))) {
                //非管理员
                if (!(callback.presenter.isManager)) {
                    // Waiting order seen by staff: only the pick-order button may show, as the
                    // server's isOrderReceive flag decides. Adding items, cancelling, price and
                    // weight changes and the pet info buttons are hidden.
                    callback.presenter.view.showIsPicOrder(isOrderReceive);
                    callback.presenter.view.showIsAddAddtion(false);
                    callback.presenter.view.showIsCnacelOrder(false);
                    callback.presenter.view.showIsModifyPriceAndWeight(false);
                    callback.presenter.view.showPetInfoAndPetMemoBt(false);
                } else {
                    //待接单:没有美容师接单
                    callback.presenter.view.showPetInfoAndPetMemoBt(true);
                    // Managers on a waiting order may always pick it, cancel it and change price
                    // and weight; adding items still depends on pay status.
                    callback.presenter.view.showIsPicOrder(true);
                    if (payStatus == 0) {
                        callback.presenter.view.showIsAddAddtion(true);
                    } else {
                        callback.presenter.view.showIsAddAddtion(false);
                    }
                    
                    callback.presenter.view.showIsCnacelOrder(true);
                    callback.presenter.view.showIsModifyPriceAndWeight(true);
                }
                
            } else if ((beauticianStaffId > 0) &&
                    (status < 3) &&
                    status != -1) {
                
                // Reached when a beautician is assigned and status is below 3 but not -1, for
                // example status 1 with staff id 12. Status 0 with a staff id above 0 lands here
                // too, not in the first branch.
                callback.presenter.view.showPetInfoAndPetMemoBt(true);
                
                if (payStatus == 0) {
                    callback.presenter.view.showIsAddAddtion(true);
                } else {
                    callback.presenter.view.showIsAddAddtion(false);
                }
                // Set to true first, then overridden for staff by isStaffModifyPrice; with this
                // order the later call wins for staff while managers keep true.
                callback.presenter.view.showIsModifyPriceAndWeight(true);
                if (!callback.presenter.isManager) {
                    callback.presenter.view.showIsModifyPriceAndWeight(isStaffModifyPrice);
                }
                
                callback.presenter.view.showBeforeSatrtServer();
                callback.presenter.view.showManagerRule(isChange, status);
                callback.presenter.view.showIsCnacelOrder(true);
            }
            //订单状态:服务中或者完成
            else if (status >= 3) {
                // Status 3 and above. Status 3 shows the in-service state and the manager rule,
                // and any higher value is treated as done and may offer money collection.
                callback.presenter.view.showPetInfoAndPetMemoBt(true);
                
                if (status == 3) {//美容中
                    callback.presenter.view.showOrderIng();
                    callback.presenter.view.showManagerRule(isChange, status);
                } else {//已完成
                    callback.presenter.view.showOrderDone(orderInfo);
                    if (!callback.presenter.isManager) {
                        // Staff see the collect button only when the server's isOrderCollect flag
                        // allows it; managers always see it.
                        callback.presenter.view.showIsCollectMoney(isOrderCollect);
                    } else {
                        callback.presenter.view.showIsCollectMoney(true);
                    }
                }
                // Once in service or done, cancelling and changing price or weight are hidden,
                // while adding items still follows the pay status.
                callback.presenter.view.showIsCnacelOrder(false);
                callback.presenter.view.showIsModifyPriceAndWeight(false);
                if (payStatus == 0) {
                    callback.presenter.view.showIsAddAddtion(true);
                } else {
                    callback.presenter.view.showIsAddAddtion(false);
                }
            }
            // Only reached after a successful parse. A parse failure is reported as a failed load.
            callback.presenter.view.hideEmptyViews();
            
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A malformed reply is routed to the listener's int overload with request id 0, which
            // shows a network error for id 0 and the empty views.
            callback.onOrderDetail(0);
        }
    }
}
