// Stand-in for AndroidAutoSize's AutoSizeConfig (the library is not served): it takes the
// settings, but no screen is rescaled, so the density stays as the system set it.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Design size in dp and font-scale setting of the screen adaptation.
 */
public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public void setDesignWidthInDp(int designWidthInDp) {
    }

    public void setDesignHeightInDp(int designHeightInDp) {
    }

    /** True: text size ignores the system font scale. */
    public void setExcludeFontScale(boolean excludeFontScale) {
    }

    /** Stops the adaptation for activity; nothing was adapted here, so its density stays. */
    public void stop(Activity activity) {
    }
}
