/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.rentadex.zhuazhua.widget;

class EmptyWidgetPlaceholder {
}
