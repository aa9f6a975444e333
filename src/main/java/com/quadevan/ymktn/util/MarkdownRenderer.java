/*
 * Draws a small Markdown subset line by line into a GuiGraphics and returns the y just below the
 * last drawn row, so callers can stack more content underneath. render splits the text on newlines
 * and passes each line, with a running y, to renderLine. renderLine picks block styling from the
 * line's prefix; for bullets and plain text it calls parseInlineFormatting to build a styled
 * Component, which the Font wraps to maxWidth. When a tracker list is supplied, lines whose
 * Component holds a click event are recorded with their screen position, so a screen can map
 * clicks back to links.
 */
package com.quadevan.ymktn.util;

import java.net.URI;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class MarkdownRenderer {

    /**
     * Records where a linked line was drawn: x and y are the top-left of that row, and component
     * is the whole parsed line rather than the wrapped fragment.
     */
    public static class RenderedLine {
        public Component component;
        public int x, y;

        public RenderedLine(Component component, int x, int y) {
            this.component = component;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Passing null for lineTracker skips link tracking. An empty markdown string still yields one
     * empty line, so the result is y + 6.
     */
    public static int render(GuiGraphics graphics, Font font, String markdown, int x, int y, int maxWidth, int defaultColor, List<RenderedLine> lineTracker) {
        String[] lines = markdown.split("\n");
        int currentY = y;

        for (String line : lines) {
            currentY = renderLine(graphics, font, line, x, currentY, maxWidth, defaultColor, lineTracker);
        }

        return currentY;
    }

    public static int render(GuiGraphics graphics, Font font, String markdown, int x, int y, int maxWidth, int defaultColor) {
        return render(graphics, font, markdown, x, y, maxWidth, defaultColor, null);
    }

    private static int renderLine(GuiGraphics graphics, Font font, String line, int x, int y, int maxWidth, int defaultColor, List<RenderedLine> lineTracker) {

        // Because of trimming, indented Markdown is treated the same as unindented, so nested
        // lists and code indentation are lost.
        line = line.trim();

        // Vertical advance per kind of line: blank 6, rule 10, headings 16, 14 or 13, and wrapped
        // text 10 per row.
        if (line.isEmpty()) {
            return y + 6;
        }

        if (line.equals("---") || line.equals("***") || line.equals("___")) {

            // A one-pixel grey bar spanning maxWidth, drawn 3 pixels below the top of the row.
            graphics.fill(x, y + 3, x + maxWidth, y + 4, 0xFF666666);
            return y + 10;
        }

        // Heading text is drawn as it stands, with no wrapping and no inline formatting, so '**'
        // and links stay literal. A line like '## x' doesn't match here because its second
        // character is '#', not a space.
        if (line.startsWith("# ")) {
            String text = line.substring(2);
            graphics.drawString(font, text, x, y, 0xFFFFFF00);
            return y + 16;
        }

        if (line.startsWith("## ")) {
            String text = line.substring(3);
            graphics.drawString(font, text, x, y, 0xFF55FFFF);
            return y + 14;
        }

        if (line.startsWith("### ")) {
            String text = line.substring(4);
            graphics.drawString(font, text, x, y, 0xFFFFFFFF);
            return y + 13;
        }

        if (line.startsWith("- ") || line.startsWith("* ")) {
            String text = line.substring(2);

            // The bullet glyph sits at x and the text is indented by 10 pixels, so wrapping uses
            // maxWidth - 10.
            graphics.drawString(font, "• ", x, y, 0xFF888888);
            Component content = parseInlineFormatting(text);
            List<FormattedCharSequence> wrappedLines = font.split(content, maxWidth - 10);
            for (int i = 0; i < wrappedLines.size(); i++) {

                // Each wrapped row of a linked bullet gets its own entry, holding the whole
                // content and that row's y. Plain paragraphs below record only their first row.
                if (lineTracker != null && hasClickEvent(content)) {
                    lineTracker.add(new RenderedLine(content, x + 10, y));
                }
                graphics.drawString(font, wrappedLines.get(i), x + 10, y, defaultColor);
                y += 10;
            }
            return y;
        }

        Component component = parseInlineFormatting(line);

        if (lineTracker != null && hasClickEvent(component)) {
            lineTracker.add(new RenderedLine(component, x, y));
        }

        List<FormattedCharSequence> wrappedLines = font.split(component, maxWidth);
        for (FormattedCharSequence wrappedLine : wrappedLines) {
            graphics.drawString(font, wrappedLine, x, y, defaultColor);
            y += 10;
        }

        return y;
    }

    /**
     * Searches the component and its tree of siblings depth-first and returns true at the first
     * click event it finds.
     */
    private static boolean hasClickEvent(Component component) {
        if (component.getStyle().getClickEvent() != null) {
            return true;
        }
        for (Component sibling : component.getSiblings()) {
            if (hasClickEvent(sibling)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans left to right, collecting plain characters in current and flushing them as a literal
     * before each styled span. Markers are tried in the order <url>, [text](url), **bold**,
     * *italic*, `code`; a marker with no closing partner, or with an invalid URI, falls through
     * and is kept as a plain character. Spans don't nest, so text inside ** or ` is taken
     * literally. For example, 'see **a** and `b`' gives 'see ', bold 'a', ' and ', and green 'b'.
     */
    private static Component parseInlineFormatting(String text) {
        // copy() returns a MutableComponent, which append needs; every flush and every span
        // reassigns result this way.
        Component result = Component.empty();
        StringBuilder current = new StringBuilder();
        int i = 0;

        while (i < text.length()) {

            if (text.charAt(i) == '<') {
                int end = text.indexOf('>', i + 1);
                if (end != -1) {
                    String url = text.substring(i + 1, end);

                    // Only bracket contents that contain '://' or start with http become links, so
                    // text like '<b>' stays literal.
                    if (url.contains("://") || url.startsWith("http")) {
                        if (current.length() > 0) {
                            result = result.copy().append(Component.literal(current.toString()));
                            current.setLength(0);
                        }

                        try {
                            result = result.copy().append(
                                Component.literal(url)
                                    .withStyle(Style.EMPTY
                                        .withColor(ChatFormatting.BLUE)
                                        .withUnderlined(true)
                                        .withClickEvent(new ClickEvent.OpenUrl(URI.create(url)))
                                    )
                            );
                            i = end + 1;
                            continue;
                        } catch (IllegalArgumentException e) {
                            // Not a valid URI, such as one with a space: kept as plain text.
                        }
                    }
                }
            }

            // Pending text is flushed even when no link follows; in that case the '[' drops
            // through to the literal append at the end of the loop.
            if (text.charAt(i) == '[') {

                if (current.length() > 0) {
                    result = result.copy().append(Component.literal(current.toString()));
                    current.setLength(0);
                }

                int textEnd = text.indexOf(']', i + 1);
                if (textEnd != -1 && textEnd + 1 < text.length() && text.charAt(textEnd + 1) == '(') {
                    int urlEnd = text.indexOf(')', textEnd + 2);
                    if (urlEnd != -1) {
                        String linkText = text.substring(i + 1, textEnd);
                        String url = text.substring(textEnd + 2, urlEnd);

                        try {
                            result = result.copy().append(
                                Component.literal(linkText)
                                    .withStyle(Style.EMPTY
                                        .withColor(ChatFormatting.BLUE)
                                        .withUnderlined(true)
                                        .withClickEvent(new ClickEvent.OpenUrl(URI.create(url)))
                                    )
                            );
                            i = urlEnd + 1;
                            continue;
                        } catch (IllegalArgumentException e) {
                            // Not a valid URI: kept as plain text.
                        }
                    }
                }
            }

            if (i < text.length() - 1 && text.charAt(i) == '*' && text.charAt(i + 1) == '*') {

                if (current.length() > 0) {
                    result = result.copy().append(Component.literal(current.toString()));
                    current.setLength(0);
                }

                int end = text.indexOf("**", i + 2);
                if (end != -1) {
                    String boldText = text.substring(i + 2, end);
                    result = result.copy().append(
                        Component.literal(boldText).withStyle(ChatFormatting.BOLD)
                    );
                    i = end + 2;
                    continue;
                }
            }

            if (text.charAt(i) == '*') {

                if (current.length() > 0) {
                    result = result.copy().append(Component.literal(current.toString()));
                    current.setLength(0);
                }

                int end = text.indexOf('*', i + 1);
                // An unclosed "**" reaches here too; its second star is no closing partner.
                if (end > i + 1) {
                    String italicText = text.substring(i + 1, end);
                    result = result.copy().append(
                        Component.literal(italicText).withStyle(ChatFormatting.ITALIC)
                    );
                    i = end + 1;
                    continue;
                }
            }

            if (text.charAt(i) == '`') {

                if (current.length() > 0) {
                    result = result.copy().append(Component.literal(current.toString()));
                    current.setLength(0);
                }

                int end = text.indexOf('`', i + 1);
                if (end != -1) {
                    String codeText = text.substring(i + 1, end);
                    result = result.copy().append(
                        Component.literal(codeText).withStyle(ChatFormatting.GREEN)
                    );
                    i = end + 1;
                    continue;
                }
            }

            current.append(text.charAt(i));
            i++;
        }

        if (current.length() > 0) {
            result = result.copy().append(Component.literal(current.toString()));
        }

        return result;
    }
}
