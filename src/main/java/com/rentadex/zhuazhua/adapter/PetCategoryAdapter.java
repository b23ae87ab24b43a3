/*
 * Lists pet category names under sticky letter headers and supports fast scrolling by letter. The
 * constructor builds one PetCategory per name with its sort keys, then scans those keys once to
 * find where each first letter begins. The resulting start positions and letters back every
 * section lookup, the header ids and the row dividers. Names must arrive sorted by sort key,
 * because a letter that reappears after a different one starts a new section.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.SortKeyUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PetCategoryAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {

    private List<PetCategory> items;

    private LayoutInflater inflater;

    private final Context context;

    /**
     * One letter per section, parallel to sectionStarts.
     */
    private Character[] sectionLetters;

    /**
     * Position of each section's first row, in ascending order, and the first entry is always 0;
     * the constructor replaces it with the computed values.
     */
    private int[] sectionStarts;

    public PetCategoryAdapter(Context context, String[] categoryNames,
                              int[] sectionStarts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's sectionStarts array must be at least as long as categoryNames, and its
        // values only fill each category's sectionStart.
        int size = categoryNames.length;
        items = new ArrayList<PetCategory>(size);
        for (int i = 0; i < size; i++) {
            PetCategory category = new PetCategory();
            String categoryName = categoryNames[i];
            category.name = categoryName;
            category.sectionStart = sectionStarts[i];
            category.firstLetterKey = SortKeyUtils.getSortKey(categoryName, 2);
            category.pinyinKey = SortKeyUtils.getSortKey(category.name, 1);
            items.add(category);
        }
        this.sectionStarts = computeSectionStarts();
        this.sectionLetters = computeSectionLetters();
    }

    private int[] computeSectionStarts() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        // Needs at least one category with a non-empty first-letter key. A section starts wherever
        // the first char differs from the previous row's, so keys a, a, b, c, c give starts 0, 2,
        // 3.
        char last = items.get(0).firstLetterKey.charAt(0);
        result.add(0);
        for (int i = 1; i < items.size(); i++) {
            char c = items.get(i).firstLetterKey.charAt(0);
            if (c != last) {
                last = items.get(i).firstLetterKey.charAt(0);
                result.add(i);
            }
        }
        int[] rst = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            rst[i] = result.get(i);
        }
        return rst;
    }

    private Character[] computeSectionLetters() {
        Character[] letters = new Character[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            // Reads sectionStarts, so it must run after computeSectionStarts; keys a, a, b, c, c
            // give letters a, b, c.
            letters[i] = items.get(sectionStarts[i]).firstLetterKey.charAt(0);
        }
        return letters;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final SectionHeaderHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderHolder();
            convertView = inflater.inflate(R.layout.sticky_header, parent,
                    false);
            holder.letterView = (TextView) convertView
                    .findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        char letter = items.get(position).firstLetterKey.charAt(0);
        // Header text is the upper-cased first char of the sort key
        holder.letterView.setText(String.valueOf(letter).toUpperCase());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        PetCategory category = items.get(position);
        // The char code is the header id, so 'a' becomes 97 and rows with the same first char
        // share a header.
        return category.firstLetterKey.charAt(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemHolder holder;
        if (convertView == null) {
            holder = new CategoryItemHolder();
            convertView = inflater.inflate(R.layout.pet_category_list_item,
                    parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.pet_category_name);
            holder.divider = convertView
                    .findViewById(R.id.pet_category_divider);
            convertView.setTag(holder);
        } else {
            holder = (CategoryItemHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // The divider is hidden only on the first row of each section.
        if (getPositionForSection(section) == position) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(items.get(position).name);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last section instead of failing.
        if (sectionStarts.length == 0) {
            return 0;
        }
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that lies past the position. With starts 0,
        // 2, 3, position 1 gives 0 and position 4 gives 2, and a negative position gives -1.
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    public int getPositionForLetter(String letter) {
        // Only the first char is used, lowercased, so it matches only lowercase section letters.
        // An unmatched letter falls back to section 0 and so to position 0, and an empty string
        // throws.
        char letterVal = letter.toLowerCase().charAt(0);
        int section = 0;
        for (int i = 0; i < sectionLetters.length; i++) {
            if (sectionLetters[i] == letterVal) {
                section = i;
                break;
            }
        }
        return getPositionForSection(section);
    }

    /**
     * Holds one row's display name, its two sort keys and the section start the caller supplied.
     */
    public static class PetCategory {
        public String firstLetterKey;
        public String pinyinKey;
        public String name;
        public int sectionStart;
    }

    class SectionHeaderHolder {
        TextView letterView;
    }

    class CategoryItemHolder {
        TextView nameView;
        View divider;
    }

}
