/*
 * Builds and shows toast messages in two ways. An instance wraps one Toast: the constructor or
 * Short, Long and Indefinite create it, addView and the set methods restyle its view, and show
 * displays it, each returning this so calls can be chained. Short, Long and Indefinite reuse the
 * wrapped toast when its view still holds the standard message text and no extra child views;
 * otherwise they replace it with a fresh makeText toast. The static showToastBg path instead
 * inflates a custom layout and picks its background and text view from a ToastBG marker object.
 */
package com.mitaren.armeeting.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitaren.armeeting.R;

public class ToastUtil {
    /**
     * Holds the latest toast built by the static helpers; each call replaces it with a new one.
     */
    private static Toast mToast = null;
    /**
     * Set by addView and cleared when a fresh toast replaces the wrapped one. Its child count
     * tells the text setters whether extra views were added.
     */
    private LinearLayout toastView;
    private Toast toast;

    /**
     * This leaves toast null, so a Short, Long or Indefinite call must come before show or any
     * styling call.
     */
    public ToastUtil() {

    }

    public ToastUtil(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    // 添加view
    public ToastUtil addView(View view, int location) {
        // 先将toast的view转换为LinearLayout
        toastView = (LinearLayout) toast.getView();
        // The toast's view must be a LinearLayout or the cast above throws; location is the child
        // index where the new view is inserted.
        toastView.addView(view, location);
        return this;
    }

    // 一定要在设置完view之后再调用该函数，否则setView函数会设置默认的view，覆盖设置。
    public ToastUtil setToastColor(int redBlack, int alphabet) {
        // Makes the root transparent and colors only the message TextView, so the color follows
        // the text box and not the whole toast. A view without android.R.id.message leaves message
        // null and throws.
        View toastView = toast.getView();
        if (toastView != null) {
            toastView.setBackgroundColor(0x00000000);// 设置root背景为透
            TextView message = (TextView) toastView
                    .findViewById(android.R.id.message);
            message.setBackgroundColor(alphabet);
            message.setTextColor(redBlack);
        }
        return this;
    }

    /**
     * Works like setToastColor, but gives the message a drawable resource as its background and
     * centers the text.
     */
    public ToastUtil setToastBackground(int redBlack, int backbround) {
        View toastView = toast.getView();
        if (toastView != null) {
            toastView.setBackgroundColor(0x00000000);// 设置root背景为透明全透明 0x00000000
            TextView message = (TextView) toastView
                    .findViewById(android.R.id.message);
            message.setBackgroundResource(backbround);
            message.setGravity(Gravity.CENTER);
            message.setTextColor(redBlack);
        }
        return this;
    }

    /**
     * 设置宽， 高，字体
     */
    public ToastUtil setToastSize(int width, int height, int fontSize) {
        View toastView = toast.getView();
        if (toastView != null) {
            TextView message = (TextView) toastView
                    .findViewById(android.R.id.message);
            message.setWidth(width);
            message.setHeight(height);
            message.setGravity(Gravity.CENTER);
            // The font size has a floor of 20 scaled units: 12 becomes 20, while 24 stays 24.
            if (fontSize < 20) {
                message.setTextSize(20);
            } else {
                message.setTextSize(fontSize);
            }
        }
        return this;
    }

    /**
     * True when a toast exists and either has no view yet or its view holds the standard message
     * TextView, which is the view Toast.setText writes to.
     */
    private boolean canSetText() {
        if (toast == null) {
            return false;
        }
        View view = toast.getView();
        return view == null || view.findViewById(android.R.id.message) != null;
    }

    // 重复使用之前，回复初始值
    public ToastUtil Short(Context context, CharSequence text) {
        // toastView null means addView was never used; a child count of one means only the
        // original message view is there. Any added views force a new plain toast instead of
        // setting text on a layout with extra content.
        if (canSetText() && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // The new toast has a new view, so the old layout reference no longer applies.
            toastView = null;
        }
        return this;
    }

    public ToastUtil Short(Context context, int resId) {
        if (canSetText() && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toastView = null;
        }
        return this;
    }

    public ToastUtil Long(Context context, CharSequence text) {
        if (canSetText() && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toastView = null;
        }
        return this;
    }

    public ToastUtil Long(Context context, int resId) {
        if (canSetText() && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
            toastView = null;
        }
        return this;
    }

    /**
     * The duration goes to Toast unchanged, so it should be LENGTH_SHORT or LENGTH_LONG.
     */
    public ToastUtil Indefinite(Context context, CharSequence text,
                                int duration) {
        if (canSetText() && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(text);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, text, duration);
            toastView = null;
        }
        return this;
    }

