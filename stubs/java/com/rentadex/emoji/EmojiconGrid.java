// Stand-in for the maker's emoji library com.rentadex.emoji (not to be had here): one page of the emoji panel, a grid of emoji ending in a delete key.
package com.rentadex.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.emoji.data.Emojicon;
import com.rentadex.zhuazhua.R;

import java.util.List;

public class EmojiconGrid extends BaseAdapter {
    private final List<Emojicon> emojicons;
    private final boolean useSystemDefault;
    private final LayoutInflater inflater;

    EmojiconGrid(Context context, List<Emojicon> emojicons, boolean useSystemDefault) {
        this.emojicons = emojicons;
        this.useSystemDefault = useSystemDefault;
        this.inflater = LayoutInflater.from(context);
    }

    /** The last cell, after the emoji, is the delete key. */
    boolean isDeleteKey(int position) {
        return position == emojicons.size();
    }

    @Override
    public int getCount() {
        return emojicons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return isDeleteKey(position) ? null : emojicons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.emojicon_item, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.emojicon_image);
        TextView text = (TextView) view.findViewById(R.id.emojicon_icon);
        if (isDeleteKey(position)) {
            image.setImageResource(R.drawable.emoji_delete);
            text.setText(R.string.emoji_delete);
        } else {
            Emojicon emojicon = emojicons.get(position);
            // Without the system font the emoji's own picture is shown under its text.
            image.setImageDrawable(useSystemDefault ? null : view.getResources().getDrawable(emojicon.getIcon()));
            text.setText(emojicon.getEmoji());
        }
        return view;
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
