/*
 * Lets a user split one SKU order between two staff members and submit that split. onCreate binds
 * the views and registers callbacks on an AchievementLoader (staff list) and an ErpApi (distribute
 * request), then starts the staff load. It reads the order id into a DistributeOrder2StaffReq
 * builder that starts at 50/50. Tapping a slot opens a StaffPickerDialog over the staff list minus
 * the name shown in the other slot. Confirm checks both staff ids, recomputes the percentages from
 * the first text field, sends the request and disables itself; the error callbacks re-enable it.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.StaffPickerDialog;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoublePetMasterActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Intent extra key for the SKU order id; readIntent reads it as a long, and a missing extra
     * gives 0.
     */
    public static final String KEY_SKU_ORDERID = "key_sku_orderid";

    @Bind(R.id.petmaster_one)
    TextView mPetmasterOne;
    @Bind(R.id.petmaster_one_layout)
    RelativeLayout mPetmasterOneLayout;
    @Bind(R.id.achivi_one)
    EmojiconEditText mAchiviOne;
    @Bind(R.id.petmaster_two)
    TextView mPetmasterTwo;
    @Bind(R.id.petmaster_two_layout)
    RelativeLayout mPetmasterTwoLayout;
    @Bind(R.id.achivi_two)
    EmojiconEditText mAchiviTwo;
    @Bind(R.id.order_detail_bt)
    Button mOrderDetailBt;
    /**
     * Holds the opposite slot's displayed name from the last filter pass; both filterListData and
     * filrerList overwrite it.
     */
    public String mChoiceName;

    /**
     * staffEngine reports the staff list to staffListener, and mOrderEngine reports the distribute
     * result to mOrderCallBack; onDestroy removes both registrations.
     */
    private  AchievementLoader staffEngine;
    private  ApiCallback staffListener;
    public  ErpApi mOrderEngine;
    public  ErpResponseListener mOrderCallBack;
    /**
     * Source list for both slot pickers. It starts empty, so tapping a slot before it is filled
     * opens nothing, because showStaffDialog skips empty lists.
     */
    public List<SaaSProto.StoreStaff> mStaffListList = new ArrayList<>();
    /**
     * Accumulates the request across the screen; it is created in readIntent, so it is null until
     * onCreate reaches that call.
     */
    SaaSInterfaceProto.DistributeOrder2StaffReq.Builder staffReqBuilder;
    public long mSkuOrderId;
    boolean oneSelected,twoSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_pet_master);
        // Must run before setupViews and setupEditListeners, which dereference the bound fields.
        ButterKnife.bind(this);
        staffEngine=new AchievementLoader();
        staffListener= new StaffListCallback();
        mOrderEngine = new ErpApi();
        mOrderCallBack = new OrderCallback();
        mOrderEngine.addCallback(mOrderCallBack);
        staffEngine.addCallback(staffListener);
        // The callback is registered before the load starts, so it is in place whenever the result
        // arrives.
        staffEngine.loadStaffList();
        readIntent(getIntent());
        setupViews();
        setupEditListeners();

    }

    private void readIntent(Intent it) {
        try {
            // getLongExtra yields 0 when the extra is absent; the catch also falls back to 0 if
            // reading fails, for example on a null intent.
            mSkuOrderId=it.getLongExtra(KEY_SKU_ORDERID,0);
        } catch (Exception e) {
            mSkuOrderId=0;
        }
        staffReqBuilder = SaaSInterfaceProto.DistributeOrder2StaffReq.newBuilder();
        staffReqBuilder.setSkuOrderId(mSkuOrderId);
        // The 50/50 default only lasts until applyDistribution overwrites both values on confirm.
        staffReqBuilder.setStaffOnePercent(50);
        staffReqBuilder.setStaffTwoPercent(50);
    }

    private void setupEditListeners() {
        mAchiviOne.setOnFocusChangeListener(new PetmasterOneFocusListener(this));
        mAchiviTwo.setOnFocusChangeListener(new PetmasterTwoFocusListener(this));

        mAchiviOne.addTextChangedListener(new AchiveOneTextWatcher(this));
        mAchiviTwo.addTextChangedListener(new AchiveTwoTextWatcher(this));

    }

    private void setupViews() {

        setupTitle(true,R.string.two_petmaster);
        setupLeft(false,true,0);

        // The button starts disabled. Routing clicks to this activity replaces the binder's
        // listener, so every tap ends in onClick.
        mOrderDetailBt.setText(R.string.comfirl_distribute);
        mOrderDetailBt.setClickable(true);
        mOrderDetailBt.setOnClickListener(this);
        mOrderDetailBt.setEnabled(false);
    }

    @OnClick({R.id.petmaster_one_layout, R.id.petmaster_two_layout,R.id.order_detail_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.petmaster_one_layout:
                // Slot 1's choices exclude whatever name slot two currently shows, and slot 2's
                // exclude slot one's.
                List<SaaSProto.StoreStaff> filterList=filterListData(1, mStaffListList);
                showStaffDialog(1,filterList);
                break;
            case R.id.petmaster_two_layout:
                List<SaaSProto.StoreStaff> filterTwoList=filterListData(2, mStaffListList);
                showStaffDialog(2,filterTwoList);
                break;
            case R.id.order_detail_bt:
                // Unset int fields in a protobuf builder read as 0, so a slot never assigned fails
                // the <=0 check and the method returns before sending.
                int staffOneId=staffReqBuilder.getStaffOneId();
                int staffTwoId=staffReqBuilder.getStaffTwoId();
                if (staffOneId<=0){
                    ToastHelper.makeText(this,"宠物师一不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (staffTwoId<=0){
                    ToastHelper.makeText(this,"宠物师二不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Must run before build so the sent percentages reflect the current text in the
                // first field.
                applyDistribution();
                // build() freezes the current values and toBuilder() hands the engine its own
                // builder, so later edits to staffReqBuilder do not alter this request.
                mOrderEngine.requestSpecialOrder(staffReqBuilder.build().toBuilder());
                // Blocks a second submit while the request is pending; OrderCallback's error path
                // turns it back on.
                mOrderDetailBt.setEnabled(false);
                break;
        }
    }

    /**
     * Parses the first slot's percentage and gives slot two the remainder. For example, "30" sets
     * 30 and 70, while empty or non-numeric text parses to 0 and sets 0 and 100.
     */
    private void applyDistribution() {
        String oneRate=mAchiviOne.getText().toString().trim();
        int petMasterPrecent=0;
        try {
             petMasterPrecent=Integer.parseInt(oneRate);
        } catch (Exception e) {
            petMasterPrecent=0;
        }
        staffReqBuilder.setStaffOnePercent(petMasterPrecent);
        staffReqBuilder.setStaffTwoPercent(100- petMasterPrecent);
    }

    /**
     * Sets mChoiceName from the opposite slot, as filterListData does, then passes mStaffListList
     * through StaffNameFilter and StaffListAccumulator into a new list for StaffListAction.
     */
    public  void filrerList(int filterType) {
        final List<SaaSProto.StoreStaff> mFilteredList=new ArrayList<>();
        if (filterType ==1){
            mChoiceName=mPetmasterTwo.getText().toString();
        }else {
            mChoiceName=mPetmasterOne.getText().toString();
        }
       // Filtering and mapping run on an io thread and results are delivered on the main thread.
       // mFilteredList is shared with StaffListAccumulator, which receives it at construction.
       Observable.from(mStaffListList).filter(new StaffNameFilter(this))
               .map(new StaffListAccumulator(this,mFilteredList))
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeOn(Schedulers.io())
               .subscribe(new StaffListAction(this,filterType));



    }

    /**
     * Copies every staff member whose name differs from the opposite slot's text. For example, if
     * slot two shows "A", then choosing for slot one drops each entry named "A". When that text is
     * empty, the whole list is copied unchanged.
     */
    public List<SaaSProto.StoreStaff> filterListData(int mChoiceType, List<SaaSProto.StoreStaff> originalStaffList) {
        List<SaaSProto.StoreStaff> mFilteredList = new ArrayList<>();
        if (mChoiceType == 1) {
            mChoiceName = mPetmasterTwo.getText().toString();
        } else {
            mChoiceName = mPetmasterOne.getText().toString();
        }
        if (TextUtils.isEmpty(mChoiceName)) {
            mFilteredList.addAll(originalStaffList);
        } else {
            for (int i = 0; i < originalStaffList.size(); i++) {
                if (TextUtils.isEmpty(mChoiceName) || !originalStaffList.get(i).getName().equals(mChoiceName)) {
                    mFilteredList.add(originalStaffList.get(i));
                }
            }
        }
        return mFilteredList;
    }

    /**
     * A null or empty list shows nothing. Otherwise it opens a one-column picker that dismisses on
     * an outside tap, and StaffPickConfirm receives the dialog, the list and the slot number.
     */
    final void showStaffDialog(final int mChoiceType, final List<SaaSProto.StoreStaff> mFilteredList) {
        if(mFilteredList!=null&&mFilteredList.size()>0) {
            final StaffPickerDialog mPetMasterDialog = StaffPickerDialog.create(this, mFilteredList);
            mPetMasterDialog.setVisibleColumns(1);
            mPetMasterDialog.setOutsideClickDismiss(true);
            mPetMasterDialog.setPickListener(new StaffPickConfirm(this,mPetMasterDialog,mFilteredList,mChoiceType ));
            mPetMasterDialog.show();
        }

    }

    /**
     * Keeps the two fields summing to 100. A value of 120 forces "100" and "0"; a value of 30 sets
     * the other field to "70" and colors the first field md_blue.
     */
    public void showRule(int current,EmojiconEditText one,EmojiconEditText two){
        if (current>100){
                one.setText(String.valueOf(100));
                two.setText("0");
        }else {
            one.setTextColor(getResources().getColor(R.color.md_blue));
            two.setText(String.valueOf(100-current));
        }

    }

    /**
     * Unregistering stops both engines from calling back into this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        staffEngine.removeCallback(staffListener);
        mOrderEngine.removeCallback(mOrderCallBack);
    }

    /**
     * A success response goes through ResponseDispatcher to a DistributeCallback built from this
     * listener. A failure turns the error code into a network error message, shows it as a toast,
     * and re-enables confirm so the user can retry.
     */
    class OrderCallback extends ErpResponseListener.EmptyErpListener{
        // outer activity, reached by DistributeCallback
        final DoublePetMasterActivity activity = DoublePetMasterActivity.this;

        @Override
        public void onDistributeOrder2Staff(InterfaceProto.ResponseItem response) {
            super.onDistributeOrder2Staff(response);
            new ResponseDispatcher(new DistributeCallback(this)).dispatch(response);
        }
        @Override
        public void onDistributeOrder2Staff(int errinfo) {
            super.onDistributeOrder2Staff(errinfo);
            mOrderDetailBt.setEnabled(true);
            String message = ErrorMessages.getNetworkErrorMessage(DoublePetMasterActivity.this, errinfo);
            ToastHelper.makeText(DoublePetMasterActivity.this,message,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Staff list success is dispatched to StaffListResponseCallback. A failure re-enables confirm and
     * shows the error text.
     */
    class StaffListCallback extends ApiCallback.ApiCallbackAdapter{
        // outer activity, reached by StaffListResponseCallback
        final DoublePetMasterActivity activity = DoublePetMasterActivity.this;

        @Override
        public void onStaffListSuccess(InterfaceProto.ResponseItem response) {
            super.onStaffListSuccess(response);
           new ResponseDispatcher(new StaffListResponseCallback(this)).dispatch(response);
        }
        @Override
        public void onStaffListFail(int error) {
            super.onStaffListFail(error);
            mOrderDetailBt.setEnabled(true);
            String eMessage = ErrorMessages.getNetworkErrorMessage(DoublePetMasterActivity.this, error);
            ToastHelper.makeText(DoublePetMasterActivity.this,eMessage,Toast.LENGTH_SHORT).show();

        }
    }




}
