/*
 * Throttles repeated calls per method name, keeping up to 20 OneClick trackers in a LimitQueue; a
 * known name reuses its tracker, a new name gets one added, and OneClick.check decides.
 */
package com.mitaren.armeeting.utils;

import com.mitaren.armeeting.bean.OneClick;

public class AntiShake {


    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    /**
     * 判断是否连续点击同一个方法
     */
    public static boolean check(String method) {
        // With no name given, uses the caller's method name: the frame right after check.
        if (method == null) {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            int i = 0;
            // Finds check's own frame and takes the next one, its caller: for [getStackTrace,
            // check, onClick] i stops at 1, giving "onClick"; the length-2 bound keeps i+1 in
            // range.
            while (i < stacks.length - 2 && !(AntiShake.class.getName().equals(stacks[i].getClassName())
                    && "check".equals(stacks[i].getMethodName()))) {
                i++;
            }
            method = stacks[i + 1].getMethodName();
        }
        for (OneClick oneClick : queue.getArrayList()) {
            if (oneClick.getMethodName().equals(method)) {
                return oneClick.check();
            }
        }
            OneClick oneClick = new OneClick(method);
            queue.offer(oneClick);
            return oneClick.check();
    }

}
