/*
 * Wires a custom title bar into subclasses: setContentView sets the layout, looks up the title
 * text, left, right, blue-right and back views, and gives all five one shared click listener. The
 * setup methods then toggle those views and set their text, so they and showTitleBar can only run
 * after setContentView has filled the fields. A title shown with a user name also gets a special
 * style when AccountManager's isSpecialCode accepts that name.
 */
package com.rentadex.zhuazhua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.utils.UiUtils;

public class CustomTitleActivity extends BaseActivity{

    protected TextView titleText;

    protected TextView leftButton;

    protected TextView rightButton;

    protected RelativeLayout titleBarRoot;

    protected TextView rightBlueButton;
    protected TextView backButton;

    /**
     * A single CustomTitleClickListener, holding this activity, is attached to all five title
     * views in setContentView.
     */
    View.OnClickListener clickListener = new CustomTitleClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.titleBarRoot = (RelativeLayout) findViewById(R.id.title_bar_root);
        // Only the root is checked: a layout without title_bar_root fails here with a clear
        // message, while a layout missing any of the other five ids fails with a
        // NullPointerException at its setOnClickListener call.
        if (this.titleBarRoot == null) {
            throw new RuntimeException("layout must have custom_title_bar.");
        }

        this.titleText = (TextView) findViewById(R.id.title_bar_text);
        this.titleText.setOnClickListener(this.clickListener);

        this.leftButton = (TextView) findViewById(R.id.title_left_btn);
        this.leftButton.setOnClickListener(this.clickListener);

        this.rightButton = (TextView) findViewById(R.id.title_right_btn);
        this.rightButton.setOnClickListener(this.clickListener);

        this.rightBlueButton = (TextView) findViewById(R.id.title_right_blue_btn);
        this.rightBlueButton.setOnClickListener(this.clickListener);

        this.backButton = (TextView) findViewById(R.id.title_bar_btn_back);
        this.backButton.setOnClickListener(this.clickListener);
    }

    public void showTitleBar(boolean show) {
        // GONE removes the whole bar from the layout, unlike the setup methods, which hide single
        // views with INVISIBLE and keep their space.
        this.titleBarRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setupTitle(boolean showing, int titleId) {
        // Hiding keeps the view's space and its previous text; the new title id is not applied.
        if (!showing) {
            this.titleText.setVisibility(View.INVISIBLE);
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(titleId);
    }

    public void setupTitle(boolean showing, int titleId, String useName) {
        if (!showing) {
            this.titleText.setVisibility(View.INVISIBLE);
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(titleId);


        // The style is applied only when isSpecialCode returns true for useName, and nothing in
        // this class removes it again.
        if(AccountManager.getInstance().isSpecialCode(useName)){
            UiUtils.applyZhuazhuaStyle(this, titleText, null);
        }
    }

    public void setupTitle(boolean showing, String title) {
        if (!showing) {
            this.titleText.setVisibility(View.INVISIBLE);
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(title);
    }

    public void setupTitle(boolean showing, String title,String useName) {
        if (!showing) {
            this.titleText.setVisibility(View.INVISIBLE);
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(title);

        if(AccountManager.getInstance().isSpecialCode(useName)){
            UiUtils.applyZhuazhuaStyle(this, titleText, null);
        }
    }

    public void setupLeft(boolean showLeft, boolean showArrow, int leftText) {

        if(showArrow){
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.INVISIBLE);
        }

        if(showLeft){
            leftButton.setVisibility(View.VISIBLE);

        }else{
            leftButton.setVisibility(View.INVISIBLE);
        }

        // Zero or a negative id leaves both buttons' text unchanged, while a positive id is
        // written to the left and back buttons alike; for example setupLeft(false, true, 0) shows
        // only the back view and keeps its current text.
        if (leftText > 0) {
            this.leftButton.setText(leftText);
            this.backButton.setText(leftText);
        }

    }

    public void setupRight(boolean showBlue, boolean showGreen, int rightText) {

        if(showBlue){
            rightBlueButton.setVisibility(View.VISIBLE);
        }else{
            rightBlueButton.setVisibility(View.INVISIBLE);
        }

        if(showGreen){
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.INVISIBLE);
        }

        // As on the left, a positive id labels both right buttons at once and 0 keeps their text,
        // while each flag only toggles one button's visibility.
        if (rightText > 0) {
            this.rightButton.setText(rightText);
            this.rightBlueButton.setText(rightText);
        }

    }

    /**
     * Empty, so it does nothing unless a subclass overrides it.
     */
    public void onRightButtonClick() {

    }


    public void onLeftButtonClick() {
        // Behaves like the system back key, including any onBackPressed override in this class
        // hierarchy.
        onBackPressed();
    }
}
