/*
 * Shows a full-screen notice that does not pause the game and draws every registered warning over
 * a background image. The close button and Esc stay blocked until a configured countdown runs out.
 * The constructor makes sure a background.png exists under the config directory, copying the
 * bundled image there if it is missing, then loads it as a texture and falls back to the bundled
 * texture on failure. Each render lays out the content from the scroll offset, records the
 * clickable lines that mouseClicked hit-tests, and recomputes the scroll limit.
 */
package com.quadevan.ymktn.warning;

import com.quadevan.ymktn.YmktnMod;
import com.quadevan.ymktn.config.ClientConfig;
import com.quadevan.ymktn.config.CommonConfig;
import com.quadevan.ymktn.util.MarkdownRenderer;
import com.mojang.blaze3d.platform.NativeImage;

import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.fml.loading.FMLPaths;

public class WarningScreen extends Screen {
    /**
     * PADDING is also the vertical step: the title and support lines advance by it, a warning
     * title by PADDING - 3, and plain message lines by PADDING - 5.
     */
    private static final int PADDING = 15;
    private static final int WARNING_SPACING = 8;
    private static final int BORDER_COLOR = 0xFF404040;
    private static final int BORDER_WIDTH = 2;

    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_COLOR = 0xFF888888;
    private static final int SCROLLBAR_BACKGROUND = 0xFF333333;

    /**
     * DEFAULT points at the bundled texture, while CUSTOM is only a registration key for the
     * texture built from the config file, which is why it has no file extension.
     */
    private static final ResourceLocation DEFAULT_BACKGROUND_LOCATION = ResourceLocation.fromNamespaceAndPath(
            "ymktn",
            "textures/gui/background.png");
    private static final ResourceLocation CUSTOM_BACKGROUND_LOCATION = ResourceLocation.fromNamespaceAndPath(
            "ymktn",
            "custom_background");

    /**
     * mouseScrolled keeps scrollOffset within 0 to maxScrollOffset, and every render recomputes
     * maxScrollOffset from the laid-out content height.
     */
    private double scrollOffset = 0;
    private double maxScrollOffset = 0;
    /**
     * Set once in the constructor, so the countdown runs from screen creation and is not restarted
     * when init rebuilds the widgets.
     */
    private long screenOpenTime;
    private Button closeButton;
    private boolean useCustomBackground = false;

    /**
     * Holds the lines drawn in the latest render that carry click styles, in screen coordinates;
     * mouseClicked tests the mouse position against these.
     */
    private List<MarkdownRenderer.RenderedLine> renderedLines = new ArrayList<>();

    public WarningScreen() {
        super(Component.literal(CommonConfig.SCREEN_TITLE.get()));
        this.screenOpenTime = System.currentTimeMillis();

        // The outer catch covers directory creation, and a failed copy is caught separately, so
        // loadCustomBackground runs in every case.
        try {
            var configDir = FMLPaths.CONFIGDIR.get();
            var backgroundDir = configDir.resolve("ymktn/background");
            var backgroundFile = backgroundDir.resolve("background.png");

            if (!Files.exists(backgroundDir)) {
                Files.createDirectories(backgroundDir);
                YmktnMod.LOGGER.info("Created background directory at: {}", backgroundDir);
            }

            // Seeding the config folder with the bundled image means the next step normally loads
            // that copy as the custom texture, and replacing the file changes the background.
            if (!Files.exists(backgroundFile)) {
                try {
                    var defaultBackground = this.getClass().getResourceAsStream("/assets/ymktn/textures/gui/background.png");
                    if (defaultBackground != null) {
                        Files.copy(defaultBackground, backgroundFile);
                        defaultBackground.close();
                        YmktnMod.LOGGER.info("Copied default background to: {}", backgroundFile);
                    } else {
                        YmktnMod.LOGGER.warn("Default background resource not found");
                    }
                } catch (Exception e) {
                    YmktnMod.LOGGER.error("Failed to copy default background", e);
                }
            }
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to create background directory", e);
        }

        loadCustomBackground();
    }

    /**
     * Reads background.png into a NativeImage and registers it under CUSTOM_BACKGROUND_LOCATION.
     * The flag turns true only after registration succeeds, so any exception leaves the bundled
     * texture in use.
     */
    private void loadCustomBackground() {
        try {
            var configDir = FMLPaths.CONFIGDIR.get();
            var backgroundFile = configDir.resolve("ymktn/background/background.png");

            if (Files.exists(backgroundFile)) {
                var minecraft = Minecraft.getInstance();
                var textureManager = minecraft.getTextureManager();

                NativeImage image;
                // try-with-resources closes the file stream as soon as the image is decoded.
                try (var inputStream = Files.newInputStream(backgroundFile)) {
                    image = NativeImage.read(inputStream);
                }
                DynamicTexture dynamicTexture = new DynamicTexture(() -> "custom_background", image);

                textureManager.register(CUSTOM_BACKGROUND_LOCATION, dynamicTexture);
                this.useCustomBackground = true;

                YmktnMod.LOGGER.info("Loaded custom background from: {}", backgroundFile);
            } else {
                YmktnMod.LOGGER.info("Custom background not found, using default built-in background");
            }
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to load custom background, using default", e);
            this.useCustomBackground = false;
        }
    }

