/*
 * Loads and shows one order's appraisal. onCreate wires the views, registers AssessListener with
 * an ErpApi and asks for the appraisal using the ids from the Intent. A successful reply goes
 * through ResponseDispatcher to AssessDetailCallback, and refereshUI then fills the views from
 * assessInfo, mUserName and mUserHeadImg. Each photo gets an AppraiseImageClickListener that reads
 * assessInfo back from this activity, which is why these fields are package-visible or public. The
 * listener is removed again in onDestroy.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

/**
 * 查看评价: the customer's appraisal of a finished order, with its score, text, the scores of its
 * parts and its photos (a tap opens them full screen).
 */
public class AppraiseActivity extends TitleBarActivity {

    public String mOrderId;
    public long mDetailOrderId;
    /**
     * AppraiseImageClickListener reads this when a photo is tapped, so it must hold the appraisal
     * that is on screen.
     */
    public SaaSProto.OrderAssessRecordModel assessInfo;
    public String mUserHeadImg;
    public String mUserName;

    private ErpApi assessManager;
    private ErpResponseListener assessObserver;
    private AppraiseAttachAdapter attachAdapter;

    private ImageView mUserHeadView;
    private TextView mUserNameView;
    private RatingBar mRatingBar;
    private TextView mContentView;
    private TextView mTimeView;
    private LinearLayout mImgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        setupTitle(true, R.string.checke_priase);
        setupLeft(false, true, 0);
        initViews();

        // The listener is registered before the request below is sent, so it is already in place
        // when the reply comes back.
        assessManager = new ErpApi();
        assessObserver = new AssessListener();
        assessManager.addCallback(assessObserver);

        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("key_order_id");
        mDetailOrderId = intent.getLongExtra("key_detail_order_id", 0);
        // A missing order id is sent as an empty string and a missing detail id as 0. The producer
        // id comes from the logged-in account.
        assessManager.requestOrderEvaluation(mOrderId == null ? "" : mOrderId, mDetailOrderId,
                AccountManager.getInstance().getProducerId(), 1);
    }

    private void initViews() {
        mUserHeadView = (ImageView) findViewById(R.id.appraise_user_head);
        mUserNameView = (TextView) findViewById(R.id.appraise_user_name);
        mRatingBar = (RatingBar) findViewById(R.id.appraise_rating);
        // The stars only show the score.
        mRatingBar.setOnTouchListener(new AppraiseTouchListener(this));
        mContentView = (TextView) findViewById(R.id.appraise_content);
        mTimeView = (TextView) findViewById(R.id.appraise_time);
        mImgLayout = (LinearLayout) findViewById(R.id.appraise_img_layout);
        RecyclerView attachList = (RecyclerView) findViewById(R.id.appraise_attach_list);
        attachList.setLayoutManager(new LinearLayoutManager(this));
        // Shows one row per entry of the appraisal's attach list; refereshUI gives it the data.
        attachAdapter = new AppraiseAttachAdapter(this, this, R.layout.item_appraise_attach);
        attachList.setAdapter(attachAdapter);
    }

    /**
     * Shows the appraisal last received.
     */
    void refereshUI() {
        // assessInfo is read below without a null check, so this method may run only after a reply
        // has set it.
        mUserNameView.setText(mUserName);
        // The head image is loaded only for a non-empty URL. Otherwise the view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(mUserHeadImg)) {
            Picasso.with(this).load(mUserHeadImg).transform(ImageOptions.defaultOptions()).into(mUserHeadView);
        }
        mRatingBar.setRating(assessInfo.getScore());
        mContentView.setText(assessInfo.getContent());
        mTimeView.setText(DateFormatUtils.formatDateTimeShort(assessInfo.getCreateTime()));
        attachAdapter.setData(assessInfo.getAttachListList());
        // The row is cleared first, so a second call replaces the photos instead of adding to
        // them.
        mImgLayout.removeAllViews();
        // Each photo is a square this many pixels wide, with a fixed right margin between photos.
        int size = getResources().getDimensionPixelSize(R.dimen.appraise_img_size);
        for (int i = 0; i < assessInfo.getImglistCount(); i++) {
            CommonDataProto.ImgInfo img = assessInfo.getImglist(i);
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.px_to_dip_20);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail is preferred, with the full image as the fallback. When both are
            // empty, the placeholder drawable is set directly and no load is started.
            String url = TextUtils.isEmpty(img.getThumbImgurl()) ? img.getImgurl() : img.getThumbImgurl();
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(this).load(url).placeholder(R.drawable.appraise_img_bg).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.appraise_img_bg);
            }
            // i is the photo's position in the image list, so a tap opens the full-screen view at
            // that same photo.
            imageView.setOnClickListener(new AppraiseImageClickListener(this, i));
            mImgLayout.addView(imageView);
        }
        // With no photos the row is GONE and takes no space.
        mImgLayout.setVisibility(assessInfo.getImglistCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the ErpApi from calling into this activity after it is destroyed.
        assessManager.removeCallback(assessObserver);
    }

    /**
     * Replies of GetOrderAssessDetail: success goes through ResponseDispatcher to
     * AssessDetailCallback, a network failure is shown as a toast.
     */
    class AssessListener extends ErpResponseListener.EmptyErpListener {
        // outer activity, reached by AssessDetailCallback
        final AppraiseActivity activity = AppraiseActivity.this;

        @Override
        public void onGetOrderAssessDetail(InterfaceProto.ResponseItem response) {
            new ResponseDispatcher(new AssessDetailCallback(this)).dispatch(response);
        }

        @Override
        public void onGetOrderAssessDetail(int errorCode) {
            // The failure overload gets only an error code, which ErrorMessages turns into text.
            // assessInfo and the views stay as they were.
            ToastHelper.makeText(activity, ErrorMessages.getNetworkErrorMessage(activity, errorCode),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
