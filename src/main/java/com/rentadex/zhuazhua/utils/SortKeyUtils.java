/*
 * Builds sort keys from names through PinyinHelper, either the full pinyin or one lower-case
 * letter per character. init does nothing, so calls need no set order.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;

/**
 * Sort keys of names for lists in alphabetical order with letter sections.
 */
public class SortKeyUtils {

    /** Key type: the whole name in pinyin ("金毛" gives "jinmao"). */
    private static final int TYPE_PINYIN = 1;
    /** Key type: the first letter of each character's pinyin ("金毛" gives "jm"). */
    private static final int TYPE_FIRST_LETTERS = 2;

    /**
     * Nothing to prepare: the pinyin table is loaded with the first key.
     */
    public static void init(Context context) {
    }

    /**
     * The key of the name in the given type (TYPE_PINYIN or TYPE_FIRST_LETTERS); any other type
     * gives the name itself. Null or empty names come back as they are.
     */
    public static String getSortKey(String name, int type) {
        if (name == null || name.length() == 0) {
            return name;
        }
        // The type constants are private, so callers elsewhere pass the plain numbers 1 or 2.
        if (type == TYPE_PINYIN) {
            return PinyinHelper.toPinyin(name);
        }
        if (type == TYPE_FIRST_LETTERS) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                // Each one-char piece is converted alone and its first char kept, so "金A" gives
                // "ja". A one-char string never converts to empty, so charAt(0) always has a char
                // to read.
                sb.append(PinyinHelper.toPinyin(name.substring(i, i + 1)).charAt(0));
            }
            return sb.toString();
        }
        return name;
    }
}
