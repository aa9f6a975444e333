/*
 * Checks that the Warning builder throws IllegalStateException when the title or the message is
 * unset, and that it picks MEDIUM severity when none is given.
 */
package com.quadevan.ymktn.warning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class WarningTest {

    @Test
    void builderRefusesAMissingTitleOrMessageAndDefaultsToMedium() {
        assertThrows(IllegalStateException.class, () -> Warning.builder().message("m").build());
        assertThrows(IllegalStateException.class, () -> Warning.builder().title("t").build());
        assertEquals(Warning.Severity.MEDIUM, Warning.builder().title("t").message("m").build().severity());
    }
}
