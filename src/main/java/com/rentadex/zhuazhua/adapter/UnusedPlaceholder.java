/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.rentadex.zhuazhua.adapter;

class UnusedPlaceholder {
}
