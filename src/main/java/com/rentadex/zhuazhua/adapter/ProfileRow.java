/*
 * Immutable pair of section and row indexes, made by ProfileMenuAdapter from a flat list position
 * and passed to the data source.
 */
package com.rentadex.zhuazhua.adapter;

/**
 * Position of one cell: its section and its row within that section.
 */
public class ProfileRow {
    private final int section;
    private final int row;

    public ProfileRow(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
