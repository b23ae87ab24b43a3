/*
 * Shows one customer's details. It reads a Param extra holding a user id and phone, asks a
 * PetEngine for the user info in onCreate and again on every resume, and receives the reply
 * through a UserInfoRequestCallback. refreshUI turns the history orders into one summary line, and
 * addPetView inflates one card per pet into mPetAddLayout. The buttons start order creation, open
 * the order history, or finish the screen with the user's phone and id as the result. The
 * show_done extra decides whether the bottom bar shows and whether the scroll view keeps a bottom
 * margin.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.PetEngine;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;
import com.rentadex.zhuazhua.widget.CustomScrollView;
import com.rentadex.zhuazhua.widget.IconTextView;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.SaaSProto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Set in initViews and used by addPetView to inflate pet cards, so addPetView must not run
     * before initViews.
     */
    private LayoutInflater inflater;

    /**
     * Intent extra key for a Param. A value of any other type counts as absent.
     */
    public static final String KEY_USER = "KEY_USER";

    /**
     * Serializable so it can travel as an intent extra; both fields go straight to getUserInfo.
     */
    static class Param implements Serializable {
        public long userId;
        public String phone;
    }

    /**
     * Boolean extra key. When it is missing, the screen shows the bottom Done bar.
     */
    public static final String SHOW_DONE = "show_done";

    /**
     * Read by onClick for the create-order param, the history intent and the Done result.
     */
    public long mUserId;

    private boolean showDone;

    PetEngine userPresenter;

    /**
     * Found with findViewById in initViews rather than bound by ButterKnife, so it stays null
     * until then; setupListeners depends on that order.
     */
    public CommonListEmptyView mEmpty;

    @Bind(R.id.head_img)
    ImageView mHeadImg;
    @Bind(R.id.host_name)
    TextView mHostName;
    @Bind(R.id.host_phone_num)
    TextView mHostPhoneNum;
    @Bind(R.id.pet_add_layout)
    LinearLayout mPetAddLayout;
    @Bind(R.id.add_vip_bt)
    Button mAddVipBt;
    @Bind(R.id.order_detail_bt)
    Button mDone;

    @Bind(R.id.scrollView)
    CustomScrollView mScrollView;
    @Bind(R.id.buttom1)
    RelativeLayout mButtom1;
    @Bind(R.id.user_history_order_layout)
    RelativeLayout mHistoryOrderLayout;
    @Bind(R.id.order_phone_num)
    TextView mPhoneTv;


    @Bind(R.id.user_name_tv)
    TextView mUserName;
    @Bind(R.id.orderDesc)
    TextView mOrderNumDesc;
    @Bind(R.id.orderDesc_icon)
    IconTextView mOrderNumDescIcon;

    /**
     * refreshUI needs it non-null, while the history case in onClick checks for null itself.
     */
    public List<SaaSProto.UserHistoryOrderDesc> mHistoryOrderList;
    /**
     * Phone number handed on by the create-order and Done cases of onClick.
     */
    String phone;
    Param param;
    /**
     * Comma-separated food names from the latest addPetView call, overwritten on each call.
     */
    private String foodTypes;
    /**
     * When set, its id and nickname prefill the create-order param.
     */
    CommonDataProto.PetInfo pet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        userPresenter = new PetEngine();
        // The callback must be registered before the first getUserInfo call so that the reply has
        // a receiver.
        userPresenter.addCallback(userInfoCallback);

        Serializable s = getIntent().getSerializableExtra(KEY_USER);
        // A missing extra, or one of another type, leaves param null. Then no request is sent here
        // or in onResume, and a toast says the page needs a user id or phone.
        param = s instanceof Param ? (Param) s : null;

        if (param != null) {
            userPresenter.getUserInfo(param.userId, param.phone);
        } else {
            ToastHelper.makeText(this, "参数为空，用户详情页面需要 userid或者phone", Toast.LENGTH_SHORT).show();
        }
        // Defaults to true, and also falls back to true if reading the extra throws.
        try {
            showDone = getIntent().getBooleanExtra(SHOW_DONE, true);
        } catch (Exception e) {
            showDone = true;
        }
        // initViews reads showDone, so showDone must be set first; setupListeners uses mEmpty,
        // which initViews assigns.
        setupTitleBar();
        initViews();
        setupListeners();

    }

    private void setupListeners() {
        mHistoryOrderLayout.setOnClickListener(this);
        mPhoneTv.setOnClickListener(this);
        mAddVipBt.setOnClickListener(this);
        mEmpty.setOnErrorImageClickListener(new UserInfoClickListener(this));
        mDone.setOnClickListener(this);
    }

    private void initViews() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView
                .getLayoutParams();
        mButtom1.setVisibility(showDone ? View.VISIBLE : View.GONE);
        // Reserves 80dp at the bottom when the Done bar shows so the bar does not cover the scroll
        // content; otherwise the margin is 0.
        layoutParams.setMargins(0, 0, 0,
                showDone ? UiUtils.dpToPx(this, 80.0F) : 0);
        mScrollView.setLayoutParams(layoutParams);

        inflater = LayoutInflater.from(this);
        mAddVipBt.setVisibility(View.VISIBLE);

        mDone.setText("完成");
        mEmpty = (CommonListEmptyView) findViewById(R.id.empty_view);
    }

    private void setupTitleBar() {
        setupTitle(true, R.string.customer_info);
        setupLeft(false, true, 0);
        setupRight(false, false, R.string.null_string);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the user info on every resume, including the first one straight after onCreate,
        // so a valid param sends two requests when the screen starts.
        if (param != null) {
            userPresenter.getUserInfo(param.userId, param.phone);
        }
    }

    /**
     * Summarises history orders. Type 1 appends 到店N单 and type 2 appends 上门N单; other types are
     * skipped. For example, (1,3),(2,1) gives "到店3单上门1单" with no separator. An empty list shows
     * no_history_order and hides the icon; any other shows it. mHistoryOrderList must be non-null.
     */
    public void refreshUI() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mHistoryOrderList.size(); i++) {
            int ordertype = mHistoryOrderList.get(i).getOrderType();
            int num = mHistoryOrderList.get(i).getOrderNun();
            if (ordertype == 1) {
                sb.append("到店").append(num).append("单");
            } else if (ordertype == 2) {
                sb.append("上门").append(num).append("单");
            }
        }

        // The emptiness check comes after the loop, so a non-empty list that holds only other
        // types shows empty text with the icon visible.
        if (mHistoryOrderList.size() <= 0) {
            mOrderNumDesc.setText(R.string.no_history_order);
            mOrderNumDescIcon.setVisibility(View.INVISIBLE);
        } else {
            mOrderNumDesc.setText(sb.toString());
            mOrderNumDescIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加宠物View，宠物信息
     */
    final void addPetView(CommonDataProto.PetInfo petInfo) {
        View petInfoView = inflater.inflate(R.layout.item_pet_info, null);
        ImageView header = (ImageView) petInfoView
                .findViewById(R.id.pet_info_header);
        TextView name = (TextView) petInfoView.findViewById(R.id.pet_info_name);
        IconTextView sex = (IconTextView) petInfoView
                .findViewById(R.id.pet_info_sex);
        TextView type = (TextView) petInfoView.findViewById(R.id.pet_info_type);
        TextView birth = (TextView) petInfoView
                .findViewById(R.id.pet_info_birth);
        TextView color = (TextView) petInfoView
                .findViewById(R.id.pet_info_color);
        TextView food = (TextView) petInfoView.findViewById(R.id.pet_info_food);
        TextView weight = (TextView) petInfoView
                .findViewById(R.id.pet_info_weight);

        String url = petInfo.getHeadImg().getThumbImgurl();
        // With no thumbnail URL, the header keeps whatever image its layout sets.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).transform(ImageOptions.defaultOptions()).into(header);
        }
        name.setText(petInfo.getNickName());

        int sexId = petInfo.getSex();

        // Sex 1 shows gender_label_icon_mail in colorC5; any other value shows
        // gender_label_icon_femail in colorC10.
        if (sexId == 1) {
            sex.setText(R.string.gender_label_icon_mail);
            sex.setTextColor(getResources().getColor(R.color.colorC5));
        } else {
            sex.setText(R.string.gender_label_icon_femail);
            sex.setTextColor(getResources().getColor(R.color.colorC10));
        }

        type.setText(petInfo.getPetBreedName());

        birth.setText(petInfo.getBirth());

        // pet_color and pet_color_id are parallel arrays, and the name at the index whose id
        // matches the pet's color is shown. With no match, or no color, the view keeps its layout
        // text. colorIds must be at least as long as colorNames.
        if (petInfo.hasColor()) {
            String[] colorNames = getResources().getStringArray(R.array.pet_color);
            int[] colorIds = getResources().getIntArray(R.array.pet_color_id);
            for (int i = 0; i < colorNames.length; i++) {
                if (colorIds[i] == petInfo.getColor()) {
                    color.setText(colorNames[i]);
                    break;
                }
            }
        }

        if (petInfo.hasFeed()) {
            List<CommonDataProto.PetFoodType> list = petInfo
                    .getBreedListList();
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                nameList.add(list.get(i).getFoodType());
            }
            foodTypes = "";
            // more than three food types: show the first three followed by "..."
            if (nameList.size() > 3) {
                ArrayList<String> foodTypeList = new ArrayList<>();
                foodTypeList.add(nameList.get(0));
                foodTypeList.add(nameList.get(1));
                foodTypeList.add(nameList.get(2));
                // List.toString gives "[a, b, c]"; removing the brackets leaves "a, b, c", and
                // then "..." is added. For example, the names A, B, C, D become "A, B, C...".
                foodTypes = foodTypeList.toString();
                foodTypes = foodTypes.replace("[", "");
                foodTypes = foodTypes.replace("]", "");
                foodTypes = foodTypes + "...";

            } else {
                // With three names or fewer, all of them are joined as "a, b", and an empty list
                // gives an empty string.
                foodTypes = nameList.toString();

                foodTypes = foodTypes.replace("[", "");
                foodTypes = foodTypes.replace("]", "");
            }
            food.setText(foodTypes);
        }
        // The concatenation produces a String, so setText receives the weight as text.
        weight.setText(petInfo.getPetWeightNew() + "");
        // The pet id is stored as the tag of the card root, and a new PetItemClickListener is
        // attached to that same root.
        ButterKnife.findById(petInfoView, R.id.pet_item_root).setTag(petInfo.getPetId());

        ButterKnife.findById(petInfoView, R.id.pet_item_root).setOnClickListener(new PetItemClickListener(this));

        mPetAddLayout.addView(petInfoView);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Starts order creation with a DetailOrderActivity.Param under key_add_info. It holds
            // this user's phone and id and, when a pet is set, that pet's id and nickname.
            case R.id.add_vip_bt:
                Intent createOrderIntent = new Intent(this, CreateOrderActivity.class);
                DetailOrderActivity.Param param = new DetailOrderActivity.Param();
                param.userPhone = phone;
                param.userId = mUserId;
                if (pet != null) {
                    param.petId = pet.getPetId();
                    param.petName = pet.getNickName();
                }
                createOrderIntent.putExtra("key_add_info", param);
                startActivity(createOrderIntent);
                break;
            case R.id.user_history_order_layout:
                // Opens the history only when there are orders; with a null or empty list the tap
                // does nothing.
                if (mHistoryOrderList != null && mHistoryOrderList.size() > 0) {
                    Intent intent = new Intent(this, OrderHistoryActivity.class);
                    intent.putExtra("key_sm_order", true);
                    intent.putExtra("key_user_id", mUserId);
                    startActivity(intent);
                }
                break;
            // Returns the user's phone and id as a CreateOrderInfo under key_user_info with
            // RESULT_OK, then closes the screen.
            case R.id.order_detail_bt:
                CreateOrderInfo info = new CreateOrderInfo();
                info.phone = phone;
                info.userId = mUserId;
                Intent intent = new Intent();
                intent.putExtra("key_user_info", info);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * A field initializer runs before onCreate, so the callback already exists when addCallback
     * registers it.
     */
    private PetCallback.PetCallbackAdapter userInfoCallback = new UserInfoRequestCallback(this);
}
