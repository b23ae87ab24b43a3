/*
 * Groups the entrance constants that screens send as intent extras.
 */
package com.rentadex.zhuazhua.data;

/**
 * Values that screens hand to each other to say where a screen was opened from.
 */
public class CommonData {

    /**
     * Entrances of OrderHistoryActivity, sent as the ordinal under "ORDER_HISTORY_ACTIVITY_ENTRANCE".
     */
    public enum ORDER_HISTORY_ACTIVITY {
        /**
         * The only constant, with ordinal 0.
         */
        ENTRANCE_STAFF_ACHIVE_FRAGMENT
    }

    /**
     * Entrances of StaffActivity, sent under "KEY_ENTRANCE"; 1 to 4 there open that range's tab,
     * any other value the first one.
     */
    public static class STAFF_ENTRANCE {
        /**
         * Being 0, it falls outside 1 to 4 and so opens the first tab.
         */
        public static final int ENTRANCE_HOME_PROFILE_FRAGMENT = 0;
    }
}
