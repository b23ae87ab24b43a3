/*
 * Runs the customer list screen through a UserListPresenter registered in onCreate and
 * unregistered in onDestroy. The presenter answers through the UserListView callbacks:
 * showUserList replaces the list with a loaded page, and showQureyList shows search matches or,
 * with none, hands over to showSearchResult. That method shows one found customer, offers to add
 * the searched text as a member, or during a pending add opens UserInfoActivity. Error callbacks
 * stop the spinner, re-enable the add button and close the dialog. Customer fields filled by
 * showSearchResult are what the create-order button passes on.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.order.UserListContract;
import com.rentadex.zhuazhua.order.UserListPresenterImpl;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.InputValidator;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

public class CustomerManagerActivity extends TitleBarActivity implements View.OnClickListener ,UserListContract.UserListView{

    public static final int TYPE_CONTENT = 0;

    BaseRecyclerAdapter<ModelPROTO.UserModel> adapter;
    /**
     * Page passed to loadPage; it starts at 1 and is set back to 1 after a new customer is
     * created.
     */
    int page = 1;

    @Bind(R.id.order_detail_bt)
    Button mOrderDetailBt;
    @Bind(R.id.buttom1)
    RelativeLayout mButtom1;
    @Bind(R.id.manager_recycle)
    RecyclerView mManagerRecycle;
    @Bind(R.id.custom_swip)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.search_ed)
    EmojiconEditText mSearchEd;
    @Bind(R.id.search_layout)
    RelativeLayout mSearchlayout;

    public LinearLayoutManager mLayoutManager;
    /**
     * Spinner end offset in pixels, converted from a dimension resource in initAdapter.
     */
    private int refreshOffset;

    /**
     * Request codes for BuildCustomActivity1; onActivityResult tells the two flows apart by them.
     */
    public static final int CODE_NEW_CUSTOMER = 6001;
    public static final int CODE_ADD_SEARCHED_CUSTOMER = 6002;
    @Bind(R.id.head_img)
    ImageView mHeadImg;
    @Bind(R.id.user_name)
    TextView mUserNameTv;
    @Bind(R.id.user_phone)
    TextView mUserPhoneTv;
    @Bind(R.id.create_order_bt)
    Button mCreateOrderBt;
    @Bind(R.id.hint_add_vip)
    TextView mHintTv;
    @Bind(R.id.add_vip_merber)
    Button mAddBt;
    @Bind(R.id.contacts_layout)
    RelativeLayout mContactLayout;
    @Bind(R.id.add_vip_merber_layout)
    RelativeLayout mAddVipLayout;

    /**
     * Set in showQureyList: true when mSearchLength is nonzero as matches arrive, false when it is
     * 0.
     */
    boolean searching = false;

    /**
     * Details of the customer last shown by showSearchResult; the create-order button copies them
     * into the new order's parameters.
     */
    public long mUserId;
    public String mPhone;
    public long mPetId;
    public String mPetNickName;
    public int mSearchLength;


    /**
     * Set when an add needs a search first. A network error, onPause and onDestroy clear it, so a
     * reply that arrives after leaving does not open UserInfoActivity. Starting UserInfoActivity
     * pauses this screen, which also clears it.
     */
    private boolean addPending = false;
    public static final int HANDLER_GO = 101;

    /**
     * Created in onCreate before any load; setPresenter is not used to supply it.
     */
    UserListContract.UserListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views and before initAdapter
        // and initTitleBar touch them.
        setContentView(R.layout.activity_customer_manager);
        ButterKnife.bind(this);

        presenter = new UserListPresenterImpl(this);
        presenter.register();

        initTitleBar();
        bindListeners();
        initAdapter();
        // Page 1 loads only after initAdapter, because showUserList writes straight into the
        // adapter; initAdapter has already started the spinner.
        presenter.loadPage(page);
    }

    @Override
    public void setPresenter(UserListContract.UserListPresenter presenter) {

    }

    @Override
    public void showNetError(int code) {
        ToastHelper.makeText(this, ErrorMessages.getNetworkErrorMessage(this, code), Toast.LENGTH_SHORT).show();
        // Error paths undo the loading state: they stop the spinner, re-enable the add button and
        // close the dialog, so the user can retry. A network error also ends a pending add.
        mSwipeRefreshLayout.setRefreshing(false);
        this.mAddBt.setEnabled(true);
        addPending = false;

        if(getProgressDlg().isShowing()){
            getProgressDlg().dismiss();
        }
    }

    @Override
    public void showReqError(String errorMessage) {
        // Like a network error this undoes the loading state, but it leaves addPending set.
        ToastHelper.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        mSwipeRefreshLayout.setRefreshing(false);
        this.mAddBt.setEnabled(true);
        if(getProgressDlg().isShowing()){
            getProgressDlg().dismiss();
        }
        // With an add still pending, a SearchCustomerRunnable holding this activity is posted to
        // the AppDataRequest handler instead of the add being dropped.
        if(addPending) {
            AppDataRequest.getHandler().post(new SearchCustomerRunnable(this));
        }
    }

    public void initAdapter(){

        //设置刷新时动画的颜色，可以设置4个
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.md_green));
        refreshOffset = getResources().getDimensionPixelSize(R.dimen.px_to_dip_100);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,refreshOffset );
        // Starts the spinner for the first page load; showUserList or an error callback stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mManagerRecycle.setLayoutManager(mLayoutManager);
        mManagerRecycle.setHasFixedSize(true);
        //初始化recycle adapte
        ContactItemViewDelegate contactItemViewDelegate=new ContactItemViewDelegate(this);
        adapter=new ContactListAdapter(this,this, contactItemViewDelegate);
        mManagerRecycle.setAdapter(adapter);
    }

    @Override
    public void showUserList(SaaSInterfaceProto.UserListRsp rsp) {
        List<ModelPROTO.UserModel> list = rsp.getUserListList();
        // Each page replaces the list instead of appending to it, so reloading page 1 after a new
        // customer shows only that page.
        adapter.clear();
        adapter.addAll(list);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void  showSearchResult(boolean isNew, SaaSInterfaceProto.GetUserInfoRsp rsp){
        // A reply that arrives after the search box was emptied changes nothing.
        if(!TextUtils.isEmpty(this.mSearchEd.getText().toString())) {
            // During a pending add, a found customer opens UserInfoActivity with its id and phone
            // and show_done false instead of being shown here; the add button and dialog are
            // restored first.
            if(addPending && rsp != null && rsp.getUserModel() != null){
                //加载用户详情页
                ModelPROTO.UserModel user = rsp.getUserModel();
                mUserId = user.getUserId();
                mPhone = user.getPhone();
                mAddBt.setEnabled(true);
                if(getProgressDlg().isShowing()){
                    getProgressDlg().dismiss();
                }

                Intent intent = new Intent(this,UserInfoActivity.class);
                UserInfoActivity.Param param = new UserInfoActivity.Param();
                param.userId = mUserId;
                param.phone = mPhone;
                intent.putExtra("KEY_USER",param);
                intent.putExtra("show_done",false);
                startActivity(intent);

            } else {
                // Otherwise the list is hidden and isNew picks the panel: true shows the found
                // customer in contacts_layout, false shows the add-member prompt, as the no-match
                // call showSearchResult(false, null) does.
                mSwipeRefreshLayout.setVisibility(View.GONE);

                mAddVipLayout.setVisibility(isNew? View.GONE : View.VISIBLE);
                mContactLayout.setVisibility(isNew? View.VISIBLE : View.GONE);

                // With a null rsp only the layouts and hint change; mUserId, mPhone and the pet
                // fields keep their earlier values.
                if(rsp != null && rsp.getUserModel() != null){
                    ModelPROTO.UserModel user = rsp.getUserModel();
                    mUserId = user.getUserId();
                    mPhone = user.getPhone();
                    String headImg = user.getHeadImg();
                    String name = user.getName();
                    String nickName = user.getNickName();
                    if (!TextUtils.isEmpty(headImg)) {
                        Picasso.with(this).load(headImg).transform(ImageOptions.defaultOptions()).into(mHeadImg);
                    }
                    mUserPhoneTv.setText(mPhone);
                    // The name falls back to the nickname, then to an empty string: an empty name
                    // with nickname Bo shows Bo.
                    mUserNameTv.setText(TextUtils.isEmpty(name)?(TextUtils.isEmpty(nickName)? "" :nickName):name);

                    // Only a customer with exactly one pet sets mPetId and mPetNickName for a new
                    // order; any other customer clears them.
                    mPetId = 0;
                    mPetNickName = null;
                    if(user.getPetsList().size() == 1){
                        CommonDataProto.PetInfo pet = user.getPetsList().get(0);
                        mPetId = pet.getPetId();
                        mPetNickName = pet.getNickName();
                    }
                    mContactLayout.setOnClickListener(new CustomerInfoClickListener(this));
                }
                // The prompt embeds the current search text through the hint_add_vipmerber format
                // string.
                String text = getString(R.string.hint_add_vipmerber, mSearchEd.getText().toString());
                mHintTv.setText(text);
            }
        }
    }

    @Override
    public void showQureyList(List<ModelPROTO.UserModel> datas){
        // Matches replace the list and make it visible again, hiding both panels; an empty result
        // falls through to the add-member prompt.
        if(datas.size()>0){
            adapter.clear();
            if(mSearchLength == 0){
                searching = false;
            }else{
                searching = true;
            }
            adapter.addAll(datas);
            adapter.notifyItemRangeChanged(0, datas.size());
        }
        if(datas.size()<=0){
            showSearchResult(false,null);
        }else{
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mAddVipLayout.setVisibility(View.GONE);
            mContactLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveUserList2Db(List<ModelPROTO.UserModel> datas){
        // Saving is handed to AppDataRequest.execute as a SaveContactsRunnable holding the list
        // rather than done inside this callback.
        AppDataRequest.execute(new SaveContactsRunnable(this,datas));
    }

    private void bindListeners(){
        // This replaces the listener the view binder put on search_layout, since a view keeps one
        // click listener, so search clicks reach onClick directly.
        mSearchlayout.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new CustomerRefreshListener(this));
        mSearchEd.addTextChangedListener(new SearchTextWatcher(this));

    }

    private void initTitleBar(){

        setupLeft(false, true, 0);
        setupRight(false, false, 0);

        setupTitle(true, R.string.customer_manager);

        mOrderDetailBt.setText("新建客户");
        mSearchEd.setHint("手机/姓名");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.create_order_bt, R.id.order_detail_bt, R.id.search_layout,R.id.add_vip_merber})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_detail_bt:
                // A RESULT_OK reply under CODE_NEW_CUSTOMER makes onActivityResult reload page 1.
                Intent intent = new Intent(this, BuildCustomActivity1.class);
                intent.putExtra("key_is_show_add",true);
                startActivityForResult(intent, CODE_NEW_CUSTOMER);
                break;
            case R.id.search_layout:
                String name = mSearchEd.getText().toString().trim();
                // Searches with id 0 and the trimmed search text.
                presenter.search(0L, name);
                break;
            case R.id.add_vip_merber:
                String searchKey = mSearchEd.getText().toString().trim();
                // Text that InputValidator accepts as a name goes to BuildCustomActivity1 as
                // key_name; any other text is searched first with the add button disabled and the
                // dialog shown, and addPending makes the reply open UserInfoActivity.
                boolean isName = InputValidator.isName(this, false, searchKey);
                if (isName){
                    Intent addIntent = new Intent(this, BuildCustomActivity1.class);
                    if(isName){
                        addIntent.putExtra("key_name", searchKey);
                    }else{
                        addIntent.putExtra("key_phone", searchKey);
                    }
                    startActivityForResult(addIntent,CODE_ADD_SEARCHED_CUSTOMER);
                }else{

                    mAddBt.setEnabled(false);
                    getProgressDlg().show();
                    addPending = true;
                    presenter.search(0L, searchKey);
                }
                break;
            case R.id.create_order_bt:
                Intent orderIntent = new Intent(this, CreateOrderActivity.class);

                // Pet id and name are copied only when positive and non-empty, which
                // showSearchResult arranges for a customer with exactly one pet; finish then
                // removes this screen, so going back from the new order does not return here.
                DetailOrderActivity.Param param = new DetailOrderActivity.Param();
                param.userPhone = mPhone;
                param.userId = mUserId;
                if(mPetId>0){
                    param.petId = mPetId;
                }
                if(!TextUtils.isEmpty(mPetNickName)){
                    param.petName = mPetNickName;
                }
                orderIntent.putExtra("key_add_info",param);
                startActivity(orderIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        addPending = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate.
        presenter.unregister();
        addPending = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled creation leaves the list as it is.
        if(resultCode == RESULT_OK) {
            if (requestCode == CODE_NEW_CUSTOMER) {
                // Clearing first drops the old rows at once instead of leaving them until page 1
                // arrives.
                adapter.clear();
                page = 1;
                presenter.loadPage(page);
            } else if (requestCode == CODE_ADD_SEARCHED_CUSTOMER) {
                // Searches with the returned id and phone.
                long userId = data.getLongExtra("key_userid", 0);
                String phone = data.getStringExtra("key_phone");
                presenter.search(userId, phone);
            }
        }
    }
}
