package com.weltetia.sdk.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Stand-in for the host SDK's app-language helper (stubs/): the configuration locale as "language_COUNTRY", e.g. "en_US", "zh_CN". */
public class LanguageUtil {

    public static String getAppLanguageCode(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
