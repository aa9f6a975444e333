package net.minecraft.client;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the game client: a window of a fixed size whose image the open screen draws into,
 * its font and textures, the loaded level and the open screen.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final BufferedImage window = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    public LevelAccessor level;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * With no screen and no level, the main menu opens instead. The screen that opens is the one
     * that ScreenEvent.Opening leaves as its new screen.
     */
    public void setScreen(Screen screen) {
        if (screen == null && level == null) {
            screen = new TitleScreen();
        }
        if (screen != null) {
            screen = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getWidth(), window.getHeight());
        }
    }
}
