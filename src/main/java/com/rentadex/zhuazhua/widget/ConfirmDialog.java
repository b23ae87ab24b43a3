/*
 * All views are bound in setContentView, so every setter needs setContentView called first; before
 * that, the fields are null. setTitleText, setMessage and setDetail parse their text as HTML and
 * hide the view when the text is empty. The button setters hide a button whose text is null.
 * Otherwise each button gets a fresh ConfirmButtonListener that carries the button's
 * DialogInterface code.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

/**
 * Dialog with a title, a message and a detail (both may hold HTML such as br and font), an optional
 * custom view and up to three buttons. A button whose text is null is hidden. A tap on a button
 * goes to its listener, which closes the dialog itself when it is done; a button without a
 * listener just closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView detailView;
    private FrameLayout customLayout;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView middleButton;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Sets the layout (dialog_common_custom, or dialog_common_custom2 with a middle button) and
     * binds its views.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Binding runs after super, once the layout is inflated. findViewById gives null for any
        // id the layout lacks, so setMiddleButton works only with a layout that has a middle
        // button.
        super.setContentView(layoutResID);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        detailView = (TextView) findViewById(R.id.dialog_detail);
        customLayout = (FrameLayout) findViewById(R.id.dialog_custom_layout);
        positiveButton = (TextView) findViewById(R.id.dialog_positive_btn);
        negativeButton = (TextView) findViewById(R.id.dialog_negative_btn);
        middleButton = (TextView) findViewById(R.id.dialog_middle_btn);
    }

    public void setTitleText(String title) {
        showText(titleView, title);
        // This clears any icon left by an earlier setTitleWithIcon.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setTitleWithIcon(String title, int iconResId) {
        showText(titleView, title);
        // showText hides the title when the text is empty, and this line makes it visible again,
        // so an empty title still shows its icon.
        titleView.setVisibility(View.VISIBLE);
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    public void setMessage(String message) {
        showText(messageView, message);
    }

    public void setDetail(String detail) {
        showText(detailView, detail);
    }

    /**
     * Any earlier custom view is removed first, so the frame always holds at most one.
     */
    public void setCustomView(View view) {
        customLayout.removeAllViews();
        customLayout.addView(view);
        customLayout.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setMiddleButton(String text, DialogInterface.OnClickListener listener) {
        setButton(middleButton, text, listener, DialogInterface.BUTTON_NEUTRAL);
    }

    public void setPositiveButtonRes(int textResId, DialogInterface.OnClickListener listener) {
        // An id of 0 or below becomes null, which hides the button. For example,
        // setPositiveButtonRes(0, l) hides the positive button.
        setPositiveButton(textResId > 0 ? getContext().getString(textResId) : null, listener);
    }

    public void setNegativeButtonRes(int textResId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textResId > 0 ? getContext().getString(textResId) : null, listener);
    }

    private void showText(TextView view, String text) {
        // isEmpty treats null and "" alike, so both hide the view.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            // Html.fromHtml turns tags such as br and font into styled text.
            view.setText(Html.fromHtml(text));
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setButton(TextView button, String text, DialogInterface.OnClickListener listener, int which) {
        // Only null hides a button. An empty string still shows a button with no text, which
        // differs from showText.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call installs a new listener, which replaces the one from an earlier call for the
        // same button.
        button.setOnClickListener(new ConfirmButtonListener(this, listener, which));
    }
}
