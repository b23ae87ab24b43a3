/*
 * Tracks string selections with an upper limit. The shared root keeps named managers, which
 * getOrCreate builds on demand, and each named manager holds its own set, limit and listener.
 * toggle adds or removes one item and reports the new count to the listener.
 */
package com.rentadex.zhuazhua.app;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MultiSelectManager {

    private static MultiSelectManager instance = new MultiSelectManager();

    public Map<String, MultiSelectManager> managers = new HashMap<>();

    private int maxSelection;
    private Set<String> selected = new HashSet<>();
    private SelectionListener listener;

    private MultiSelectManager() {
    }

    public static MultiSelectManager getInstance() {
        return instance;
    }

    public synchronized MultiSelectManager getOrCreate(String name) {

        // A null or empty name gives null. A name seen before returns the manager stored for it.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        MultiSelectManager m = managers.get(name);
        if (m == null) {
            m = new MultiSelectManager();
            managers.put(name, m);
        }

        return m;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * maxSelection starts at 0, so toggle adds nothing until this is set. Lowering it later does
     * not drop items already selected.
     */
    public void setMaxSelection(int max) {
        maxSelection = max;
    }

    public void clear() {
        selected.clear();
    }

    public boolean isSelected(String data) {
        return selected.contains(data);
    }

    public int getCount() {
        return selected.size();
    }

    /**
     * With a limit of 2, toggling a and b selects both. Toggling c is then ignored with no
     * listener call, and toggling a again removes it and reports 1.
     */
    public void toggle(String data) {
        if (selected.contains(data)) {
            selected.remove(data);
            if (listener != null) {
                listener.onSelectionChange(getCount());
            }
        } else if (selected.size() < maxSelection) {
            selected.add(data);
            if (listener != null) {
                listener.onSelectionChange(getCount());
            }
        }
    }

    /**
     * Returns a new list in HashSet iteration order, not in selection order.
     */
    public ArrayList<String> getSelected() {
        ArrayList<String> list = new ArrayList<>();
        for (String m : selected) {
            list.add(m);
        }
        return list;
    }

    public static interface SelectionListener {
        public void onSelectionChange(int selectCount);
    }
}
