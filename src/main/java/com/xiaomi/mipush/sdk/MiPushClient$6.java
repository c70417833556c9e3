/*
 * Wraps a Context in a callback built from an id and description, and hands that Context to ev.a_6
 * when the callback runs.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.ev;

final class MiPushClient$6 extends com.xiaomi.push.service.at.a_2 {
    final Context context;

    MiPushClient$6(int id, String description, Context context) {
        super(id, description);
        this.context = context;
    }

    @Override
    protected void onCallback() {
        ev.a_6(this.context);
    }
}
