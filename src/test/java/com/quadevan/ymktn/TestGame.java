package com.quadevan.ymktn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Starts the mod as the launcher does, in the game folder that the tests run in, and reads what it
 * shows: the log and the dialogs.
 */
final class TestGame {
    static final Path MOD_CONFIG = FMLPaths.CONFIGDIR.get().resolve("ymktn");

    private TestGame() {
    }

    static void wipeConfig() throws IOException {
        if (Files.exists(MOD_CONFIG)) {
            try (Stream<Path> files = Files.walk(MOD_CONFIG)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
    }

    /**
     * Constructs the mod on a new mod bus, which registers and loads its config files.
     */
    static IEventBus constructMod() {
        IEventBus modBus = BusBuilder.builder().build();
        new YmktnMod(modBus, new ModContainer());
        return modBus;
    }

    /**
     * Posts client setup and runs the work it queued: the first-run welcome and the checks.
     */
    static void clientSetup(IEventBus modBus) {
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
    }

    static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    static boolean dialogRequested() {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().equals("SystemDialog-Thread"));
    }

    /**
     * Waits for the given number of dialogs to show, closes them and returns their texts by title
     * once their threads have ended.
     */
    static Map<String, String> closeDialogs(int count) throws InterruptedException {
        Map<String, String> texts = new HashMap<>();
        for (int wait = 0; wait < 200 && (texts.size() < count || dialogRequested()); wait++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing()) {
                    JOptionPane pane = find(dialog, JOptionPane.class);
                    texts.put(dialog.getTitle(), ((JLabel) pane.getMessage()).getText());
                    dialog.dispose();
                }
            }
        }
        return texts;
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container inner ? find(inner, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
