// Stand-in for AndroidAutoSize's AutoSizeConfig (the library is not served): it keeps the
// settings, but no screen is rescaled, so the density stays as the system set it.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Design size in dp and font-scale setting of the screen adaptation.
 */
public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int designWidthInDp;
    private int designHeightInDp;
    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public void setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
    }

    public void setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
    }

    /** True: text size ignores the system font scale. */
    public void setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
    }

    /** Stops the adaptation for activity; nothing was adapted here, so its density stays. */
    public void stop(Activity activity) {
    }
}
