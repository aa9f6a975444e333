package net.minecraft;

/**
 * Stand-in for the game's text formats: the colours and styles the mod uses.
 */
public enum ChatFormatting {
    BLUE(0x5555FF),
    GREEN(0x55FF55),
    BOLD(null),
    ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
