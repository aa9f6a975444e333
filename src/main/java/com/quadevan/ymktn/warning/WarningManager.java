/*
 * Keeps a static, process-wide list of warnings that WarningScreen reads on every frame. Adding a
 * warning also logs it at warn level, and the list keeps every entry until clearWarnings is
 * called.
 */
package com.quadevan.ymktn.warning;

import com.quadevan.ymktn.YmktnMod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WarningManager {
    private static final List<Warning> warnings = new ArrayList<>();

    public static void addWarning(Warning warning) {
        if (warning == null) {
            throw new NullPointerException("Warning cannot be null");
        }
        warnings.add(warning);
        YmktnMod.LOGGER.warn(
                "[{}] {}: {}",
                warning.severity(),
                warning.title(),
                warning.message());
    }

    /**
     * Callers get a read-only view of the live list, so warnings added later still appear through
     * a view taken earlier.
     */
    public static List<Warning> getWarnings() {
        return Collections.unmodifiableList(warnings);
    }

    public static boolean hasWarnings() {
        return !warnings.isEmpty();
    }

    public static void clearWarnings() {
        warnings.clear();
    }
}
