package net.minecraft.network.chat;

import java.net.URI;

/**
 * Stand-in for the game's click actions on text: only opening an address.
 */
public interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {
    }
}
