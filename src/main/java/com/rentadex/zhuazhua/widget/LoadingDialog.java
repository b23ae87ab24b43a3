/*
 * A title-less dialog with the dialog_loading layout. setMessage sets the text and shows the
 * message only when the text is non-empty, and it returns this so calls can be chained. The
 * resource overloads resolve the string and go through the same path.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

/**
 * Progress dialog with a message, shown while a request is under way.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, because the platform refuses
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.loading_message);
    }

    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        // Null and "" both hide the message line, so the dialog shows the layout's other content
        // alone.
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setMessage(int resId) {
        return setMessage(getContext().getString(resId));
    }

    /**
     * Same as setMessage(int); both return the dialog for chaining.
     */
    public LoadingDialog withMessage(int resId) {
        return setMessage(resId);
    }
}
