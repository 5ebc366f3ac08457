/*
 * Shows single-choice dialogs that write the picked entry into a TextView, and converts between
 * the text of string-array resources and 1-based string codes. Each field group (industry, company
 * scale, wages, work start time, education, financing) has three methods. The select method loads
 * the array, finds the current text's index with checkWhich and opens select. The check method
 * returns that index plus one. The get method maps a 1-based code back to its text. Date picking
 * goes through a DateTimePickDialogUtil held in a static field that each call replaces.
 */
package com.meldabex.qutoujianli.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;

public class SelectDialogUtils {

	/**
	 * Options for selectSex; index 0 must stay the text that selectSex compares against, or the
	 * preselected item shifts.
	 */
	private static String[] sexArr = { "男", "女" };
	/**
	 * Holds the most recent date picker; every getDateTime call builds a new one and overwrites
	 * this field.
	 */
	private static DateTimePickDialogUtil dateTimePicKDialog;
	/**
	 * 日期选择控件初始化
	 * @param startMonth
	 * @param tv
	 */
	public static void getDateTime(Activity activity, String startMonth, TextView tv) {
		// Builds a fresh picker seeded with a fixed date string, then opens it bound to tv so the
		// chosen date is written into that view.
		dateTimePicKDialog = getDateTimePickDialog(activity);
		dateTimePicKDialog.dateTimePicKDialog(tv);
	}

	/**
	 * 日期选择控件初始化
	 * @param startMonth
	 * @param tv
	 */
	public static void getDateTime(Activity activity, String startMonth, TextView tv, boolean resume) {
		// Same flow as the three-argument overload, but resume is passed to the picker's
		// constructor; what it changes is decided inside DateTimePickDialogUtil.
		dateTimePicKDialog = getDateTimePickDialog(activity, resume);
		dateTimePicKDialog.dateTimePicKDialog(tv);
	}

	/**
	 * 日期选择控件初始化
	 */
	private static DateTimePickDialogUtil getDateTimePickDialog(Activity activity) {
		dateTimePicKDialog = new DateTimePickDialogUtil(activity, "2005年9月3日");
		return dateTimePicKDialog;
	}

	/**
	 * 日期选择控件初始化
	 */
	private static DateTimePickDialogUtil getDateTimePickDialog(Activity activity, boolean resume) {
		dateTimePicKDialog = new DateTimePickDialogUtil(activity, "2005年9月3日", resume);
		return dateTimePicKDialog;
	}

	/**
	 * 选择 性别
	 * @param tv_sex
	 */
	public static void selectSex(Activity activity, TextView tv_sex) {
		// Any text other than exactly "男" preselects index 1, so a blank view opens with "女"
		// checked.
		int seles = 0;
		if (!tv_sex.getText().toString().equals("男"))
			seles = 1;
		select(activity, sexArr, tv_sex, seles);
	}

	/**
	 * 选择 所属行业
	 * @param tv_domain
	 */
	public static void selectCompanyDomain(Activity activity, TextView tv_domain) {
		// Reloads the resource array on every call, so the dialog always reflects the current
		// resources.
		String[] companyDomainArr = getArr(activity, R.array.companyDomain);
		int seles = checkWhich(companyDomainArr, tv_domain);
		select(activity, companyDomainArr, tv_domain, seles);
	}

	/**
	 * 选择 所属行业
	 */
	public static String checkCompanyDomain(Activity activity, TextView tv_domain) {
		String[] companyDomainArr = getArr(activity, R.array.companyDomain);
		int seles = checkWhich(companyDomainArr, tv_domain);
		// Turns the 0-based index into a 1-based code; empty or unmatched text also yields "1",
		// because checkWhich falls back to 0.
		return String.valueOf(seles + 1);
	}

	/**
	 * 选择 所属行业
	 */
	public static String getCompanyDomain(Activity activity,int which) {
		String[] companyDomainArr = getArr(activity, R.array.companyDomain);
		// Inverse of checkCompanyDomain: which 1 gives arr[0]; with a 5-item array, which 0 or 6
		// gives "" instead of throwing.
		return ((which-1)<companyDomainArr.length&&(which-1)>=0)?companyDomainArr[which - 1]:"";
	}

	/**
	 * 选择 公司规模
	 * @param tv_scale
	 */
	public static void selectCompanyScale(Activity activity, TextView tv_scale) {
		String[] companyScaleArr = getArr(activity, R.array.Scale);
		int seles = checkWhich(companyScaleArr, tv_scale);
		select(activity, companyScaleArr, tv_scale, seles);
	}
	/**
	 * 选择 公司规模
	 */
	public static String checkCompanyScale(Activity activity, TextView tv_scale) {
		String[] companyScaleArr = getArr(activity, R.array.Scale);
		int seles = checkWhich(companyScaleArr, tv_scale);
		return String.valueOf(seles + 1);
	}
	/**
	 * 选择 公司规模
	 */
	public static String getCompanyScale(Activity activity,int which) {
		String[] companyScaleArr = getArr(activity, R.array.Scale);
		// Same 1-based bounds check as getCompanyDomain, applied to the Scale array.
		return ((which-1)<companyScaleArr.length&&(which-1)>=0)?companyScaleArr[which - 1]:"";
	}

