/*
 * Loads one language JSON from the mod's resources into a static key-to-text map and answers
 * lookups from it. initialize runs once, choosing the file from the JVM default locale and falling
 * back to en_us. get and has call it lazily, so no explicit setup call is needed. Missing keys
 * come back as the key itself.
 */
package com.quadevan.ymktn.util;

import com.quadevan.ymktn.YmktnMod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationHelper {
    private static final Gson GSON = new Gson();
    private static final Map<String, String> translations = new HashMap<>();
    private static boolean initialized = false;

    public static void initialize() {
        if (initialized) {
            return;
        }

        try {

            String systemLang = Locale.getDefault().getLanguage().toLowerCase();
            String systemCountry = Locale.getDefault().getCountry().toLowerCase();
            // Both parts are lower-cased and joined with an underscore; for example, Locale zh_CN
            // becomes zh_cn, giving the resource /assets/ymktn/lang/zh_cn.json.
            String langCode = systemLang + "_" + systemCountry;

            YmktnMod.LOGGER.info("System locale: {}", langCode);

            boolean loaded = loadLanguageFile(langCode);

            if (!loaded) {
                YmktnMod.LOGGER.info("System language not found, falling back to en_us");
                loadLanguageFile("en_us");
            }

            // This is set even when the en_us fallback also fails to load, so later calls don't
            // retry and lookups simply return their keys.
            initialized = true;
            YmktnMod.LOGGER.info("Translation system initialized with {} translations", translations.size());
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to initialize translation system", e);

            try {
                loadLanguageFile("en_us");
                initialized = true;
            } catch (Exception ex) {
                YmktnMod.LOGGER.error("Failed to load fallback language", ex);
            }
        }
    }

    private static boolean loadLanguageFile(String langCode) {
        String resourcePath = "/assets/ymktn/lang/" + langCode + ".json";

        try (InputStream is = TranslationHelper.class.getResourceAsStream(resourcePath)) {
            if (is == null) {
                YmktnMod.LOGGER.warn("Language file not found: {}", resourcePath);
                return false;
            }

            InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
            JsonObject json = GSON.fromJson(reader, JsonObject.class);

            for (String key : json.keySet()) {
                // getAsString throws for nested object values; the catch then returns false, but
                // entries already put stay in the map. Keys from a later load overwrite earlier
                // ones.
                translations.put(key, json.get(key).getAsString());
            }

            YmktnMod.LOGGER.info("Loaded language file: {} with {} entries", langCode, json.size());
            return true;
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to load language file: {}", resourcePath, e);
            return false;
        }
    }

    public static String get(String key, Object... args) {
        if (!initialized) {
            initialize();
        }

        String translation = translations.getOrDefault(key, key);

        if (args.length > 0) {
            try {
                // If the format string is bad or the arguments don't fit, the error is logged and
                // the unformatted text is returned. For example, 'Need %d MB' with 4096 gives
                // 'Need 4096 MB'.
                translation = String.format(translation, args);
            } catch (Exception e) {
                YmktnMod.LOGGER.error("Failed to format translation: {} with args: {}", key, args, e);
            }
        }

        return translation;
    }

    public static boolean has(String key) {
        if (!initialized) {
            initialize();
        }
        return translations.containsKey(key);
    }
}
