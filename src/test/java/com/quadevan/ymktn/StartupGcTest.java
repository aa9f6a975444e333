/*
 * Checks that a level load starts the full GC only when the event's supplier answers true. A false
 * answer is the server-side case, which must log nothing.
 */
package com.quadevan.ymktn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.ref.WeakReference;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

class StartupGcTest {

    @Test
    void clientLevelLoadRunsAFullGc() throws Exception {
        TestGame.wipeConfig();
        TestGame.constructMod();

        String log = TestGame.log(() -> NeoForge.EVENT_BUS.post(new LevelEvent.Load(() -> false)));
        assertFalse(log.contains("startup GC"), "a server-side level is left alone");

        // The object is reachable only through this weak reference, so a cleared referent shows
        // that a collection ran.
        WeakReference<Object> garbage = new WeakReference<>(new Object());
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(() -> true));
        assertNull(garbage.get());
    }
}
