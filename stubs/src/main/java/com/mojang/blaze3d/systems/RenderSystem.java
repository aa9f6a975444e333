package com.mojang.blaze3d.systems;

/**
 * Stand-in for the game's render system. There is no OpenGL here, so the renderer string is read
 * from the system property gl.renderer, else the environment variable GL_RENDERER; null when
 * neither is set.
 */
public class RenderSystem {
    public static String getApiDescription() {
        return System.getProperty("gl.renderer", System.getenv("GL_RENDERER"));
    }
}
