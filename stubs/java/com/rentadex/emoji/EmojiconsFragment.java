// Stand-in for the maker's emoji library com.rentadex.emoji (not to be had here): the emoji panel, pages of emoji with a page indicator.
package com.rentadex.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentadex.emoji.data.Emojicon;
import com.rentadex.zhuazhua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps go to the activity: an emoji to its EmojiconGrid.OnEmojiconClickedListener, the delete key
 * to its OnEmojiconBackspaceClickedListener.
 */
public class EmojiconsFragment extends Fragment {
    private static final String KEY_USE_SYSTEM_DEFAULT = "useSystemDefault";
    private static final int PER_PAGE = 20;
    private static final int[] CODE_POINTS = {
            0x1f302, 0x1f31f, 0x1f380, 0x1f3a9, 0x1f3bd, 0x1f3c3, 0x1f440, 0x1f442,
            0x1f443, 0x1f444, 0x1f445, 0x1f446, 0x1f447, 0x1f448, 0x1f449, 0x1f44a,
            0x1f44b, 0x1f44c, 0x1f44d, 0x1f44e, 0x1f44f, 0x1f450, 0x1f451, 0x1f452,
            0x1f453, 0x1f454, 0x1f455, 0x1f456, 0x1f457, 0x1f458, 0x1f459, 0x1f45a,
            0x1f45b, 0x1f45c, 0x1f45d, 0x1f45e, 0x1f45f, 0x1f460, 0x1f461, 0x1f462,
            0x1f463, 0x1f464, 0x1f465, 0x1f466, 0x1f467, 0x1f468, 0x1f469, 0x1f46a,
            0x1f46b, 0x1f46c, 0x1f46d, 0x1f46e, 0x1f46f, 0x1f470, 0x1f471, 0x1f472,
            0x1f473, 0x1f474, 0x1f475, 0x1f476, 0x1f477, 0x1f478, 0x1f479, 0x1f47a,
            0x1f47c, 0x1f47d, 0x1f47f, 0x1f480, 0x1f481, 0x1f482, 0x1f483, 0x1f484,
            0x1f485, 0x1f486, 0x1f487, 0x1f48b, 0x1f48c, 0x1f48d, 0x1f48e, 0x1f48f,
            0x1f491, 0x1f493, 0x1f494, 0x1f495, 0x1f496, 0x1f497, 0x1f498, 0x1f499,
            0x1f49a, 0x1f49b, 0x1f49c, 0x1f49e, 0x1f4a2, 0x1f4a4, 0x1f4a5, 0x1f4a6,
            0x1f4a7, 0x1f4a8, 0x1f4a9, 0x1f4aa, 0x1f4ab, 0x1f4ac, 0x1f4ad, 0x1f4bc,
            0x1f525, 0x1f600, 0x1f601, 0x1f602, 0x1f603, 0x1f604, 0x1f605, 0x1f606,
            0x1f607, 0x1f608, 0x1f609, 0x1f60a, 0x1f60b, 0x1f60c, 0x1f60d, 0x1f60e,
            0x1f60f, 0x1f610, 0x1f611, 0x1f612, 0x1f613, 0x1f614, 0x1f615, 0x1f616,
            0x1f617, 0x1f618, 0x1f619, 0x1f61a, 0x1f61b, 0x1f61c, 0x1f61d, 0x1f61e,
            0x1f61f, 0x1f620, 0x1f621, 0x1f622, 0x1f623, 0x1f624, 0x1f625, 0x1f626,
            0x1f627, 0x1f628, 0x1f629, 0x1f62a, 0x1f62b, 0x1f62c, 0x1f62d, 0x1f62e,
            0x1f62f, 0x1f630, 0x1f631, 0x1f632, 0x1f633, 0x1f634, 0x1f635, 0x1f636,
            0x1f637, 0x1f638, 0x1f639, 0x1f63a, 0x1f63b, 0x1f63c, 0x1f63d, 0x1f63e,
            0x1f63f, 0x1f640, 0x1f645, 0x1f646, 0x1f647, 0x1f648, 0x1f649, 0x1f64a,
            0x1f64b, 0x1f64c, 0x1f64d, 0x1f64e, 0x1f64f, 0x1f6b6, 0x261d, 0x263a,
            0x270a, 0x270b, 0x270c, 0x2728, 0x2764,
    };

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the emoji in place of the editor's selection. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, or else the character (a whole emoji) before the cursor. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(start - Character.charCount(Character.codePointBefore(text, start)), start);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean useSystemDefault = getArguments() != null && getArguments().getBoolean(KEY_USE_SYSTEM_DEFAULT);
        View view = inflater.inflate(R.layout.emojicons, container, false);
        final List<View> pages = new ArrayList<View>();
        List<Emojicon> all = new ArrayList<Emojicon>();
        for (int codePoint : CODE_POINTS) {
            int icon = getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable",
                    getActivity().getPackageName());
            all.add(new Emojicon(icon, new String(Character.toChars(codePoint))));
        }
        for (int from = 0; from < all.size(); from += PER_PAGE) {
            GridView grid = (GridView) inflater.inflate(R.layout.emojicon_grid, null);
            final EmojiconGrid adapter = new EmojiconGrid(getActivity(),
                    all.subList(from, Math.min(from + PER_PAGE, all.size())), useSystemDefault);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                    if (adapter.isDeleteKey(position)) {
                        if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                            ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(item);
                        }
                    } else if (getActivity() instanceof EmojiconGrid.OnEmojiconClickedListener) {
                        ((EmojiconGrid.OnEmojiconClickedListener) getActivity())
                                .onEmojiconClicked((Emojicon) adapter.getItem(position));
                    }
                }
            });
            pages.add(grid);
        }
        final LinearLayout indicator = (LinearLayout) view.findViewById(R.id.emojis_indicator);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(i == 0 ? R.drawable.aio_face_indicator_current : R.drawable.aio_face_indicator);
            dot.setPadding(4, 0, 4, 0);
            indicator.addView(dot);
        }
        ViewPager pager = (ViewPager) view.findViewById(R.id.emojis_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    ((ImageView) indicator.getChildAt(i)).setImageResource(
                            i == position ? R.drawable.aio_face_indicator_current : R.drawable.aio_face_indicator);
                }
            }
        });
        return view;
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }
}
