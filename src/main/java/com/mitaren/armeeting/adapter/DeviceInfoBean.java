/*
 * Turns one of three device data sources into a flat list of label and value pairs, of the form
 * DeviceListAdapter shows. Each constructor calls exactly one conversion method, and that method
 * assigns a new deviceInfoList. Callers read the result through getDeviceInfoList.
 */
package com.mitaren.armeeting.adapter;

import android.text.TextUtils;

import com.mitaren.armeeting.bean.DI;
import com.mitaren.armeeting.bean.DStatus;
import com.mitaren.armeeting.bean.Ele;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoBean {
    private List<DeviceInfo> deviceInfoList;

    /**
     * dInfo must be non-null, because every getter is called on it.
     */
    public DeviceInfoBean(DI.DInfo dInfo) {
        convertBaseInfo(dInfo);
    }

    public DeviceInfoBean(List<Ele.menuArr> baseInfo) {
        convertNamePlate(baseInfo);
    }

    public DeviceInfoBean(DStatus dStatus) {
        convertStatus(dStatus.getData());
    }

    //转换基础信息
    private void convertBaseInfo(DI.DInfo dInfo) {
        // Always produces the same seven rows in the same order. A missing field gives a row with
        // a null value rather than no row.
        deviceInfoList = new ArrayList<>();

        deviceInfoList.add(new DeviceInfo("设备名称", dInfo.getDeviceName()));//设备名称
        deviceInfoList.add(new DeviceInfo("设备类型", dInfo.getDeviceKind()));
        deviceInfoList.add(new DeviceInfo("设备型号", dInfo.getDeviceModel()));
        deviceInfoList.add(new DeviceInfo("设备尺寸", dInfo.getDeviceSize()));
        deviceInfoList.add(new DeviceInfo("投运时间", dInfo.getDeviceActiveTime()));
        deviceInfoList.add(new DeviceInfo("所属工程", dInfo.getProjectName()));
        deviceInfoList.add(new DeviceInfo("运维负责人", dInfo.getContact()));
    }

    //转换铭牌信息
    private void convertNamePlate(List<Ele.menuArr> baseInfo) {
        deviceInfoList = new ArrayList<>();
        if (baseInfo != null && baseInfo.size() > 0) {
            for (int i = 0; i < baseInfo.size(); i++) {
                // The value and its unit are joined with no space, so "220" and "V" become "220V".
                // A null part is written as the text "null".
                deviceInfoList.add(new DeviceInfo(baseInfo.get(i).getElemName(), baseInfo.get(i).getElemValue() + baseInfo.get(i).getElemDim()));
            }
        }
    }

    /**
     * 转换设备状态信息
     */
    private void convertStatus(List<DStatus.DeviceStatusArr> list) {
        // A null or empty input gives an empty list, not null, so an adapter shows zero rows.
        deviceInfoList = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            //状态名称
            String statusName = list.get(i).getStatusName();
            // Skips a whole status group when its name is empty or it has no entries.
            if (TextUtils.isEmpty(statusName) || list.get(i).getStatusList() == null || list.get(i).getStatusList().isEmpty()) {
                continue;
            }
            List<DStatus.DeviceStatusArr.statusLv> statusList = list.get(i).getStatusList();
            for (int j = 0; j < statusList.size(); j++) {
                //详情名称
                String detailName = statusList.get(j).getDetailName();
                //详情值
                String detailValue = statusList.get(j).getDetailValue();
                //详情单位
                String detailDim = statusList.get(j).getDetailDim();
                //详情状态
                String status = statusList.get(j).getStatusStr();
                if (TextUtils.isEmpty(detailName) || TextUtils.isEmpty(detailValue) || TextUtils.isEmpty(detailDim)) {
                    // break, not continue: the first entry with a missing name, value or unit ends
                    // this group. For entries [complete, missing unit, complete], only the first
                    // one is added.
                    break;
                }
                // Builds "name value unit status" with single spaces, such as "Temp 35 C normal".
                // The status is not checked, so a null status appears as "null".
                StringBuilder statueInfoSb = new StringBuilder();
                statueInfoSb.append(detailName)
                        .append(" ")
                        .append(detailValue)
                        .append(" ")
                        .append(detailDim)
                        .append(" ")
                        .append(status);
                // Each row is labelled with its group's name, so the rows from one group share the
                // same label.
                DeviceInfo deviceInfo = new DeviceInfo(statusName, statueInfoSb.toString());
                deviceInfoList.add(deviceInfo);
            }
        }
    }

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    /**
     * One display row: valueHint is the label and value is the text shown beside it.
     */
    public static class DeviceInfo {
        private String valueHint;
        private String value;

        public DeviceInfo(String valueHint, String value) {
            this.valueHint = valueHint;
            this.value = value;
        }

        public String getValueHint() {
            return valueHint;
        }

        public void setValueHint(String valueHint) {
            this.valueHint = valueHint;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
