/*
 * A vertical, centred stack of four children built in code: spinner, image, message and retry
 * hint. setLoading switches between the spinner alone and the image with the message.
 * setEmptyMessage leaves the loading state. setEmptyText only changes the text, so its message
 * shows once loading is turned off. The retry hint appears only when the view is out of the
 * loading state and retryable is set.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

/**
 * Stands in for a list or a screen while it loads or when it has nothing to show: a spinner while
 * loading, otherwise an image and a message. A tap on the image goes to the error image listener
 * (the retry); a retryable view also says so under the message.
 */
public class CommonListEmptyView extends LinearLayout {

    private ProgressBar progressBar;
    private ImageView errorImage;
    private TextView messageView;
    private TextView retryView;
    /**
     * Defaults to true, so the retry hint appears as soon as the view leaves the loading state
     * unless setRetryable(false) is called first.
     */
    private boolean retryable = true;

    public CommonListEmptyView(Context context) {
        super(context);
        init(context);
    }

    public CommonListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The order of the addView calls sets the top-to-bottom order: spinner, image, message, retry
     * hint.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        errorImage = new ImageView(context);
        errorImage.setImageResource(R.drawable.common_empty_img);
        addView(errorImage);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(getResources().getColor(R.color.text_hint));
        addView(messageView);
        retryView = new TextView(context);
        retryView.setText(R.string.common_empty_retry);
        retryView.setTextColor(getResources().getColor(R.color.text_hint));
        addView(retryView);
        // The view starts in the loading state, with only the spinner visible.
        setLoading(true);
    }

    /**
     * Shows the view in its loading state.
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        setLoading(true);
    }

    /**
     * true: only the spinner shows; false: the image and the message show instead.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorImage.setVisibility(loading ? View.GONE : View.VISIBLE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        // The hint needs both conditions. For example, a retryable view that is still loading
        // keeps the hint GONE.
        retryView.setVisibility(!loading && retryable ? View.VISIBLE : View.GONE);
    }

    /**
     * This does not touch the loading state; while the view is loading, the new text stays hidden
     * until setLoading(false).
     */
    public void setEmptyText(String text) {
        setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    /**
     * Shows the message of textResId with the image imageResId (0: the default image), loading
     * stopped.
     */
    public void setEmptyMessage(int textResId, int imageResId) {
        setVisibility(View.VISIBLE);
        messageView.setText(textResId);
        // A resource id of 0 falls back to common_empty_img, so callers can pass 0 to keep the
        // default image.
        errorImage.setImageResource(imageResId != 0 ? imageResId : R.drawable.common_empty_img);
        setLoading(false);
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
        // The message's visibility is what tells whether the view is out of the loading state. For
        // example, calling setRetryable(true) while the view is loading leaves the hint GONE, and
        // the next setLoading(false) shows it.
        retryView.setVisibility(retryable && messageView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void setOnErrorImageClickListener(View.OnClickListener listener) {
        // The listener is set on the image only, so taps on the message or the hint do nothing.
        errorImage.setOnClickListener(listener);
    }
}
