/*
 * Bootstraps the client-side notice mod: the constructor sets up translations, registers common
 * and client config files under config/ymktn/, and hooks three listeners. During client setup the
 * queued work runs the enabled system checkers and, on a first run, adds a welcome notice whose
 * body comes from config/ymktn/welcome.txt, created with default Markdown content when missing.
 * The first time the title screen opens while WarningManager holds warnings, it is swapped for a
 * WarningScreen. Client level loads can also trigger a garbage collection, depending on the common
 * config.
 */
package com.quadevan.ymktn;

import com.quadevan.ymktn.checker.GPUChecker;
import com.quadevan.ymktn.checker.MemoryChecker;
import com.quadevan.ymktn.checker.SystemChecker;
import com.quadevan.ymktn.config.ClientConfig;
import com.quadevan.ymktn.config.CommonConfig;
import com.quadevan.ymktn.gc.GarbageCollectionManager;
import com.quadevan.ymktn.util.TranslationHelper;
import com.quadevan.ymktn.warning.Warning;
import com.quadevan.ymktn.warning.WarningManager;
import com.quadevan.ymktn.warning.WarningScreen;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("ymktn")
public class YmktnMod {
    public static final String MOD_ID = "ymktn";
    public static final Logger LOGGER = LoggerFactory.getLogger("YMKTN");

    /**
     * Static, so the warning screen replaces the title screen at most once per game session; it is
     * set only when warnings were present, so a title screen opened with no warnings leaves it
     * false and later openings check again.
     */
    private static boolean warningShown = false;

