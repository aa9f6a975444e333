/*
 * Checks that opening the title screen is swapped for a WarningScreen once warnings exist. The
 * swap happens inside Minecraft.setScreen, through the ScreenEvent.Opening it posts.
 */
package com.quadevan.ymktn;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.quadevan.ymktn.config.ClientConfig;
import com.quadevan.ymktn.warning.Warning;
import com.quadevan.ymktn.warning.WarningManager;
import com.quadevan.ymktn.warning.WarningScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;

class MainMenuTest {

    @Test
    void mainMenuIsReplacedByTheNoticeOncePerRunWhenWarningsExist() throws Exception {
        TestGame.wipeConfig();
        TestGame.constructMod();
        Minecraft minecraft = Minecraft.getInstance();

        minecraft.setScreen(new TitleScreen());
        assertInstanceOf(TitleScreen.class, minecraft.screen, "no warnings yet");

        WarningManager.addWarning(Warning.builder().title("Update").message("A new version is out").build());
        minecraft.setScreen(new TitleScreen());
        assertInstanceOf(WarningScreen.class, minecraft.screen);

        // A zero countdown unlocks closing at once, and key code 256 is Escape. Ending on the
        // title screen, not on a second notice, shows the swap happens once per run.
        ClientConfig.BUTTON_COUNTDOWN_SECONDS.set(0);
        minecraft.screen.keyPressed(256, 1, 0);
        assertInstanceOf(TitleScreen.class, minecraft.screen, "closing the notice goes back to the main menu");
    }
}
