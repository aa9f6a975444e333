package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Stand-in for the game's font. Widths come from the java.awt font that GuiGraphics draws with,
 * measured the way GuiGraphics draws (anti-aliased, whole-pixel advances), so a position on the
 * screen maps to the text drawn there.
 */
public class Font {
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, false);

    private final java.awt.Font base = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final StringSplitter splitter = new StringSplitter(this);

    java.awt.Font awtFont(Style style) {
        int awtStyle = (Boolean.TRUE.equals(style.bold()) ? java.awt.Font.BOLD : 0)
                | (Boolean.TRUE.equals(style.italic()) ? java.awt.Font.ITALIC : 0);
        return base.deriveFont(awtStyle);
    }

    public int width(String text, Style style) {
        return (int) Math.round(awtFont(style).getStringBounds(text, RENDER_CONTEXT).getWidth());
    }

    public int width(Component component) {
        return width(split(component, Integer.MAX_VALUE).get(0));
    }

    public int width(FormattedCharSequence row) {
        return row.runs().stream().mapToInt(run -> width(run.text(), run.style())).sum();
    }

    /**
     * Wraps at spaces into rows no wider than maxWidth; a word wider than a row is cut where it
     * no longer fits. The space a row breaks at is dropped. A newline ends a row and is dropped.
     * Always at least one row.
     */
    public List<FormattedCharSequence> split(Component component, int maxWidth) {
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        List<Integer> widths = new ArrayList<>();
        component.visit((text, style) -> {
            chars.append(text);
            text.chars().forEach(c -> {
                styles.add(style);
                widths.add(width(Character.toString(c), style));
            });
        }, Style.EMPTY);

        List<FormattedCharSequence> rows = new ArrayList<>();
        int start = 0;
        int lastSpace = -1;
        int rowWidth = 0;
        for (int i = 0; i < chars.length(); i++) {
            if (chars.charAt(i) == '\n') {
                rows.add(row(chars, styles, start, i));
                start = i + 1;
                lastSpace = -1;
                rowWidth = 0;
                continue;
            }
            if (chars.charAt(i) == ' ') {
                lastSpace = i;
            }
            rowWidth += widths.get(i);
            if (rowWidth > maxWidth && i > start) {
                int end = lastSpace > start ? lastSpace : i;
                rows.add(row(chars, styles, start, end));
                start = end == lastSpace ? end + 1 : end;
                lastSpace = -1;
                rowWidth = 0;
                for (int j = start; j <= i; j++) {
                    rowWidth += widths.get(j);
                }
            }
        }
        rows.add(row(chars, styles, start, chars.length()));
        return rows;
    }

    private static FormattedCharSequence row(CharSequence chars, List<Style> styles, int start, int end) {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        int runStart = start;
        for (int i = start + 1; i <= end; i++) {
            if (i == end || !styles.get(i).equals(styles.get(runStart))) {
                runs.add(new FormattedCharSequence.Run(chars.subSequence(runStart, i).toString(), styles.get(runStart)));
                runStart = i;
            }
        }
        return new FormattedCharSequence(runs);
    }

    public StringSplitter getSplitter() {
        return splitter;
    }
}
