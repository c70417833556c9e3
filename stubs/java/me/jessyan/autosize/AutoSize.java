// Stand-in for AndroidAutoSize's AutoSize (the library is not served); it adapts nothing.
package me.jessyan.autosize;

import android.app.Activity;

public class AutoSize {

    /**
     * Would scale the app's density to the design size; this stand-in leaves the density as the
     * system set it.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
