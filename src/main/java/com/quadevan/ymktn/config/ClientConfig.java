/*
 * Declares the client-side NeoForge config spec: a "gpu" section holding a switch that is off by
 * default, and a "ui" section holding a button countdown limited to 0–60 seconds. Both are built
 * once, in the static initializer, into SPEC.
 */
package com.quadevan.ymktn.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ClientConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue GPU_CHECK_ENABLED;

    public static final ModConfigSpec.IntValue BUTTON_COUNTDOWN_SECONDS;

    static {
        BUILDER.push("gpu");
        
        GPU_CHECK_ENABLED = BUILDER
            .comment("Enable GPU checking")
            .define("enabled", false);
        
        // Each push is matched by a pop, so the keys that follow don't nest inside the previous
        // section.
        BUILDER.pop();

        BUILDER.push("ui");
        
        BUTTON_COUNTDOWN_SECONDS = BUILDER
            .comment("Button countdown time in seconds (0 = no countdown, button is immediately active)")
            .defineInRange("buttonCountdownSeconds", 9, 0, 60);
        
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
