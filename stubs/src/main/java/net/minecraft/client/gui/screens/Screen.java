package net.minecraft.client.gui.screens;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the game's screen: a title, widgets, and the input a screen receives.
 */
public abstract class Screen {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (Button widget : widgets) {
            widget.render(graphics, font);
        }
    }

    /**
     * The menu's dark background over the whole screen.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xFF1E1E1E);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            for (Button widget : widgets) {
                if (widget.mouseClicked(mouseX, mouseY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always false in this stub, unlike the game, which hands the scroll to the child widget under
     * the pointer.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /**
     * Hands the style's click event on; false when it has none.
     */
    public boolean handleComponentClicked(Style style) {
        if (style == null || style.getClickEvent() == null) {
            return false;
        }
        handleClickEvent(minecraft, style.getClickEvent());
        return true;
    }

    protected void handleClickEvent(Minecraft minecraft, ClickEvent clickEvent) {
    }

    /**
     * Where the game asks the player to confirm and opens the browser, this logs the address.
     */
    public static void clickUrlAction(Minecraft minecraft, Screen screen, URI uri) {
        LOGGER.info("Opening link: {}", uri);
    }
}
