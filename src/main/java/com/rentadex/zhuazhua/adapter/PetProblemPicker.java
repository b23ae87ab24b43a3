/*
 * Supplies problem descriptions from a single list to a picker view as one column, with each row's
 * text taken from its problem model.
 */
package com.rentadex.zhuazhua.adapter;

import com.rentadex.zhuazhua.widget.IphonePickerView;
import com.zhuazhua.protocol.ModelPROTO;

import java.util.List;

/**
 * Picker data over a list of problems. Only section 0 is ever used, because getColumnCount
 * returns 1.
 */
public class PetProblemPicker implements  IphonePickerView.PickerDataSource{

    private List<ModelPROTO.PetRegionProblemModel> problems;

    public PetProblemPicker(List<ModelPROTO.PetRegionProblemModel> problems) {
        this.problems = problems;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getRowCount(int section) {
        // Sections 0 to 2 all report the same list's size, and any other section has no rows.
        switch (section) {
            case 0:
                return problems.size();
            case 1:
                return problems.size();
            case 2:
                return problems.size();
        }
        return 0;
    }

    @Override
    public String getItemText(int section, int row) {
        switch (section) {
            case 0:
                // The row must be below problems.size(), and sections outside 0 to 2 get an empty
                // string.
                return problems.get(row).getProblem();

            case 1:
                return problems.get(row).getProblem();

            case 2:
                return problems.get(row).getProblem();
        }
        return "";
    }


}
