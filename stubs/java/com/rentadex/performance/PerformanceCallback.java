/*
 * Stand-in for the maker's performance monitor (com.rentadex.performance, not to be had): a
 * callback the monitor is given.
 */
package com.rentadex.performance;

public class PerformanceCallback {
}
