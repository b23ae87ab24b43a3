/*
 * Shows one order's details. Once the views are bound, refreshUIContent takes a FullOrderInfo,
 * copies its ids and status codes into fields, and fills the pet, owner, price, payment and exam
 * rows. It then rebuilds the add-on rows and the timeline by inflating one layout per list entry.
 * onCreate must run initViews before initScrollLayout, because the latter reads mScrollView's
 * layout params; changeMagin later reuses those params to reserve bottom space for whichever
 * bottom bar is visible. Touch and key dispatch are overridden so the soft keyboard can be hidden,
 * and message 3017 is sent to the shared data manager each time it is.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.JumpUrlUtils;
import com.rentadex.zhuazhua.utils.LbsEngine;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;
import com.rentadex.zhuazhua.widget.CustomScrollView;
import com.rentadex.zhuazhua.widget.IconTextView;
import com.rentadex.zhuazhua.widget.KeyBoardRelayout;
import com.rentadex.zhuazhua.widget.OpenTextView;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.OrderProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends TitleBarActivity{
	
	
	/**
	 * Created in onCreate and reused by addTimeLine and addAddition to inflate one row per list
	 * entry.
	 */
	public LayoutInflater mInflater;
	/**
	 * The scroll view's own layout params, cached by initScrollLayout; changeMagin edits this
	 * object and re-applies it, so it must be set before changeMagin is called.
	 */
	public RelativeLayout.LayoutParams layoutParams;
	/**
	 * Set from AccountManager.isManager() in initScrollLayout; bindAdditionItem consults it only
	 * for orders with status 0 and no beautician assigned.
	 */
	private boolean hasEditPermission;
	/**
	 * Fetched in onCreate; the touch, key and back handlers all use it to hide the soft keyboard.
	 */
	public InputMethodManager imm = null;
	public KeyBoardRelayout mRoot;
	public CustomScrollView mScrollView;
	public LinearLayout mRootll;
	public LinearLayout mTimeLineLL;
	public CommonListEmptyView mEmpty;
	
	/**
	 * refreshUIContent copies this and the following order fields from the latest FullOrderInfo;
	 * until that first call they hold default values.
	 */
	public String mOrderId;//订单id
	public long mSkuOrderId;//子订单的id
	/**
	 * Holds getId() of the order info, as distinct from the order id string in mOrderId.
	 */
	public long mOrderSkuId;
	public int mBeauticianStaffId;//美容师员工id
	public int mPayStatus;//支付状态
	public int mStatus;//服务状态
	public int mAssessId;//评论
	public int mIsMember;
	public int mExamieFlag;
	public int mOrderType;
	public long mUserId;//用户Id
	public int mServerType;
	public long mPetId;
	/**
	 * True when AccountManager.isProducerChanged accepts the order's beautician staff id.
	 */
	public boolean mShow;
	public int mOrderServiceWay;
	
	public ImageView mPetHeadImg;
	public TextView mPetName;
	public IconTextView mPetSex;
	public TextView mOrderServerType;
	public TextView mTotalServerType;
	public TextView mPetAge;
	public TextView mPetType;
	public OpenTextView mIconPhoneNum;
	public OpenTextView mIconPetWeight;
	public OpenTextView mModifyPrice;
	public TextView mServerPriceTv;
	public TextView mShouldPayTv;
	public TextView mPayMethodTv;
	public TextView mMaskTv;
	public TextView mKeFuTv;
	public TextView mOrderNum;
	public TextView mPetMasterTv;
	public TextView mPetMaster;
	public TextView mMasterMoney;
	public TextView mPetMasterTv2;
	public TextView mPetMaster2;
	public TextView mMasterMoney2;
	public RelativeLayout mPetMaster2Layout;
	public TextView mPhoneNum;
	public EmojiconEditText mModifyEd;
	public TextView mYuYueTime;
	public TextView mPetWeightTv;
	public TextView mPetWeight2;
	public TextView mPrice;
	public TextView mHasPay;
	public TextView mTotalPriceTv;
	public TextView mUserName;
	public TextView mHistoryDesc;
	public TextView mUseAddressDesc;
	public TextView mServerCastTime;
	public TextView mPetMemo;
	public TextView mPetReportDes;
	public RelativeLayout mJustShowLayout;
	public RelativeLayout mModifylayout;
	public RelativeLayout mPhoneLayout;
	public RelativeLayout mYuYueLayout;
	public RelativeLayout mPriceModiyLayout;
	public RelativeLayout mPriceJustShowLayout;
	public EmojiconEditText mPriceModifyEd;
	public RelativeLayout mServerPriceLayout;
	public RelativeLayout mShouldPayLayout;
	public RelativeLayout mPayMethodLayout;
	public RelativeLayout mMaskLayout;
	public RelativeLayout mKFLayout;
	public RelativeLayout mUserHistoryLayout;
	public RelativeLayout mUseAddressLayout;
	public RelativeLayout mUpdatePetInfoLayout;
	public RelativeLayout mCastTimeLayout;
	public RelativeLayout mSingerButtom;
	public RelativeLayout mPetMemoLayout;
	public RelativeLayout mPetReportLayout;
	public IconTextView mPetMemoIcon;
	public IconTextView mIconHistoryOrder;
	public Button mPicOrDistri;
	public TextView mComfirmOrder;
	
	public LinearLayout mDoubleButtom;
	public Button mPayCash;
	public Button mPayCard;
	public Button mPayQcard;
	public LinearLayout mPriceButtom;
	public LinearLayout mAddAdditionLayout;
	public RelativeLayout mBtAddLayout;
	public Button mAdditionBt;
	public Button mAddOrderBt;
	
	/**
	 * The sub-order behind most displayed rows; bindAdditionItem rereads its status, pay status
	 * and beautician id for every add-on row.
	 */
	public OrderProto.OfflinePetSkuOrder mOrderInfo;
	public SaaSProto.OrderAssessRecordModel mAssessInfo;
	/**
	 * Source for addTimeLine, which iterates it directly, so refreshUIContent must assign it
	 * before the timeline is built.
	 */
	public List<SaaSProto.OrderGoRecordModel> mRecordListList;
	public List<SaaSProto.ServiceCategory> mAttachItemListList;//增项 
	/**
	 * Null is replaced with an empty list by HistoryOrderIsStop; refreshUIContent overwrites it
	 * with the server list.
	 */
	public List<SaaSProto.UserHistoryOrderDesc> mHistoryOrderList;
	public List<SaaSProto.OrderServiceList> mAddtionOrderServiceListList;
	/**
	 * Read by showPetMasterLayout; only the first two entries are displayed.
	 */
	public List<SaaSProto.BeauMoneyObj> mBeauMoneyListList;
	public ImageView mPetPloblemImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, or every findViewById lookup returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		mInflater = LayoutInflater.from(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		LbsEngine.getInstance().startLocation();//开启定位
		// initViews must precede initScrollLayout, which reads the layout params of the scroll
		// view that initViews finds.
		initTitleBar();
		initViews();
		initScrollLayout();
	}

	private void initScrollLayout() { // 对scrollLayout进行初始化
		// Keeps a reference to the scroll view's own params object, so later margin changes in
		// changeMagin apply to that view.
		layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
		hasEditPermission = AccountManager.getInstance().isManager();
	}

	/**
	 * Picks the bottom margin from whichever bottom bar is visible: 80 dp if the single or double
	 * button bar shows, else 50 dp for the price bar, else 0. Example: only mPriceButtom visible
	 * gives a bottom margin of UiUtils.dpToPx(this, 50). The single and double bars are checked
	 * first, so they win over the price bar when both are visible.
	 */
	public void changeMagin() {
		if (mSingerButtom.getVisibility() == View.VISIBLE || mDoubleButtom.getVisibility() == View.VISIBLE) {
			layoutParams.setMargins(0, 0, 0, UiUtils.dpToPx(this,80.0F));
		} else if (mPriceButtom.getVisibility() == View.VISIBLE) {
			layoutParams.setMargins(0, 0, 0, UiUtils.dpToPx(this,50.0F));
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		// Re-applying the params makes the scroll view lay out again with the new margin.
		mScrollView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Returns true when there is no history order. It also replaces a null list with an empty one
	 * as a side effect, so later callers can read size() safely.
	 */
	public boolean HistoryOrderIsStop() {
		if (mHistoryOrderList == null) mHistoryOrderList = new ArrayList<SaaSProto.UserHistoryOrderDesc>();
		return mHistoryOrderList.size() <= 0 ? true : false ;
	}
	
	private void initTitleBar() {
		setupTitle(true, R.string.vip_order_detail);
	}

	/**
	 * Binds every view field by id; called from onCreate after setContentView. The scroll view is
	 * forced visible here.
	 */
	void initViews() {
		mRoot = (KeyBoardRelayout) findViewById(R.id.root);
		mScrollView = (CustomScrollView) findViewById(R.id.scroll);
		mScrollView.setVisibility(View.VISIBLE);
		mRootll = (LinearLayout) findViewById(R.id.root_ll);
		mTimeLineLL = (LinearLayout) findViewById(R.id.time_line_ll);
		mEmpty = (CommonListEmptyView) findViewById(R.id.empty_view);
		//顶部宠物基本信息栏
		mPetHeadImg = (ImageView) findViewById(R.id.pet_info_header);
		mOrderNum = (TextView) findViewById(R.id.order_num);
		mPetName = (TextView) findViewById(R.id.pet_info_name);
		mOrderServerType = (TextView) findViewById(R.id.order_server_type);//订单标题等
		mTotalServerType = (TextView) findViewById(R.id.order_total_server_type);//订单标题等
		mPetType = (TextView) findViewById(R.id.order_pet_type);
		mPetAge = (TextView) findViewById(R.id.pet_age);
		mPetSex = (IconTextView) findViewById(R.id.pet_info_sex);
		mPetMasterTv = (TextView) findViewById(R.id.detail_order_master_tv);
		mPetMaster = (TextView) findViewById(R.id.detail_order_master);
		mMasterMoney = (TextView) findViewById(R.id.detail_order_master_money);
		mPetMasterTv2 = (TextView) findViewById(R.id.detail_order_master2_tv);
		mPetMaster2 = (TextView) findViewById(R.id.detail_order_master2);
		mMasterMoney2 = (TextView) findViewById(R.id.detail_order_master_money2);
		mPetMaster2Layout = (RelativeLayout) findViewById(R.id.order_master2_layout);
		mPhoneNum = (TextView) findViewById(R.id.order_phone_num);
		mPhoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		mJustShowLayout = (RelativeLayout) findViewById(R.id.pet_just_show_layout);
		mIconPetWeight = (OpenTextView) findViewById(R.id.icon_modify);
		mPetWeight2 = (TextView) findViewById(R.id.detail_pet_weight1);
		mPetWeightTv = (TextView) findViewById(R.id.detail_pet_weight);
		mYuYueTime = (TextView) findViewById(R.id.order_yuyue_time);
		mYuYueLayout = (RelativeLayout) findViewById(R.id.order_yuyue_layout);
		mPriceJustShowLayout = (RelativeLayout) findViewById(R.id.money_just_show_layout);
		mPrice = (TextView) findViewById(R.id.detail_money);
		mModifyPrice = (OpenTextView) findViewById(R.id.money_icon_modify);
		mPriceModiyLayout = (RelativeLayout) findViewById(R.id.money_modify_layout);
		mPriceModifyEd = (EmojiconEditText) findViewById(R.id.money_modify_ed);
		mModifylayout = (RelativeLayout) findViewById(R.id.pet_modify_layout);
		mModifyEd = (EmojiconEditText) findViewById(R.id.modify_ed);
		mServerPriceLayout = (RelativeLayout) findViewById(R.id.server_price_layout);
		mServerPriceTv = (TextView) findViewById(R.id.detail_server_price);
		mAddAdditionLayout = (LinearLayout) findViewById(R.id.addition_add_layout);
		mBtAddLayout = (RelativeLayout) findViewById(R.id.add_addition_layout);
		mAdditionBt = (Button) findViewById(R.id.add_addition_bt);
		mAddOrderBt = (Button) findViewById(R.id.add_order_bt);
		mShouldPayLayout = (RelativeLayout) findViewById(R.id.should_pay_layout);
		mShouldPayTv = (TextView) findViewById(R.id.detail_should_pay);
		mHasPay = (TextView) findViewById(R.id.detail_has_pay);
		mPayMethodLayout = (RelativeLayout) findViewById(R.id.pay_method_layout);
		mPayMethodTv = (TextView) findViewById(R.id.detail_pay_method);
		mMaskLayout = (RelativeLayout) findViewById(R.id.order_mark_layout);
		mMaskTv = (TextView) findViewById(R.id.detail_order_mark);
		mKFLayout = (RelativeLayout) findViewById(R.id.kefu_mark_layout);
		mKeFuTv = (TextView) findViewById(R.id.detail_kefu_mark);
		mIconPhoneNum = (OpenTextView) findViewById(R.id.icon_phone_num);
		mUserHistoryLayout = (RelativeLayout) findViewById(R.id.user_history_order_layout);
		mIconHistoryOrder = (IconTextView) findViewById(R.id.user_name_icon);
		mUserName = (TextView) findViewById(R.id.user_name_tv);
		mHistoryDesc = (TextView) findViewById(R.id.user_name);
		mUseAddressDesc = (TextView) findViewById(R.id.user_address);
		mUseAddressLayout = (RelativeLayout) findViewById(R.id.user_address_layout);
		mUpdatePetInfoLayout = (RelativeLayout) findViewById(R.id.update_petinfo_layout);
		mServerCastTime = (TextView)findViewById(R.id.order_cast_time);
		mCastTimeLayout = (RelativeLayout)findViewById(R.id.order_server_time);
		mSingerButtom = (RelativeLayout) findViewById(R.id.buttom1);
		mPicOrDistri = (Button) findViewById(R.id.order_detail_bt);
		mPriceButtom = (LinearLayout) findViewById(R.id.buttom2);
		mTotalPriceTv = (TextView) findViewById(R.id.order_total_price);
		mComfirmOrder = (TextView) findViewById(R.id.order_detail_comfirm);
		mDoubleButtom = (LinearLayout) findViewById(R.id.buttom3);
		mPayCash = (Button) findViewById(R.id.order_pay_cash);
		mPayCard = (Button) findViewById(R.id.order_pay_card);
		mPayQcard = (Button) findViewById(R.id.order_pay_qcard);
		mPetMemoLayout = (RelativeLayout) findViewById(R.id.pet_memo_layout);
		mPetMemo = (TextView) findViewById(R.id.pet_memo);
		mPetMemoIcon = (IconTextView) findViewById(R.id.pet_memo_icon);
		mCompletePetInfo = (Button) findViewById(R.id.complete_pet_info);
		mAddPetMemo = (Button) findViewById(R.id.add_pet_memo);
		mPetReportLayout = (RelativeLayout) findViewById(R.id.pet_report_ll);
		mPetReportDes = (TextView) findViewById(R.id.pet_report_desc);
		mPetPloblemImg = (ImageView) findViewById(R.id.pet_ploblem_img);
	}

	@SuppressWarnings("deprecation")
	public void refreshUIContent(SaaSProto.FullOrderInfo mFullOrderInfo) {
		if (mFullOrderInfo != null) {
			mOrderInfo = mFullOrderInfo.getOrderInfo();
			mAssessInfo = mFullOrderInfo.getAssessInfo();
			mRecordListList = mFullOrderInfo.getRecordListList();
			mBeauMoneyListList = mFullOrderInfo.getBeauMoneyListList();
			// mOrderInfo is read straight away, so the order info is expected to be present
			// whenever the full info is non-null.
			mStatus = mOrderInfo.getStatus();
			mPayStatus = mOrderInfo.getPayStatus();
			mAssessId = mOrderInfo.getAssessId();
			mIsMember = mFullOrderInfo.getIsMember();
			mPetId = mOrderInfo.getPetId();
			mOrderSkuId = mOrderInfo.getId();
			mOrderId = mOrderInfo.getOrderId();
			mBeauticianStaffId = mOrderInfo.getBeauticianStaffId();
			mUserId = mOrderInfo.getUserId();
			mOrderType = mOrderInfo.getOrderType();
			// Computed per refresh from the beautician staff id just read.
			mShow = AccountManager.getInstance().isProducerChanged(mBeauticianStaffId);
			mOrderServiceWay = mOrderInfo.getOrderServiceWay();
			mUserName.setText(mOrderInfo.getUserName());
			mHistoryOrderList = mFullOrderInfo.getUserHistoryOrderDescList();
			// Builds one summary line from the history list: type 1 appends "到店N单", type 2 appends
			// "上门N单", and other types add nothing. Example: entries (1, 3) and (2, 1) give
			// "到店3单上门1单". The local mOrderType shadows the field of the same name.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mHistoryOrderList.size(); i++) {
				int mOrderType = mHistoryOrderList.get(i).getOrderType();
				int mOrderNun = mHistoryOrderList.get(i).getOrderNun();
				if (mOrderType == 1) {
					sb.append("到店").append(mOrderNun).append("单");
				} else if (mOrderType == 2) {
					sb.append("上门").append(mOrderNun).append("单");
				}
			}
			// This local shadows the field layoutParams; it is the params of mHistoryDesc, not of
			// the scroll view.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHistoryDesc.getLayoutParams();
			layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.px_to_dip_20), 0);
			// An empty history shows the no-history text, hides the arrow icon and uses a right
			// margin of px_to_dip_20. A non-empty history shows the summary and icon with margin
			// px_to_dip_0.
			if (mHistoryOrderList.size() <= 0) {
				mHistoryDesc.setText(R.string.no_history_order);
				mIconHistoryOrder.setVisibility(View.GONE);
				mHistoryDesc.setLayoutParams(layoutParams);
			} else {
				layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.px_to_dip_0), 0);
				mHistoryDesc.setText(sb.toString());
				mIconHistoryOrder.setVisibility(View.VISIBLE);
				mHistoryDesc.setLayoutParams(layoutParams);
			}
			mUseAddressDesc.setText(mFullOrderInfo.getOrderAddress().getAddressDesc());//地址
			mOrderNum.setText(getString(R.string.order_number, mOrderInfo.getOrderId()));
			// Sex 1 sets the male background and 2 the female one; any other value leaves the
			// previous background in place.
			int mPetSexValue = mOrderInfo.getPetSex();
			mPetName.setText(mOrderInfo.getPetName());
			if (mPetSexValue == 1) {
				mPetSex.setBackgroundResource(R.drawable.pet_set_male);
			} else if (mPetSexValue == 2) {
				mPetSex.setBackgroundResource(R.drawable.pet_sex_famale);
			}
			mOrderServerType.setText(mOrderInfo.getSkuTypeName());
			mTotalServerType.setText(mOrderInfo.getSkuTypeName());
			mPetAge.setText(mOrderInfo.getPetAge());
			mPetType.setText(mOrderInfo.getBreedName());
			showPetMasterLayout();
			mIconPhoneNum.setVisibility(View.VISIBLE);
			String mGoodsYuyueTime = mOrderInfo.getServiceDateStr();
			mYuYueTime.setText(mGoodsYuyueTime);
			String mPhoneNumValue = mOrderInfo.getPhone();
			// The phone row is hidden for a null or empty phone string and is shown otherwise.
			if (TextUtils.isEmpty(mPhoneNumValue)) {
				mPhoneLayout.setVisibility(View.GONE);
			} else {
				mPhoneLayout.setVisibility(View.VISIBLE);
				mPhoneNum.setText(mPhoneNumValue);
			}
			String mPetImgUrl = mOrderInfo.getPetImgUrl();
			// The head image is loaded through Picasso only when a URL is present; with none,
			// whatever image the view already had remains.
			if (!TextUtils.isEmpty(mPetImgUrl)) {
				Picasso.with(this).load(mPetImgUrl).transform(ImageOptions.defaultOptions()).into(mPetHeadImg);
			}
			mMaskTv.setText(mOrderInfo.getRemark());
			mKeFuTv.setText(mOrderInfo.getKfRemark());
			//体检
			mExamieFlag = mFullOrderInfo.getExamieFlag();
			// The problem image is hidden first, so it shows only in the last branch. Flag 1 means
			// unchecked (hint colour) and 2 checked (blue). Every other value, 0 included, gets the
			// problem text in red plus the image.
			mPetPloblemImg.setVisibility(View.GONE);
			if (mExamieFlag == 1) {
				mPetReportDes.setText(getString(R.string.no_check));
				mPetReportDes.setTextColor(getResources().getColor(R.color.text_hint));
			} else if (mExamieFlag == 2) {
				mPetReportDes.setText(getString(R.string.has_check));
				mPetReportDes.setTextColor(getResources().getColor(R.color.md_blue));
			} else {
				mPetReportDes.setText(getString(R.string.has_check_and_ploblem));
				mPetReportDes.setTextColor(getResources().getColor(R.color.md_red));
				mPetPloblemImg.setVisibility(View.VISIBLE);
			}
			// The weight value is turned into a string by concatenation and inserted into the
			// weight_kg format for both weight views.
			mPetWeight2.setText(getString(R.string.weight_kg, "" + mOrderInfo.getPetWeightNew()));
			mPetWeightTv.setText(getString(R.string.weight_kg, "" + mOrderInfo.getPetWeightNew()));
			// Every amount goes through PriceFormatter.formatCents before being inserted into the
			// money_￥ format; both the service price row and mPrice show the actual price.
			mServerPriceTv.setText(getString(R.string.money_￥, PriceFormatter.formatCents(mOrderInfo.getActualPrice())));
			mShouldPayTv.setText(getString(R.string.money_￥, PriceFormatter.formatCents(mFullOrderInfo.getOrderTotalPrice())));
			mTotalPriceTv.setText(getString(R.string.money_￥, PriceFormatter.formatCents(mFullOrderInfo.getOrderPrice())));
			mHasPay.setText(getString(R.string.money_￥, PriceFormatter.formatCents(mFullOrderInfo.getOrderRealPrice())));
			mPrice.setText(getString(R.string.money_￥, PriceFormatter.formatCents(mOrderInfo.getActualPrice())));
			mPayMethodTv.setText(mFullOrderInfo.getPayTypeDesc());
			String serviceTime = mFullOrderInfo.getServiceUseTime();
			// The service-time row is hidden when the time string is empty and otherwise shows it
			// after the "服务耗时:" prefix.
			if (TextUtils.isEmpty(serviceTime)) {
				mCastTimeLayout.setVisibility(View.GONE);
			} else {
				mCastTimeLayout.setVisibility(View.VISIBLE);
				mServerCastTime.setText("服务耗时:" + serviceTime);
			}
			// The address row shows only when JumpUrlUtils.isSpecialJumpType accepts the order's
			// service way.
			boolean isShow = JumpUrlUtils.isSpecialJumpType(mOrderServiceWay);
			mUseAddressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
			mAddtionOrderServiceListList = mFullOrderInfo.getOrderServiceListList();
			// The appointment row gets a top margin of px_to_dip_20 only while the user history
			// row is GONE; otherwise its margin is left as it was.
			int visible = mUserHistoryLayout.getVisibility();
			LinearLayout.LayoutParams mLayoutParams_yuYueLyaout = (LinearLayout.LayoutParams) mYuYueLayout.getLayoutParams();
			if (View.GONE == visible) {
				mLayoutParams_yuYueLyaout.topMargin = getResources().getDimensionPixelSize(R.dimen.px_to_dip_20);
				mYuYueLayout.setLayoutParams(mLayoutParams_yuYueLyaout);
			}
			// A null add-on list becomes an empty one, so addAddition can clear the old rows
			// without rendering any.
			if (mAddtionOrderServiceListList == null) mAddtionOrderServiceListList = new ArrayList<SaaSProto.OrderServiceList>();
			if (mAddtionOrderServiceListList.size() >= 0) {
				addAddition();
			}
			mAddAdditionLayout.postInvalidate();
			// The timeline is rebuilt last, after mRecordListList was assigned above.
			addTimeLine();
		}
	}

	/**
	 * Clears the old rows and inflates one item_order_timeline row per record, in list order. The
	 * first row hides its top connector, and the last row hides its dot and bottom connector.
	 * INVISIBLE keeps the space so rows stay aligned. Example: with three records, row 0 loses the
	 * top line and row 2 loses the point and bottom line; a single record loses all three.
	 */
	public void addTimeLine() {
		mTimeLineLL.removeAllViews();
		for (int i = 0; i < mRecordListList.size(); i++) {
			SaaSProto.OrderGoRecordModel mOrderGoRecordModel = mRecordListList.get(i);
			View itemView = mInflater.inflate(R.layout.item_order_timeline, null);
			View mTopTimeLine = itemView.findViewById(R.id.time_line_top);
			View mButtomTimeLine = itemView.findViewById(R.id.time_line_buttom);
			itemView.findViewById(R.id.time_buttom_line);
			TextView mStatus = (TextView) itemView.findViewById(R.id.order_server_status);
			TextView mTime = (TextView) itemView.findViewById(R.id.order_time);
			TextView mOperator = (TextView) itemView.findViewById(R.id.order_opreateor);
			ImageView mTimePoint = (ImageView) itemView.findViewById(R.id.time_point);
			if (i == 0) {
				mTopTimeLine.setVisibility(View.INVISIBLE);
			}
			if (i == mRecordListList.size() - 1 || mRecordListList.size() == 1) {
				mTimePoint.setVisibility(View.GONE);
				mButtomTimeLine.setVisibility(View.INVISIBLE);
			}
			mStatus.setText(mOrderGoRecordModel.getServiceStatusStr());
			// The create time is passed through Long.valueOf before
			// DateFormatUtils.formatDateTimeShort formats it.
			mTime.setText(DateFormatUtils.formatDateTimeShort(Long.valueOf(mOrderGoRecordModel.getCreateTime())));
			mOperator.setText(mOrderGoRecordModel.getOperaterUserName());
			mTimeLineLL.addView(itemView);
		}
	}
	
	/**
	 * Fills the beautician rows from mBeauMoneyListList and returns early on a null or empty list,
	 * leaving labels as they were. One entry labels the row "宠物师". Two or more label rows "宠物师1"
	 * and "宠物师2", show the second row, and ignore any further entries.
	 */
	public void showPetMasterLayout() {
		if (mBeauMoneyListList == null || mBeauMoneyListList.size() <= 0) return;
		SaaSProto.BeauMoneyObj beauMoneyObj = null;
		SaaSProto.BeauMoneyObj beauMoneyObj2 = null;
		if (mBeauMoneyListList.size() == 1) {
			beauMoneyObj = mBeauMoneyListList.get(0);
			mPetMasterTv.setText("宠物师");
		} else if (mBeauMoneyListList.size() >= 2) {
			mPetMasterTv.setText("宠物师1");
			mPetMasterTv2.setText("宠物师2");
			beauMoneyObj = mBeauMoneyListList.get(0);
			beauMoneyObj2 = mBeauMoneyListList.get(1);
		}
		if (beauMoneyObj != null) {
			StringBuilder mStringBuilder = new StringBuilder();
			mPetMaster.setText(beauMoneyObj.getName());
			// The fee is wrapped in font tags and rendered with Html.fromHtml: brackets in #333333
			// and the fee in #ea7372. Example: fee 30 shows as "(30)" with only 30 coloured.
			mStringBuilder.append("<font color='#333333'>").append("(").append("</font>")
			.append("<font color='#ea7372'>" + beauMoneyObj.getFee() + "</font>")
			.append("<font color='#333333'>").append(")").append("</font>");
			mMasterMoney.setText(Html.fromHtml(mStringBuilder.toString()));
		}
		
		if (beauMoneyObj2 != null) {
			mPetMaster2Layout.setVisibility(View.VISIBLE);
			mPetMaster2.setText(beauMoneyObj2.getName());
			StringBuilder mStringBuilder = new StringBuilder();
			mStringBuilder.append("<font color='#333333'>").append("(").append("</font>")
			.append("<font color='#ea7372'>" + beauMoneyObj2.getFee() + "</font>")
			.append("<font color='#333333'>").append(")").append("</font>");
			mMasterMoney2.setText(Html.fromHtml(mStringBuilder.toString()));
		}
	}
	
	/**
	 * Removes the current add-on rows, then inflates and binds one item_order_addition row per
	 * service, passing the row's index.
	 */
	public void addAddition() {
		if (mAddtionOrderServiceListList != null && mAddtionOrderServiceListList.size() >= 0) {
			mAddAdditionLayout.removeAllViews();
			for (int i = 0; i < mAddtionOrderServiceListList.size(); i++) {
				View itemView = mInflater.inflate(R.layout.item_order_addition, null);
				bindAdditionItem(itemView, mAddtionOrderServiceListList.get(i),i);
				mAddAdditionLayout.addView(itemView);
			}
			mAddAdditionLayout.postInvalidate();
		}
	}
	
	/**
	 * Binds one add-on row and decides whether its change and delete icons show. Status 0 with no
	 * beautician (id <= 0) shows them only to managers and only while unpaid (payStatus 0). A
	 * beautician assigned with status below 3 other than -1, or any status of 3 or more, shows
	 * them only while unpaid. canHandler 2 hides them only when none of these cases match.
	 * Example: status 1, beautician 0 and canHandler 2 hide both icons. If nothing matches and
	 * canHandler is not 2, the icons keep their layout visibility.
	 */
	private void bindAdditionItem(View itemView, SaaSProto.OrderServiceList mOrderServiceList, int position) {
		TextView mAddition = (TextView) itemView.findViewById(R.id.order_addition);
		RelativeLayout mJustShowLayout = (RelativeLayout) itemView.findViewById(R.id.just_show_layout);
		RelativeLayout mModifyLayout = (RelativeLayout) itemView.findViewById(R.id.modify_layout);
		EmojiconEditText mModifyEd = (EmojiconEditText) itemView.findViewById(R.id.modify_ed);
		TextView mAdditionMoney = (TextView) itemView.findViewById(R.id.order_addition_pay);
		OpenTextView mIconChange = (OpenTextView) itemView.findViewById(R.id.icon_change);
		OpenTextView mIconDel = (OpenTextView) itemView.findViewById(R.id.icon_del);
		int canHandler = mOrderServiceList.getCanHandler();
		//控制增项中icon的显示
		int beauticianStaffId = mOrderInfo.getBeauticianStaffId();//美容师的id
		int payStatus = mOrderInfo.getPayStatus();
		int status = mOrderInfo.getStatus();
		if (status == 0 && beauticianStaffId <= 0) {
			if (!hasEditPermission) {
				mIconChange.setVisibility(View.INVISIBLE);
				mIconDel.setVisibility(View.INVISIBLE);
			} else {
				if (payStatus == 0) {
					mIconChange.setVisibility(View.VISIBLE);
					mIconDel.setVisibility(View.VISIBLE);
				} else {
					mIconChange.setVisibility(View.INVISIBLE);
					mIconDel.setVisibility(View.INVISIBLE);
				}
			}
		} else if(beauticianStaffId > 0 && status < 3 && status != -1) {
			if (payStatus == 0) {
				mIconChange.setVisibility(View.VISIBLE);
				mIconDel.setVisibility(View.VISIBLE);
			} else {
				mIconChange.setVisibility(View.INVISIBLE);
				mIconDel.setVisibility(View.INVISIBLE);
			}
		} else if (status >= 3) {
			if (payStatus == 0) {
				mIconChange.setVisibility(View.VISIBLE);
				mIconDel.setVisibility(View.VISIBLE);
			} else {
				mIconChange.setVisibility(View.INVISIBLE);
				mIconDel.setVisibility(View.INVISIBLE);
			}
		} else if (canHandler == 2){
			mIconChange.setVisibility(View.INVISIBLE);
			mIconDel.setVisibility(View.INVISIBLE);
		}
		String mAddtionMoneyValue = mOrderServiceList.getPrice();
		long skuOrderId = mOrderServiceList.getSkuOrderId();
		mAddition.setText(mOrderServiceList.getServiceName());
		// canHandler 2 shows the price string as-is; every other value wraps it in the money_￥
		// format.
		if (canHandler == 2) {
			mAdditionMoney.setText(mAddtionMoneyValue);
		} else {
			mAdditionMoney.setText(getString(R.string.money_￥, mAddtionMoneyValue));
		}
		// The tags carry the row's data to the click listeners: the price on the modify layout,
		// the row index on the display layout, and the sku order id on both the delete icon and
		// the edit field.
		mModifyLayout.setTag(mAddtionMoneyValue);
		mJustShowLayout.setTag(position);
		mIconDel.setTag(skuOrderId);
		mModifyEd.setTag(skuOrderId);
		// The change icon's visibility is read once at bind time and handed to
		// EditToggleClickListener, so later visibility changes are not seen by that listener.
		int mJustShowLayoutVisibity = mIconChange.getVisibility();
		mJustShowLayout.setOnClickListener(new EditToggleClickListener(this, mJustShowLayoutVisibity, mModifyLayout, mJustShowLayout, mModifyEd));
		mIconDel.setOnClickListener(new DeleteClickListener(this));
	}
	
	/**
	 * Callback contract for an add-on row: change and delete clicks, plus an update that receives
	 * the row's display layout, edit layout and edit field.
	 */
	public interface onAddTioneListenr {
		void onChnageClick(View v);
		void onDelClick(View v);
		void onUpdate(RelativeLayout justShowLayout, RelativeLayout modifyLayout, EmojiconEditText mModifyEd);
	}
	
	public Button mCompletePetInfo;
	public Button mAddPetMemo;
	onAddTioneListenr additionListener;
	/**
	 * Stores the callback in additionListener; a later call replaces the earlier one.
	 */
	public void setAddtionListener(onAddTioneListenr additionListener) {
		this.additionListener = additionListener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {//全局监听editText中的touch事件
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, event)) {
				hideSoftInput(v.getWindowToken());
			}
		} 
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				BaseApplication.dataManager.sendEmptyMessage(3017);
			}
			return true;
		} 
		return super.dispatchKeyEvent(event);
	}
	
	//收起键盘
	private void hideSoftInput(IBinder token) {
		// A null token, as from a view without a window, is ignored, and then no message is sent.
		// HIDE_NOT_ALWAYS lets the system keep a keyboard that was opened explicitly.
		if (token != null) {
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			BaseApplication.dataManager.sendEmptyMessage(3017);
		}
	}
	
	/**
	 * Key listener that consumes BACK, returning true for both down and up, so the default back
	 * handling does not run through this view. The keyboard is hidden and message 3017 is sent
	 * while the input method is active. All other keys return false and are handled normally.
	 */
	class KeyboardBackListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){//表示按返回键 时的操作  
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					BaseApplication.dataManager.sendEmptyMessage(3017);
				}
				return true;
			} 
			return false;
		}
	}
	
}
