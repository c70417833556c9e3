package com.mitaren.armeeting.bean;

import android.content.Context;

import java.util.Date;

/**
 * Date header put before the first meeting record of each day.
 */
public class RecordTime implements RecordItem {

    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The date in the device's date format for the user's locale, e.g. "3/7/2024" or "2024/3/7".
     */
    public String getDateStr(Context context) {
        return android.text.format.DateFormat.getDateFormat(context).format(date);
    }
}
