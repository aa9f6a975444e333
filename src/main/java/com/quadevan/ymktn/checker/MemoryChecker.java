/*
 * Compares the JVM's maximum heap with three configured limits and opens a system dialog for each
 * limit that is broken. A value of 0 for any limit turns that test off. The three tests are
 * independent, so one run can show up to three dialogs, and every exception is caught and only
 * logged.
 */
package com.quadevan.ymktn.checker;

import com.quadevan.ymktn.YmktnMod;
import com.quadevan.ymktn.config.CommonConfig;
import com.quadevan.ymktn.util.SystemDialog;
import com.quadevan.ymktn.util.SystemInfo;

public class MemoryChecker implements SystemChecker {
    
    @Override
    public void check() {
        try {
            // Get JVM allocated memory
            long maxMemoryBytes = Runtime.getRuntime().maxMemory();
            // Integer division rounds down to whole megabytes; 4294967296 bytes gives 4096 MB.
            long maxMemoryMB = maxMemoryBytes / (1024 * 1024);
            
            // Get system memory information
            long totalSystemMemoryMB = SystemInfo.getTotalSystemMemoryMB();
            // Derived as total system memory minus the heap ceiling, not read from the system;
            // 16384 - 4096 gives 12288 MB. It goes negative when the heap limit exceeds total
            // memory.
            long freeSystemMemoryMB = totalSystemMemoryMB - maxMemoryMB;
            
            int minMemory = CommonConfig.MIN_MEMORY_MB.get();
            int maxMemory = CommonConfig.MAX_MEMORY_MB.get();
            int minFreeMemory = CommonConfig.MIN_FREE_SYSTEM_MEMORY_MB.get();
            
            // Always log memory information for debugging
            YmktnMod.LOGGER.info("Allocated memory: {} MB", maxMemoryMB);
            YmktnMod.LOGGER.info("Total system memory: {} MB", totalSystemMemoryMB);
            YmktnMod.LOGGER.info("Free system memory: {} MB", freeSystemMemoryMB);
            YmktnMod.LOGGER.info("Configured minimum memory: {} MB (0 = disabled)", minMemory);
            YmktnMod.LOGGER.info("Configured maximum memory: {} MB (0 = disabled)", maxMemory);
            YmktnMod.LOGGER.info("Configured minimum free memory: {} MB (0 = disabled)", minFreeMemory);
            
            // Check minimum threshold (warn if below)
            if (minMemory > 0 && maxMemoryMB < minMemory) {
                // Example: MIN_MEMORY_MB 6144 with 4096 MB allocated warns with 4096 and 6144 as
                // the message arguments.
                YmktnMod.LOGGER.warn("Allocated memory {} MB is below minimum required {} MB", maxMemoryMB, minMemory);
                
                String title = SystemDialog.getTranslation("ymktn.memory.insufficient.title");
                String message = SystemDialog.getTranslation("ymktn.memory.insufficient.message", maxMemoryMB, minMemory);
                
                SystemDialog.showWarning(title, message);
            }
            
            // Check maximum threshold (warn if above)
            if (maxMemory > 0 && maxMemoryMB > maxMemory) {
                // Equality with the limit passes; MAX_MEMORY_MB 8192 warns only from 8193 MB
                // upward.
                YmktnMod.LOGGER.warn("Allocated memory {} MB is above maximum recommended {} MB", maxMemoryMB, maxMemory);
                
                String title = SystemDialog.getTranslation("ymktn.memory.toomuch.title");
                String message = SystemDialog.getTranslation("ymktn.memory.toomuch.message", maxMemoryMB, maxMemory);
                
                SystemDialog.showWarning(title, message);
            }
            
            // Check minimum free system memory (warn if below)
            if (minFreeMemory > 0 && freeSystemMemoryMB < minFreeMemory) {
                YmktnMod.LOGGER.warn("Free system memory {} MB is below minimum required {} MB", freeSystemMemoryMB, minFreeMemory);
                
                String title = SystemDialog.getTranslation("ymktn.memory.freememory.title");
                String message = SystemDialog.getTranslation("ymktn.memory.freememory.message", freeSystemMemoryMB, minFreeMemory);
                
                SystemDialog.showWarning(title, message);
            }
            
            // Final check - if all conditions are met
            boolean minMemoryOk = (minMemory == 0) || (maxMemoryMB >= minMemory);
            boolean maxMemoryOk = (maxMemory == 0) || (maxMemoryMB <= maxMemory);
            boolean freeMemoryOk = (minFreeMemory == 0) || (freeSystemMemoryMB >= minFreeMemory);
            
            if (minMemoryOk && maxMemoryOk && freeMemoryOk) {
                YmktnMod.LOGGER.info("Memory check passed: all memory thresholds are within acceptable range");
            }
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to check memory allocation", e);
        }
    }
    
    @Override
    public boolean isEnabled() {
        // Read from the common config, unlike the GPU checker's client switch.
        return CommonConfig.MEMORY_CHECK_ENABLED.get();
    }
    
    @Override
    public String getName() {
        return "Memory Checker";
    }
}
