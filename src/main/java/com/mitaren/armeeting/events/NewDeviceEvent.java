/*
 * Wraps one DeviceQrCode in a public field that the constructor sets on creation.
 */
package com.mitaren.armeeting.events;

import com.mitaren.armeeting.bean.DeviceQrCode;

public class NewDeviceEvent {

    public DeviceQrCode deviceQrCode;

    public NewDeviceEvent(DeviceQrCode deviceQrCode) {
        this.deviceQrCode = deviceQrCode;
    }
}
