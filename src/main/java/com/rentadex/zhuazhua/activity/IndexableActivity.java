package com.rentadex.zhuazhua.activity;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

/**
 * A title-bar screen with a letter index bar (index_bar in its layout). Touching or sliding along
 * the bar reports each letter reached through onIndexChanged.
 */
public abstract class IndexableActivity extends TitleBarActivity implements View.OnTouchListener {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private int lastIndex = -1;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        LinearLayout indexBar = (LinearLayout) findViewById(R.id.index_bar);
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(this);
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(getResources().getColor(R.color.index_bar_text));
            letter.setTextSize(11);
            indexBar.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        indexBar.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View bar, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastIndex = -1;
            return true;
        }
        int index = (int) (event.getY() / bar.getHeight() * LETTERS.length());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (index != lastIndex) {
            lastIndex = index;
            onIndexChanged(String.valueOf(LETTERS.charAt(index)));
        }
        return true;
    }

    /** The letter the user has reached on the index bar, upper case. */
    public abstract void onIndexChanged(String index);
}
