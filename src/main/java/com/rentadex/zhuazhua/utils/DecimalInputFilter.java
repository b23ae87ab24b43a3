package com.rentadex.zhuazhua.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits input to a number no greater than 99.9 with at most one digit after the decimal point.
 */
public class DecimalInputFilter implements InputFilter {
    Pattern pattern;
    EditText editText;

    public DecimalInputFilter() {
        pattern= Pattern.compile("[0-9]*");
    }

    // 限制如果有一位小数，那么小数点后只能输入1位数字
    public DecimalInputFilter(EditText editText){
        this.editText=editText;
        pattern= Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend)
    {
        // Returning null keeps the edit as typed. Returning the replaced part of dest rejects the
        // edit.
        String oldStr=dest.toString();
        if (!"".equals(source.toString())) {
            // A lone "." in an empty field is refused: the field stays empty.
            if (".".equals(source.toString())&&dest.length()==0){
                return "";
            }
            Matcher matcher = pattern.matcher(source);
            // Once the text has a dot, only digits pass. Before that, one "." with at most one
            // digit after it is also accepted. Anything else is refused.
            if (oldStr.contains(".") ? matcher.matches() : matcher.matches()||source.toString().matches("[0-9]*\\.[0-9]?")) {
                if (!source.toString().equals("")){
                    // The value is taken as if source were appended to the end. For example, "99"
                    // + "1" = 991, which is rejected.
                    double input=Double.parseDouble(oldStr+source.toString());
                    if (input >99.9) {//超过99.9返回源字符串
                        return dest.subSequence(dstart, dend);
                    }
                    if (input==99.9&&source.toString().equals(".")){
                        return dest.subSequence(dstart, dend);
                    }
                }
                // Rejects digits more than one place past the dot, and any digit typed after a
                // lone "0".
                return oldStr.contains(".") && dend - oldStr.indexOf(".") > 1 ? dest
                        .subSequence(dstart, dend)
                        : dest.toString().equals("0")&&!source.toString().equals(".")?dest.subSequence(dstart, dend): dest.subSequence(dstart, dend) + source.toString();
            }
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
