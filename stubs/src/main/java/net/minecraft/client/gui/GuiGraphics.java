package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * Stand-in for the game's GUI drawing: draws into the window's image with Java2D. Colours are
 * ARGB with alpha; y is the top of a text row.
 */
public class GuiGraphics {
    private final Graphics2D graphics;
    private final TextureManager textureManager;

    public GuiGraphics(Minecraft minecraft) {
        this.graphics = minecraft.window.createGraphics();
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.textureManager = minecraft.getTextureManager();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, font.split(Component.literal(text), Integer.MAX_VALUE).get(0), x, y, color);
    }

    /**
     * Each run in its style's colour, bold, italic and underline, else in the given colour.
     */
    public void drawString(Font font, FormattedCharSequence row, int x, int y, int color) {
        for (FormattedCharSequence.Run run : row.runs()) {
            Style style = run.style();
            graphics.setColor(new Color(style.color() == null ? color : color & 0xFF000000 | style.color(), true));
            graphics.setFont(font.awtFont(style));
            graphics.drawString(run.text(), x, y + graphics.getFontMetrics().getAscent());
            int width = font.width(run.text(), style);
            if (Boolean.TRUE.equals(style.underlined())) {
                graphics.fillRect(x, y + 9, width, 1);
            }
            x += width;
        }
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        FormattedCharSequence row = font.split(text, Integer.MAX_VALUE).get(0);
        drawString(font, row, centerX - font.width(row) / 2, y, color);
    }

    /**
     * Stretches the part of the texture from (u, v), of the given size on a texture of
     * textureWidth x textureHeight, over the area. A missing texture draws nothing.
     */
    public void blit(RenderPipeline pipeline, ResourceLocation location, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        DynamicTexture texture = textureManager.getTexture(location);
        if (texture == null) {
            return;
        }
        BufferedImage image = texture.pixels().image();
        float scaleX = (float) image.getWidth() / textureWidth;
        float scaleY = (float) image.getHeight() / textureHeight;
        graphics.drawImage(image, x, y, x + width, y + height,
                (int) (u * scaleX), (int) (v * scaleY), (int) ((u + width) * scaleX), (int) ((v + height) * scaleY), null);
    }
}
