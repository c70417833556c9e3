package com.mitaren.armeeting.utils;

import com.mitaren.armeeting.bean.OneClick;

public class AntiShake {


    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    /**
     * 判断是否连续点击同一个方法
     */
    public static boolean check(String method) {
        // With no name given, uses the caller's method name. Index 0 is getStackTrace, 1 is check,
        // 2 is its caller.
        if (method == null) {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            method = stacks[2].getMethodName();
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
