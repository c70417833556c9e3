/*
 * Declares three queries: whether something is in front, a count, and the current Activity.
 */
package com.mitaren.armeeting.interfaces;

import android.app.Activity;

public interface ActivityState {
    boolean isFront();

    int count();

    Activity current();
}
