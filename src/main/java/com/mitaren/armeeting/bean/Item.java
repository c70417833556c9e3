/*
 * Type contract for list entries: getType returns a type code, and ITEM and FOOTER are the two
 * codes defined here.
 */
package com.mitaren.armeeting.bean;

public interface Item {
    int ITEM = 1;
    int FOOTER = 2;

    int getType();
}
