/*
 * Converts text one char at a time through pinyin4j, using a single shared output format that is
 * configured once in the static block.
 */
package com.rentadex.zhuazhua.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Writes Chinese text in pinyin (pinyin4j), so that names can be sorted and searched by letters.
 */
public class PinyinHelper {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", so 女 gives "nv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Each Chinese character becomes its (first) reading in lower case without tones, e.g. "金毛"
     * gives "jinmao"; any other character is kept, lower-cased. Null or empty text comes back as
     * it is.
     */
    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Stays null for characters pinyin4j has no reading for, such as Latin letters and
            // digits, and when the format is rejected.
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                // A character with several readings takes the first one pinyin4j lists, so it may
                // not read as it does in context.
                sb.append(readings[0]);
            } else {
                // "Ab金毛" gives "abjinmao". Each half of a surrogate pair is handled alone and
                // copied unchanged.
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
