/*
 * Formats cents as yuan with thousands grouping: 123456 gives "1,234.56", 5 gives "0.05", and 0
 * gives "0.0".
 */
package com.rentadex.zhuazhua.utils;

import java.text.DecimalFormat;

public class PriceFormatter {

	/**
	 * 将分转换为元
	 * @param price 价格，单位是分
	 */
	public static String formatCents(int price) {
		if (price == 0) {
			return "0.0";
		}
		DecimalFormat    df   = new DecimalFormat("###,##0.00");  
		return df.format(price / 100.0d);
	}
}
