package net.minecraft.world.level;

/**
 * Stand-in for the game's level: only which side it lives on.
 */
public interface LevelAccessor {
    boolean isClientSide();
}
