package net.neoforged.fml.loading;

import java.nio.file.Path;

/**
 * Stand-in for the loader's well-known folders. The game folder is the working directory.
 */
public enum FMLPaths {
    CONFIGDIR("config");

    private final String relativePath;

    FMLPaths(String relativePath) {
        this.relativePath = relativePath;
    }

    public Path get() {
        return Path.of(relativePath).toAbsolutePath();
    }
}
