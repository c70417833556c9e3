/*
 * Interface with no members, so device entries can be handled under one shared type.
 */
package com.mitaren.armeeting.bean;

public interface DeviceItem {
}
