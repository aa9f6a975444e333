/*
 * Shows native Swing message dialogs outside the game window and offers a translation lookup for
 * their text. The static block clears the AWT headless property when the class first loads, before
 * any dialog code touches AWT. Each show method passes the title, message and a JOptionPane
 * message type to showDialog, which does the work on a new thread and only logs if anything fails.
 */
package com.quadevan.ymktn.util;

import com.quadevan.ymktn.YmktnMod;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class SystemDialog {

    static {
        try {
            System.setProperty("java.awt.headless", "false");
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to set java.awt.headless property", e);
        }
    }

    public static void showWarning(String title, String message) {
        showDialog(title, message, JOptionPane.WARNING_MESSAGE);
    }

    public static void showError(String title, String message) {
        showDialog(title, message, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfo(String title, String message) {
        showDialog(title, message, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Returns the key itself if TranslationHelper throws, so a failed lookup still yields usable
     * text.
     */
    public static String getTranslation(String key, Object... args) {
        try {

            return TranslationHelper.get(key, args);
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to get translation for key: {}", key, e);
            return key;
        }
    }

    private static void showDialog(String title, String message, int messageType) {

        // The modal showMessageDialog blocks until the user dismisses it, so it runs on its own
        // thread and the caller returns at once.
        new Thread(() -> {
            try {

                if (GraphicsEnvironment.isHeadless()) {
                    YmktnMod.LOGGER.error("Cannot show dialog: running in headless mode");
                    YmktnMod.LOGGER.warn("Dialog message: [{}] {}", title, message);
                    return;
                }

                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (Exception e) {
                    YmktnMod.LOGGER.warn("Failed to set system look and feel, using default", e);
                }

                // Wrapping the message in HTML makes Swing wrap it at 400 pixels wide and lets it
                // carry markup such as line breaks.
                JLabel label = new JLabel("<html><body style='width: 400px'>" + message + "</body></html>");

                JOptionPane.showMessageDialog(null, label, title, messageType);

                YmktnMod.LOGGER.info("System dialog shown successfully: {}", title);

            } catch (HeadlessException e) {
                YmktnMod.LOGGER.error("Cannot show dialog: HeadlessException", e);
                YmktnMod.LOGGER.warn("Dialog message: [{}] {}", title, message);
            } catch (Exception e) {
                YmktnMod.LOGGER.error("Failed to show system dialog", e);
                YmktnMod.LOGGER.warn("Dialog message: [{}] {}", title, message);
            }
        }, "SystemDialog-Thread").start();
    }
}
