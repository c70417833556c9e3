/*
 * Pairs a colour resource id and a drawable resource id with a display name. All three are set in
 * the constructor and can be changed later through the setters.
 */
package com.mitaren.armeeting.bean;

public class ColorBean {
    private int colorResId;
    private String colorName;
    private int drawableResId;

    /**
     * Argument order is colour id, name, drawable id. Both ids are plain ints, so swapping them
     * still compiles.
     */
    public ColorBean(int colorResId, String colorName, int drawableResId) {
        this.colorResId = colorResId;
        this.colorName = colorName;
        this.drawableResId = drawableResId;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
