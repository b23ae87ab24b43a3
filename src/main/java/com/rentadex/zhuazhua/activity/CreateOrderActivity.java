/*
 * Creates an appointment order by having the user choose owner, pet, service type, service bundle
 * and time, in that order. Each choice opens a child screen with startActivityForResult, and
 * onActivityResult stores the returned ids and labels. Before storing, it calls checkChange, which
 * clears every later choice when an earlier one changes. Returning a service type also asks the
 * presenter for that pet's price list; if the list has a single entry, getServerBundleSuc picks it
 * automatically. Confirm checks that each step is filled, copies the ids into the protobuf request
 * builder and passes it to the presenter, whose results come back through the CreateOrderView
 * callbacks.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.order.CreateOrderContract;
import com.rentadex.zhuazhua.order.CreateOrderPresenterImpl;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.CustomScrollView;
import com.rentadex.zhuazhua.widget.LoadingDialog;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.io.Serializable;
import java.util.List;

/**
 * 新建预约
 */
public class CreateOrderActivity extends TitleBarActivity implements CreateOrderContract.CreateOrderView {



    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so they must not be used after destruction.
     */
    @Bind(R.id.order_host_info)
    TextView mOrderHostInfo;
    @Bind(R.id.order_host_info_layout)
    RelativeLayout mOrderHostInfoLayout;

    @Bind(R.id.order_pet_info)
    TextView mOrderPetInfo;
    @Bind(R.id.order_pet_info_Layout)
    RelativeLayout mOrderPetInfoLayout;

    @Bind(R.id.order_server_type)
    TextView mOrderServerType;
    @Bind(R.id.order_server_type_layout)
    RelativeLayout mOrderServerTypeLayout;

    @Bind(R.id.order_server_bundle)
    TextView mOrderServerBundle;
    @Bind(R.id.order_server_bundle_layout)
    RelativeLayout mOrderServerBundleLayout;

    @Bind(R.id.order_yuyue_time)
    TextView mOrderYuyueTime;
    @Bind(R.id.order_yuyue_layout)
    RelativeLayout mOrderYuyueLayout;

    @Bind(R.id.detail_server_price)
    TextView mDetailServerPrice;
    @Bind(R.id.detail_should_pay)
    TextView mDetailShouldPay2;
    @Bind(R.id.scroll)
    CustomScrollView mScroll;
    @Bind(R.id.order_total_price)
    TextView mOrderTotalPrice;
    @Bind(R.id.build_order_comfirm)
    TextView mBuildOrderComfirm;
    @Bind(R.id.new_order_buttom)
    LinearLayout mNewOrderButtom;

    /**
     * Holds the scroll view's layout params after initViews has set the bottom margin on them.
     */
    public RelativeLayout.LayoutParams mLayoutParams;

    //传入数据,主人, 宠物
    public static final String KEY_ADD_INFO = "key_add_info";
    /**
     * Request codes tell apart the results in onActivityResult and checkChange, so each one must
     * stay distinct.
     */
    public static final int HOST_INFO_CODE = 1001;
    public static final int KEY_PET_INFO_CODE = 1004;
    public static final int KEY_SERVER_BUNDLE_CODE = 1002;
    public static final int KEY_SERVER_TYPE = 1003;
    public static final int KEY_TIME_CODE = 1005;
    /**
     * KEY_SERVER_ID and KEY_SPEND_TIME are the extra keys for the price id and duration sent to
     * YuYueTimeActivity.
     */
    public static final String KEY_SERVER_ID = "key_server_id";

    /**
     * The presenter is created with this view in onCreate and registered there, then unregistered
     * in onDestroy; setPresenter is not used to supply it.
     */
    private CreateOrderContract.CreateOrderPresenter presenter;
    private LoadingDialog progressDialog;

