/*
 * Shows a vertical list for choosing either a service type or a service item, with the mode picked
 * by the KEY_TYPE intent extra. onCreate binds the views and registers ResponseCallback on a new
 * ErpApi. readIntent then copies pet and earlier-selection data from the CreateOrderInfo extra and
 * sends the matching request (gettype or serviceprice), and setupTitleBar titles the screen for
 * that mode. Replies reach ResponseCallback, which hands them to dispatcher callbacks. renderItems
 * builds one row per entry of mTypeList or categoryList and marks the row whose name equals the
 * earlier choice, and onDestroy unregisters the callback.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用竖形选择界面
 */
public class CommonVerticalActivity extends TitleBarActivity {
    /** 标记当前选择类型key */
    public static final String KEY_TYPE = "key_type";
    /** 服务类型 */
    public static final int KEY_TYPE_SERVER_TYPE = 0x03e9;
    /** 服务项目 */
    public static final int KEY_TYPE_SERVER_BUNDLE_TYPE = 0x03ea;

    /** 获取从上一界面传递过来的封装后的对象信息key */
    public static final String KEY_SERVER_INFO = "key_server_info";

    /** 广告栏 */
    @Bind(R.id.common_ad_layout)
    LinearLayout mCommonAdLayout;

    /** 类型 */
    public ArrayList<String> mTypes;

    /** 通过LayoutInflater获得layout文件下的View(布局文件) */
    public LayoutInflater mInflater;

    /** 类型ID */
    public int mIntTypeId;
    /** 类型描述 */
    public String mStringServerType;
    /** 服务项目描述 */
    public String mStringBundleExtra;
    /** 当前选择类型 */
    public int mIntExtra;

    /** 类型请求 */
    protected ErpApi presenter;

    /** 向服务器发送请求的返回结果 */
    protected ErpResponseListener listener;

    /** 服务类型 */
    public List<SaaSProto.ServiceTypeModel> mTypeList;

    /** 服务价格 */
    List<SaaSProto.ServiceCategory> categoryList;

    /** 宠物主键ID */
    public long mPetId;

    /** 宠物类型 */
    public int mPetType;

