/*
 * Each public check computes a failure flag and passes it to fails. fails shows the matching
 * string resource as a toast only when the check failed and the caller asked for it.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.ToastHelper;

import java.util.regex.Pattern;

/**
 * Checks of what is typed in. Each check is true when the input fails it; with showToast the
 * reason is shown too.
 */
public class InputValidator {

    /**
     * A "1" then exactly ten digits, eleven in all: "13800000000" passes, while "+8613800000000"
     * and "1380000000" fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * One or more of: Chinese characters of the basic CJK block, Latin letters, the middle dot,
     * the full stop and the space. Digits and other symbols fail.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·. ]+$");

    public static boolean isPhoneEmpty(Context context, boolean showToast, String phone) {
        return fails(context, showToast, TextUtils.isEmpty(phone), R.string.toast_phone_null);
    }

    public static boolean isPhoneInvalid(Context context, boolean showToast, String phone) {
        // This does not trim, so a number with surrounding spaces fails.
        return fails(context, showToast, phone == null || !PHONE.matcher(phone).matches(), R.string.toast_phone_error);
    }

    public static boolean isSmsCodeEmpty(Context context, boolean showToast, String code) {
        return fails(context, showToast, TextUtils.isEmpty(code), R.string.toast_sms_null);
    }

    public static boolean isEmptyInput(Context context, boolean showToast, String input) {
        // Trimmed first, so input of only spaces counts as empty; null stays null and counts as
        // empty too.
        return fails(context, showToast, TextUtils.isEmpty(input == null ? null : input.trim()), R.string.toast_input_null);
    }

    /** True unless the input is a phone number. */
    public static boolean isInvalidInput(Context context, boolean showToast, String input) {
        // Trimming here lets " 13800000000 " pass, and any failure shows the phone-error toast.
        return isPhoneInvalid(context, showToast, input == null ? null : input.trim());
    }

    /** True when the input is a person's name (letters or Chinese characters, no digits). */
    public static boolean isName(Context context, boolean showToast, String input) {
        // context and showToast are not used here. Letters with spaces, or Chinese characters,
        // match; anything holding a digit does not.
        return input != null && NAME.matcher(input.trim()).matches();
    }

    private static boolean fails(Context context, boolean showToast, boolean failed, int reason) {
        if (failed && showToast) {
            ToastHelper.makeText(context, 1, reason, Toast.LENGTH_SHORT).show();
        }
        return failed;
    }
}
