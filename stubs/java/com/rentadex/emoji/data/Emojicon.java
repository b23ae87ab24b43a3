// Stand-in for the maker's emoji library com.rentadex.emoji (not to be had here): one emoji, its text and its picture.
package com.rentadex.emoji.data;

public class Emojicon {
    private final int icon;
    private final String emoji;

    public Emojicon(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    /** The emoji's drawable (named emoji_<code point>). */
    public int getIcon() {
        return icon;
    }

    /** The emoji as text, as it goes into an editor. */
    public String getEmoji() {
        return emoji;
    }
}
