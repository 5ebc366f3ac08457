/*
 * Names the keys for stored preferences and wraps SPUtils put, get and remove, so callers pass
 * only a key and AppApplication.getInstance() serves as the Context. getSP returns an Object,
 * which callers have to cast.
 */
package com.meldabex.qutoujianli.file;

import com.meldabex.qutoujianli.base.AppApplication;
import com.meldabex.qutoujianli.utils.SPUtils;

public class MySPUtilsName {

	public static String TokenId = "tokenId";
	
	public static String LoginType = "logintype";
	
	public static String LoginInit = "logininit";
	
	public static String CompanyLogo = "companyLogo";
	
	public static String CompanyIntroduction = "companyIntroduction";
	
	public static String SelfLogo = "selfLogo";
	
	public static void saveSP(String SPName , Object mObject){
		SPUtils.put(AppApplication.getInstance(), SPName, mObject);
		
	}
	
	public static Object getSP(String SPName ,Object defaultValue){
		return  SPUtils.get(AppApplication.getInstance(), SPName, defaultValue);
	}
	
	public static void reMove(String SPName){
		SPUtils.remove(AppApplication.getInstance(), SPName);
	}
	
}