    public ToastUtil Indefinite(Context context, int resId, int duration) {
        if (canSetText() && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(resId);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, resId, duration);
            toastView = null;
        }
        return this;
    }

    public ToastUtil show() {
        // This throws if no toast has been created yet.
        toast.show();
        return this;
    }

    public Toast getToast() {
        return toast;
    }

    /**
     * 黑色背景提示
     *
     * @param detail
     */
    public static void showToast(Context context, String detail) {
        // The default style is a black background with a short duration.
        showToastBg(context, detail, ToastBG.black);
    }

    /**
     * 显示吐丝
     *
     * @param mContext
     * @param mMsg
     * @param mToastBg
     */
    public static void showToastBg(Context mContext, String mMsg, ToastBG mToastBg) {
        showToastBg(mContext, mMsg, mToastBg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示吐丝
     *
     * @param mContext
     * @param mMsg
     * @param mToastBg
     * @param duration
     */
    public static void showToastBg(Context mContext, String mMsg, ToastBG mToastBg,
                                   int duration) {
        // A new toast is built on every call, so quick repeated calls queue separate toasts
        // instead of updating one.
        mToast = new Toast(mContext);

        // 获取自定义的layout
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);
        mToast.setView(view);
        // Pads the view by 20dp on the left and right and 8dp on the top and bottom, converted to
        // pixels for the screen density.
        int px = DensityUtil.dip2px(mContext, 20);
        int px2 = DensityUtil.dip2px(mContext, 8);
        view.setPadding(px, px2, px, px2);

        // 设置提示文字
        if (view != null) {
            TextView mTip_text = null;
            // 设置提示背景图片
            if (mToastBg instanceof ToastBlue) {
                view.setBackgroundResource(R.drawable.toast_blue_background);
                // The blue and red styles use their own text view ids in the layout, while gray
                // and the default share tv_content.
                mTip_text = (TextView) view.findViewById(R.id.tv_blue_content);
            } else if (mToastBg instanceof ToastRed) {
                view.setBackgroundResource(R.drawable.toast_red_background);
                mTip_text = (TextView) view.findViewById(R.id.tv_red_content);
            } else if (mToastBg instanceof ToastGray) {
                view.setBackgroundResource(R.drawable.toast_gray_background);
                mTip_text = (TextView) view.findViewById(R.id.tv_content);
            } else {
                view.setBackgroundResource(R.drawable.toast_background);
                mTip_text = (TextView) view.findViewById(R.id.tv_content);
            }
            mTip_text.setText(mMsg);
            mTip_text.setVisibility(View.VISIBLE);
            // Anchors the toast to the top of the screen, 75dp down.
            mToast.setGravity(Gravity.TOP, 0, DensityUtil.dip2px(mContext, 75));
            mToast.setDuration(duration);
            mToast.show();
        }
    }

    /**
     * Marker type: showToastBg picks a style from the subinterface an instance implements. The
     * integer constants are the matching drawable resource ids.
     */
    public static interface ToastBG {
        public static final int RED = R.drawable.toast_red_background;// 红色
        public static final int BLACK = R.drawable.toast_background;// 黑色
        public static final int BLUE = R.drawable.toast_blue_background;// 蓝色
        public static final int GRAY = R.drawable.toast_gray_background;// 灰色

        /**
         * These are empty anonymous implementations; only their interface type matters to
         * showToastBg.
         */
        public static ToastBlue blue = new ToastBlue() {
        };
        public static ToastRed red = new ToastRed() {
        };
        public static ToastBG black = new ToastBG() {
        };
        public static ToastGray gray = new ToastGray() {
        };
    }

    public static interface ToastBlue extends ToastBG {
    }

    public static interface ToastRed extends ToastBG {
    }

    public static interface ToastGray extends ToastBG {
    }
}
