package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.ContactEntry;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.order.LocalSearchContract;
import com.rentadex.zhuazhua.order.LocalSearchPresenterImpl;
import com.rentadex.zhuazhua.utils.ContactStore;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.InputValidator;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

/**
 * 选择宠物主, opened by CreateOrderActivity for a result. A phone is looked up among the phone's
 * contacts (by its beginning) and at the server; a found customer is returned as a
 * CreateOrderInfo under "key_user_info" (with the pet when there is exactly one), an unknown one
 * can be added through BuildCustomActivity1. The phone's contacts are read, kept for this search
 * and uploaded when the screen opens.
 */
public class HostInfoActivity extends TitleBarActivity implements View.OnClickListener, LocalSearchContract.LocalSearchView {

    public static final int CODE_BUILD_CUSTOM = 2001;
    public static final int CODE_USER_INFO = 2002;

    @Bind(R.id.search_ed)
    EditText mSearchEd;
    @Bind(R.id.search_layout)
    RelativeLayout mSearchLayout;
    @Bind(R.id.clear_img)
    ImageView mClearImg;
    @Bind(R.id.local_contacts_layout)
    LinearLayout mLocalContactsLayout;
    @Bind(R.id.contacts_layout)
    RelativeLayout mContactLayout;
    @Bind(R.id.head_img)
    ImageView mHeadImg;
    @Bind(R.id.user_name)
    TextView mUserNameTv;
    @Bind(R.id.user_phone)
    TextView mUserPhoneTv;
    @Bind(R.id.order_detail_bt)
    Button mDoneBt;
    @Bind(R.id.add_vip_merber_layout)
    RelativeLayout mAddVipLayout;
    @Bind(R.id.hint_add_vip)
    TextView mHintTv;
    @Bind(R.id.add_vip_merber)
    Button mAddBt;

    LocalSearchContract.LocalSearchPresenter presenter;

    public long mUserId;
    public String mPhone;
    public long mPetId;
    public String mPetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_info);
        ButterKnife.bind(this);
        setupTitle(true, R.string.host_info);
        setupLeft(false, true, 0);

        presenter = new LocalSearchPresenterImpl(this);
        presenter.register();
        presenter.registerEvents();
        // Reads the phone's contacts into ContactStore; the presenter uploads them (event 3018).
        ContactStore.getInstance().refreshContactsAsync(this);
    }

    @Override
    @OnClick({R.id.search_layout, R.id.clear_img, R.id.contacts_layout, R.id.add_vip_merber, R.id.order_detail_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                String phone = mSearchEd.getText().toString().trim();
                if (InputValidator.isPhoneEmpty(this, true, phone)) {
                    return;
                }
                // The contacts match any beginning of a number; the server needs the whole number.
                presenter.saveHistory(phone);
                if (!InputValidator.isPhoneInvalid(this, false, phone)) {
                    presenter.search(0L, phone);
                }
                break;
            case R.id.host_contact_row:
                mSearchEd.setText((String) v.getTag());
                presenter.search(0L, (String) v.getTag());
                break;
            case R.id.clear_img:
                mSearchEd.setText("");
                mLocalContactsLayout.removeAllViews();
                mContactLayout.setVisibility(View.GONE);
                mAddVipLayout.setVisibility(View.GONE);
                break;
            case R.id.contacts_layout:
                Intent intent = new Intent(this, UserInfoActivity.class);
                UserInfoActivity.Param param = new UserInfoActivity.Param();
                param.userId = mUserId;
                param.phone = mPhone;
                intent.putExtra(UserInfoActivity.KEY_USER, param);
                startActivityForResult(intent, CODE_USER_INFO);
                break;
            case R.id.add_vip_merber:
                Intent buildIntent = new Intent(this, BuildCustomActivity1.class);
                buildIntent.putExtra("key_phone", mSearchEd.getText().toString().trim());
                startActivityForResult(buildIntent, CODE_BUILD_CUSTOM);
                break;
            case R.id.order_detail_bt:
                CreateOrderInfo info = new CreateOrderInfo();
                info.userId = mUserId;
                info.phone = mPhone;
                info.petId = mPetId;
                info.petName = mPetName;
                Intent result = new Intent();
                result.putExtra("key_user_info", info);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    /**
     * One row per contact whose number begins with the searched text; a tap looks that number up.
     */
    @Override
    public void showLocalSearchResult(List<ContactEntry> results) {
        mLocalContactsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ContactEntry entry : results) {
            View row = inflater.inflate(R.layout.item_host_contact, mLocalContactsLayout, false);
            ((TextView) row.findViewById(R.id.host_name)).setText(entry.getName());
            ((TextView) row.findViewById(R.id.host_phone_num)).setText(entry.getPhone());
            row.setTag(entry.getPhone());
            row.setOnClickListener(this);
            mLocalContactsLayout.addView(row);
        }
    }

    /**
     * An unknown phone offers to add the customer; any other error is shown.
     */
    @Override
    public void showReqError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        if (errorCode == ErrProto.APP_ERROR_CODE.AEC_USER_NOT_EXIST) {
            mContactLayout.setVisibility(View.GONE);
            mAddVipLayout.setVisibility(View.VISIBLE);
            mHintTv.setText(getString(R.string.hint_add_vipmerber, mSearchEd.getText().toString().trim()));
        } else {
            ToastHelper.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNetError(int netCode) {
        ToastHelper.makeText(this, ErrorMessages.getNetworkErrorMessage(this, netCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the found customer's card. The pet goes with the customer only when there is exactly
     * one.
     */
    @Override
    public void onNetRequestComplete(SaaSInterfaceProto.GetUserInfoRsp rsp) {
        ModelPROTO.UserModel user = rsp.getUserModel();
        mUserId = user.getUserId();
        mPhone = user.getPhone();
        mPetId = 0;
        mPetName = null;
        if (user.getPetsList().size() == 1) {
            CommonDataProto.PetInfo pet = user.getPetsList().get(0);
            mPetId = pet.getPetId();
            mPetName = pet.getNickName();
        }
        mUserNameTv.setText(TextUtils.isEmpty(user.getName()) ? user.getNickName() : user.getName());
        mUserPhoneTv.setText(mPhone);
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            Picasso.with(this).load(user.getHeadImg()).transform(ImageOptions.defaultOptions()).into(mHeadImg);
        }
        mAddVipLayout.setVisibility(View.GONE);
        mContactLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The customer chosen in UserInfoActivity or added in BuildCustomActivity1 is handed on to
     * CreateOrderActivity as it came ("key_user_info").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == CODE_BUILD_CUSTOM || requestCode == CODE_USER_INFO)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEvents();
        presenter.unregister();
        ButterKnife.unbind(this);
    }
}
