/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rentadex.zhuazhua.widget;

class Placeholder {
	
}
