/*
 * Shows one order's details and drives the actions on it: picking or distributing it, starting and
 * finishing service, collecting payment, and editing weight, price and addition prices. onCreate
 * reads the order from the launching Intent and wires every clickable view to onClick. onResume
 * registers the presenter and queues a refresh, and the presenter then calls back into the show*
 * methods. Those methods switch between three bottom bars (single button, double pay buttons,
 * price bar) and then call changeMagin. Payment by scan goes through onActivityResult,
 * collectMoney, showCollectResult and showQueryResult, which polls until a final code arrives;
 * isQueryWx blocks the back key meanwhile.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.event.UIEventListener;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.order.OrderActionContract;
import com.rentadex.zhuazhua.order.OrderDetailPresenter;
import com.rentadex.zhuazhua.utils.DialogFactory;
import com.rentadex.zhuazhua.utils.LbsEngine;
import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.utils.SoftKeyboardWatcher;
import com.rentadex.zhuazhua.widget.ActionSheet;
import com.rentadex.zhuazhua.widget.ConfirmDialog;
import com.rentadex.zhuazhua.widget.IconTextView;
import com.rentadex.zhuazhua.widget.ServicePickerDialog;
import com.rentadex.zhuazhua.widget.StaffPickerDialog;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.OrderProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情页
 */
public class DetailOrderActivity extends OrderDetailActivity implements View.OnClickListener, UIEventListener, OrderActionContract.OrderActionView {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; a RESULT_OK reply for
     * CODE_CANCLE, CODE_ZUIJIA or CODE_PET_MASTER closes this screen.
     */
    public static final int CODE_CANCLE = 1010;

    public static final int CODE_ZUIJIA = 1011;
    public static final int CODE_PET_MASTER = 1012;

    public static final int CODE_PET_MEMO = 1013; // 添加备注码

    /**
     * Action codes shared by getConfirmDlg, upDataWeightModifyLayout and saveModifiedValue to
     * choose which inline editor (weight, addition price, service price) is toggled and saved.
     */
    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_PAY = 2;

    public static final int TYPE_SERVICE_TYPE = 3;


    /**
     * Index of the child of mAddAdditionLayout whose price editor handleUIEvent closes. Because it
     * is static, every instance of this screen shares one value.
     */
    protected static int selectedAdditionIndex = 0;

    /**
     * Replaced with a new list on each showStaffList response; showStaffPickerDialog does nothing
     * while it is null or empty.
     */
    ArrayList<SaaSProto.StoreStaff> staffList; // 分配列表中的员工集合

    OrderActionContract.OrderActionPresenter presenter;

    private PopupWindow popupWindow;

    /**
     * Built on first use by initScrollLayout and reused on later clicks, so its buttons and
     * listener are set only once.
     */
    protected ActionSheet petMasterDialog;
    // 是否正在请求支付接口
    public boolean isQueryWx;

    boolean hasPendingRequest;

    private String userPhone;
    private String petName;
    private boolean isSmOrder;


    /**
     * Read once at creation; chooses the bottom button label in showIsPicOrder and whether a pick
     * click opens the action sheet or checks the staff member.
     */
    private boolean isManager; // 用户是否是管家

    /**
     * Staff id of the signed-in user; when it is 0, the pick branch of onClick returns without
     * doing anything.
     */
    private int pickerId;

    /**
     * Set together with checkDesc by checkStaffRsp just before showCheckStaffDialog runs.
     */
    int canPick; // 下发检查字段

    private String checkDesc; // 下发详情描述

    /**
     * Reusable builder that holds a copy of the latest order only: refreshData clears it before
     * merging in each new FullOrderInfo, so fields from an earlier order never linger.
     */
    private SaaSProto.FullOrderInfo.Builder orderInfoBuilder;

    @Override
    protected void onCreate(Bundle bundle) {
        // Setup order: title bar, then the presenter and role flags, then the Intent extras, then
        // listeners, so the presenter exists before onResume registers it.
        super.onCreate(bundle);

        initTitleBar();
        // 将 Presenter 和 View 绑定在一起
        initPresenterAndConfig();
        // 读取上个页面传入参数
        readIntentExtras(getIntent());
        // 设置相关监听
        bindClickListeners();

    }

    private void initTitleBar() {
        setupLeft(false, true, 0);
        setupTitle(true, R.string.vip_order_detail);
    }

    /**
     * Reads the order passed by the caller. If any read throws, fields read before the failure
     * keep their values and mOrderId becomes an empty string; mSkuOrderId and mServerType default
     * to 0 when their extras are missing.
     */
    private void readIntentExtras(Intent intent) {
        try {
            mOrderInfo = (OrderProto.OfflinePetSkuOrder) intent.getSerializableExtra("key_order_info");
            mOrderId = intent.getStringExtra("key_order_id");
            mSkuOrderId = intent.getLongExtra("key_sku_order_id", 0);
            mServerType = intent.getIntExtra("key_server_type", 0);
            isSmOrder = intent.getBooleanExtra("key_sm_order", false);
        } catch (Exception e) {
            e.printStackTrace();
            mOrderId = "";
        }
        // The history row is hidden for orders flagged key_sm_order and shown otherwise, including
        // when the flag is missing.
        mUserHistoryLayout.setVisibility(isSmOrder ? View.GONE : View.VISIBLE);
    }

