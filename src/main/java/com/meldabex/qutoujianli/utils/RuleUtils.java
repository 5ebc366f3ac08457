/*
 * Splits a path string into its file name or extension, logging input and result.
 */
package com.meldabex.qutoujianli.utils;

public class RuleUtils {

	public static String getPathName(String strPath) {
		LogUtils.LOGE("初始路径：", strPath);
		// Takes the text after the last slash: "a/b.png" gives "b.png"; with no slash the whole
		// string is returned.
		String name = strPath.substring(strPath.lastIndexOf("/") + 1,
				strPath.length());

		LogUtils.LOGE("截取文件名：", name);
		return name;
	}

	public static String getFileType(String strPath) {
		LogUtils.LOGE("初始路径：", strPath);
		// Keeps the dot, so "b.png" gives ".png"; a path with no dot makes lastIndexOf return -1
		// and substring throw.
		String type = strPath.substring(strPath.lastIndexOf("."),
				strPath.length());

		LogUtils.LOGE("截取文件名：", type);
		return type;
	}
}
