/*
 * Empty class with no fields or methods, so other types can extend it as a shared base type.
 */
package com.mitaren.armeeting.bean;

public class ContactBaseBean {
}
