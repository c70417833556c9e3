/*
 * Keeps an ordered, duplicate-free list of callbacks and hands every one, in registration order,
 * to a PostHandler through postCallbackList. A shared cursor, mCallbackErgodic, marks the next
 * callback to deliver. unregisterCallback moves that cursor back when an earlier entry is removed,
 * so a handler can unregister itself or others without a later callback being skipped. Registering
 * and unregistering must happen on the main thread; postCallbackList does no thread check.
 */
package com.qualerex.cloudroomvideosdk;

import android.os.Looper;

import com.qualerex.tool.CRLog;
import java.util.ArrayList;

/*
    管理回调
 */

class CRCallBackMgr<E> {
    private ArrayList<E> mCallbacks = new ArrayList<>();  //回调列表
    /**
     * Index of the next callback nextCallback hands out; it only matters during postCallbackList,
     * which saves and restores it.
     */
    private int mCallbackErgodic = 0;    //回调遍历（注册/注销/post）位置
    private String mName = "";

    CRCallBackMgr(String name) {
        mName = name;
    }

    //注册回调
    public void registerCallback(E callback) {
        if (callback == null) {
            CRLog.w(mName + " registerCallback callback is null");
            return;
        }

        //程序检查
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CRLog.w(mName + " registerCallback, Please call in the main thread!");
            throw new RuntimeException(mName + " registerCallback, not call in main thread!");
        }
        // Duplicates are ignored; a callback added during a post is appended, so the running loop
        // still reaches it in the same pass.
        if (!mCallbacks.contains(callback)) {
            try {
                mCallbacks.add(callback);
                CRLog.i(mName + " registerCallback callback:" + callback + " Callbacks:" + mCallbacks.size());
            } catch (Exception ex) {
                CRLog.i(mName + " registerCallback callback:" + callback + " ex:" + ex.getMessage());
            }
        }
    }

    /*注销回调
     *
     */
    public void unregisterCallback(E callback) {
        //程序检查
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CRLog.w(mName + " unregisterCallback, Please call in the main thread!");
            throw new RuntimeException(mName + " unregisterCallback, not call in main thread!");
        }
        try {
            int index = mCallbacks.indexOf(callback);
            if (index < 0 || index >= mCallbacks.size()) {
                return;
            }
            mCallbacks.remove(index);
            // Keeps the cursor on the same next callback. Example: list [A,B,C], cursor 2 while B
            // runs; B unregisters A at index 0, so B and C shift down and the cursor drops to 1,
            // which still points at C. Removing C at index 2 leaves the cursor alone and the loop
            // simply ends.
            if (index < mCallbackErgodic && mCallbackErgodic > 0) {
                CRLog.i(mName + " unregisterCallback index:" + index + " mCallbackErgodic:" + mCallbackErgodic);
                mCallbackErgodic--;  //遍历位置调整
            }
            CRLog.i(mName + " unregisterCallback callback:" + callback + " Callbacks:" + mCallbacks.size());
        } catch (Exception ex) {
            CRLog.i(mName + " unregisterCallback callback:" + callback + " ex:" + ex.getMessage());
        }
    }

    /*清理回调
     *
     */
    public void clearCallback() {
        //程序检查
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CRLog.w(mName + " unregisterCallback, Please call in the main thread!");
            return;
        }

        try {
            mCallbacks.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*取得下一个回调
     *
     */
    private E nextCallback() {
        int callbackCount = mCallbacks.size();
        // Returns null once the cursor reaches the end, which stops postCallbackList's loop; an
        // empty list yields null at once.
        if (callbackCount > mCallbackErgodic) {
            return mCallbacks.get(mCallbackErgodic++);
        }
        return null;
    }

    /*post回调到所有的注册者
     *
     */
    void postCallbackList(PostHandler handler) {
        // Each post restarts from the first callback; a nested post from inside a handler restores
        // the outer cursor when it returns.
        int savedErgodic = mCallbackErgodic;
        mCallbackErgodic = 0;
        while (true) {
            E cb = nextCallback();
            if (cb == null) {
                break;
            }
            handler.handle(cb);
        }
        mCallbackErgodic = savedErgodic;
    }

    /*Interface
     *
     */
    interface PostHandler<T> {
        void handle(T cb);
    }
}
