/*
 * An empty package-private class with no fields or methods.
 */
package com.rentadex.zhuazhua.activity;

class EmptyHolder  {
}
