package com.mitaren.armeeting.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the saved language code ("zh" or "en") to contexts and resources.
 */
public class LanguageUtil {

    /**
     * Returns a context whose configuration has the language's locale. Activities pass it to
     * super.attachBaseContext so their resources load in that language.
     */
    public static Context attachBaseContext(Context context, String language) {
        Locale locale = getLocale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Changes the locale of the context's resources in place.
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale(language);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * "en" gives English; anything else gives simplified Chinese, the app's default language.
     */
    private static Locale getLocale(String language) {
        if ("en".equals(language)) {
            return Locale.ENGLISH;
        }
        return Locale.SIMPLIFIED_CHINESE;
    }
}
