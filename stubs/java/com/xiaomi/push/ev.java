// Stand-in for a class of the Xiaomi push SDK (not served), only so that
// com/xiaomi/mipush/sdk/MiPushClient$6.java compiles; there is no push service to act on.
package com.xiaomi.push;

import android.content.Context;

public class ev {

    public static void a_6(Context context) {
    }
}
