package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's main menu, showing its title.
 */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Main Menu"));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Only draws the title text, not the game's logo or buttons.
        graphics.drawCenteredString(font, title, width / 2, height / 3, 0xFFFFFFFF);
    }
}
