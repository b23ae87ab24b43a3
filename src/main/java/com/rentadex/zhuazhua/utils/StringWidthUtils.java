/*
 * Measures a string's display width, with one unit for each char below 255 and two for every other
 * char.
 */
package com.rentadex.zhuazhua.utils;

/**
 * 计算字符串宽度
 * 
 */
public class StringWidthUtils {

	/**
	 * 获取字符串宽度
	 */
	public static int getWidth(String name) {
		// A null name measures 0. "ab中" measures 1 + 1 + 2 = 4.
		int width = 0;

		if (name != null) {
			int len = name.length();

			for (int i = 0; i < len; i++) {
				if (isWideChar(name.charAt(i))) {
					width += 2;
				} else {
					width++;
				}

			}
		}

		return width;
	}

	static protected boolean isWideChar(char c) {
		boolean flag = false;

		// Code 255 itself falls outside this range and counts as wide.
		if (c < 255 && c >= 0) {
			flag = false;
		} else {
			flag = true;
		}

		return flag;
	}

}
