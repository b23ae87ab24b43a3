/*
 * Base class that gives activities a custom title bar with a title, left, back, right and blue
 * right buttons and an image. onCreate requests FEATURE_CUSTOM_TITLE, and the setContentView(int)
 * override installs custom_title_bar and binds the title views. The setup methods therefore only
 * work after a subclass has called super.onCreate and then setContentView. Every button and the
 * title share one clickListener, and the click and resource methods forward to getCurrentFrame(),
 * which returns null here, so subclasses supply a fragment by overriding it.
 */
package com.rentadex.zhuazhua.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.fragment.BaseFragment;
import com.rentadex.zhuazhua.utils.UiUtils;

import java.lang.reflect.Method;

/** 带自定义标题栏的Activity */
public abstract class TitleBarActivity extends BaseActivity {
    protected TextView mTitleView;
    protected RelativeLayout mTitleLayout;
    protected TextView mLeftBtn;
    protected TextView mLeftBtnWidthBack;
    protected TextView mRightBtn;
    protected TextView mRightBlueBtn;


    public RelativeLayout mTitleRoot;
    private View mBackLayout;

    private ImageView mLostImag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any setContentView call, which Android
        // rejects otherwise; this is why subclasses call super.onCreate first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // setFeatureInt comes after super.setContentView, and the findViewById calls below depend
        // on the custom title layout being installed.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        mTitleRoot = (RelativeLayout) findViewById(R.id.title_bar_root);
        mTitleView = (TextView) findViewById(R.id.title_bar_text);
        mTitleView.setOnClickListener(clickListener);

        mLeftBtn = (TextView) findViewById(R.id.title_left_btn);
        mLeftBtn.setOnClickListener(clickListener);

        mRightBtn = (TextView) findViewById(R.id.title_right_btn);
        mRightBtn.setOnClickListener(clickListener);

        mRightBlueBtn = (TextView) findViewById(R.id.title_right_blue_btn);
        mRightBlueBtn.setOnClickListener(clickListener);

        mLeftBtnWidthBack = (TextView) findViewById(R.id.title_bar_btn_back);
        mLeftBtnWidthBack.setOnClickListener(clickListener);

        mLostImag = (ImageView) findViewById(R.id.img_lost);
    }

    public ImageView getRightImg() {
        // Null until setContentView has run.
        return mLostImag != null ? mLostImag : null ;
    }

    /**
     * Hiding uses INVISIBLE, so the title keeps its space in the bar.
     */
    public void setupTitle(boolean show, int resource) {
        if (!show) {
            mTitleView.setVisibility(View.INVISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(resource);
        }
    }

    public void setupTitle(boolean show, int resource,String code) {
        if (!show) {
            mTitleView.setVisibility(View.INVISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(resource);

            AccountManager manager = AccountManager.getInstance();
            // The special style is applied only when AccountManager.isSpecialCode accepts the
            // code; otherwise the title keeps its normal look.
            if (manager.isSpecialCode(code)) {
                UiUtils.applyZhuazhuaStyle(this, mTitleView,null);
            }
        }
    }

    public void setupTitle(boolean show, String title) {
        if (!show) {
            mTitleView.setVisibility(View.INVISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    public void showImg(boolean show){
        if (show) {
            mLostImag.setVisibility(View.VISIBLE);
            mLostImag.setImageResource(R.drawable.lost_img);
        } else {
            // GONE here, unlike the buttons, so the image frees its space.
            mLostImag.setVisibility(View.GONE);
        }
    }

    /**
     * showBackBtn controls the back button and showLeft the plain left button, independently of
     * each other. A pText of 0 or less leaves both texts unchanged; for example, setupLeft(false,
     * true, 0) shows only the back button.
     */
    public void setupLeft(boolean showLeft, boolean showBackBtn, int pText) {
        if (showBackBtn) {
            mLeftBtnWidthBack.setVisibility(View.VISIBLE);
        } else {
            mLeftBtnWidthBack.setVisibility(View.INVISIBLE);
        }

        if (showLeft) {
            mLeftBtn.setVisibility(View.VISIBLE);
        } else {
            mLeftBtn.setVisibility(View.INVISIBLE);
        }
        if (pText > 0) {
            mLeftBtn.setText(pText);
            mLeftBtnWidthBack.setText(pText);
        }

    }

    /**
     * Same rules as setupLeft: showBlue controls mRightBlueBtn, showWhite controls mRightBtn, and
     * a positive pText sets both texts.
     */
    public void setupRight(boolean showBlue, boolean showWhite, int pText) {
        if (showBlue) {
            mRightBlueBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBlueBtn.setVisibility(View.INVISIBLE);
        }
        if (showWhite) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.INVISIBLE);
        }

        if (pText > 0) {
            mRightBtn.setText(pText);
            mRightBlueBtn.setText(pText);

        }

    }

    public void setRightButtonEnable(boolean isEnabled) {
        mRightBtn.setEnabled(isEnabled);
        mRightBlueBtn.setEnabled(isEnabled);
    }

    /**
     * Created as a field initializer, so it exists before onCreate and before setContentView
     * attaches it to the views.
     */
    View.OnClickListener clickListener = new TitleBarClickListener(this);

    public void onRightButtonClick() {
        if (getCurrentFrame() != null) {
            getCurrentFrame().onRightButtonClick();
        }
    }
    
    /**
     * Without a current fragment, the left button falls back to onBackPressed, while right and
     * search clicks do nothing.
     */
    public void onLeftButtonClick() {
        if (getCurrentFrame() != null) {
            getCurrentFrame().onLeftButtonClick();
        } else {
            onBackPressed();
        }
    }
    
    public void onSearchButtonClick() {
        if (getCurrentFrame() != null) {
            getCurrentFrame().onSearchButtonClick();
        }
    }

    /**
     * Returns 0 when there is no current fragment, as do the other two resource getters.
     */
    public int getLeftButtonResource() {
        if (getCurrentFrame() != null) {
            return getCurrentFrame().getLeftButtonResource();
        }
        return 0;
    }

    public int getRightButtonResource() {
        if (getCurrentFrame() != null) {
            return getCurrentFrame().getRightButtonResource();
        }
        return 0;
    }

    public int getTitleResource() {
        if (getCurrentFrame() != null) {
            return getCurrentFrame().getTitleResource();
        }
        return 0;
    }

    /**
     * Returns null here; subclasses override it to route title-bar clicks and resources to a
     * fragment.
     */
    protected BaseFragment getCurrentFrame() {
        return null;
    }

    /**
     * Skips null views. On API levels above 10 it calls setLayerType(LAYER_TYPE_NONE, null)
     * through reflection, and any failure of the lookup or the call is ignored.
     */
    public static void setLayerType(View view) {
        if (view == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT > 10) {
            try {
                Method setLayerTypeMethod = view.getClass()
                        .getMethod("setLayerType", int.class, Paint.class);
                setLayerTypeMethod.invoke(view, View.LAYER_TYPE_NONE, null);
            } catch (Exception e) {
                // 反射失败时忽略
            }

        }
    }

}
