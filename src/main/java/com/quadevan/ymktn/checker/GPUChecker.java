/*
 * Warns through a system dialog when the game renders on an integrated GPU while a dedicated one
 * is present. It logs the current GPU and every detected GPU, skips the comparison when the
 * current GPU is unknown or fewer than two are listed, and catches every exception so a detection
 * failure only logs.
 */
package com.quadevan.ymktn.checker;

import com.quadevan.ymktn.YmktnMod;
import com.quadevan.ymktn.config.ClientConfig;
import com.quadevan.ymktn.util.GPUDetector;
import com.quadevan.ymktn.util.GPUInfo;
import com.quadevan.ymktn.util.SystemDialog;

import java.util.List;

public class GPUChecker implements SystemChecker {
    
    @Override
    public void check() {
        try {
            GPUInfo currentGPU = GPUDetector.getCurrentGPU();
            List<GPUInfo> allGPUs = GPUDetector.getAllGPUs();
            
            // Always log GPU information for debugging
            if (currentGPU != null) {
                YmktnMod.LOGGER.info("Current GPU: {} ({})", 
                    currentGPU.getName(), 
                    currentGPU.isIntegrated() ? "Integrated" : "Dedicated");
            } else {
                YmktnMod.LOGGER.info("Current GPU: Unable to determine");
            }
            
            YmktnMod.LOGGER.info("Total GPUs detected: {}", allGPUs.size());
            for (GPUInfo gpu : allGPUs) {
                YmktnMod.LOGGER.info("  - {} ({})", 
                    gpu.getName(), 
                    gpu.isIntegrated() ? "Integrated" : "Dedicated");
            }
            
            // A single GPU leaves no other choice, so nothing is compared; a list holding just one
            // integrated GPU logs the skip and returns.
            if (currentGPU == null || allGPUs.size() <= 1) {
                YmktnMod.LOGGER.info("GPU check skipped: cannot determine GPU or only one GPU detected");
                return;
            }
            
            // Check if user is using integrated GPU when dedicated is available
            boolean hasDedicatedGPU = allGPUs.stream().anyMatch(gpu -> !gpu.isIntegrated());
            boolean usingIntegratedGPU = currentGPU.isIntegrated();
            
            // Example: GPUs A (integrated) and B (dedicated) with A current gives true and true,
            // so the dialog names A as the current GPU and B as the dedicated one; with B current
            // the check passes.
            if (hasDedicatedGPU && usingIntegratedGPU) {
                YmktnMod.LOGGER.warn("Using integrated GPU '{}' when dedicated GPU is available", currentGPU.getName());
                
                // The first non-integrated GPU in list order is the one named in the message.
                String dedicatedGPUName = allGPUs.stream()
                    .filter(gpu -> !gpu.isIntegrated())
                    .map(GPUInfo::getName)
                    .findFirst()
                    .orElse("dedicated GPU");
                
                String title = SystemDialog.getTranslation("ymktn.gpu.integrated.title");
                String message = SystemDialog.getTranslation("ymktn.gpu.integrated.message", 
                    currentGPU.getName(), 
                    dedicatedGPUName);
                
                SystemDialog.showWarning(title, message);
            } else {
                YmktnMod.LOGGER.info("GPU check passed: using appropriate GPU");
            }
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to check GPU configuration", e);
        }
    }
    
    /**
     * Read from the client config, unlike the memory checker's common-config switch.
     */
    @Override
    public boolean isEnabled() {
        return ClientConfig.GPU_CHECK_ENABLED.get();
    }
    
    @Override
    public String getName() {
        return "GPU Checker";
    }
}
