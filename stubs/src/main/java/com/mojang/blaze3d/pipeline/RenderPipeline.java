package com.mojang.blaze3d.pipeline;

/**
 * Stand-in for the game's render pipeline: only its name, as Java2D needs no shaders.
 */
public record RenderPipeline(String name) {
}
