/*
 * Switches between input panels under one EditText. The caller binds the EditText, the
 * FragmentManager and the callback before the first showPanel. The keyboard panel hides the
 * container and shows the soft input. Any other panel hides the keyboard and swaps a cached
 * fragment into the input_panel_container child. Every real change of currentPanel is reported to
 * onPanelChanged with the old and new panel numbers.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rentadex.zhuazhua.R;

/**
 * The input area under an editor: panel 1 is the soft keyboard, any other panel is a fragment
 * (panel 2, the emoji panel, in CommonEditActivity) that the callback creates and that is shown in
 * the layout's input_panel_container. 0 means no panel is open.
 */
public class InputPanelView extends LinearLayout {
    public static final int PANEL_KEYBOARD = 1;
    public static final int PANEL_EMOJI = 2;

    private EditText editText;
    private PanelCallback panelCallback;
    private FragmentManager fragmentManager;
    /**
     * Cache keyed by panel number, so the callback builds each panel's fragment at most once while
     * that fragment is not null.
     */
    private final SparseArray<Fragment> panels = new SparseArray<Fragment>();
    /**
     * 0 means no panel is open; it starts at 0.
     */
    private int currentPanel;

    public InputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void setPanelCallback(PanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showPanel(int panel) {
        View container = findViewById(R.id.input_panel_container);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // For the keyboard, the fragment container is hidden first so the soft input takes its
        // place.
        if (panel == PANEL_KEYBOARD) {
            container.setVisibility(GONE);
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        } else {
            Fragment fragment = panels.get(panel);
            // A null from onCreatePanel is stored as null, so the callback is asked again on the
            // next showPanel for that panel.
            if (fragment == null && panelCallback != null) {
                fragment = panelCallback.onCreatePanel(panel);
                panels.put(panel, fragment);
            }
            if (fragment == null) {
                // The method returns before changePanel, so currentPanel and the callback stay as
                // they were.
                return;
            }
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // commitAllowingStateLoss does not throw after the activity state is saved, but the
            // transaction can then be lost if the activity is restored.
            fragmentManager.beginTransaction().replace(R.id.input_panel_container, fragment)
                    .commitAllowingStateLoss();
            container.setVisibility(VISIBLE);
        }
        changePanel(panel);
    }

    public void hidePanel() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        findViewById(R.id.input_panel_container).setVisibility(GONE);
        // Panel 0 marks the closed state that isPanelShown tests.
        changePanel(0);
    }

    public boolean isPanelShown() {
        return currentPanel != 0;
    }

    public boolean isEmojiPanelShown() {
        return currentPanel == PANEL_EMOJI;
    }

    private void changePanel(int panel) {
        int old = currentPanel;
        currentPanel = panel;
        // The callback fires only on a real change. For example, showPanel(2) twice gives one
        // onPanelChanged(0, 2), then hidePanel gives onPanelChanged(2, 0).
        if (panelCallback != null && old != panel) {
            panelCallback.onPanelChanged(old, panel);
        }
    }

    public interface PanelCallback {
        void onPanelChanged(int oldPanel, int currentPanel);

        Fragment onCreatePanel(int nextPanel);
    }
}