    public static final String KEY_SPEND_TIME = "key_spend_time";
    /**
     * mBundlePrice is a formatted price string; when it is null or empty, upDataPrice leaves the
     * price labels untouched.
     */
    public String mBundlePrice;//价格
    private long userId;//用户ID
    private long petId;//宠物ID
    /**
     * petType is set only by a pet-picker result, and it is passed on to the service-type list.
     * After preselection through loadIntentParam it stays 0.
     */
    private int petType;
    private int serverTypeId;//服务类型ID
    /**
     * serviceId is what checkIsReady requires, while mPriceId is what the time picker requires; a
     * bundle choice sets both of them.
     */
    private int serviceId;//服务套餐iD
    private DetailOrderActivity.Param param;
    public int mPriceId;//服务ID
    public String mServerData;//服务日期
    public int mServerTime;//时间
    public int mSpendTime;//时长
    /**
     * The request builder is created once in initViews and reused, and each confirm overwrites all
     * seven fields it sets.
     */
    SaaSInterfaceProto.CreateOrderRequest.Builder builder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: views must be inflated before ButterKnife.bind, and binding must
        // happen before initViews and loadIntentParam touch the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_order);
        ButterKnife.bind(this);
        presenter = new CreateOrderPresenterImpl(this);
        presenter.register();
        progressDialog = getProgressDlg();
        initViews();
        // If reading the extras throws, the exception is ignored and the form starts with no owner
        // or pet selected.
        try {
            Intent intent = getIntent();
            loadIntentParam(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Fills only the owner and pet ids and labels from the passed Param; the service type, bundle
     * and time stay unset.
     */
    private void loadIntentParam(Intent intent) {
        Serializable data = intent.getSerializableExtra(KEY_ADD_INFO);
        param = null;
        if (data instanceof DetailOrderActivity.Param) {
            param = (DetailOrderActivity.Param) data;
        }
        if (param != null) {
            userId = param.userId;
            petId = param.petId;
            mOrderHostInfo.setText(param.userPhone);
            mOrderPetInfo.setText(param.petName);
        }
    }

    private void initViews() {
        setupTitle(true, R.string.new_order);
        setupLeft(false, true, 0);
        // The cast needs the scroll view's parent to give it RelativeLayout params, or a
        // ClassCastException is thrown. The view then gets a bottom margin of 50 dp, converted to
        // pixels.
        mLayoutParams = (RelativeLayout.LayoutParams) mScroll.getLayoutParams();
        mLayoutParams.setMargins(0, 0, 0, UiUtils.dpToPx(this, 50.0F));
        mScroll.setLayoutParams(mLayoutParams);

        if (builder == null) {
            builder = SaaSInterfaceProto.CreateOrderRequest.newBuilder();
        }
    }


    @OnClick({R.id.order_host_info_layout, R.id.order_pet_info_Layout, R.id.order_server_type_layout,
            R.id.order_server_bundle_layout, R.id.order_yuyue_layout, R.id.build_order_comfirm})
    public void onClick(View view) {
        // Each picker row first checks its prerequisite and shows a toast if it is missing;
        // otherwise it starts a child screen using its own request code.
        switch (view.getId()) {
            /**选择主人*/
            case R.id.order_host_info_layout:
                startActivityForResult(new Intent(this, HostInfoActivity.class), HOST_INFO_CODE);
                break;
            /**选择宠物*/
            case R.id.order_pet_info_Layout:
                String userPhoneStr = mOrderHostInfo.getText().toString();
                // A pet can be chosen only when both an owner id and the owner's phone label are
                // present.
                if (userId <= 0 || TextUtils.isEmpty(userPhoneStr)) {
                    ToastHelper.makeText(this, "请先选择用户", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, PetListActivity.class);
                CreateOrderInfo info = new CreateOrderInfo();
                info.phone = userPhoneStr;
                info.userId = userId;
                intent.putExtra("key_user_info", info);
                startActivityForResult(intent, KEY_PET_INFO_CODE);
                break;
            case R.id.order_server_type_layout:

                String serverTypeStr = mOrderServerType.getText().toString();
                serverTypeStr = TextUtils.isEmpty(serverTypeStr) ? "" : serverTypeStr;
                if (petId <= 0) {
                    ToastHelper.makeText(this, "请先选择宠物", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent typeIntent = new Intent(this, CommonVerticalActivity.class);
                CreateOrderInfo typeInfo = new CreateOrderInfo();
                typeInfo.petType = petType;
                typeInfo.serverTypeStr = serverTypeStr;
                typeIntent.putExtra("key_user_info", typeInfo);
                // The same CommonVerticalActivity serves both the type list and the bundle list,
                // and the key_type extra tells it which one to show.
                typeIntent.putExtra("key_type", CommonVerticalActivity.KEY_TYPE_SERVER_TYPE);
                startActivityForResult(typeIntent, KEY_SERVER_TYPE);
                break;

            case R.id.order_server_bundle_layout:
                String typeStr = mOrderServerType.getText().toString();
                String bundleStr = mOrderServerBundle.getText().toString();
                if (TextUtils.isEmpty(typeStr)) {
                    ToastHelper.makeText(this, "请先选择服务类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (petId <= 0) {
                    ToastHelper.makeText(this, "请先选择宠物", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent bundleIntent = new Intent(this, CommonVerticalActivity.class);
                bundleIntent.putExtra("key_type", CommonVerticalActivity.KEY_TYPE_SERVER_BUNDLE_TYPE);
                CreateOrderInfo bundleInfo = new CreateOrderInfo();
                // The bundle picker receives the pet, the current type id and label, and the
                // current bundle label so it can load and mark the options.
                bundleInfo.petId = petId;
                bundleInfo.serverTypeStr = typeStr;
                bundleInfo.serverTypeId = serverTypeId;
                bundleInfo.serverBundleStr = bundleStr;
                bundleIntent.putExtra("key_user_info", bundleInfo);
                startActivityForResult(bundleIntent, KEY_SERVER_BUNDLE_CODE);
                break;

            case R.id.order_yuyue_layout:
                // mPriceId is 0 until a bundle is chosen or auto-selected, and checkChange sets it
                // back to 0.
                if (mPriceId == 0){
                    ToastHelper.makeText(this,"请先选择服务套餐",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent timeIntent = new Intent(this, YuYueTimeActivity.class);
                timeIntent.putExtra(KEY_SPEND_TIME, mSpendTime);
                timeIntent.putExtra(KEY_SERVER_ID, mPriceId);
                startActivityForResult(timeIntent, KEY_TIME_CODE);
                break;

            // The confirm button only runs validation; the request is sent from inside
            // checkIsReady.
            case R.id.build_order_comfirm:
                checkIsReady();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the presenter stops its callbacks once the activity is gone, and unbinding
        // then nulls the view fields.
        presenter.unregister();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(CreateOrderContract.CreateOrderPresenter presenter) {

    }

    @Override
    public void showNetError(int errorCode) {
        // The dialog may have been opened by checkIsReady, so it is dismissed only when it is
        // showing before the error toast appears.
        if (getProgressDlg().isShowing()) {
            getProgressDlg().dismiss();
        }
        ToastHelper.makeText(this, ErrorMessages.getNetworkErrorMessage(this, errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReqError(String message) {
        if (getProgressDlg().isShowing()) {
            getProgressDlg().dismiss();
        }
        ToastHelper.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void cerateOrderSuc(SaaSInterfaceProto.CreateOrderResponse rsp) {

        // On success the screen shows a toast, closes the dialog, returns RESULT_OK with an empty
        // intent to its caller and closes.
        ToastHelper.makeText(this, 2, "创建成功", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void getServerBundleSuc(SaaSInterfaceProto.ServicePriceListRsp rsp) {
        // A price list with exactly one entry is taken as the bundle: the row is disabled, and the
        // name, price id, service id and formatted price are set. Any other size, including zero,
        // re-enables the row so the user can pick. mSpendTime is not set by this auto-selection.
        List<SaaSProto.ServiceCategory> data = rsp.getPriceListList();
        if (data.size() ==1){
            mOrderServerBundleLayout.setEnabled(false);
            SaaSProto.ServiceCategory category = data.get(0);
            mOrderServerBundle.setText(category.getServiceName());
            mPriceId = category.getPriceObj().getId();
            serviceId = category.getPriceObj().getServiceId();
            mBundlePrice = PriceFormatter.formatCents(category.getPriceObj().getPrice());
            upDataPrice();
        }else{
            mOrderServerBundleLayout.setEnabled(true);
        }
        if (getProgressDlg().isShowing()) {
            getProgressDlg().dismiss();
        }
    }

    /**
     * Must run before onActivityResult stores the new values, because it compares the returned
     * info with the current fields. For example, with userId 5 and a returned userId 7, it clears
     * the type, bundle, time and prices; a returned userId 5 clears nothing.
     */
    public void checkChange(int reqCode, Intent pData) {

        CreateOrderInfo info = null;
        Serializable data = pData.getSerializableExtra("key_user_info");
        if (data instanceof CreateOrderInfo){
            info = (CreateOrderInfo) data;
        }

        boolean needUReset = false;
        if (reqCode == HOST_INFO_CODE){
            if (info != null && userId != info.userId){
                needUReset = true;
                serviceId = 0;
                serverTypeId = 0;
                mOrderServerType.setText(R.string.please_chose);
                mOrderServerBundle.setText(R.string.please_chose);
            }
        }else if (reqCode == KEY_PET_INFO_CODE){
            if (info != null && petId != info.petId){
                needUReset = true;
                serviceId = 0;
                serverTypeId = 0;
                mOrderServerType.setText(R.string.please_chose);
                mOrderServerBundle.setText(R.string.please_chose);
            }
        }else if (KEY_SERVER_TYPE == reqCode){
            // A new service type keeps the owner and pet but clears the chosen bundle and, through
            // the reset below, the time and prices.
            if (info != null && serverTypeId != info.serverTypeId){
                needUReset = true;
                serviceId = 0;
                mOrderServerBundle.setText(R.string.please_chose);
            }
        }else if (KEY_SERVER_BUNDLE_CODE == reqCode){
            // A different bundle clears only the time and prices below; the caller then stores the
            // new bundle and refreshes the price.
            if (info !=null && serviceId != info.serverBundleId){
                needUReset = true;
            }


        }

        // The reset sets the three price labels to the literal ￥0.00 and clears the price id,
        // duration and time, so the time and confirm checks fail until those choices are made
        // again.
        if (needUReset){
            mOrderYuyueTime.setText(R.string.please_chose);
            mDetailServerPrice.setText("￥0.00");
            mDetailShouldPay2.setText("￥0.00");
            mOrderTotalPrice.setText("￥0.00");
            mServerTime = 0;
            mPriceId = 0;
            mSpendTime = 0;
            mBundlePrice = null;
            mServerData = "";
        }


    }

    /**
     * 更新价格
     */
    public void upDataPrice(){
        // All three price labels show the same bundle price through the money_￥ format string,
        // because no discount or total is worked out separately.
        if (!TextUtils.isEmpty(mBundlePrice)){
            mDetailServerPrice.setText(getString(R.string.money_￥,mBundlePrice));
            mDetailShouldPay2.setText(getString(R.string.money_￥,mBundlePrice));
            mOrderTotalPrice.setText(getString(R.string.money_￥,mBundlePrice));
        }
    }

    public void checkIsReady(){

        // The checks follow the selection order, and only the first missing item is reported.
        if (userId <=0){
            ToastHelper.makeText(this,1,"请先选择宠物主",Toast.LENGTH_SHORT).show();
            return;
        }else if (petId <= 0){
            ToastHelper.makeText(this,1,"请先选择宠物",Toast.LENGTH_SHORT).show();
            return;
        }else if (serverTypeId <= 0){
            ToastHelper.makeText(this,1,"请先选择服务类型",Toast.LENGTH_SHORT).show();
            return;
        }else if (serviceId <= 0){
            ToastHelper.makeText(this,1,"请先选择服务套餐",Toast.LENGTH_SHORT).show();
            return;
        }else if ( mServerTime < 0 || TextUtils.isEmpty(mServerData)){
            ToastHelper.makeText(this,1,"请先选择预约时间",Toast.LENGTH_SHORT).show();
            return;
        }

        builder.setUserId(userId);
        builder.setPetId(petId);
        builder.setServerTypeId(serverTypeId);
        builder.setServerData(mServerData);
        builder.setPriceId(mPriceId);
        builder.setServerTime(mServerTime);
        builder.setServiceId(serviceId);

        // The loading dialog opens right after the request is handed to the presenter, and it is
        // closed in cerateOrderSuc, showNetError or showReqError.
        presenter.createOrder(builder);
        progressDialog.setMessage("请稍后");
        progressDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing; for RESULT_OK, data is read without a
        // null check.
        if (RESULT_OK != resultCode){
            return;
        }

        if (HOST_INFO_CODE == requestCode) {
            Serializable entity = data.getSerializableExtra("key_user_info");
            CreateOrderInfo info = null;
            if (entity instanceof CreateOrderInfo){
                info = (CreateOrderInfo) entity;
            }
            checkChange(HOST_INFO_CODE,data);
            if (info != null) {
                userId = info.userId;
                // The owner result also replaces the pet id and label with whatever pet it
                // carries.
                petId = info.petId;
                mOrderHostInfo.setText(info.phone);
                mOrderPetInfo.setText(info.petName);
            }
        } else if (KEY_PET_INFO_CODE == requestCode) {
            Serializable entity = data.getSerializableExtra("key_user_info");
            CreateOrderInfo info = null;
            if (entity instanceof CreateOrderInfo){
                info = (CreateOrderInfo) entity;
            }
            checkChange(KEY_PET_INFO_CODE,data);
            if (info != null) {
                petId = info.petId;
                petType = info.petType;
                mOrderPetInfo.setText(info.petName);
            }
        } else if (KEY_SERVER_TYPE == requestCode) {
            Serializable entity = data.getSerializableExtra("key_user_info");
            CreateOrderInfo info = null;
            if (entity instanceof CreateOrderInfo) {
                info = (CreateOrderInfo) entity;
            }
            checkChange(KEY_SERVER_TYPE,data);
            if (info != null) {
               serverTypeId = info.serverTypeId;
               mOrderServerType.setText(info.serverTypeStr);
            }
            // The price list is requested even if the extra was missing, using the current pet and
            // type ids.
            presenter.loadServicePriceList(petId,serverTypeId);
        } else if (KEY_SERVER_BUNDLE_CODE == requestCode) {
            Serializable entity = data.getSerializableExtra("key_user_info");
            CreateOrderInfo info = null;
            if (entity instanceof CreateOrderInfo) {
                info = (CreateOrderInfo) entity;
            }
            checkChange(KEY_SERVER_BUNDLE_CODE,data);
            if (info != null) {
                serviceId = info.serverBundleId;
                mBundlePrice = info.price;
                mSpendTime = info.spendTime;
                mPriceId = info.priceId;
                mOrderServerBundle.setText(info.serverBundleStr);
                upDataPrice();
            }
        } else if (KEY_TIME_CODE == requestCode) {

            // The time result carries the date string, a display time string and an int time that
            // defaults to 0; the date and display time are joined with two spaces for the label.
            mServerData = data.getStringExtra("key_data");
            String time = data.getStringExtra("key_string_time");
            mServerTime = data.getIntExtra("key_int_time",0);
            mOrderYuyueTime.setText(mServerData + "  " + time);
        }
    }
}
