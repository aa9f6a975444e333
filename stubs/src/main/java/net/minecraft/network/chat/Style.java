package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for the game's text style. A part left null is unset and comes from the parent text.
 */
public record Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null, null, null);

    public Style withColor(ChatFormatting format) {
        return new Style(format.getColor(), bold, italic, underlined, clickEvent);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic, underlined, clickEvent);
            case ITALIC -> new Style(color, bold, true, underlined, clickEvent);
            default -> withColor(format);
        };
    }

    /**
     * This style with each unset part taken from the parent.
     */
    public Style inheritFrom(Style parent) {
        return new Style(
                color != null ? color : parent.color,
                bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined,
                clickEvent != null ? clickEvent : parent.clickEvent);
    }
}
