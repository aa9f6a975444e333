/*
 * Drives the memory and GPU checks through client setup on a single mod bus, reading the results
 * from the log and from Swing dialogs. The mod is constructed once for the whole class, with the
 * welcome title emptied so no welcome warning mixes in. Each test sets the config values it needs
 * and reruns client setup. Dialogs run on their own thread, so results are collected with
 * closeDialogs, which waits for them.
 */
package com.quadevan.ymktn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadevan.ymktn.config.ClientConfig;
import com.quadevan.ymktn.config.CommonConfig;
import com.quadevan.ymktn.util.SystemInfo;

import java.util.Map;

import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SystemChecksTest {
    private static IEventBus modBus;

    @BeforeAll
    static void startMod() throws Exception {
        TestGame.wipeConfig();
        modBus = TestGame.constructMod();
        CommonConfig.WELCOME_TITLE.set("");
    }

    @Test
    void memoryCheckWarnsForEachCrossedThreshold() throws Exception {
        // Allocated memory is the JVM's maximum heap in MB, by integer division. For example,
        // 4294967296 bytes gives 4096. Free system memory is the total minus that figure, which
        // matches the numbers the dialogs print.
        long allocatedMB = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        long freeMB = SystemInfo.getTotalSystemMemoryMB() - allocatedMB;
        CommonConfig.MEMORY_CHECK_ENABLED.set(true);
        // A 1 MB minimum, a 65536 MB maximum and 1 MB of required free memory are all met on the
        // test machine, so no dialog thread starts.
        CommonConfig.MIN_MEMORY_MB.set(1);
        CommonConfig.MAX_MEMORY_MB.set(65536);
        CommonConfig.MIN_FREE_SYSTEM_MEMORY_MB.set(1);

        TestGame.clientSetup(modBus);
        assertFalse(TestGame.dialogRequested(), "all thresholds hold");

        // The limits are swapped so that all three thresholds fail together, giving one dialog per
        // threshold, each keyed by its title.
        CommonConfig.MIN_MEMORY_MB.set(65536);
        CommonConfig.MAX_MEMORY_MB.set(1);
        CommonConfig.MIN_FREE_SYSTEM_MEMORY_MB.set(32768);
        TestGame.clientSetup(modBus);

        Map<String, String> dialogs = TestGame.closeDialogs(3);
        assertEquals(3, dialogs.size(), dialogs.toString());
        assertTrue(dialogs.get("Not Enough Memory").contains("<b>" + allocatedMB + " MB</b> of memory allocated, below the recommended minimum of <b>65536 MB</b>"));
        assertTrue(dialogs.get("Too Much Memory").contains("<b>" + allocatedMB + " MB</b> of memory allocated, above the recommended maximum of <b>1 MB</b>"));
        assertTrue(dialogs.get("Low Free System Memory").contains("Only <b>" + freeMB + " MB</b>"));
        // Config values persist between tests in this class, so the memory check is switched back
        // off.
        CommonConfig.MEMORY_CHECK_ENABLED.set(false);
    }

    @Test
    void gpuCheckNeedsARendererAndWarnsOnlyOnTheIntegratedOfTwoGpus() throws Exception {
        ClientConfig.GPU_CHECK_ENABLED.set(false);
        assertTrue(TestGame.log(() -> TestGame.clientSetup(modBus)).contains("Checker disabled: GPU Checker"));

        ClientConfig.GPU_CHECK_ENABLED.set(true);
        // With the property cleared and GL_RENDERER unset, the renderer string is null, and the
        // check logs that it was skipped instead of warning.
        System.clearProperty("gl.renderer");
        String log = TestGame.log(() -> TestGame.clientSetup(modBus));
        assertTrue(log.contains("Running checker: GPU Checker"));
        assertTrue(log.contains("Unable to retrieve OpenGL renderer information"));
        assertTrue(log.contains("GPU check skipped"));

        // The tests' lspci lists an Intel integrated card and an NVIDIA dedicated card.
        System.setProperty("gl.renderer", "Mesa Intel(R) UHD Graphics 630 (CFL GT2)");
        TestGame.clientSetup(modBus);
        // The renderer names the integrated card, and a dedicated card is also present, so exactly
        // one dialog appears. Its message names both cards in bold, without the renderer string's
        // prefix and suffix.
        Map<String, String> dialogs = TestGame.closeDialogs(1);
        assertEquals(1, dialogs.size(), dialogs.toString());
        String message = dialogs.get("Integrated GPU in Use");
        assertTrue(message.contains("<b>UHD Graphics 630</b>") && message.contains("<b>GeForce RTX 3060</b>"), message);

        // With the dedicated card as the renderer, the check passes and no dialog thread starts.
        System.setProperty("gl.renderer", "NVIDIA GeForce RTX 3060/PCIe/SSE2");
        log = TestGame.log(() -> TestGame.clientSetup(modBus));
        assertTrue(log.contains("GPU check passed"), log);
        assertFalse(TestGame.dialogRequested());
    }
}