    /**
     * Returning false keeps the game running behind the screen in single player.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        super.init();

        // The button sits 120 px from the right edge and 40 px from the bottom. It starts
        // inactive, and render activates it once the countdown reaches zero.
        closeButton = Button.builder(
                Component.translatable("ymktn.warning.close"),
                button -> onClose())
                .bounds(width - 120, height - 40, 100, 20)
                .build();

        closeButton.active = false;
        addRenderableWidget(closeButton);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Cleared on every frame because the drawn positions, and so the click targets, move with
        // scrollOffset.
        this.renderedLines.clear();

        long elapsedMillis = System.currentTimeMillis() - screenOpenTime;
        int countdownSeconds = ClientConfig.BUTTON_COUNTDOWN_SECONDS.get();
        // Only whole elapsed seconds are subtracted: a countdown of 10 with 3500 ms elapsed gives
        // 10 - 3 = 7, and the label reads 7s until 4000 ms.
        int remainingSeconds = countdownSeconds - (int) (elapsedMillis / 1000);

        if (remainingSeconds <= 0) {
            closeButton.active = true;
            closeButton.setMessage(Component.translatable("ymktn.warning.close"));
        } else {
            closeButton.active = false;
            // While counting down, the label is a literal string with the remaining seconds rather
            // than a translation key.
            closeButton.setMessage(Component.literal("关闭 (" + remainingSeconds + "s)"));
        }

        // Region size and texture size both equal width x height, so the whole image is stretched
        // over the whole screen.
        if (this.useCustomBackground) {
            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    CUSTOM_BACKGROUND_LOCATION,
                    0, 0,
                    0, 0,
                    width, height,
                    width, height);
        } else {
            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    DEFAULT_BACKGROUND_LOCATION,
                    0, 0,
                    0, 0,
                    width, height,
                    width, height);
        }

        // Translucent black with alpha 0x80 darkens the image so text stays readable; the four
        // fills after it draw a 2 px frame along each edge.
        graphics.fill(0, 0, width, height, 0x80000000);

        graphics.fill(0, 0, width, BORDER_WIDTH, BORDER_COLOR);
        graphics.fill(0, height - BORDER_WIDTH, width, height, BORDER_COLOR);
        graphics.fill(0, 0, BORDER_WIDTH, height, BORDER_COLOR);
        graphics.fill(width - BORDER_WIDTH, 0, width, height, BORDER_COLOR);

        // Content starts at PADDING and moves up by the scroll offset; each section advances y,
        // and the final y sets how far the screen can scroll.
        int y = PADDING - (int) scrollOffset;

        graphics.drawCenteredString(this.font, this.title, width / 2, y, 0xFFFFFFFF);
        y += PADDING;

        String modpackName = CommonConfig.MODPACK_NAME.get();
        // When no modpack name is configured, the whole line is skipped, including its spacing.
        if (!modpackName.isEmpty()) {
            String modpackVersion = CommonConfig.MODPACK_VERSION.get();
            Component modpackInfo = Component.literal(modpackName + " " + modpackVersion);
            graphics.drawCenteredString(this.font, modpackInfo, width / 2, y, 0xFFAAAAAA);
            y += PADDING + 5;
        }

        // renderWarning returns the y just below the warning's last line.
        for (Warning warning : WarningManager.getWarnings()) {
            y = renderWarning(graphics, warning, y);
            y += WARNING_SPACING;
        }

        String supportUrl = CommonConfig.SUPPORT_URL.get();
        if (!supportUrl.isEmpty()) {
            Style supportStyle = Style.EMPTY.withColor(ChatFormatting.BLUE).withUnderlined(true);
            try {
                supportStyle = supportStyle.withClickEvent(new ClickEvent.OpenUrl(URI.create(supportUrl)));
            } catch (IllegalArgumentException e) {
                // Not a valid URI, such as one with a space: the line is shown without a link.
            }
            Component supportText = Component.translatable("ymktn.warning.support").withStyle(supportStyle);
            // The left x matches the position drawCenteredString uses, so the recorded line lines
            // up with the drawn text for hit-testing.
            int textX = width / 2 - this.font.width(supportText) / 2;
            this.renderedLines.add(new MarkdownRenderer.RenderedLine(supportText, textX, y));
            graphics.drawCenteredString(this.font, supportText, width / 2, y, 0xFFFFFFFF);
            y += PADDING;
        }

        // y + scrollOffset is the unscrolled bottom of the content, which may reach height - 80
        // and leaves room for the close button. For example, height 240 with content ending at 300
        // gives 300 - 160 = 140.
        maxScrollOffset = Math.max(0, y + (int) scrollOffset - (height - 80));

        if (maxScrollOffset > 0) {
            renderScrollbar(graphics);
        }

        // super.render draws the widgets after the content, so the close button is painted on top
        // of it.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderScrollbar(GuiGraphics graphics) {
        // The track sits 5 px inside the right border, starts 10 px below the top, and is height -
        // 64 px tall.
        int scrollbarX = width - BORDER_WIDTH - SCROLLBAR_WIDTH - 5;
        int scrollbarY = BORDER_WIDTH + 10;
        int scrollbarHeight = height - BORDER_WIDTH * 2 - 60;

        graphics.fill(scrollbarX, scrollbarY, scrollbarX + SCROLLBAR_WIDTH, scrollbarY + scrollbarHeight,
                SCROLLBAR_BACKGROUND);

        // Thumb length is the visible share of the content, at least 20 px, and its position
        // scales scrollOffset / maxScrollOffset over the free track. For example, height 240 and a
        // limit of 140 give a ratio of 160/300 and a 176 px track, so the thumb is 93 px and sits
        // 41 px down at half scroll.
        double scrollRatio = maxScrollOffset > 0 ? (scrollOffset / maxScrollOffset) : 0;
        double contentHeight = maxScrollOffset + (height - 80);
        double visibleRatio = (height - 80) / contentHeight;
        int thumbHeight = Math.max(20, (int) (scrollbarHeight * visibleRatio));
        int thumbY = scrollbarY + (int) ((scrollbarHeight - thumbHeight) * scrollRatio);

        graphics.fill(scrollbarX, thumbY, scrollbarX + SCROLLBAR_WIDTH, thumbY + thumbHeight, SCROLLBAR_COLOR);
    }

    /**
     * Overridden to draw nothing, because render paints its own background image and dimming.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves 20 px, and positive scrollY (wheel up) lowers the offset. The
        // clamp uses the limit from the last render.
        this.scrollOffset -= scrollY * 20;
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScrollOffset));
        return true;
    }

    private int renderWarning(GuiGraphics graphics, Warning warning, int y) {
        // The switch covers all three severities; OR-ing 0xFF000000 into the colour then forces
        // full alpha on the title.
        int color = switch (warning.severity()) {
            case HIGH -> 0xFFFF5555;
            case MEDIUM -> 0xFFFFAA00;
            case LOW -> 0xFFFFFF55;
        };

        graphics.drawString(this.font, warning.title(), PADDING, y, 0xFF000000 | color);
        y += PADDING - 3;

        String message = warning.message();
        // Any of these substrings sends the message to MarkdownRenderer, which is handed
        // renderedLines; a single "[" or "<" in ordinary prose is enough. Otherwise the message is
        // wrapped to the content width as plain text with no links.
        if (message.contains("#") || message.contains("**") ||
                message.contains("- ") || message.contains("---") ||
                message.contains("[") || message.contains("<")) {
            y = MarkdownRenderer.render(graphics, this.font, message, PADDING, y, width - PADDING * 2, 0xFFCCCCCC,
                    this.renderedLines);
        } else {
            List<FormattedCharSequence> lines = this.font.split(Component.literal(message), width - PADDING * 2);
            for (var line : lines) {
                graphics.drawString(this.font, line, PADDING, y, 0xFFCCCCCC);
                // Plain lines step 10 px, tighter than the 12 px step after the title.
                y += PADDING - 5;
            }
        }

        return y;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Uses the same whole-second countdown as render, so Esc closes the screen only once the
        // button would be active.
        long elapsedMillis = System.currentTimeMillis() - screenOpenTime;
        int countdownSeconds = ClientConfig.BUTTON_COUNTDOWN_SECONDS.get();
        int remainingSeconds = countdownSeconds - (int) (elapsedMillis / 1000);
        return remainingSeconds <= 0;
    }

    @Override
    protected void handleClickEvent(Minecraft minecraft, ClickEvent clickEvent) {
        // URL clicks go through clickUrlAction with this screen as the parent, and other click
        // events keep the default handling.
        if (clickEvent instanceof ClickEvent.OpenUrl openUrl) {
            Screen.clickUrlAction(minecraft, this, openUrl.uri());
        } else {
            super.handleClickEvent(minecraft, clickEvent);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks are tested against the recorded lines. The first line whose style is
        // handled consumes the click; otherwise the widgets receive it.
        if (button == 0) {
            for (var line : this.renderedLines) {
                Style style = getStyleAt(line.component, line.x, line.y, mouseX, mouseY);
                if (style != null) {
                    if (this.handleComponentClicked(style)) {
                        return true;
                    }
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private Style getStyleAt(Component component, int lineX, int lineY, double mouseX, double mouseY) {
        // The hit box is 10 px tall from the line's y; the split uses the same wrap width as
        // drawing.
        if (mouseY < lineY || mouseY >= lineY + 10) {
            return null;
        }
        // The split is used only to detect an empty line, on which nothing is drawn and so nothing
        // can be hit.
        var splits = this.font.split(component, width - PADDING * 2);
        if (splits.isEmpty())
            return null;
        // The offset from the line's left edge is passed to componentStyleAtWidth, which finds the
        // style at that width in the component.
        int relativeX = (int) (mouseX - lineX);
        if (relativeX < 0)
            return null;
        return this.font.getSplitter().componentStyleAtWidth(component, relativeX);
    }
}
