/*
 * Declares the common NeoForge config spec in three sections: memory thresholds with a check
 * switch, a garbage-collection-on-startup switch, and modpack text (name, version, support link,
 * welcome and screen titles) plus a first-run flag. Every value is defined inside the static block
 * in section order, and SPEC is built last so that it holds them all. The public fields are the
 * handles through which other code reads each value.
 */
package com.quadevan.ymktn.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CommonConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue MIN_MEMORY_MB;

    public static final ModConfigSpec.IntValue MAX_MEMORY_MB;

    public static final ModConfigSpec.IntValue MIN_FREE_SYSTEM_MEMORY_MB;

    public static final ModConfigSpec.BooleanValue MEMORY_CHECK_ENABLED;

    public static final ModConfigSpec.BooleanValue GC_ON_STARTUP;

    public static final ModConfigSpec.ConfigValue<String> MODPACK_NAME;

    public static final ModConfigSpec.ConfigValue<String> MODPACK_VERSION;

    public static final ModConfigSpec.ConfigValue<String> SUPPORT_URL;

    public static final ModConfigSpec.BooleanValue FIRST_RUN;

    public static final ModConfigSpec.ConfigValue<String> WELCOME_TITLE;

    public static final ModConfigSpec.ConfigValue<String> SCREEN_TITLE;

    static {
        // Each integer limit treats 0 as turning that check off, and defineInRange keeps values
        // within the given bounds; for example, maxMemoryMB can't go above 65536.
        BUILDER.push("memory");
        
        MIN_MEMORY_MB = BUILDER
            .comment("Minimum recommended memory in MB (0 to disable)")
            .defineInRange("minMemoryMB", 4096, 0, 65536);
        
        MAX_MEMORY_MB = BUILDER
            .comment("Maximum recommended memory in MB (0 to disable)")
            .defineInRange("maxMemoryMB", 16384, 0, 65536);
        
        MIN_FREE_SYSTEM_MEMORY_MB = BUILDER
            .comment("Minimum free system memory in MB (0 to disable)")
            .defineInRange("minFreeSystemMemoryMB", 2048, 0, 32768);
        
        MEMORY_CHECK_ENABLED = BUILDER
            .comment("Enable memory checking")
            .define("enabled", false);
        
        BUILDER.pop();

        BUILDER.push("gc");
        
        GC_ON_STARTUP = BUILDER
            .comment("Run full GC after game loads")
            .define("onStartup", true);
        
        BUILDER.pop();

        BUILDER.push("modpack");
        
        // The three modpack strings default to empty, while both titles share the same non-empty
        // default text.
        MODPACK_NAME = BUILDER
            .comment("Modpack name")
            .define("name", "");
        
        MODPACK_VERSION = BUILDER
            .comment("Modpack version")
            .define("version", "");
        
        SUPPORT_URL = BUILDER
            .comment("Support URL for help")
            .define("supportUrl", "");

        // Starts as true in a fresh config file; turning it to false is left to whatever code sets
        // this value.
        FIRST_RUN = BUILDER
            .comment("First run flag (automatically set to false after first launch)")
            .define("firstRun", true);

        WELCOME_TITLE = BUILDER
            .comment("Custom welcome message title (leave empty to use default or disable welcome message)")
            .define("welcomeTitle", "欢迎使用 You Must Know This Notice");

        SCREEN_TITLE = BUILDER
            .comment("Custom screen title displayed at the top")
            .define("screenTitle", "欢迎使用 You Must Know This Notice");
        
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
