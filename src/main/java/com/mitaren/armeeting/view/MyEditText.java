/*
 * Edit text that wraps its input connection so that committing a newline, as a hardware keyboard's
 * Enter does, becomes an Enter key press and release instead of inserted text.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 硬键盘输入换行时改为发送回车按键事件
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connnection = super.onCreateInputConnection(outAttrs);
        // Passing true makes the wrapper mutable, so its target connection can later be replaced.
        InputConnectionWrapper myInputConnection = new InputConnectionWrapper(connnection, true) {

            /**
             * 通过硬键盘监听按键事件
             */
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (text.equals("\n")) {//当硬键盘回车键按下时手动触发软键盘回车事件
                    // Down then up forms one full key press, and the newline itself is never
                    // inserted.
                    this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    return false;//拦截默认事件
                }
                // Any other text is committed as usual.
                return super.commitText(text, newCursorPosition);
            }
        };
        return myInputConnection;
    }
}
