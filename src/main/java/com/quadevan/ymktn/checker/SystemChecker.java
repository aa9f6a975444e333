package com.quadevan.ymktn.checker;

/**
 * Interface for system checkers
 */
public interface SystemChecker {
    /**
     * Perform the system check
     */
    void check();
    
    /**
     * Check if this checker is enabled in configuration
     */
    boolean isEnabled();
    
    /**
     * Get the name of this checker for logging
     */
    String getName();
}
