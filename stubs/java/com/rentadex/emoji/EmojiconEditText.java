// Stand-in for the maker's emoji library com.rentadex.emoji (not to be had here): an editor whose emoji are shown by the system font.
package com.rentadex.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
