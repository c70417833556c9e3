/*
 * Interface with no members, so record entries can be handled under one shared type.
 */
package com.mitaren.armeeting.bean;

public interface RecordItem {
}
