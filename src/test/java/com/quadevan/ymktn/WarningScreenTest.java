/*
 * Exercises WarningScreen in the 640 by 360 window, using one warning whose message holds a
 * Markdown link, an angle-bracket URL and forty plain lines, enough to scroll. Each test opens a
 * fresh notice on top of the title screen. The click helper draws first, because link positions
 * are recorded while drawing, and then returns the log, where an opened link appears as an
 * "Opening link" line. The countdown stays at zero unless a test sets it.
 */
package com.quadevan.ymktn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadevan.ymktn.config.ClientConfig;
import com.quadevan.ymktn.config.CommonConfig;
import com.quadevan.ymktn.warning.Warning;
import com.quadevan.ymktn.warning.WarningManager;
import com.quadevan.ymktn.warning.WarningScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The warning's message starts at y 42 (title row, warning title), one Markdown line per 10 px,
 * 15 px in from the left; forty more lines make it scroll.
 */
class WarningScreenTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    private Screen screen;

    @BeforeAll
    static void startMod() throws Exception {
        TestGame.wipeConfig();
        TestGame.constructMod();
        CommonConfig.SUPPORT_URL.set("https://support.example/help");
        WarningManager.addWarning(Warning.builder()
                .title("Read this")
                .message("[Docs](https://a.example/docs)\n<https://b.example/>\n" + "more text\n".repeat(40))
                .build());
        // A zero countdown lets Escape and the close button work immediately in the tests that
        // don't test the lock.
        ClientConfig.BUTTON_COUNTDOWN_SECONDS.set(0);
        MINECRAFT.setScreen(new TitleScreen());
    }

    @BeforeEach
    void openNotice() {
        MINECRAFT.setScreen(new WarningScreen());
        screen = MINECRAFT.screen;
    }

    private String click(double x, double y) {
        screen.render(new GuiGraphics(MINECRAFT), 0, 0, 0);
        return TestGame.log(() -> screen.mouseClicked(x, y, 0));
    }

    @Test
    void closeButtonAndEscapeStayLockedUntilTheCountdownEnds() throws Exception {
        ClientConfig.BUTTON_COUNTDOWN_SECONDS.set(1);
        openNotice();
        // The close button is hit 70 px from the right and 30 px from the bottom, which is (570,
        // 330) in this window.
        double buttonX = screen.width - 70;
        double buttonY = screen.height - 30;

        // During the one-second countdown, neither the click nor Escape closes the notice.
        click(buttonX, buttonY);
        screen.keyPressed(256, 1, 0);
        assertSame(screen, MINECRAFT.screen);

        // Sleeping just past one second lets the countdown run out, so the same click now returns
        // to the title screen.
        Thread.sleep(1050);
        click(buttonX, buttonY);
        assertInstanceOf(TitleScreen.class, MINECRAFT.screen);
        // The countdown is reset because the config value is shared with the other tests.
        ClientConfig.BUTTON_COUNTDOWN_SECONDS.set(0);
    }

    @Test
    void clickOnAMarkdownLinkOrAnAngleBracketUrlOpensIt() {
        // Rows start at y 42 and are 10 px apart, so y 47, 57 and 67 hit the middle of the first,
        // second and third rows. At x 18 the click lands 3 px into the text.
        assertTrue(click(18, 47).contains("Opening link: https://a.example/docs"));
        assertTrue(click(18, 57).contains("Opening link: https://b.example/"));
        assertFalse(click(18, 67).contains("Opening link"), "plain text is no link");
    }

    @Test
    void scrollingStaysWithinTheContent() {
        screen.render(new GuiGraphics(MINECRAFT), 0, 0, 0);
        // Scrolling up while already at the top changes nothing, so the first link is still on the
        // row at y 47.
        screen.mouseScrolled(0, 0, 0, 3);
        assertTrue(click(18, 47).contains("https://a.example/docs"), "cannot scroll above the top");

        // Scrolled to the end, the content ends 80 px above the bottom, just under the support line.
        screen.mouseScrolled(0, 0, 0, -1000);
        // Scrolled to the end, the support line sits at height - 90, y 270 here, and is clicked at
        // the screen's horizontal centre.
        assertTrue(click(screen.width / 2.0, screen.height - 90).contains("Opening link: https://support.example/help"));

        // A support URL that is no valid URI leaves the line there, without a link.
        CommonConfig.SUPPORT_URL.set("https://support.example/my page");
        // The space makes URI parsing fail, so clicking the same spot logs no opened link.
        assertFalse(click(screen.width / 2.0, screen.height - 90).contains("Opening link"));
        CommonConfig.SUPPORT_URL.set("https://support.example/help");
    }
}