    /**
     * Every plain click listener here is this activity, so all taps end up in the id switch of
     * onClick. The helper listener classes receive the activity so they can call back into it.
     */
    private void bindClickListeners() {
        mPicOrDistri.setOnClickListener(this);
        mPhoneNum.setOnClickListener(this);
        mUserHistoryLayout.setOnClickListener(this);
        mAdditionBt.setOnClickListener(this);
        mAddOrderBt.setOnClickListener(this);
        mComfirmOrder.setOnClickListener(this);
        mPayCard.setOnClickListener(this);
        mPayCash.setOnClickListener(this);
        mPayQcard.setOnClickListener(this);


        mUpdatePetInfoLayout.setOnClickListener(this);
        mUserHistoryLayout.setOnClickListener(this);
        mPriceJustShowLayout.setOnClickListener(this);
        mJustShowLayout.setOnClickListener(this);
        mPetReportLayout.setOnClickListener(this);
        mPetHeadImg.setOnClickListener(this);
        mAddPetMemo.setOnClickListener(this);

        mCompletePetInfo.setOnClickListener(this);
        mPetMemoLayout.setOnClickListener(this);

        mEmpty.setOnErrorImageClickListener(new DetailOrderRefreshListener(this)); // 刷新逻辑

        getProgressDlg().setOnDismissListener(new QueryWxResetListener(this));

        setAddtionListener(new WeightModifyListener(this));
        mModifyEd.setOnFocusChangeListener(new SoftInputFocusListener(this));
        mPriceModifyEd.addTextChangedListener(new PriceTextWatcher(this));

        // Both edit fields get the same kind of key listener, so the back key is handled the same
        // way while either inline editor has focus.
        mPriceModifyEd.setOnKeyListener(new KeyboardBackListener());
        mModifyEd.setOnKeyListener(new KeyboardBackListener());


//处理键盘弹出后收起监听
        SoftKeyboardWatcher.listen(this, new KeyboardHiddenCallback(this));
        // Clickability of the weight and price rows follows whether their edit icons are visible
        // at this moment. It is read once here, so later icon changes do not update it in this
        // method.
        int priceIconVisibility = mModifyPrice.getVisibility();

        int weightIconVisibility = mIconPetWeight.getVisibility();
        if (priceIconVisibility == View.VISIBLE) {
            mPriceJustShowLayout.setClickable(true);
        } else {
            mPriceJustShowLayout.setClickable(false);
        }
        if (weightIconVisibility == View.VISIBLE) {
            mJustShowLayout.setClickable(true);
        } else {
            mJustShowLayout.setClickable(false);
        }
    }


