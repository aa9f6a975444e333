/*
 * Checks TranslationHelper's fallbacks under a locale that has no language file: English text is
 * used, an unknown key returns the key itself, and arguments that don't fit the %d placeholders
 * return the template unformatted.
 */
package com.quadevan.ymktn.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class TranslationHelperTest {

    @Test
    void fallsBackToEnglishAndToTheKeyAndToTheUnformattedText() {
        // A locale with no language file of its own, set before the first lookup.
        Locale.setDefault(Locale.FRANCE);

        assertEquals("Close", TranslationHelper.get("ymktn.warning.close"));
        assertEquals("ymktn.no.such.key", TranslationHelper.get("ymktn.no.such.key"));
        String template = TranslationHelper.get("ymktn.memory.insufficient.message");
        assertTrue(template.contains("<b>%d MB</b>"));
        assertEquals(template, TranslationHelper.get("ymktn.memory.insufficient.message", "four", "eight"));
    }
}
