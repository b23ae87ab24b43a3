/*
 * Shows a user's pets in a vertical list, and the title bar's add button opens PetActivity to add
 * one. A PetEngine does the requests: onCreate registers a PetListCallback on it and onDestroy
 * removes it. Each onResume and each successful add result asks the engine for the user's info
 * again. Success responses go through ResponseDispatcher to a UserInfoCallback, and failures show
 * a toast. The user id and phone come from a CreateOrderInfo extra.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.PetEngine;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.AppToast;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.InterfaceProto;

import java.io.Serializable;
import java.util.List;

public class PetListActivity extends TitleBarActivity {

    protected BaseRecyclerAdapter<CommonDataProto.PetInfo> mAdapter;
    @Bind(R.id.pet_list_recycle)
    RecyclerView mPetListRecycle;
    /**
     * Request code for the add-pet screen, checked in onActivityResult.
     */
    public static final int KEY_PET_CODE = 40001;
    PetEngine mPresenter;
    PetCallback mCallback;
    String mFoodText;
    /**
     * Intent extra holding a CreateOrderInfo with the user's id and phone.
     */
    public static final String KEY_USER_INFO = "key_user_info";
    public long mUserId;
    public String mUserPhone;
    public List<CommonDataProto.PetInfo> mPetsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_list);
        ButterKnife.bind(this);
        setupTitleBar();

        mPresenter = new PetEngine();
        mCallback = new PetListCallback();
        mPresenter.addCallback(mCallback);

        // Errors while reading the extra are logged and skipped, so the list is still built with
        // the default id and phone.
        try {
            loadUserInfo(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        initRecycler();
    }

    private void setupTitleBar() {
        setupTitle(true, R.string.pet_info);
        setupLeft(false, true, 0);

        setupRight(true, false, R.string.add);
    }

    /**
     * Takes the id and phone only when the extra is a CreateOrderInfo; otherwise mUserId stays 0
     * and mUserPhone null, and those defaults are what getUserInfo is sent.
     */
    private void loadUserInfo(Intent intent) {
        Serializable data = intent.getSerializableExtra(KEY_USER_INFO);
        CreateOrderInfo orderInfo = null;
        if (data instanceof CreateOrderInfo) {
            orderInfo = (CreateOrderInfo) data;
        }
        if (orderInfo != null) {
            mUserId = orderInfo.userId;
            mUserPhone = orderInfo.phone;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the user's info each time the screen resumes, not only on first creation.
        mPresenter.getUserInfo(mUserId, mUserPhone);
    }

    private void initRecycler() {
        mAdapter = new PetInfoAdapter(this, this, R.layout.item_pet_info);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mPetListRecycle.setLayoutManager(llm);
        mPetListRecycle.setHasFixedSize(true);
        mPetListRecycle.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PetSelectClickListener(this));
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        Intent intent = new Intent(this, PetActivity.class);
        // The user id is passed only when it is positive, which means loadUserInfo found one.
        if (mUserId > 0) {
            intent.putExtra("KEY_USER", mUserId);
        }
        startActivityForResult(intent, KEY_PET_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful add, requests the user's info again.
        if (resultCode == RESULT_OK && requestCode == KEY_PET_CODE) {
            mPresenter.getUserInfo(mUserId, mUserPhone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callback registered in onCreate.
        mPresenter.removeCallback(mCallback);
    }

    class PetListCallback extends PetCallback.PetCallbackAdapter {
        // lets the response callbacks reach the activity
        final PetListActivity activity = PetListActivity.this;

        @Override
        public void onGetUserInfoSuccess(InterfaceProto.ResponseItem item) {
            super.onGetUserInfoSuccess(item);
            // Hands the raw response to ResponseDispatcher, which reports to a UserInfoCallback
            // built with this callback.
            new ResponseDispatcher(new UserInfoCallback(this)).dispatch(item);
        }

        @Override
        public void onGetUserInfoFail(int errorCode) {
            super.onGetUserInfoFail(errorCode);
            // Turns the error code into a message for a short toast; the list is left as it was.
            String info = ErrorMessages.getNetworkErrorMessage(PetListActivity.this, errorCode);
            AppToast.makeText(PetListActivity.this, info, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