    /**
     * The presenter holds this view for its callbacks. The manager flag and staff id are taken
     * from AccountManager once and are not refreshed on resume.
     */
    private void initPresenterAndConfig() {
        presenter = new OrderDetailPresenter(this);
        isManager = AccountManager.getInstance().isManager();
        pickerId = AccountManager.getInstance().getStaffId();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume and queues a refresh, so the order reloads whenever the user
        // returns from a child screen such as the pet or cancel pages.
        presenter.register();
        AppDataRequest.request(new RefreshOrderRunnable(this));
        // The account listener is added on resume and removed in onDestroy, and the same event id
        // is used in both calls.
        BaseApplication.accountManager.addListener(3017, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the presenter registration and the account listener so neither calls back into a
        // destroyed activity.
        presenter.unregister();
        BaseApplication.accountManager.removeListener(3017, this);
    }

    //---------------------------------回调------------------------------

    @Override
    public void showEmptyViews() {
        // Shows the network error text without a retry action.
        mEmpty.setEmptyMessage(R.string.tip_network_error, 0);
        mEmpty.setRetryable(false);


    }

    @Override
    public void hideEmptyViews() {
        mEmpty.setVisibility(View.GONE);

    }

    @Override
    public void showNetError(int netCode) {
        // Clearing isQueryWx on any network error lets the back key leave the screen again after a
        // failed payment query.
        isQueryWx = false;
        ToastHelper.makeText(this, ErrorMessages.getNetworkErrorMessage(this, netCode), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showReqError(String msg) {
        isQueryWx = false;
        ToastHelper.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDetailSuc(SaaSInterfaceProto.GetOrderDetailResponse rsp) {

    }


    /**
     * Dismisses any progress dialog, stores a copy of the order in orderInfoBuilder, then redraws
     * the screen from the fresh order.
     */
    @Override
    public void refreshData(SaaSProto.FullOrderInfo orderInfo) {
        if (getProgressDlg() != null) {
            getProgressDlg().isShowing();
            getProgressDlg().dismiss();
        }

        if (orderInfoBuilder == null) {
            orderInfoBuilder = SaaSProto.FullOrderInfo.newBuilder();
        }
        orderInfoBuilder.clear();
        orderInfoBuilder.mergeFrom(orderInfo);
        refreshUIContent(orderInfo);

    }


    @Override
    public void suc() {
    }

    @Override
    public void picOrderSuc(String rspMsg) {
        // After a successful pick, the detail is reloaded so the bottom buttons match the new
        // order state. A distribute success closes the screen instead.
        ToastHelper.makeText(this, 2, rspMsg, Toast.LENGTH_SHORT).show();

        presenter.loadOrderDetail(mOrderId, mOrderType, mSkuOrderId);

    }

    @Override
    public void distriebuteSuc(String rspMsg) {

        ToastHelper.makeText(this, 2, rspMsg, Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void showAdditionListSuc(SaaSInterfaceProto.AttachItemListRsp rsp) {

        // Keeps the returned items in mAttachItemListList, which showAddtionList reads to build
        // the picker.
        mAttachItemListList = rsp.getAttachItemListList();
        showAddtionList();

    }

    @Override
    public void showStartServer() {
        finish();

    }

    @Override
    public void showSucMsgAndFinish(String sucMsg) {
        ToastHelper.makeText(this, 2, sucMsg, Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void showFinish() {

        finish();

    }

    @Override
    public void showPetInfoAndPetMemoBt(boolean show) {

        if (show) mUpdatePetInfoLayout.setVisibility(View.VISIBLE);
        else mUpdatePetInfoLayout.setVisibility(View.GONE);

    }

    @Override
    public void showPetMoemoLayout(int size) {
        // Looks the memo icon up again on each call. A size of 0 shows the "none" text; for
        // example, 3 shows a three-notes label.
        mPetMemoIcon = (IconTextView) findViewById(R.id.pet_memo_icon);
        if (size == 0) {
            mPetMemo.setText("无");
        } else {
            mPetMemo.setText("共" + size + "条备注");
        }
    }


    @Override
    public void showStaffList(SaaSInterfaceProto.StaffListRsp rsp) {

        // Clears the staff list by making a new one, re-enables the bottom button that the pick
        // flow disabled, and closes the progress dialog before showing the picker.
        staffList = new ArrayList<>();
        staffList.addAll(rsp.getStaffListList());
        mPicOrDistri.setEnabled(true);
        getProgressDlg().dismiss();
        showStaffPickerDialog();
    }

    @Override
    public void checkStaffRsp(SaaSInterfaceProto.CheckStaffPickOrderRsp rsp) {

        // Stores the check result, re-enables the button disabled in onClick, closes the progress
        // dialog and asks for confirmation with the returned description.
        canPick = rsp.getCanPick();
        checkDesc = rsp.getStrDesc();
        mPicOrDistri.setEnabled(true);
        getProgressDlg().dismiss();
        showCheckStaffDialog();


    }

    @Override
    public void showIsPicOrder(boolean show) {


        // The label set here is what onClick compares against later, so the text decides whether a
        // tap picks or distributes.
        if (isManager) { // 是管家,可以分配订单

            mPicOrDistri.setText(getString(R.string.distribute_order));

        } else {

            mPicOrDistri.setText(getString(R.string.picker_order));

        }

        // Only the single-button bar can be shown here; the pay bar and price bar are always
        // hidden.
        mSingerButtom.setVisibility(show ? View.VISIBLE : View.GONE);
        mDoubleButtom.setVisibility(View.GONE);
        mPriceButtom.setVisibility(View.GONE);

        changeMagin();

    }


    @Override
    public void showIsModifyPriceAndWeight(boolean show) {
        // Swaps the read-only weight and price text for the tappable rows that open the inline
        // editors, or swaps them back.
        if (show) {
            mPetWeightTv.setVisibility(View.INVISIBLE);
            mServerPriceTv.setVisibility(View.INVISIBLE);
            mJustShowLayout.setVisibility(View.VISIBLE);
            mPriceJustShowLayout.setVisibility(View.VISIBLE);
        } else {
            mJustShowLayout.setVisibility(View.INVISIBLE);
            mPriceJustShowLayout.setVisibility(View.INVISIBLE);
            mPetWeightTv.setVisibility(View.VISIBLE);
            mServerPriceTv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showIsAddAddtion(boolean canAddAddtion) {


        // The addition area and the add-order button are always shown; only the add-addition
        // button depends on the flag.
        mAddAdditionLayout.setVisibility(View.VISIBLE);
        mBtAddLayout.setVisibility(View.VISIBLE);
        mAddOrderBt.setVisibility(View.VISIBLE);
        if (canAddAddtion)
            mAdditionBt.setVisibility(View.VISIBLE);
        else
            mAdditionBt.setVisibility(View.GONE);


    }

    @Override
    public void showOrderIng() {

        // Puts the single bar in its in-service state with a fixed label; onClick then acts by
        // comparing that label with its resource strings.
        mPicOrDistri.setText("服务完成");
        mSingerButtom.setVisibility(View.VISIBLE);
        mDoubleButtom.setVisibility(View.GONE);
        mPriceButtom.setVisibility(View.GONE);

        changeMagin();

    }

    @Override
    public void showBeforeSatrtServer() {

        // Before service starts, only the price bar is visible.
        mSingerButtom.setVisibility(View.GONE);
        mPriceButtom.setVisibility(View.VISIBLE);
        mDoubleButtom.setVisibility(View.GONE);

        changeMagin();

    }

    @Override
    public void showOrderDone(SaaSProto.FullOrderInfo orderInfo) {

        // Only acts for status 4 or above. For example, status 4, payStatus 0 and isMember 0 shows
        // the pay bar with the card button hidden. Status 4, payStatus 1 and assessId 0 shows the
        // single bar with the not-rated label and the button disabled. Below status 4 nothing
        // changes and changeMagin is not called.
        OrderProto.OfflinePetSkuOrder offlinePetSkuOrder = orderInfo.getOrderInfo();
        int status = offlinePetSkuOrder.getStatus();
        int payStatus = offlinePetSkuOrder.getPayStatus();
        int vip = orderInfo.getIsMember();
        int assessId = offlinePetSkuOrder.getAssessId();

        if (4 <= status) { // 评价或者完成

            mUpdatePetInfoLayout.setVisibility(View.VISIBLE);
            mPriceButtom.setVisibility(View.GONE);
            if (payStatus == 0 || payStatus == 2) { // 待支付
                mDoubleButtom.setVisibility(View.VISIBLE);
                if (vip != 1) {
                    mPayCard.setVisibility(View.GONE);
                }


            } else { // 已经支付
                mSingerButtom.setVisibility(View.VISIBLE);
                mDoubleButtom.setVisibility(View.GONE);
                if (assessId > 0) { // 如果评价了

                    mPicOrDistri.setText(R.string.checke_priase);

                } else {

                    mPicOrDistri.setText(R.string.not_priase);
                    mPicOrDistri.setEnabled(false);

                }
            }
            changeMagin();

        }
    }

    @Override
    public void showIsCollectMoney(boolean show) {


        // When the pay bar is visible, the other two bars are hidden first; then a false flag also
        // hides the pay bar itself.
        if (mDoubleButtom.getVisibility() == View.VISIBLE) {

            mSingerButtom.setVisibility(View.GONE);
            mPriceButtom.setVisibility(View.GONE);

        }

        if (!show) {
            mDoubleButtom.setVisibility(View.GONE);

        }
        changeMagin();

    }


    @Override
    public void showManagerRule(boolean pickPetMasterRule, int status) {

        // Status below 3 toggles the price bar, status 3 toggles the single bar, and a higher
        // status changes neither; changeMagin still runs in every case.
        if (status < 3) {

            mPriceButtom.setVisibility(pickPetMasterRule ? View.GONE : View.VISIBLE);

        } else if (status == 3) {

            mSingerButtom.setVisibility(pickPetMasterRule ? View.GONE : View.VISIBLE);

        }
        changeMagin();
    }

    @Override
    public void showIsCnacelOrder(boolean show) {
        // The right title button is hidden and disabled when cancel is not allowed. A tap on it
        // only opens the menu while it is visible.
        setupRight(false, true, R.string.titlebar_other);
        if (show) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.GONE);
            mRightBtn.setEnabled(false);
        }

    }


    @Override
    public void showIsPetReport(boolean show) {
        // Shows or hides the pet report row, which opens PhysicalActivity when tapped.
        mPetReportLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCollectResult(SaaSInterfaceProto.CollectMoneyRsp rsp) {
        // isQueryWx is set before polling starts, so onBackPressed ignores the back key until a
        // final answer or an error arrives.
        isQueryWx = true;
        String orderId = rsp.getOrderId();
        long doPayTime = rsp.getDoPayTime();
        showDialog(rsp.getCodeMsg());
        presenter.queryPayResult(orderId, doPayTime);

    }

    /**
     * Handles each payment poll. Code 0 closes with the success message; -1 shows the error; -100
     * keeps the dialog up and asks again after 4 seconds with the same orderId and doPayTime. Any
     * other code, or a null response, ends polling with an error. Each path except -100 clears
     * isQueryWx.
     */
    @Override
    public void showQueryResult(SaaSInterfaceProto.QueryWxOrAliPayResultRsp rsp) {


        if (rsp != null) {

            String codeMsg = rsp.getCodeMsg();

            int code = rsp.getCode();
            String orderId = rsp.getOrderId();
            long doPayTime = rsp.getDoPayTime();
            if (code == 0) {//表示已经支付
                isQueryWx = false;
                disMissDialog();
                showSucMsgAndFinish(codeMsg);
            } else if (-1 == code) {
                isQueryWx = false;
                disMissDialog();
                showReqError(codeMsg);
            } else if (-100 == code) {  // 等待支付结果，4 秒后重新查询
                isQueryWx = true;
                showDialog(codeMsg);

                // The timer runs on the io scheduler and delivers on the main thread, so the
                // subscriber can touch views; each -100 reply schedules exactly one more query.
                Observable.timer(4, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrderDistributeSubscriber(this, orderId, doPayTime));
            } else {

                isQueryWx = false;
                disMissDialog();
                showReqError("无效的code");
            }

        } else {

            isQueryWx = false;
            disMissDialog();
            showReqError("rsp = null");

        }

    }

    /**
     * If the dialog is already showing, an empty message changes nothing. If it is hidden, it is
     * made non-cancelable and shown, keeping its previous text when msg is empty; onActivityResult
     * relies on this when it passes "".
     */
    @Override
    public void showDialog(String msg) {
        if (getProgressDlg() != null) {
            boolean showing = getProgressDlg().isShowing();

            if (showing) {

                if (!TextUtils.isEmpty(msg)) {

                    getProgressDlg().setMessage(msg);
                    getProgressDlg().show();
                }
            } else {

                if (!TextUtils.isEmpty(msg)) {
                    getProgressDlg().setMessage(msg);
                }
                getProgressDlg().setCancelable(false);
                getProgressDlg().show();
            }
        }
    }

    @Override
    public void disMissDialog() {
        if (getProgressDlg() != null && getProgressDlg().isShowing()) {
            getProgressDlg().dismiss();
        }
    }

    //按back键，查询支付结果期间不退出
    @Override
    public void onBackPressed() {
        // While a payment result is being polled, the back key is swallowed.
        if (!isQueryWx) {
            super.onBackPressed();
        }

    }

    //-----------------------------------

    @Override
    public void setPresenter(OrderActionContract.OrderActionPresenter useCasePresenter) {

    }

    /**
     * Only RESULT_OK replies are handled. Request 0 is the scan screen started from the qcard
     * button: its "result" extra is sent to collectMoney. A memo reply with empty text adds
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CANCLE) { // 取消订单

                finish();

            } else if (requestCode == 0) {//处理扫描

                // data.getExtras() is read without a null check, so a scan reply must carry
                // extras.
                String authCode = data.getExtras().getString("result");
                showDialog("");
                presenter.collectMoney(mOrderSkuId, 10, authCode, mOrderType, mOrderId);


            } else if (requestCode == CODE_ZUIJIA) {
                finish();

            } else if (requestCode == CODE_PET_MASTER) {
                finish();
            } else if (requestCode == CODE_PET_MEMO) {

                String result = data.getStringExtra("key_result");
                if (!TextUtils.isEmpty(result)) {

                    presenter.addPetMemo(mPetId, result);
                }

            }

        }
    }


    /**
     * Dispatches every click by view id; the popup menu items and the bottom bar buttons share
     * this switch.
     */
    @Override
    public void onClick(View v) {

        // The total and the button text are read before the switch on every click. The total comes
        // from the current order, in cents, formatted for display.
        String friceStr = PriceFormatter.formatCents(mOrderInfo.getActualPrice()); // 总价
        String totoalPrice = getString(R.string.money_￥, friceStr);
        // The current label of the bottom button; the order_detail_bt case compares it with
        // resource strings to decide the action.
        String state = mPicOrDistri.getText().toString();
        switch (v.getId()) {

            case R.id.complete_pet_info: // 完善宠物资料

                Intent intent = new Intent(this, PetActivity.class);

                intent.putExtra("KEY_USER", mUserId);
                intent.putExtra("key_is_update", true);
                intent.putExtra("key_petid", mPetId);
                startActivity(intent);

                break;
            case R.id.add_pet_memo:
                String petInfo = "";
                Navigator.openEditActivity(this, DetailOrderActivity.CODE_PET_MEMO, petInfo, CommonEditActivity.TYPE_PET_MEMO);

                break;
            case R.id.pet_report_ll:
                Intent intatet = new Intent(this, PhysicalActivity.class);
                intatet.putExtra("key_order_id", mOrderId);
                intatet.putExtra("key_pet_id", mOrderInfo.getPetId());
                startActivity(intatet);
                break;


            case R.id.user_history_order_layout: // 打开用户交易记录

                // Opens the user's order history unless HistoryOrderIsStop() returns true.
                if (!HistoryOrderIsStop()) {
                    Intent mIntent = new Intent(this, OrderHistoryActivity.class);
                    mIntent.putExtra("key_sm_order", true);
                    mIntent.putExtra("key_user_id", mUserId);
                    startActivity(mIntent);
                }

                break;

            case R.id.order_phone_num: // 拨打电话
                Intent intentPhpne = new Intent();
                // ACTION_CALL dials at once without the dialer confirmation and needs the
                // CALL_PHONE permission; the number is the trimmed text of the phone view.
                intentPhpne.setAction(Intent.ACTION_CALL);
                intentPhpne.setData(Uri.parse("tel:" + mPhoneNum.getText().toString().trim()));
                startActivity(intentPhpne);

                break;

            case R.id.pet_memo_layout: // 完善宠物资料，备注列表
                Intent mIntent = new Intent(this, PetMemoListActivity.class);
                mIntent.putExtra("key_petid", mPetId);
                startActivity(mIntent);

                break;
            case R.id.money_just_show_layout:

                // Hiding the price row first makes upDataWeightModifyLayout see it as GONE and
                // take its open branch, showing the price editor.
                mPriceJustShowLayout.setVisibility(View.GONE);
                upDataWeightModifyLayout(TYPE_SERVICE_TYPE, null, null, null);
                break;

            case R.id.add_addition_bt: // 添加附加项
                // With no pet id (0), the addition list is not requested.
                if (mPetId != 0) {
                    presenter.loadAttachItemList(mPetId, mOrderId, mOrderSkuId);
                }

                break;
            case R.id.add_order_bt: // 继续开始其他服务的订单
                userPhone = mOrderInfo.getPhone();
                petName = mOrderInfo.getPetName();
                Intent tent = new Intent(this, CreateOrderActivity.class);
                // Passes the user and pet to CreateOrderActivity as a Serializable Param; a
                // RESULT_OK reply for CODE_ZUIJIA closes this screen.
                Param param = new Param();
                param.userPhone = userPhone;
                param.userId = mUserId;
                param.petId = mOrderInfo.getPetId();
                param.petName = petName;
                tent.putExtra("key_add_info", param);
                startActivityForResult(tent, CODE_ZUIJIA);
                break;


            case R.id.pet_info_header: // 完善宠物

                Intent intentPet = new Intent(this, PetActivity.class);
                intentPet.putExtra("KEY_USER", mUserId);
                intentPet.putExtra("key_is_update", true);
                intentPet.putExtra("key_petid", mOrderInfo.getPetId());
                startActivity(intentPet);

                break;

            case R.id.pet_just_show_layout: // 修改体重
                // Asks for confirmation before editing the weight; TYPE_WEIGHT travels to both the
                // confirm and dismiss listeners.
                getConfirmDlg(getString(R.string.dialog_hint), getString(R.string.updata_weight), R.string.yes, TYPE_WEIGHT);
                break;

            case R.id.order_detail_bt: // 底部分配订单按钮

                // 接单或者完成按钮
                if (state.equals(getString(R.string.picker_order)) ||
                        state.equals(getString(R.string.distribute_order))) {

                    // A manager picks staff from the action sheet; anyone else sends a pick check
                    // for their own staff id. The button is disabled until showStaffList or
                    // checkStaffRsp re-enables it.
                    if (isManager) { // 如果是管家，则需要上传下发人员

                        initScrollLayout().show();

                    } else {
                        if (pickerId == 0) return;
                        mPicOrDistri.setEnabled(false);
                        getProgressDlg().setMessage(R.string.weight_a_miniter).show();
                        String orderId = mOrderInfo.getOrderId();
                        presenter.checkStaffPickOrder(pickerId, orderId);


                    }

                }

                // The later label checks run after the pick branch as well, but one label can
                // match only one of the groups, so at most one action runs.
                if (state.equals(getString(R.string.server_done))) {

                    // Action 0 goes to DetailOrderActionListener to confirm the service is
                    // finished.
                    showDialog("确认所有服务已经完成", 0, R.string.server_done);
                    return;
                }
                if (state.equals(getString(R.string.checke_priase)))

                {

                    Intent sIntent = new Intent(this, AppraiseActivity.class);
                    sIntent.putExtra("key_assessid", mOrderInfo.getAssessId());
                    sIntent.putExtra("key_order_id", mOrderId);
                    sIntent.putExtra("key_detail_order_id", mOrderInfo.getId());
                    startActivity(sIntent);
                    return;
                }
                break;
//确认订单
            case R.id.order_detail_comfirm:
                // Both strings carry HTML line breaks and colour tags. The first is passed as the
                // dialog title and the weight and total text as its body, with type 0 for starting
                // service.
                StringBuilder builder = new StringBuilder();

                builder.append("请再次确认").append("<br/>")
                        .append("开始服务后不可以修改");
                String content = builder.toString();
                String weight = mPetWeight2.getText().toString();
                String totol = mTotalPriceTv.getText().toString();


                StringBuilder builderConfirm = new StringBuilder();
                builderConfirm.append("宠物体重:<font color='#ea7372'>" + weight + "</font>").append("<br/>")
                        .append("应收价格:<font color='#ea7372'>" + totol + "</font>");
                String confirmContent = builderConfirm.toString();
                //开始服务
                getConfirmDlg(content, confirmContent, R.string.start_server, 0);

                break;


            case R.id.order_pay_cash: // 现金

                // Cash confirmation uses action 2 and card confirmation action 1, each showing the
                // formatted order total.
                showDialog("确认收到顾客" + totoalPrice + "现金", 2, R.string.birth_sheet_ok);
                break;

            case R.id.order_pay_card: // 会员卡收银

                showDialog("确认会员卡收款" + totoalPrice, 1, R.string.birth_sheet_ok);
                break;
            case R.id.order_pay_qcard: // 打开扫描页面
                // Request code 0 matches the scan branch in onActivityResult.
                startActivityForResult(new Intent(this, CameraTestActivity.class), 0);


                break;
            case R.id.ym_htv_pop_delete: // 取消

                // popupWindow is set at this point because this item exists only in the popup that
                // showPopupMenu creates and stores.
                Intent cancle = new Intent(this, CancleActivity.class);
                cancle.putExtra("key_skuorderid", mSkuOrderId);
                startActivityForResult(cancle, CODE_CANCLE);
                popupWindow.dismiss();
                break;

        }


    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();

        // The menu opens only when showIsCnacelOrder has made the button visible.
        if (mRightBtn.getVisibility() == View.VISIBLE) {
            showPopupMenu(mRightBtn);
        }

    }

    //===============跟新选择的宠物医生========================0

    private void showStaffPickerDialog() { // 显示宠物拖动列表


        // An empty or missing staff list shows nothing. Each pick goes to StaffPickConfirmListener
        // along with the dialog.
        if (staffList != null && staffList.size() > 0) {

            StaffPickerDialog dialog = StaffPickerDialog.create(this, staffList);
            dialog.setVisibleColumns(1);
            dialog.setOutsideClickDismiss(true);
            dialog.setPickListener(new StaffPickConfirmListener(this, dialog));
            dialog.show();
        }
    }

    //============操作按钮=====================
    protected ActionSheet initScrollLayout() {
        // Both petmaster buttons are added with the same second argument; the item listener
        // receives the choice.
        if (null == petMasterDialog) {
            petMasterDialog = ActionSheet.create(this);
            petMasterDialog.addButton(R.string.one_petmaster, 6);
            petMasterDialog.addButton(R.string.two_petmaster, 6);
            petMasterDialog.setCancelTextColor(R.color.md_green);
            petMasterDialog.setCancelTitle(R.string.select_photo_cancel);
            petMasterDialog.setOnItemClickListener(new DetailOrderItemClickListener(this));
        }
        return petMasterDialog;
    }


    /**
     * Starts a location request on every call, then builds a cancel/confirm dialog whose confirm
     * button passes action to DetailOrderActionListener.
     */
    public void showDialog(String desc, final int action, final int res) {

        LbsEngine.getInstance().startLocation();
        ConfirmDialog dialog = DialogFactory.createSimpleDialog(this, desc, getString(R.string.dialog_hint), R.string.cancel, res,
                new DialogDismissClickListener(this),
                new DetailOrderActionListener(this, action));

        dialog.show();
    }


    //=================显示可用的附加服务==================

    public void showAddtionList() {
        // Shows the addition picker only when the list is non-null and non-empty; picks go to
        // AttachItemPickerListener.
        if (mAttachItemListList != null) {
            if (mAttachItemListList.size() > 0) {

                ServicePickerDialog attachitemDialog = ServicePickerDialog.create(this, mAttachItemListList);
                attachitemDialog.setVisibleColumns(1);
                attachitemDialog.setOutsideClickDismiss(true);
                attachitemDialog.setPickListener(new AttachItemPickerListener(this, attachitemDialog));

                attachitemDialog.show();
            }
        }
    }

    public void getConfirmDlg(final String title, final String content, final int res, final int type) {

        // Location starts even when the checks below reject the call. Empty title or content, res
        // of 0 or less, or a negative type all return without a dialog.
        LbsEngine.getInstance().startLocation();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title) || res <= 0 || type < 0) return;
        ConfirmDialog dialog = DialogFactory.createSimpleDialog(
                DetailOrderActivity.this,
                content,
                title,
                R.string.cancel,
                res,
                new DetailOrderCancelListener(this),
                new DetailOrderConfirmListener(this, type));

        dialog.show();

        // The dismiss listener is set after show() and still fires when the dialog closes,
        // carrying the same type.
        dialog.setOnDismissListener(new WeightModifyDismissListener(this, type));


    }

    /**
     * Toggles one inline editor from the visibility of its read-only row. For weight and service
     * price, GONE opens the editor and VISIBLE closes it; addition prices open on INVISIBLE.
     * saveModifiedValue runs after every toggle, opening included, and sends only values that
     * differ.
     */
    public void upDataWeightModifyLayout(int action, RelativeLayout noModifyLayout, RelativeLayout modifyLayout, EmojiconEditText edit) {


//         体重修改
        if (action == TYPE_WEIGHT) {
            int visibility = mJustShowLayout.getVisibility();

            if (visibility == View.GONE) {

                mModifylayout.setVisibility(View.VISIBLE);
                mModifyEd.setFocusable(true);
                // Prefills the current weight as float text, so 5 kg shows as "5.0".
                mModifyEd.setText(mOrderInfo.getPetWeightNew() + "");
                mModifyEd.requestFocus();
                if (imm != null) {

                    imm.showSoftInput(mModifyEd, InputMethodManager.SHOW_FORCED);
                }
            }
            if (visibility == View.VISIBLE) {

                if (imm != null) {
                    imm.hideSoftInputFromWindow(mModifyEd.getWindowToken(), 0);
                }
                mModifylayout.setVisibility(View.GONE);

            }
        }
//价格修改
        if (action == TYPE_SERVICE_TYPE) {
            int visibility = mPriceJustShowLayout.getVisibility();
            if (visibility == View.GONE) {
                mPriceModiyLayout.setVisibility(View.VISIBLE);
                mPriceModifyEd.setFocusable(true);
                String text = PriceFormatter.formatCents(mOrderInfo.getActualPrice());

                mPriceModifyEd.setText(text);
                mPriceModifyEd.requestFocus();

                if (imm != null) {

                    imm.showSoftInput(mPriceModifyEd, InputMethodManager.SHOW_FORCED);
                }

            }
            if (visibility == View.VISIBLE) {

                if (imm != null) {
                    imm.hideSoftInputFromWindow(mPriceModifyEd.getWindowToken(), 0);
                }
                mPriceModiyLayout.setVisibility(View.GONE);

            }
        }
//     附加项价格 ,总价格修改
        if (action == TYPE_PAY) {
            // Without a row, nothing is toggled and nothing is saved.
            if (noModifyLayout == null) return;
            int visibility = noModifyLayout.getVisibility();
            TextView noModifyTv = (TextView) noModifyLayout.findViewById(R.id.order_addition_pay);


            if (visibility == View.INVISIBLE) {
                modifyLayout.setVisibility(View.VISIBLE);
                // The layout's tag holds the last known price text; it prefills the editor and is
                // what saveModifiedValue compares against.
                String tag = (String) modifyLayout.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    edit.setText(tag);
                }
                edit.requestFocus();

                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
                }

            }

            if (visibility == View.VISIBLE) {

                if (imm != null) {
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }

                modifyLayout.setVisibility(View.GONE);


            }
        }
        saveModifiedValue(action, edit, modifyLayout);
    }


    /**
     * Sends a changed value to the presenter with a progress dialog that outside taps cannot
     * dismiss. For weight and service price, edit is null; the getTag exception is swallowed and
     * attachId stays 0.
     */
    private void saveModifiedValue(int action, EmojiconEditText edit, RelativeLayout modifyLayout) {
        long attachId = 0;
        try {
            // Only addition editors carry a Long tag: the attached item's id passed to
            // updateAttachItem.
            attachId = (Long) edit.getTag();
        } catch (Exception e) {
        }
        //      体重修改保存
        if (action == TYPE_WEIGHT) {

            String weight = mModifyEd.getText().toString().trim();

            float weightKg = 0;
            try {
                weightKg = Float.parseFloat(weight);
            } catch (Exception e) {
                return;
            }
            if (!TextUtils.isEmpty(weight)) {
                // A parsed weight is sent if it differs from the current weight. Empty text, or
                // text that does not parse, sends nothing.
                if (weightKg != mOrderInfo.getPetWeightNew()) {
                    getProgressDlg().setCanceledOnTouchOutside(false);
                    getProgressDlg().show();
                    presenter.updatePetWeight(mOrderSkuId, mPetId, weightKg);

                }
            }
        }

//价格修改保存
        if (action == TYPE_SERVICE_TYPE) {

            String price = mPriceModifyEd.getText().toString().trim();

            int priceCents = 0;
            try {
                // Converts yuan text to cents to match getActualPrice, to the nearest cent: "12.5"
                // gives 1250, "19.99" 1999. Text that does not parse, like empty text, skips
                // saving entirely.
                priceCents = Math.round(Float.parseFloat(price) * 100);
            } catch (Exception e) {
                return;
            }

            if (!TextUtils.isEmpty(price)) {
                if (priceCents != mOrderInfo.getActualPrice()) {
                    getProgressDlg().setCanceledOnTouchOutside(false);
                    getProgressDlg().show();
                    // The request carries the order type, both order ids and the new price in
                    // cents.
                    presenter.updateOrderPrice(mOrderType, mOrderId, mSkuOrderId, priceCents);
                }
            }
        }
//        附加项，总价修改
        if (action == TYPE_PAY) {
            String price = edit.getText().toString().trim();
            float priceF = 0;

            try {
                priceF = Float.parseFloat(price);

            } catch (Exception e) {
                return;
            }

            // The text is compared with the tag as a string, not as a number: "12" against a tag
            // of "12.0" counts as a change and sends an update.
            String tag = (String) modifyLayout.getTag();
            if (!TextUtils.isEmpty(price)) {

                if (!price.equals(tag)) {
                    getProgressDlg().setCanceledOnTouchOutside(false);
                    getProgressDlg().show();

                    presenter.updateAttachItem(attachId, priceF);
                }
            }
        }

    }


    /**
     * Builds a new popup on each call. The share item is hidden, and all three items route to
     * onClick, where only the delete item has a case. The width is a third of the display.
     */
    protected void showPopupMenu(View view) {
        popupWindow = new PopupWindow(this);
        View conentView = getLayoutInflater().inflate(R.layout.popupwindow_story, null);
        // 分享
        TextView tv_share = (TextView) conentView.findViewById(R.id.ym_htv_pop_share);
        tv_share.setVisibility(View.GONE);
        TextView htv_delet = (TextView) conentView.findViewById(R.id.ym_htv_pop_delete);
        TextView htv_report = (TextView) conentView.findViewById(R.id.ym_htv_pop_repory);
        tv_share.setOnClickListener(this);
        htv_delet.setOnClickListener(this);
        htv_report.setOnClickListener(this);
        popupWindow.setContentView(conentView);
        int w = this.getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setWidth(w / 3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable, together with setOutsideTouchable, lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The x offset is half the anchor's layout width, so a 200 px wide button drops the menu
        // 100 px in from its left edge.
        popupWindow.showAsDropDown(view, view.getLayoutParams().width / 2, 0);
    }

    /**
     * 智能下发对话框弹出
     */
    private void showCheckStaffDialog() {
        // Nothing is shown while checkDesc is null. Confirming goes to ConfirmDistributeListener,
        // cancelling to CancelDismissListener.
        if (checkDesc != null) {
            ConfirmDialog dialog = DialogFactory.createSimpleDialog(this, checkDesc, getString(R.string.dialog_hint), R.string.cancel, R.string.comfilm_order, new CancelDismissListener(this), new ConfirmDistributeListener(this));
            dialog.show();
        }
    }


    /*******************************************************************************************************************************/

    @Override
    public void handleUIEvent(Message msg) {


        if (mModifylayout.getVisibility() == View.VISIBLE) {
            mJustShowLayout.setVisibility(View.VISIBLE);
            upDataWeightModifyLayout(TYPE_WEIGHT, null, null, null);

        }
        if (mPriceModiyLayout.getVisibility() == View.VISIBLE) {
            mPriceJustShowLayout.setVisibility(View.VISIBLE);
            upDataWeightModifyLayout(TYPE_SERVICE_TYPE, null, null, null);
        }


        View viewChild = null;
        if (mAddAdditionLayout.getChildCount() > 0) {
            // ViewGroup.getChildAt returns null when selectedAdditionIndex is out of range, and
            // the null check below then skips the addition row.
            viewChild = mAddAdditionLayout.getChildAt(selectedAdditionIndex);
        }

        if (viewChild != null) {

            RelativeLayout modify = (RelativeLayout) viewChild.findViewById(R.id.modify_layout);
            RelativeLayout noModify = (RelativeLayout) viewChild.findViewById(R.id.just_show_layout);
            EmojiconEditText ed = (EmojiconEditText) viewChild.findViewById(R.id.modify_ed);


            if (modify.getVisibility() == View.VISIBLE) {
                noModify.setVisibility(View.VISIBLE);
                upDataWeightModifyLayout(TYPE_PAY, noModify, modify, ed);

            }


        }
    }


    /**
     * Serializable carrier for the user and pet passed to CreateOrderActivity under key_add_info;
     * it is filled field by field in onClick.
     */
    static class Param implements Serializable {

        String userPhone;
        long userId;
        long petId;
        String petName;
    }


}
