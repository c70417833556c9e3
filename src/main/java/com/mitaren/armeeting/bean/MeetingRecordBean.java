package com.mitaren.armeeting.bean;

import java.util.List;

/**
 * Adds only the list of the user's meeting records to BaseBean.
 */
public class MeetingRecordBean extends BaseBean {

    private List<RecordInfo> data;

    public List<RecordInfo> getData() {
        return data;
    }
}
