/*
 * Drops a needless fractional part from a numeric string: "3.0" becomes "3", "2.50" becomes "2.5",
 * and unparsable text is returned unchanged.
 */
package com.meldabex.qutoujianli.utils;

public class StringUtil {


	public static String getIntStr(String doubleStr){
		if(CommonUtil.strNotEmpty(doubleStr)){
			try{
				double tmp = Double.valueOf(doubleStr);
				if(tmp%1==0){
					doubleStr = String.valueOf((long)tmp);
				}else{
					doubleStr = String.valueOf(tmp);
				}
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		return doubleStr;
	}

}
