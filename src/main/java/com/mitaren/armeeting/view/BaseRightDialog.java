package com.mitaren.armeeting.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Dialog shown against the right edge of the window over its full height, without a title.
 * Subclasses call super.onCreate and then setContentView with their own layout, which decides
 * the width.
 */
public class BaseRightDialog extends Dialog {

    public BaseRightDialog(@NonNull Context context) {
        super(context);
    }

    public BaseRightDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBottomDialog.setUpWindow(this, Gravity.END | Gravity.TOP,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