    /**
     * Six fixed service labels mapped to numeric ids (1, 2, 3, 4, 13, 15); initTypes fills it and
     * copies its keys into mTypes.
     */
    public Map<String, Integer> typeMap = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_vertical);
        // Binding must follow setContentView so that mCommonAdLayout exists before renderItems
        // adds rows to it.
        ButterKnife.bind(this);

        mInflater = LayoutInflater.from(this);
        presenter = new ErpApi();
        listener = new ResponseCallback();
        // The callback is registered before readIntent sends its request, so the reply can reach
        // ResponseCallback.
        presenter.addCallback(listener);

        initTypes();

        // Any exception while reading the extras is only printed, so the title bar is still set up
        // afterwards.
        try {
            readIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupTitleBar();
    }

    /**
     * 初始化当前参数
     */
    private void initTypes() {
        typeMap.put("\u6d17\u6fa1", 1);
        typeMap.put("\u7f8e\u5bb9", 2);
        typeMap.put("SPA", 3);
        typeMap.put("\u6d01\u7259", 4);
        typeMap.put("\u5bc4\u517b", 13);
        typeMap.put("\u5355\u9879\u670d\u52a1", 15);

        mTypes = new ArrayList<String>();
        // mTypes follows HashMap iteration order, which need not match the order of the puts
        // above.
        for (Map.Entry<String, Integer> e : typeMap.entrySet()) {
            mTypes.add(e.getKey());
        }
    }

    /**
     * 获取从其他界面传递过来的参数
     * 
     * @param intent
     *            获取上一界面传递过来的参
     */
    private void readIntent(Intent intent) {
        // Without a KEY_TYPE extra the screen defaults to service-type mode.
        mIntExtra = intent.getIntExtra(KEY_TYPE, KEY_TYPE_SERVER_TYPE);

        Object obj = intent.getSerializableExtra("key_user_info");
        CreateOrderInfo userInfo = null;
        // A missing extra, or one of another class, leaves userInfo null, so the fields below keep
        // their defaults (0 or null).
        if (obj instanceof CreateOrderInfo) {
            userInfo = (CreateOrderInfo) obj;
        }else{
            userInfo = null;
        }

        if (userInfo != null) {
            mPetType = userInfo.petType;
            mPetId = userInfo.petId;
            mIntTypeId = userInfo.serverTypeId;
            mStringServerType = userInfo.serverTypeStr;
            mStringBundleExtra = userInfo.serverBundleStr;
        }

        // 选择服务类型
        if (KEY_TYPE_SERVER_TYPE == mIntExtra) {
            // A pet type of 0, for example when no CreateOrderInfo was passed, is replaced by 1
            // before gettype is requested.
            if(mPetType == 0){
                mPetType = 1;
            }
            presenter.gettype(mPetType);
        }
        // 选择服务项目
        else if (KEY_TYPE_SERVER_BUNDLE_TYPE == mIntExtra) {
            // In item mode the request uses mPetId and mIntTypeId as read above; with no user info
            // both are 0.
            presenter.serviceprice(mPetId, mIntTypeId);
        }
    }

    /**
     * 设置头部标题 信息
     */
    private void setupTitleBar() {
        // 设置标题
        if (KEY_TYPE_SERVER_TYPE == mIntExtra) {
            // Only the two mode constants set a title; any other KEY_TYPE value leaves the title
            // unchanged.
            setupTitle(true, R.string.server_type);
        }
        if (KEY_TYPE_SERVER_BUNDLE_TYPE == mIntExtra) {
            setupTitle(true, R.string.server_bundle);
        }
        // 设置左侧按钮
        setupLeft((false), true, 0);

        // 设置右侧按钮
        setupRight(false, false, R.string.null_string);
    }

    /**
     * 动态创建View组件,完成服务类型和服务项目的选择
     */
    final void renderItems() {
        // The row count comes from the list for the current mode; for example, item mode with 3
        // categories inflates 3 rows, and a null list gives 0, so nothing is added.
        int length = 0;
        if (KEY_TYPE_SERVER_TYPE == mIntExtra) {
            length = mTypeList != null ? mTypeList.size() : 0;
        }
        if (KEY_TYPE_SERVER_BUNDLE_TYPE == mIntExtra) {
            length = categoryList != null ? categoryList.size() : 0;
        }
        for (int i = 0; i < length; i++) {
            View view = mInflater.inflate(R.layout.item_vertical1, null);

            RelativeLayout mRlFirst = (RelativeLayout) view.findViewById(R.id.common_layout);
            // The row's tag is the loop index i, which is the position of its entry in mTypeList
            // or categoryList.
            mRlFirst.setTag(i);
            // 中间部分布局信息
            RelativeLayout mRlMiddle = (RelativeLayout) view.findViewById(R.id.middle_layout);
            // 价格 信息
            TextView mTvMoney = (TextView) view.findViewById(R.id.icon_money_tv);
            TextView mTextView = (TextView) view.findViewById(R.id.icon_money_qi);
            // 类型名称
            TextView mTvName = (TextView) view.findViewById(R.id.tv_1);
            // 服务项目 价格
            TextView mTvPrice = (TextView) view.findViewById(R.id.tv_2);

            // 是否被选中时显示 √符号
            ImageView mIvCheckBox = (ImageView) view.findViewById(R.id.img1);
            // The check mark starts hidden and is shown only for the row that matches the earlier
            // selection.
            mIvCheckBox.setVisibility(View.GONE);

            // 当前为选择服务类型信息
            if (KEY_TYPE_SERVER_TYPE == mIntExtra) {
                if (mTypeList == null || mTypeList.size() <= 0)
                    return;

                // The earlier choice is matched by service name against mStringServerType from the
                // intent, not by mIntTypeId.
                SaaSProto.ServiceTypeModel type = mTypeList.get(i);
                // 隐藏中间部分布局
                mRlMiddle.setVisibility(View.GONE);
                // 没有价格
                mTvPrice.setVisibility(View.GONE);

                // 设置服务名称
                mTvName.setText(type.getServiceName());

                // 如果已经被选中
                if (!TextUtils.isEmpty(mStringServerType) && type.getServiceName().equals(mStringServerType)) {
                    // 显示被选中后的文字颜色
                    mTvName.setTextColor(getResources().getColor(R.color.md_blue));
                    // 显示选中图标
                    mIvCheckBox.setVisibility(View.VISIBLE);
                }
            }

            // 选择相应服务
            if (KEY_TYPE_SERVER_BUNDLE_TYPE == mIntExtra) {
                // Item rows keep the middle layout and price visible, and match the earlier choice
                // by name against mStringBundleExtra.
                if (categoryList == null || categoryList.size() <= 0)
                    return;

                // 服务项目
                SaaSProto.ServiceCategory type = categoryList.get(i);

                // 服务项目 名称
                String strTypeName = type.getServiceName();

                // 服务项目 名称 价格
                final int intTypePrice = type.getPriceObj().getPrice();

                mTvName.setText(strTypeName);
                // In item mode the name view's tag carries the whole ServiceCategory; type rows
                // set no such tag.
                mTvName.setTag(type);

                // 服务项目 价格
                mTvPrice.setText(PriceFormatter.formatCents(intTypePrice));

                // 如果已经被选中
                if (!TextUtils.isEmpty(mStringBundleExtra) && strTypeName.equals(mStringBundleExtra)) {
                    // 服务类型 文字颜色发生改变
                    mTvName.setTextColor(getResources().getColor(R.color.md_blue));
                    // 价格文字颜色 也会随之改变
                    mTvPrice.setTextColor(getResources().getColor(R.color.md_blue));
                    // 同时显示 √
                    mIvCheckBox.setVisibility(View.VISIBLE);
                }
            }

            // 用户点击其中项的监听
            mRlFirst.setOnClickListener(new CommonServiceClickListener(this, mTvPrice));

            // 动态参数 控件到 LinearLayout 中
            mCommonAdLayout.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so that ErpApi no longer calls back into a
        // destroyed activity.
        presenter.removeCallback(listener);
    }

    /**
     * 处理接收 服务类型 和服务项目的请求
     */
    class ResponseCallback extends ErpResponseListener.EmptyErpListener {
        // lets the response callbacks reach the activity
        final CommonVerticalActivity activity = CommonVerticalActivity.this;

        /** 获得服务起类型 */
        @Override
        public void onGetServiceTypeList(InterfaceProto.ResponseItem item) {
            super.onGetServiceTypeList(item);
            // The raw response item goes to a new ResponseDispatcher wrapping a
            // ServiceTypeCallback that receives this listener.
            new ResponseDispatcher(new ServiceTypeCallback(this)).dispatch(item);
        }

        /** 获得服务项目 */
        @Override
        public void onServicePriceList(InterfaceProto.ResponseItem item) {
            super.onServicePriceList(item);
            // Same path as the type list, but with a ServicePriceCallback.
            new ResponseDispatcher(new ServicePriceCallback(this)).dispatch(item);
        }

        /** 网络失败 有用的提示信息 */
        @Override
        public void onServicePriceList(int code) {
            super.onServicePriceList(code);
            // ErrorMessages turns the network error code into readable text, which is shown as a
            // short toast; no retry is made.
            String message = ErrorMessages.getNetworkErrorMessage(CommonVerticalActivity.this, code);
            ToastHelper.makeText(CommonVerticalActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        
        /** 网络失败 有用的提示信息 */
        @Override
        public void onGetServiceTypeList(int code) {
            // Same handling as the price-list failure: the code becomes a message, then a short
            // toast.
            super.onGetServiceTypeList(code);
            String message = ErrorMessages.getNetworkErrorMessage(CommonVerticalActivity.this, code);
            ToastHelper.makeText(CommonVerticalActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
