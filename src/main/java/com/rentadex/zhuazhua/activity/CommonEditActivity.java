/*
 * Text entry screen reused for several fields, chosen by the integer type extra. onCreate reads
 * the starting text, length hint and title, either from the query of an ACTION_VIEW URI or from
 * extras, and finishes on any failure. initViews then sets the character limit, input type and
 * filter for that type and wires up the keyboard/emoji input panel. The right button checks the
 * trimmed text and, for types from TYPE_PET_NAME upward, returns it under KEY_RESULT. Pressing
 * back on the memo type also returns the text.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rentadex.emoji.EmojiconGrid;
import com.rentadex.emoji.EmojiconsFragment;
import com.rentadex.emoji.data.Emojicon;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.fragment.BaseFragment;
import com.rentadex.zhuazhua.utils.DecimalInputFilter;
import com.rentadex.zhuazhua.utils.MaxLengthFilter;
import com.rentadex.zhuazhua.utils.StringWidthUtils;
import com.rentadex.zhuazhua.widget.InputPanelView;
import com.rentadex.zhuazhua.widget.LoadingDialog;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.CommonDataProto;

public class CommonEditActivity extends TitleBarActivity implements View.OnClickListener,
        EmojiconGrid.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        InputPanelView.PanelCallback {

    protected EditText editText;
    protected InputPanelView inputPanel;
    protected TextView countView;

    protected int maxChars;
    protected String text;
    protected int maxLength;
    protected String title;
    protected int type;
    protected boolean allowEmpty = true;
    public final static String KEY_RESULT = "key_result";
    public final static String KEY_TEXT = "key-text";
    public final static String KEY_MAX = "key-max";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_NULL = "key_null";
    public static final String KEY_PETINFO = "key_petinfo";

    /**
     * Ordering matters. Checks use type >= TYPE_PET_NAME to require non-empty input and show an OK
     * button, and type >= TYPE_PET_WEIGHT to switch to numeric input with a limit of 6. So 22
     * falls in the first group and 32 in both.
     */
    public static final int TYPE_PET_NAME = 21;
    public static final int TYPE_PET_MEMO = 22;
    public static final int TYPE_PHYSICAL_SUGGEST = 23;
    public static final int TYPE_PET_WEIGHT = 32;   // 需要大于21

    private float minAmount = 0, maxAmount = 1000;
    protected AchievementLoader capacityManager;
    protected ApiCallback settingsListener;
    private InputMethodManager inputMethodManager;
    protected CommonDataProto.PetInfo petInfo;
    protected TextView exchangeButton;

    protected LoadingDialog loadingDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        // A missing or zero type ends the screen at once, and the return stops onCreate before any
        // view is set up.
        if (type == 0) {
            finish();
            return;
        }

        capacityManager = new AchievementLoader();
        try {
            if (Intent.ACTION_VIEW.equalsIgnoreCase(getIntent().getAction())) {
                text = getIntent().getData().getQueryParameter(KEY_TEXT);
                // A missing or non-numeric max parameter makes Integer.valueOf throw, and the
                // catch below turns that into finish. In this branch the nullability and pet-info
                // extras are never read.
                maxLength = Integer.valueOf(getIntent().getData().getQueryParameter(KEY_MAX));
                title = getIntent().getData().getQueryParameter(KEY_TITLE);
            } else {
                text = getIntent().getStringExtra(KEY_TEXT);
                maxLength = getIntent().getIntExtra(KEY_MAX, 10);
                title = getIntent().getStringExtra(KEY_TITLE);
                allowEmpty = getIntent().getBooleanExtra(KEY_NULL, true);
                type = getIntent().getIntExtra(KEY_TYPE, 0);
                if (getIntent().getSerializableExtra(KEY_PETINFO) != null) {
                    petInfo =
                            (CommonDataProto.PetInfo) getIntent().getSerializableExtra(KEY_PETINFO);
                }
            }
        } catch (Exception e) {
            finish();
            return;
        }

        // This runs after the extras are read, so a KEY_NULL value of true cannot make these types
        // accept empty input.
        if (TYPE_PET_NAME <= type) allowEmpty = false;   // ensure not be null

        setupLeft(false, true, 0);
        if (TYPE_PET_NAME <= type) {
            setupRight(true, false, R.string.ok);
        } else {
            setupRight(true, false, R.string.pet_profile_save);
        }

        setupTitle(true, title);

        initViews();

        setupTypeTitle(type);
    }

    private void setupTypeTitle(int type) {
        switch (type) {
            case TYPE_PET_MEMO:
                setupTitle(true, R.string.add_pet_memo);
                break;
            default:
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The loader listener is registered only while the screen is in the foreground and is
        // removed again in onPause.
        capacityManager.addCallback(settingsListener);
    }

    @Override protected void onPause() {
        super.onPause();
        capacityManager.removeCallback(settingsListener);
    }

    protected void initViews() {

        inputPanel = (InputPanelView) findViewById(R.id.common_input_panel_root);
        editText = (EditText) findViewById(R.id.emoji_et);
        countView = (TextView) findViewById(R.id.emoji_number);
        editText.setOnClickListener(this);
        inputPanel.bindEditText(editText);
        inputPanel.setPanelCallback(this);
        inputPanel.setFragmentManager(getSupportFragmentManager());
        editText.setOnEditorActionListener(new CommonEditActionListener(this));

        editText.addTextChangedListener(new EditCountTextWatcher(this));

        // This limit feeds MaxLengthFilter and the counter: 100 for the memo and physical
        // suggestion types, 80 otherwise, and then 6 for numeric types.
        if (type == TYPE_PET_MEMO || type == TYPE_PHYSICAL_SUGGEST) {
            maxChars = 100;
        } else {
            maxChars = 80;
        }
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }

        if (TYPE_PET_WEIGHT <= type) {
            if (TYPE_PET_WEIGHT == type) {
                // Weight always starts empty, even if a starting text was set just above, and it
                // accepts decimal digits.
                editText.setText("");
                editText.setInputType(
                        InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            maxChars = 6;
        }
        countView.setText(String.valueOf(computeTextOffset(editText.getText().toString())));

        // One minimum line per 10 of maxLength, rounded down: the default 10 gives 1 line, 45
        // gives 4, and anything under 10 gives 0.
        editText.setMinLines(maxLength / 10);

        InputFilter[] fitlers = new InputFilter[] {
                new MaxLengthFilter(editText, maxChars)
        };
        InputFilter[] inputFilters = new InputFilter[] {
                new DecimalInputFilter(editText)
        };
        // setFilters replaces the whole filter array. The weight type therefore gets only the
        // decimal filter and no MaxLengthFilter, and every other type gets only the length filter.
        if (TYPE_PET_WEIGHT == type) {
            editText.setFilters(inputFilters);
        } else {
            editText.setFilters(fitlers);
        }

        exchangeButton = (TextView) inputPanel.findViewById(R.id.exchange_btn);
        exchangeButton.setOnClickListener(this);
    }

    protected int computeTextOffset(String text) {
        int requiredWidth = StringWidthUtils.getWidth(text);
        // The result is half of the remaining width, rounded up. With maxChars 80 and a text width
        // of 11, (80 - 11) / 2.0 is 34.5, so the counter shows 35. Text wider than the limit can
        // give a negative value.
        return (int) Math.ceil((maxChars - requiredWidth) / 2.0f);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the window goes away keeps it from outliving the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override public void onRightButtonClick() {
        super.onRightButtonClick();
        String result = editText.getText().toString();
        if (result != null) {
            result = result.trim();
        }
        // Validation uses the trimmed text, but the value returned below is the untrimmed editor
        // content.
        if (TextUtils.isEmpty(result) && !allowEmpty) {
            ToastHelper.makeText(this, R.string.toast_text_null, Toast.LENGTH_SHORT).show();
        } else {
            if (TYPE_PET_WEIGHT == type) {
                // For weight, "0." and "0" are rejected with separate messages, while values such
                // as "0.5" pass.
                if (result.equals("0.")) {
                    ToastHelper.makeText(this, R.string.pet_weight_rule, Toast.LENGTH_SHORT).show();
                    return;
                } else if (result.equals("0")) {
                    ToastHelper.makeText(this, R.string.pet_weight_zero, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Only types from TYPE_PET_NAME upward return a result and close the screen.
            if (TYPE_PET_NAME <= type) {
                Intent data = new Intent();
                data.putExtra(KEY_RESULT, editText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override protected BaseFragment getCurrentFrame() {
        return null;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_et:
                inputPanel.showPanel(InputPanelView.PANEL_KEYBOARD);
                break;
            case R.id.exchange_btn:
                if (inputPanel.isEmojiPanelShown()) {
                    inputPanel.showPanel(InputPanelView.PANEL_KEYBOARD);
                } else {
                    inputPanel.showPanel(InputPanelView.PANEL_EMOJI);
                }
                break;
        }
    }

    @Override public void onBackPressed() {
        // An open keyboard or emoji panel is closed first, so a back press with a panel showing
        // never leaves the screen.
        if (inputPanel.isPanelShown()) {
            inputPanel.hidePanel();
        } else if (type == TYPE_PET_MEMO) {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT, editText.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override public void onLeftButtonClick() {
        try {
            // The soft keyboard is hidden before navigating back; any failure while hiding it is
            // ignored so that back still runs.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            // ignore
        }

        onBackPressed();
    }

    @Override public void onPanelChanged(int oldPanel, int currentPanel) {

    }

    @Override public Fragment onCreatePanel(int nextPanel) {
        // Only the emoji panel is supplied as a fragment; the keyboard panel gets null.
        return nextPanel == InputPanelView.PANEL_EMOJI ? EmojiconsFragment.newInstance(false) : null;
    }

    @Override public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit editText through EmojiconsFragment's static helpers.
        EmojiconsFragment.backspace(editText);
    }

    @Override public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }
}
