/*
 * Opens a date picker seeded from a TextView and writes the picked date back into it as text in
 * FORMAT. The picker starts at the view's current text if it has any, otherwise at initDateTime,
 * and at today when the chosen text does not parse. The dialog is shown before it is returned.
 */
package com.meldabex.qutoujianli.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框: the chosen date is written into the TextView as FORMAT.
 */
public class DateTimePickDialogUtil {
    /**
     * Year, month and day without leading zeros, set between the 年, 月 and 日 marks. CheckUtils
     * parses dates with this same pattern, so changing it changes both.
     */
    public static final String FORMAT = "yyyy年M月d日";
    private Activity activity;
    private String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public DateTimePickDialogUtil(Activity activity, String initDateTime, boolean resume) {
        this(activity, initDateTime);
    }

    public DatePickerDialog dateTimePicKDialog(final TextView inputDate) {
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        Calendar calendar = Calendar.getInstance();
        try {
            String text = inputDate.getText().toString();
            calendar.setTime(format.parse(CommonUtil.strNotEmpty(text) ? text : initDateTime));
        } catch (Exception e) {
            LogUtils.LOGE("日期格式错误:" + initDateTime);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar chosen = Calendar.getInstance();
                // month is zero-based, like Calendar.MONTH, so it needs no shift.
                chosen.set(year, month, day);
                inputDate.setText(format.format(chosen.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}
