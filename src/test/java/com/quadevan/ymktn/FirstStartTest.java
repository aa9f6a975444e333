/*
 * Checks the mod's first start in a wiped config folder. Constructing the mod writes the default
 * common and client config files. Client setup then adds a single low-severity welcome warning
 * whose message is read from welcome.txt, writes a background image and records firstRun = false,
 * so a second start adds nothing. Each test starts from an empty ymktn folder and an empty warning
 * list, because both outlive a single test.
 */
package com.quadevan.ymktn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadevan.ymktn.warning.Warning;
import com.quadevan.ymktn.warning.WarningManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FirstStartTest {
    private final Path commonConfig = TestGame.MOD_CONFIG.resolve("ymktn-common.toml");
    private final Path welcomeFile = TestGame.MOD_CONFIG.resolve("welcome.txt");

    @BeforeEach
    void freshGameFolder() throws Exception {
        TestGame.wipeConfig();
        // The warning list is static state in WarningManager, so it has to be cleared along with
        // the files.
        WarningManager.clearWarnings();
    }

    @Test
    void firstStartWritesDefaultsAndWelcomesOnce() throws Exception {
        IEventBus modBus = TestGame.constructMod();
        assertTrue(Files.readString(commonConfig).contains("minMemoryMB = 4096"));
        assertTrue(Files.readString(TestGame.MOD_CONFIG.resolve("ymktn-client.toml")).contains("buttonCountdownSeconds = 9"));

        TestGame.clientSetup(modBus);

        List<Warning> warnings = WarningManager.getWarnings();
        assertEquals(1, warnings.size());
        assertEquals("欢迎使用 You Must Know This Notice", warnings.get(0).title());
        assertEquals(Warning.Severity.LOW, warnings.get(0).severity());
        // The message equals the file's text exactly, so the default welcome.txt written on first
        // start is where the message comes from.
        assertEquals(Files.readString(welcomeFile), warnings.get(0).message());
        assertTrue(Files.exists(TestGame.MOD_CONFIG.resolve("background/background.png")));
        assertTrue(Files.readString(commonConfig).contains("firstRun = false"));
        // No dialog thread is running, which shows that the default config leaves the memory and
        // GPU checks off.
        assertFalse(TestGame.dialogRequested(), "the checks are off by default");

        // The second start reads firstRun back from the file.
        WarningManager.clearWarnings();
        // A new mod construction reloads the config from disk, so an empty list proves that
        // firstRun was saved to the file and not just held in memory.
        TestGame.clientSetup(TestGame.constructMod());
        assertTrue(WarningManager.getWarnings().isEmpty());
    }

    @Test
    void existingWelcomeFileIsKept() throws Exception {
        Files.createDirectories(TestGame.MOD_CONFIG);
        // Because welcome.txt already exists when the mod first starts, it is not overwritten, and
        // its text becomes the message unchanged, Markdown markers included.
        Files.writeString(welcomeFile, "Read the **rules**");

        TestGame.clientSetup(TestGame.constructMod());

        assertEquals("Read the **rules**", WarningManager.getWarnings().get(0).message());
    }

    @Test
    void emptyWelcomeTitleInTheConfigFileAddsNoWelcome() throws Exception {
        Files.createDirectories(TestGame.MOD_CONFIG);
        // This config file holds only the welcome title, set to empty. That turns the welcome off,
        // but first-run handling still finishes and writes firstRun = false.
        Files.writeString(commonConfig, "[modpack]\nwelcomeTitle = \"\"\n");

        TestGame.clientSetup(TestGame.constructMod());

        assertTrue(WarningManager.getWarnings().isEmpty());
        assertTrue(Files.readString(commonConfig).contains("firstRun = false"));
    }
}
