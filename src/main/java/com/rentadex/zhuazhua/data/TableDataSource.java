/*
 * ProfileMenuAdapter asks through this for the section count, the rows in each section, and the
 * view of one row, with a view to reuse passed in.
 */
package com.rentadex.zhuazhua.data;

import android.view.View;
import android.view.ViewGroup;

import com.rentadex.zhuazhua.adapter.ProfileRow;

/**
 * Feeds ProfileMenuAdapter with rows grouped in sections, like a table view.
 */
public interface TableDataSource {

    int numberOfSectionsInTableView();

    int numberOfRowsInSection(int section);

    View cellForRowAtIndexPath(ProfileRow indexPath, View convertView, ViewGroup parent);
}
