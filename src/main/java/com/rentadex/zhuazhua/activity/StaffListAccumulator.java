/*
 * Rx function that appends each staff item to the list given at construction and returns that same
 * list, so every call yields the growing list.
 */
package com.rentadex.zhuazhua.activity;

import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

import rx.functions.Func1;

class StaffListAccumulator implements Func1 {
    private final DoublePetMasterActivity activity;
    private final List staffs;

    StaffListAccumulator(DoublePetMasterActivity activity, List staffs) {
        this.activity = activity;
        this.staffs = staffs;
    }

    @Override
    public Object call(Object o) {
        // The raw Object is cast to StoreStaff; any other type throws ClassCastException.
        return addStaff((SaaSProto.StoreStaff) o);
    }

    public List<SaaSProto.StoreStaff> addStaff(SaaSProto.StoreStaff item) {
        staffs.add(item);
        return staffs;
    }
}
