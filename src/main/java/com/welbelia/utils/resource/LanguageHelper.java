/*
 * Maps a Locale to one of the caller's values by its language, script and country; nothing is
 * stored between calls.
 */
package com.welbelia.utils.resource;

import java.util.Locale;

/**
 * Picks one of several values by the app's language mode (a Locale).
 */
public final class LanguageHelper {

    private LanguageHelper() {
    }

    /**
     * Simplified Chinese is zh with the Hans script or a mainland China or Singapore country;
     * traditional Chinese is any other zh; English is en. Any other language, and a null locale, get
     * {@code other}.
     */
    public static <T> T chooseContentAccordingToLanguageMode(Locale locale, T simplifiedChinese, T traditionalChinese, T english, T other) {
        if (locale == null) return other;
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String script = locale.getScript();
            String country = locale.getCountry();
            // The simplified check runs first, so zh-Hant-CN counts as simplified.
            if ("Hans".equals(script) || "CN".equals(country) || "SG".equals(country)) {
                return simplifiedChinese;
            }
            // Any other country gives traditional, such as zh-TW or zh-HK; getCountry gives an
            // empty string, never null, when no country is set.
            if ("Hant".equals(script) || !country.isEmpty()) {
                return traditionalChinese;
            }
            // Bare zh, with neither a script nor a country, defaults to simplified.
            return simplifiedChinese;
        }
        if ("en".equals(language)) {
            return english;
        }
        return other;
    }
}
