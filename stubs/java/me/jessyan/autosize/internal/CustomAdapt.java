// Stand-in for AndroidAutoSize's per-activity adaptation interface (the library is not served).
package me.jessyan.autosize.internal;

/**
 * Implemented by an activity that names its own design size.
 */
public interface CustomAdapt {

    /** True to adapt to the width, false to the height. */
    boolean isBaseOnWidth();

    /** Design width or height in dp, as isBaseOnWidth says. */
    float getSizeInDp();
}
