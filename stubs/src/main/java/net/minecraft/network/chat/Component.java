package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for the game's text: a piece of text with a style and sibling texts appended after it.
 * Translated text comes from assets/&lt;namespace&gt;/lang/en_us.json on the classpath.
 */
public class Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final String text;
    private Style style;
    private final List<Component> siblings;

    private Component(String text, Style style, List<Component> siblings) {
        this.text = text;
        this.style = style;
        this.siblings = siblings;
    }

    public static Component empty() {
        return literal("");
    }

    public static Component literal(String text) {
        return new Component(text, Style.EMPTY, new ArrayList<>());
    }

    /**
     * The key's first part names the language file's namespace; a key with no text shows itself.
     */
    public static Component translatable(String key) {
        // Looks only in the en_us file of the namespace named by the key's first dot part. The
        // game uses the selected language's table merged from every namespace.
        JsonObject language = LANGUAGES.computeIfAbsent(key.split("\\.")[0], Component::loadLanguage);
        return literal(language.has(key) ? language.get(key).getAsString() : key);
    }

    private static JsonObject loadLanguage(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject()
                    : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Component copy() {
        return new Component(text, style, new ArrayList<>(siblings));
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(Style style) {
        this.style = style.inheritFrom(this.style);
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    public String getString() {
        StringBuilder builder = new StringBuilder();
        visit((part, partStyle) -> builder.append(part), Style.EMPTY);
        return builder.toString();
    }

    /**
     * Hands each piece of text, in order, to the consumer with its style resolved against its
     * parents'.
     */
    public void visit(BiConsumer<String, Style> consumer, Style parentStyle) {
        Style resolved = style.inheritFrom(parentStyle);
        if (!text.isEmpty()) {
            consumer.accept(text, resolved);
        }
        for (Component sibling : siblings) {
            sibling.visit(consumer, resolved);
        }
    }
}
