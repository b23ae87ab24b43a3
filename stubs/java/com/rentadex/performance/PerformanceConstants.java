/* Stand-in for the maker's performance monitor: the names of its check intervals. */
package com.rentadex.performance;

public class PerformanceConstants {

    public static final int CACHE_CHECK = 1;
}
