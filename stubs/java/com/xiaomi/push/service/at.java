// Stand-in for a class of the Xiaomi push SDK (not served), only so that
// com/xiaomi/mipush/sdk/MiPushClient$6.java compiles.
package com.xiaomi.push.service;

public class at {

    /** A callback job with an id and a description; subclasses say what it does. */
    public abstract static class a_2 {
        protected final int id;
        protected final String description;

        public a_2(int id, String description) {
            this.id = id;
            this.description = description;
        }

        protected abstract void onCallback();
    }
}
