/*
 * A customer-entry screen whose views are bound by ButterKnife. onCreate binds the views and
 * registers BuildCustomRequestCallback with a PetEngine. When a phone is handed in, it also fills
 * the fields and starts a lookup. onClick checks the input and sends addUser, and the reply
 * handlers decide the next step. Every path that ends with a customer leaves through returnUser,
 * including the results that arrive in onActivityResult. onDestroy removes the callback and
 * unbinds the views.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.PetEngine;
import com.rentadex.zhuazhua.utils.InputValidator;

import java.io.Serializable;

/**
 * 新建客户: name, phone and sex are sent as a new customer (BuildCustomRequestCallback and
 * AddUserCallback handle the reply), then the screen closes or goes on to add a pet. A phone that
 * is handed in is looked up first; an existing customer opens in UserInfoActivity instead.
 * Whatever customer comes back is returned to the caller (see returnUser).
 */
public class BuildCustomActivity1 extends TitleBarActivity {

    @Bind(R.id.custom_name_ed)
    EditText mNameEd;
    @Bind(R.id.custom_phone_ed)
    EditText mPhoneEd;
    @Bind(R.id.custom_sex_group)
    RadioGroup mSexGroup;
    @Bind(R.id.custom_save_bt)
    Button mSaveBt;
    @Bind(R.id.custom_add_pet_bt)
    Button mAddPetBt;

    /** Set from the add-user reply. */
    public long mUserId;
    /** Which button sent the customer: on to PetActivity, or straight back. */
    public boolean isGoAddPet;
    /** "key_is_show_add": picks the request code PetActivity is opened with. */
    public boolean mIsShowAddPet;

    PetEngine userPresenter;
    /**
     * The callback is created with the field, so it holds this activity from construction on;
     * onDestroy unregisters it from the engine.
     */
    private PetCallback.PetCallbackAdapter userCallback = new BuildCustomRequestCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_custom);
        ButterKnife.bind(this);
        setupTitle(true, R.string.build_custom);
        setupLeft(false, true, 0);

        userPresenter = new PetEngine();
        // The callback is registered before the lookup below, so the lookup's reply has a
        // receiver.
        userPresenter.addCallback(userCallback);

        Intent intent = getIntent();
        mIsShowAddPet = intent.getBooleanExtra("key_is_show_add", false);
        String name = intent.getStringExtra("key_name");
        String phone = intent.getStringExtra("key_phone");
        if (!TextUtils.isEmpty(name)) {
            mNameEd.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            mPhoneEd.setText(phone);
            // Only the phone is known here, so 0 goes in as the user id.
            userPresenter.getUserInfo(0L, phone);
        }
    }

    @OnClick({R.id.custom_save_bt, R.id.custom_add_pet_bt})
    public void onClick(View view) {
        String name = mNameEd.getText().toString().trim();
        String phone = mPhoneEd.getText().toString().trim();
        // Name and phone are checked after trimming. The checks short-circuit: the first one that
        // fails ends the click, so at most one of them reports.
        if (InputValidator.isEmptyInput(this, true, name) || InputValidator.isPhoneEmpty(this, true, phone)
                || InputValidator.isPhoneInvalid(this, true, phone)) {
            return;
        }
        // Set before the request goes out, so it is already in place when the reply is handled.
        isGoAddPet = view.getId() == R.id.custom_add_pet_bt;
        // Any choice other than the female button is sent as 1, including no choice at all (id
        // -1).
        int sex = mSexGroup.getCheckedRadioButtonId() == R.id.custom_sex_female ? 2 : 1;
        getProgressDlg().setMessage("请稍后").show();
        userPresenter.addUser(name, phone, sex);
    }

    /**
     * Returns the customer with RESULT_OK: "key_user_info" (CreateOrderInfo, with the pet when one
     * was added), "key_userid" and "key_phone". A null info stands for the customer just added.
     */
    void returnUser(CreateOrderInfo info) {
        // Example: returnUser(null) with mUserId 42 gives a CreateOrderInfo that holds only user
        // id 42, plus the phone typed on this screen, added below.
        if (info == null) {
            info = new CreateOrderInfo();
            info.userId = mUserId;
        }
        // A phone already in info is kept; only an empty one is taken from the field.
        if (TextUtils.isEmpty(info.phone)) {
            info.phone = mPhoneEd.getText().toString().trim();
        }
        Intent intent = new Intent();
        intent.putExtra("key_user_info", info);
        intent.putExtra("key_userid", info.userId);
        intent.putExtra("key_phone", info.phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * PetActivity (7001, 3001) and UserInfoActivity (3002) hand back a CreateOrderInfo under
     * "key_user_info"; it is passed on to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped, and the screen stays open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 7001 || requestCode == 3001 || requestCode == 3002) {
            Serializable info = data.getSerializableExtra("key_user_info");
            // A result with no CreateOrderInfo under key_user_info falls back to the customer just
            // added. This includes a result with no such extra at all.
            returnUser(info instanceof CreateOrderInfo ? (CreateOrderInfo) info : null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops engine replies from reaching this screen after it is destroyed;
        // unbind then clears the bound view fields.
        userPresenter.removeCallback(userCallback);
        ButterKnife.unbind(this);
    }
}
