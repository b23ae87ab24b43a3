/*
 * Builds its own progress bar and hint text in code, and setState switches both views for each
 * state. It starts in Normal, which hides the whole footer. The state is only stored and shown
 * here; whoever owns the list sets it and reads it back with getState.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

/**
 * Footer under a paged list: hidden (Normal), loading the next page, at the end, or a network
 * error to tap for a retry.
 */
public class LoadingFooter extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.list_footer_padding);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.text_hint));
        addView(textView);
        // Called only after both views exist, because setState touches them.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                // Loading turns the progress bar back on, so going from TheEnd or NetWorkError to
                // Loading shows it again.
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(R.string.list_footer_loading);
                break;
            case TheEnd:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.list_footer_end);
                break;
            case NetWorkError:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.list_footer_network_error);
                break;
            case Normal:
            default:
                // Only the footer itself is hidden; the bar and the text keep their last settings
                // until the next visible state sets them.
                setVisibility(View.GONE);
                break;
        }
    }

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }
}
