/*
 * Screen for cancelling one order, with a reason picked from a server-supplied list and an
 * optional free-text description. onCreate registers a response listener on its own ErpApi, reads
 * the order id from the intent and requests the reason list. Replies go through
 * ResponseDispatcher, and network error codes become short toasts. The confirm button sends a
 * cancel request built from the spinner's selected index and the trimmed text. The listener stays
 * registered until onDestroy.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.CancelReasonAdapter;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.NiceSpinner;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class CancleActivity extends TitleBarActivity {

    @Bind(R.id.cancle_reson_ed) EmojiconEditText mCancleResonEd;
    @Bind(R.id.comfirm_cancle) Button mComfirmCancle;
    @Bind(R.id.reason_spinner) NiceSpinner mReasonSpinner;

    protected ErpApi orderManager;
    protected ErpResponseListener cancelObserver;

    protected CancelReasonAdapter reasonAdapter;
    public List<SaaSProto.CancelOrderReasonModel> mReasonListList;
    public int mReasonId = -1;
    public long mSkuOrderId;
    public final static String KEY_SKUORDERID = "key_skuorderid";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle);
        ButterKnife.bind(this);

        initTitleBar();

        orderManager = new ErpApi();
        cancelObserver = new CancelOrderCallback();
        // The listener is added before the reason request is sent, so the reply to that request
        // has a registered receiver.
        orderManager.addCallback(cancelObserver);

        readIntent(getIntent());

        // load reasonList.
        orderManager.requestCancelReason();

        initSpinner();
        bindSpinnerListener();
    }

    private void initTitleBar() {
        setupTitle(true, R.string.cancel_order);
        setupLeft(false, true, 0);
    }

    private void readIntent(Intent intent) {
        // If the extra is missing, the order id is left at 0.
        mSkuOrderId = intent.getLongExtra(KEY_SKUORDERID, 0);
    }

    private void initSpinner() {
        mReasonSpinner.setTintColor(R.color.md_green);
    }

    private void bindSpinnerListener() {
        mReasonSpinner.setOnItemSelectedListener(new CancelReasonSelectListener(this));
    }

    /**
     * A new adapter is swapped in only when the list has entries; a null or empty list leaves the
     * spinner as it was.
     */
    final void updateReasons() {
        if (mReasonListList != null && mReasonListList.size() > 0) {
            reasonAdapter = new CancelReasonAdapter(this, mReasonListList);
            mReasonSpinner.setAdapter(reasonAdapter);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops replies that arrive after the screen closes from
        // reaching it.
        orderManager.removeCallback(cancelObserver);
    }

    @OnClick(R.id.comfirm_cancle) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comfirm_cancle:
                // Without loaded reasons the tap does nothing, because the spinner's index could
                // not be mapped to a reason id.
                if (mReasonListList != null && mReasonListList.size() > 0) {
                    int selectIndex = mReasonSpinner.getSelectedIndex();
                    // The spinner index is used directly as a position in mReasonListList. The
                    // spinner must therefore be filled from this same list in the same order,
                    // which is what updateReasons does.
                    int reasonId = mReasonListList.get(selectIndex).getId();
                    String description = mCancleResonEd.getText().toString().trim();

                    orderManager.requestCancelOrder(mSkuOrderId, reasonId, description);
                }
                break;
            default:
        }
    }

    class CancelOrderCallback extends ErpResponseListener.EmptyErpListener {
        // outer activity, reached by CancelReasonListCallback and CancelResultCallback
        final CancleActivity activity = CancleActivity.this;

        @Override public void onCancelReasonList(InterfaceProto.ResponseItem response) {
            super.onCancelReasonList(response);
            // A received reply is not handled here. It is passed to ResponseDispatcher with a
            // callback that holds this listener, which gives the callback access to the activity.
            new ResponseDispatcher(new CancelReasonListCallback(this)).dispatch(response);
        }

        @Override public void onCancelReasonList(int errorCode) {
            super.onCancelReasonList(errorCode);
            // A numeric error code means there is no usable reply. It is turned into a network
            // error message and shown as a short toast, and the screen stays open.
            String errorMessage = ErrorMessages.getNetworkErrorMessage(CancleActivity.this,
                    errorCode);
            ToastHelper.makeText(CancleActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override public void onCancelOrder(InterfaceProto.ResponseItem response) {
            super.onCancelOrder(response);
            new ResponseDispatcher(new CancelResultCallback(this)).dispatch(response);
        }

        @Override public void onCancelOrder(int errorCode) {
            super.onCancelOrder(errorCode);
            String errorMessage = ErrorMessages.getNetworkErrorMessage(CancleActivity.this,
                    errorCode);
            ToastHelper.makeText(CancleActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
