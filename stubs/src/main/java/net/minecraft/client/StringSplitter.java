package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Stand-in for the game's text measuring helper.
 */
public class StringSplitter {
    private final Font font;

    public StringSplitter(Font font) {
        this.font = font;
    }

    /**
     * The style of the text at x on one unwrapped row, or null past its end.
     */
    public Style componentStyleAtWidth(Component component, int x) {
        int left = 0;
        for (FormattedCharSequence.Run run : font.split(component, Integer.MAX_VALUE).get(0).runs()) {
            left += font.width(run.text(), run.style());
            if (x < left) {
                return run.style();
            }
        }
        return null;
    }
}