    public YmktnMod(IEventBus modEventBus, ModContainer container) {
        // AWT reads the headless setting when it first sets up its graphics environment, so it is
        // set to false at the start of construction to allow AWT windows in this process.
        System.setProperty("java.awt.headless", "false");
        
        // Initialize translation helper
        TranslationHelper.initialize();
        
        LOGGER.info("Initializing System Check Warnings Mod");
        
        // Register configurations
        try {
            // Create config directory
            Path configDir = FMLPaths.CONFIGDIR.get();
            // The config files are registered with paths inside this subfolder, so it is created
            // first; createDirectories also creates missing parents.
            Path ymktnConfigDir = configDir.resolve("ymktn");
            if (!Files.exists(ymktnConfigDir)) {
                Files.createDirectories(ymktnConfigDir);
            }
            
            // Register config files with custom names in config/ymktn/ directory
            container.registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC, "ymktn/ymktn-common.toml");
            container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "ymktn/ymktn-client.toml");
            LOGGER.info("Configurations registered successfully in config/ymktn/");
        } catch (Exception e) {
            // A failure here only logs; construction carries on and the listeners below are still
            // registered.
            LOGGER.error("Failed to register configurations, using defaults", e);
        }
        
        // Register listeners
        modEventBus.addListener(this::onClientSetup);
        // onClientSetup goes on the mod bus because lifecycle events are posted there, while
        // screen and level events come through the game-wide NeoForge bus.
        NeoForge.EVENT_BUS.addListener(this::onScreenOpen);
        // Register level load listener for GC on startup
        NeoForge.EVENT_BUS.addListener(this::onLevelLoad);
        
        LOGGER.info("Event listeners registered");
    }
    
    private void onClientSetup(FMLClientSetupEvent event) {
        LOGGER.info("Client setup event received");
        // Run system checks through the setup work queue
        event.enqueueWork(() -> {
            LOGGER.info("Running system checks...");
            // The welcome notice added during these checks is what onScreenOpen later finds in
            // WarningManager.
            runSystemChecks();
            LOGGER.info("System checks completed");
        });
    }
    
    /**
     * Runs for every screen that opens but acts only on a TitleScreen while warningShown is false;
     * setNewScreen makes the WarningScreen open in place of the title screen.
     */
    private void onScreenOpen(ScreenEvent.Opening event) {
        // Check if this is the main menu
        if (!warningShown && event.getScreen() instanceof TitleScreen) {
            int warningCount = WarningManager.getWarnings().size();
            LOGGER.info("Main menu opening, checking for warnings. Warning count: {}", warningCount);
            
            if (WarningManager.hasWarnings()) {
                LOGGER.info("Warnings detected, displaying warning screen");
                // Marked before swapping so that reopening the title screen later, for example
                // after leaving the warning screen, does not show the warnings again.
                warningShown = true;
                event.setNewScreen(new WarningScreen());
            } else {
                LOGGER.info("No warnings detected");
            }
        }
    }
    
    /**
     * Fires for each level load; the client-side test skips server levels, and nothing here limits
     * the collection to the first load, so with GC_ON_STARTUP on it runs on every client level
     * load.
     */
    private void onLevelLoad(LevelEvent.Load event) {
        // Only run GC on client side when a level loads
        if (event.getLevel().isClientSide() && CommonConfig.GC_ON_STARTUP.get()) {
            LOGGER.info("Load complete event received, triggering startup GC");
            GarbageCollectionManager.performStartupGC();
        }
    }
    
    /**
     * Runs on the setup work queue; the first-run block comes before the checkers, and each
     * checker is guarded on its own.
     */
    private void runSystemChecks() {
        // Handle first run
        if (CommonConfig.FIRST_RUN.get()) {
            LOGGER.info("First run detected, adding welcome announcement");
            addWelcomeAnnouncement();
            // The flag is cleared and saved even when addWelcomeAnnouncement adds nothing because
            // the title is empty, so a title set afterwards is not shown as a welcome unless
            // FIRST_RUN is set to true again.
            CommonConfig.FIRST_RUN.set(false);
            CommonConfig.SPEC.save();
        }
        
        // Register checkers
        List<SystemChecker> checkers = List.of(
            new MemoryChecker(),
            new GPUChecker()
        );
        
        // Run checks that are enabled
        for (SystemChecker checker : checkers) {
            // The try sits inside the loop so an exception from one checker's isEnabled or check
            // is logged and the next checker still runs; with the order above, a memory check
            // failure does not stop the GPU check.
            try {
                if (checker.isEnabled()) {
                    LOGGER.info("Running checker: {}", checker.getName());
                    checker.check();
                } else {
                    LOGGER.info("Checker disabled: {}", checker.getName());
                }
            } catch (Exception e) {
                LOGGER.error("Failed to run checker: {}", checker.getName(), e);
            }
        }
        
        LOGGER.info("System checks completed. Total warnings: {}", WarningManager.getWarnings().size());
    }
    
    /**
     * An empty WELCOME_TITLE turns the notice off, and then the welcome file is neither created
     * nor read; otherwise the notice has LOW severity with the file text as its body.
     */
    private void addWelcomeAnnouncement() {
        String welcomeTitle = CommonConfig.WELCOME_TITLE.get();
        if (!welcomeTitle.isEmpty()) {
            String welcomeMessage = loadWelcomeMessage();
            WarningManager.addWarning(Warning.builder()
                .title(welcomeTitle)
                .message(welcomeMessage)
                .severity(Warning.Severity.LOW)
                .build());
        }
    }
    
    /**
     * Reads config/ymktn/welcome.txt, first creating it and the default background image if they
     * are absent; existing files are left untouched, so user edits survive restarts. Any failure
     * outside the background step returns a short built-in message instead of the file text.
     */
    private String loadWelcomeMessage() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path ymktnDir = configDir.resolve("ymktn");
        Path welcomeFile = ymktnDir.resolve("welcome.txt");
        
        try {
            // Create config directory if it doesn't exist
            if (!Files.exists(ymktnDir)) {
                Files.createDirectories(ymktnDir);
            }
            
            // Create welcome.txt with default content if it doesn't exist
            if (!Files.exists(welcomeFile)) {
                // Written only when the file is missing; the \s escapes keep a trailing space that
                // a text block would otherwise strip from the line end.
                String defaultMessage = """
                    # Welcome to You Must Know This Notice
                    
                    This is a powerful notification mod with **Markdown format** support!
                    
                    ---
                    
                    ## Markdown Format Support
                    
                    ### Headings
                    Use `#` to create different heading levels (H1, H2, H3)
                    - `# Heading` = H1 (yellow bold)
                    - `## Heading` = H2 (cyan bold)
                    - `### Heading` = H3 (white bold)
                    
                    ### Text Styles
                    - **Bold text**: Wrap with `**text**`
                    - *Italic text*: Wrap with `*text*` \s
                    - Code text: Wrap with backticks, like `config/ymktn/welcome.txt` (green display)
                    
                    ### Horizontal Rule
                    Use `---` to create a horizontal line
                    
                    ---
                    
                    ### Link Features (Clickable)
                    Two link formats are supported, both open in browser when clicked:
                    
                    **Method 1: Markdown Link** - Custom display text (blue underline)
                    - [Click to visit example website](https://example.com/)
                    
                    **Method 2: Hyperlink Format** - Direct URL display (blue underline)
                    - Website: <https://example.com/>
                    
                    You can edit `config/ymktn/welcome.txt` to customize this message!
                    
                    **Config file location:** `config/ymktn/` \s
                    **Custom background:** Place your image at `config/ymktn/background/background.png` (auto-detected and used)""";
                Files.writeString(welcomeFile, defaultMessage, StandardCharsets.UTF_8);
                LOGGER.info("Created default welcome.txt at: {}", welcomeFile);
            }
            
            // Create background directory and copy default background image
            Path backgroundDir = ymktnDir.resolve("background");
            Path backgroundFile = backgroundDir.resolve("background.png");
            
            // The background copy has its own try so a missing or failing resource only logs and
            // the welcome text is still read below.
            if (!Files.exists(backgroundFile)) {
                try {
                    // Create background directory
                    if (!Files.exists(backgroundDir)) {
                        Files.createDirectories(backgroundDir);
                    }
                    
                    // Copy default background.png from mod resources
                    try (InputStream inputStream = getClass().getResourceAsStream("/assets/ymktn/textures/gui/background.png")) {
                        // getResourceAsStream returns null when the resource is not on the
                        // classpath, which only logs; try-with-resources closes the stream either
                        // way.
                        if (inputStream != null) {
                            Files.copy(inputStream, backgroundFile);
                            LOGGER.info("Copied default background image to: {}", backgroundFile);
                        } else {
                            LOGGER.warn("Default background image not found in resources");
                        }
                    }
                } catch (Exception e) {
                    LOGGER.error("Failed to copy default background image", e);
                }
            }
            
            // Load welcome message
            String message = Files.readString(welcomeFile, StandardCharsets.UTF_8);
            // The file is read even when it was just written above, so the default text and a
            // user's edited text take the same path.
            LOGGER.info("Loaded welcome message from: {}", welcomeFile);
            return message;
            
        } catch (Exception e) {
            LOGGER.error("Failed to load welcome message from file", e);
            // Fallback when creating the directory, writing the default file or reading it fails,
            // so the welcome notice always has a body.
            return "Welcome to this mod!\n\nConfiguration files are located in the config/ymktn/ folder.";
        }
    }
}
