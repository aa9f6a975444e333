/*
 * Identifies graphics hardware by listing every card through OSHI and turning each one into a
 * GPUInfo, guessing integrated or dedicated from its vendor and name. The current GPU is then
 * picked by matching the OpenGL renderer string reported by RenderSystem against that list. Every
 * public entry point catches its own exceptions, logs the cause, and signals failure with an empty
 * list or null. One OSHI SystemInfo is shared by all calls, and getCurrentGPU queries the card
 * list afresh each time.
 */
package com.quadevan.ymktn.util;

import com.quadevan.ymktn.YmktnMod;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

import oshi.hardware.GraphicsCard;

public class GPUDetector {
    private static final oshi.SystemInfo OSHI = new oshi.SystemInfo();
    
    private GPUDetector() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }
    
    /**
     * Any exception, whether from OSHI or while converting a card, is logged and turns the whole
     * result into an empty list rather than a partial one.
     */
    public static List<GPUInfo> getAllGPUs() {
        try {
            List<GraphicsCard> cards = OSHI.getHardware().getGraphicsCards();
            
            if (cards == null || cards.isEmpty()) {
                YmktnMod.LOGGER.warn("No graphics cards detected by OSHI");
                return Collections.emptyList();
            }
            
            List<GPUInfo> gpus = cards.stream()
                .map(GPUDetector::toGPUInfo)
                .collect(Collectors.toList());
            
            YmktnMod.LOGGER.info("Detected {} GPU(s): {}", 
                gpus.size(), 
                gpus.stream().map(GPUInfo::getName).collect(Collectors.joining(", ")));
            
            return gpus;
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to detect GPUs", e);
            return Collections.emptyList();
        }
    }
    
    @Nullable
    public static GPUInfo getCurrentGPU() {
        try {
            String renderer = getRendererString();
            
            if (renderer == null || renderer.isEmpty()) {
                YmktnMod.LOGGER.warn("Unable to retrieve OpenGL renderer information");
                return null;
            }
            
            YmktnMod.LOGGER.info("OpenGL Renderer: {}", renderer);
            
            List<GPUInfo> allGPUs = getAllGPUs();
            
            if (allGPUs.isEmpty()) {
                YmktnMod.LOGGER.warn("No GPUs detected, cannot determine current GPU");
                return null;
            }
            
            // The first card in OSHI's order that matches wins, so when two cards of the same
            // model are present the earlier one is returned.
            for (GPUInfo gpu : allGPUs) {
                if (matchesRenderer(renderer, gpu)) {
                    YmktnMod.LOGGER.info("Matched current GPU: {}", gpu.getName());
                    return gpu;
                }
            }
            
            YmktnMod.LOGGER.warn("Could not match renderer '{}' to any detected GPU", renderer);
            return null;
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to detect current GPU", e);
            return null;
        }
    }
    
    @Nullable
    private static String getRendererString() {
        try {
            return RenderSystem.getApiDescription();
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to get OpenGL renderer string", e);
            return null;
        }
    }
    
    /**
     * Lower-cases all three strings, then accepts a full name that appears inside the renderer.
     * Failing that, if the vendor appears, any word of the name longer than three characters,
     * other than the generic brand words, counts as a match. For example, with vendor amd, name
     * 'amd radeon rx 6600 xt' and renderer 'amd radeon rx 6600 (driver)': the full name is absent
     * and the vendor is present; 'amd', 'rx' and 'xt' are too short, 'radeon' is excluded, and
     * '6600' matches.
     */
    private static boolean matchesRenderer(String renderer, GPUInfo gpu) {

        String rendererLower = renderer.toLowerCase();
        String nameLower = gpu.getName().toLowerCase();
        String vendorLower = gpu.getVendor().toLowerCase();

        if (rendererLower.contains(nameLower)) {
            return true;
        }

        if (rendererLower.contains(vendorLower)) {

            String[] nameParts = nameLower.split("\\s+");
            for (String part : nameParts) {

                if (part.length() > 3 && 
                    !part.equals("graphics") && 
                    !part.equals("radeon") && 
                    !part.equals("geforce") &&
                    !part.equals("intel") && 
                    rendererLower.contains(part)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    private static GPUInfo toGPUInfo(GraphicsCard card) {
        String vendor = card.getVendor();
        String name = card.getName();
        boolean isIntegrated = isIntegratedGPU(vendor, name);
        
        return new GPUInfo(vendor, name, isIntegrated);
    }
    
    private static boolean isIntegratedGPU(String vendor, String name) {
        String vendorLower = vendor.toLowerCase();
        String nameLower = name.toLowerCase();

        if (vendorLower.contains("intel")) {

            if (nameLower.contains("arc")) {
                return false;
            }

            return true;
        }

        if (vendorLower.contains("amd") || vendorLower.contains("advanced micro devices")) {

            if (nameLower.contains("vega") && nameLower.contains("graphics")) {
                return true;
            }

            // The regex looks for a model number after r followed by x or 5–9. For example,
            // 'radeon rx 6600 graphics' and 'radeon r7 250 graphics' match and stay dedicated,
            // while 'amd radeon(tm) graphics' has no such number and counts as integrated.
            if (nameLower.contains("radeon") && nameLower.contains("graphics") && 
                !nameLower.matches(".*r[x5-9]\\s*\\d+.*")) {
                return true;
            }
            return false;
        }

        if (vendorLower.contains("nvidia")) {
            return false;
        }

        YmktnMod.LOGGER.warn("Unknown GPU vendor '{}', assuming dedicated GPU", vendor);
        return false;
    }
}
