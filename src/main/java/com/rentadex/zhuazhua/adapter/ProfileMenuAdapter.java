/*
 * Flattens a sectioned TableDataSource into list positions. The count is the sum of every
 * section's rows, and rowAt turns a flat position into a ProfileRow by walking the sections, so
 * the data source builds each cell from its section and row.
 */
package com.rentadex.zhuazhua.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentadex.zhuazhua.data.TableDataSource;

/**
 * Lays the sections of a TableDataSource out one after another as a flat list; each cell comes
 * from the data source.
 */
public class ProfileMenuAdapter extends BaseAdapter {
    private final TableDataSource dataSource;

    public ProfileMenuAdapter(TableDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < dataSource.numberOfSectionsInTableView(); section++) {
            count += dataSource.numberOfRowsInSection(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return rowAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return dataSource.cellForRowAtIndexPath(rowAt(position), convertView, parent);
    }

    private ProfileRow rowAt(int position) {
        int first = 0;
        for (int section = 0; section < dataSource.numberOfSectionsInTableView(); section++) {
            int rows = dataSource.numberOfRowsInSection(section);
            if (position < first + rows) {
                // With sections of 2 and 3 rows, position 3 skips section 0 (first becomes 2) and
                // gives section 1, row 1.
                return new ProfileRow(section, position - first);
            }
            first += rows;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + first);
    }
}
