package net.neoforged.fml.config;

/**
 * Stand-in for the loader's config holder: only the kinds of config file the mod registers.
 */
public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT
    }
}
