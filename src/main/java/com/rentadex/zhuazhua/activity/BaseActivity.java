/*
 * Every screen subclass passes through these lifecycle hooks. onCreate records the screen in the
 * application's weak list and in AppUtils.ActivityStack. onResume and onPause keep the static
 * sTopActivity pointing at the visible screen. onDestroy closes the progress dialog and drops a
 * finishing screen from the stack. getProgressDlg creates one dialog per screen, on first use.
 */
package com.rentadex.zhuazhua.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.widget.LoadingDialog;

import java.lang.ref.WeakReference;

/**
 * Base of the app's screens: it registers each screen with the application and the activity
 * stack, keeps the screen on top, and gives the progress dialog.
 */
public class BaseActivity extends FragmentActivity {

    /** The resumed screen, or null while none is. */
    public static BaseActivity sTopActivity;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is weak, so the application's list does not keep a destroyed screen in
        // memory.
        BaseApplication.getInstance().activities.add(new WeakReference<BaseActivity>(this));
        AppUtils.ActivityStack.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sTopActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The slot is cleared only while this screen still holds it, so a screen that has already
        // claimed it keeps it.
        if (sTopActivity == this) {
            sTopActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // isFinishing is false when the screen is only being recreated, for example on rotation,
        // so such a screen stays on the stack.
        if (isFinishing()) {
            AppUtils.ActivityStack.finishActivity(this);
        }
        super.onDestroy();
    }

    public LoadingDialog getProgressDlg() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        return progressDialog;
    }

    /**
     * True when the focused view is an EditText and the touch falls outside it.
     */
    public boolean isShouldHideKeyboard(View focused, MotionEvent event) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // Points on the edges count as inside. Example: an EditText at (100, 200) that is 300 wide
        // and 80 high. A touch at x 50 is outside and gives true; a touch at (250, 240) is inside
        // and gives false. The event's x and y are compared with window coordinates.
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }
}
