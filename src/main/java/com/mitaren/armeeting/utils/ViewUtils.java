/*
 * Small view helpers: one inflates a layout with no parent, the other reads the default display's
 * size in pixels.
 */
package com.mitaren.armeeting.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class ViewUtils {
    /**
     * 加载view
     *
     * @param context  Context
     * @param layoutId int
     * @return View
     */
    public static View inflate(Context context, int layoutId) {
        // With a null parent, the root's layout_ attributes are not applied until the view is
        // added to a container.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 获取屏幕宽高
     *
     * @param context Context
     * @return Pair<Integer, Integer>
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The first value is the width and the second the height, in pixels for the current
        // orientation.
        return new Pair<Integer, Integer>(width, height);
    }
}
