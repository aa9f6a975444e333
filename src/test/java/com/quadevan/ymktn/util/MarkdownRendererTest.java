/*
 * Checks MarkdownRenderer's inline markup on single lines drawn 600 px wide. It covers which
 * markers become styles or links, which stay literal, and how headings and list items change that.
 * Each test reads back the lines recorded in the links list, each holding the drawn Component and
 * its x.
 */
package com.quadevan.ymktn.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.junit.jupiter.api.Test;

class MarkdownRendererTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    /**
     * Renders the markdown and returns the lines recorded as holding a link.
     */
    private static List<MarkdownRenderer.RenderedLine> render(String markdown) {
        List<MarkdownRenderer.RenderedLine> links = new ArrayList<>();
        // The line is drawn at origin 0, 0 in opaque white. Only lines holding a link are added to
        // the list, so an empty result means no link was made.
        MarkdownRenderer.render(new GuiGraphics(MINECRAFT), MINECRAFT.font, markdown, 0, 0, 600, 0xFFFFFFFF, links);
        return links;
    }

    private static Style styleOf(Component line, String text) {
        // Takes the first sibling part whose text matches. orElseThrow fails the test if the
        // renderer split the line into different parts.
        return line.getSiblings().stream().filter(part -> part.getString().equals(text)).findFirst().orElseThrow().getStyle();
    }

    @Test
    void markersMakeLinksBoldItalicAndCode() {
        Component line = render("**bold** *italic* `code` <https://x.example/>").get(0).component;

        // The markers and angle brackets are removed from the shown text, and the bare URL is
        // shown as itself.
        assertEquals("bold italic code https://x.example/", line.getString());
        assertEquals(true, styleOf(line, "bold").bold());
        assertEquals(true, styleOf(line, "italic").italic());
        assertEquals(ChatFormatting.GREEN.getColor(), styleOf(line, "code").color());
        Style link = styleOf(line, "https://x.example/");
        assertEquals(new ClickEvent.OpenUrl(URI.create("https://x.example/")), link.getClickEvent());
        assertEquals(true, link.underlined());
    }

    @Test
    void tagsSpacedBracketsAndUnclosedMarkersStayLiteral() {
        Component line = render("<b> [a] (b) [t](https://y.example/)").get(0).component;
        // A tag, and a bracket pair separated by a space from its parenthesis, both stay literal
        // text with no click event. Only the adjacent [t](...) form becomes a link, shown as t.
        assertEquals("<b> [a] (b) t", line.getString());
        assertNull(styleOf(line, "[a] (b) ").getClickEvent());

        // Unclosed ** and ` markers stay as typed, and the link after them still turns into its
        // text.
        assertEquals("**open `half t", render("**open `half [t](https://y.example/)").get(0).component.getString());
        // A space in the URL makes URI parsing fail, so neither form makes a link and no line is
        // recorded.
        assertTrue(render("[t](https://y.example/a b) <https://y.example/a b>").isEmpty(), "a URL that is no valid URI gives no link");
    }

    @Test
    void headingsTakeNoMarkupAndListItemsAreIndented() {
        // A heading line gets no link parsing, so nothing is recorded.
        assertTrue(render("# [t](https://y.example/)").isEmpty());
        List<MarkdownRenderer.RenderedLine> item = render("- [t](https://y.example/)");
        // The list item's line is recorded at x 10, indented from the origin at 0.
        assertEquals(10, item.get(0).x);
    }
}
