/*
 * Builds the app's toast from the toast_view layout: a text view and an icon chosen by type. The
 * makeText overloads load a string resource where needed and all end in the four-argument form.
 * That form builds the helper, sets the text and duration, and returns it without showing it, so
 * callers must call show.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;

/**
 * The app's toast: a text with, for type 1 (a hint) and type 2 (a success), a mark of its type.
 */
public class ToastHelper {

    /**
     * The toast is built on the application context, not on the caller's context.
     */
    private final Toast toast;
    private final TextView textView;

    public ToastHelper(Context context) {
        // Type 0 hides the icon, leaving plain text.
        this(context, 0);
    }

    private ToastHelper(Context context, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        textView = (TextView) view.findViewById(R.id.toast_text);
        ImageView icon = (ImageView) view.findViewById(R.id.toast_icon);
        if (type == 1) {
            icon.setImageResource(R.drawable.toast_hint);
        } else if (type == 2) {
            icon.setImageResource(R.drawable.toast_success);
        } else {
            // Any type other than 1 or 2, including 0, hides the icon so only the text shows.
            icon.setVisibility(View.GONE);
        }
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
    }

    public static ToastHelper makeText(Context context, CharSequence text, int duration) {
        return makeText(context, 0, text, duration);
    }

    public static ToastHelper makeText(Context context, int resId, int duration) {
        // The resource is turned into text here, so the toast holds a string rather than an id.
        return makeText(context, 0, context.getString(resId), duration);
    }

    public static ToastHelper makeText(Context context, int type, int resId, int duration) {
        return makeText(context, type, context.getString(resId), duration);
    }

    public static ToastHelper makeText(Context context, int type, CharSequence text, int duration) {
        ToastHelper helper = new ToastHelper(context, type);
        helper.textView.setText(text);
        // Duration is passed straight to Toast, so Toast.LENGTH_SHORT and Toast.LENGTH_LONG apply.
        helper.toast.setDuration(duration);
        return helper;
    }

    public void setText(int resId) {
        // The text can be changed after makeText; a toast already shown shows the change when its
        // view is redrawn.
        textView.setText(resId);
    }

    public void show() {
        toast.show();
    }
}
