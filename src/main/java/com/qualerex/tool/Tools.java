package com.qualerex.tool;

import android.content.Context;

public class Tools {

    /**
     * sp to px with the display's font scale, e.g. 32 sp at scaledDensity 2 gives 64 px.
     */
    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
