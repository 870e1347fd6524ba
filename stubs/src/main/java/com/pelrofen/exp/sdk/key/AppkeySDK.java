/*
 * Stand-in for the vendor's app-key helper of its waybill scanner SDK. A vendor key is 26
 * characters or more and starts with its expiry date as yyyyMMdd; the rest is the vendor's
 * signature, which only the engine (stubs/native) judges.
 */
package com.pelrofen.exp.sdk.key;

public class AppkeySDK {

	/**
	 * @return the key's expiry date as yyyy-MM-dd, or null when the key carries none
	 */
	public static String getExpireDate(String appKey) {
		if (appKey == null || appKey.length() < 26) {
			return null;
		}
		String date = appKey.substring(0, 8);
		for (int i = 0; i < date.length(); i++) {
			if (!Character.isDigit(date.charAt(i))) {
				return null;
			}
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}
}
