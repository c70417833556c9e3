package com.mitaren.armeeting.bean;

/**
 * The last click on one method, kept by AntiShake to tell a repeated click from a new one.
 */
public class OneClick {

    /** Clicks closer together than this, in milliseconds, count as one. */
    private static final long CLICK_DELAY_TIME = 1000;

    private String methodName;
    private long lastClickTime = 0;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Returns true when this is a repeat within CLICK_DELAY_TIME of the last accepted click.
     * Otherwise the click is taken, its time kept, and false returned, as on the first call.
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > CLICK_DELAY_TIME) {
            lastClickTime = now;
            return false;
        }
        return true;
    }
}
