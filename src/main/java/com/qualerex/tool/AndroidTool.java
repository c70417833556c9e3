package com.qualerex.tool;

public class AndroidTool {

    /**
     * A colour int as "#AARRGGBB" (Color.parseColor reads it back), e.g. 0xFFFF0000 gives
     * "#FFFF0000".
     */
    public static String toHexEncoding(int color) {
        return String.format("#%08X", color);
    }
}
