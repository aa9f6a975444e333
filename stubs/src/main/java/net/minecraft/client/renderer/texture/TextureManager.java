package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the game's texture registry. A name with nothing registered under it is the
 * built-in image at assets/&lt;namespace&gt;/&lt;path&gt; on the classpath, or null when there is none.
 */
public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void register(ResourceLocation location, DynamicTexture texture) {
        textures.put(location, texture);
    }

    public DynamicTexture getTexture(ResourceLocation location) {
        return textures.computeIfAbsent(location, key -> {
            try (InputStream in = TextureManager.class.getResourceAsStream("/assets/" + key.namespace() + "/" + key.path())) {
                return in == null ? null : new DynamicTexture(key::toString, NativeImage.read(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
