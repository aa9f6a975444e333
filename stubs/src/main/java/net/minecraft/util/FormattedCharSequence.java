package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

/**
 * Stand-in for the game's wrapped text: one row, as runs of text that share a style.
 */
public record FormattedCharSequence(List<Run> runs) {
    public record Run(String text, Style style) {
    }
}
