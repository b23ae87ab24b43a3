/*
 * Rx predicate that keeps only staff whose name differs from the activity's current choice,
 * mChoiceName.
 */
package com.rentadex.zhuazhua.activity;

import com.zhuazhua.protocol.SaaSProto;

import rx.functions.Func1;

class StaffNameFilter implements Func1 {
    private final DoublePetMasterActivity activity;

    StaffNameFilter(DoublePetMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return isNotCurrent((SaaSProto.StoreStaff) o);
    }

    public Boolean isNotCurrent(SaaSProto.StoreStaff staff) {
        String name = staff.getName();
        // mChoiceName is read on each call and matched exactly: a staff named "A" is dropped while
        // mChoiceName is "A", while "a" is kept.
        return !name.equals(activity.mChoiceName);
    }
}
