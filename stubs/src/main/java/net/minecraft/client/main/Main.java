package net.minecraft.client.main;

import com.quadevan.ymktn.YmktnMod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Stand-in launcher that plays the game's and the loader's part, in their order: constructs the
 * mod, runs client setup, opens the main menu, saves one rendered frame to screenshots/, and
 * loads a client-side level. The game folder is the working directory. The JVM ends once any
 * dialog that the checks opened has been closed.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new YmktnMod(modBus, new ModContainer());

        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(new TitleScreen());

        minecraft.screen.render(new GuiGraphics(minecraft), 0, 0, 0);
        Path screenshot = Path.of("screenshots", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss")) + ".png");
        Files.createDirectories(screenshot.getParent());
        ImageIO.write(minecraft.window, "png", screenshot.toFile());
        System.out.println("Saved screenshot as " + screenshot.toAbsolutePath());

        minecraft.level = () -> true;
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(minecraft.level));
    }
}