	/**
	 * 选择 每月薪资
	 * @param tv_wages
	 */
	public static void selectWages(Activity activity, TextView tv_wages) {
		String[] companyWagesArr = getArr(activity, R.array.wages);
		int seles = checkWhich(companyWagesArr, tv_wages);
		select(activity, companyWagesArr, tv_wages, seles);
	}
	/**
	 * 选择 每月薪资
	 */
	public static String checkWages(Activity activity, TextView tv_wages) {
		String[] companyWagesArr = getArr(activity, R.array.wages);
		int seles = checkWhich(companyWagesArr, tv_wages);
		return String.valueOf(seles + 1);
	}
	/**
	 * 选择 每月薪资
	 */
	public static String getWages(Activity activity,int which) {
		String[] companyWagesArr = getArr(activity, R.array.wages);
		// Codes outside 1..length come back as "", for example a code of 0.
		return ((which-1)<companyWagesArr.length&&(which-1)>=0)?companyWagesArr[which - 1]:"";
	}

	/**
	 * 选择 到岗时间
	 * @param tv_worktime
	 */
	public static void selectWorkTime(Activity activity, TextView tv_worktime) {
		String[] companyWorkTimeArr = getArr(activity, R.array.worktime);
		int seles = checkWhich(companyWorkTimeArr, tv_worktime);
		select(activity, companyWorkTimeArr, tv_worktime, seles);
	}

	/**
	 * 选择 到岗时间
	 */
	public static String checkWorkTime(Activity activity, TextView tv_worktime) {
		String[] companyWorkTimeArr = getArr(activity, R.array.worktime);
		int seles = checkWhich(companyWorkTimeArr, tv_worktime);
		return String.valueOf(seles + 1);
	}
	/**
	 * 选择 到岗时间
	 */
	public static String getWorkTime(Activity activity,int which) {
		String[] companyWorkTimeArr = getArr(activity, R.array.worktime);
		// Same mapping as the other get methods: code n reads worktime[n-1].
		return ((which-1)<companyWorkTimeArr.length&&(which-1)>=0)?companyWorkTimeArr[which - 1]:"";
	}

	/**
	 * 选择 学历
	 * @param tv_education
	 */
	public static void selectEducation(Activity activity, TextView tv_education) {
		String[] EducationArr = getArr(activity, R.array.education);
		int seles = checkWhich(EducationArr, tv_education);
		select(activity, EducationArr, tv_education, seles);
	}

	/**
	 * 选择 学历
	 */
	public static String checkEducation(Activity activity, TextView tv_education) {
		String[] EducationArr = getArr(activity, R.array.education);
		int seles = checkWhich(EducationArr, tv_education);
		return String.valueOf(seles + 1);
	}
	/**
	 * 选择 学历
	 */
	public static String getEducation(Activity activity,int which) {
		String[] EducationArr = getArr(activity, R.array.education);
		// Same mapping as the other get methods: code n reads education[n-1], and out-of-range
		// codes give "".
		return ((which-1)<EducationArr.length&&(which-1)>=0)?EducationArr[which - 1]:"";
	}
	/**
	 * 选择 公司融资
	 */
	public static void selectCompanyFinancing(Activity activity, TextView tv_financing) {
		String[] companyFinancingArr = getArr(activity, R.array.companyFinancing);
		int seles = checkWhich(companyFinancingArr, tv_financing);
		select(activity, companyFinancingArr, tv_financing, seles);
	}


	/**
	 * 选择 公司融资
	 */
	public static String checkCompanyFinancing(Activity activity, TextView tv_financing) {
		String[] companyFinancingArr = getArr(activity, R.array.companyFinancing);
		int seles = checkWhich(companyFinancingArr, tv_financing);
		return String.valueOf(seles + 1);
	}

	/**
	 * 选择 公司融资
	 */
	public static String getCompanyFinancing(Activity activity,int which) {
		String[] companyFinancingArr = getArr(activity, R.array.companyFinancing);
		// Same mapping as the other get methods, applied to companyFinancing.
		return ((which-1)<companyFinancingArr.length&&(which-1)>=0)?companyFinancingArr[which - 1]:"";
	}
	/**
	 * Reads a string-array resource through the Activity's resources; callers pass an R.array id.
	 */
	public static String[] getArr(Activity activity, int array) {
		return activity.getResources().getStringArray(array);
	}

	/**
	 * Linear search with exact equals; the result is the first matching index, or 0 when the text
	 * is empty or absent, so "not found" and "first item" look the same to callers.
	 */
	public static int checkWhich(String[] arr, TextView tv) {
		int seles = 0;

		if (!CommonUtil.strIsEmpty(tv.getText().toString())) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals(tv.getText().toString())) {
					seles = i;
					// Stopping at the first hit means duplicate entries always resolve to the
					// lowest index.
					break;
				}
			}
		}
		return seles;
	}

	/**
	 * seles is the index of the checked item. Tapping an item writes array[which] into tv and
	 * closes at once, with no confirm step. Cancel only dismisses and leaves tv unchanged.
	 */
	public static void select(Activity activity, final String[] array, final TextView tv, int seles) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
				.setSingleChoiceItems(array, seles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped position within array, so it is always a valid index
						// here.
						tv.setText(array[which]);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}


}
