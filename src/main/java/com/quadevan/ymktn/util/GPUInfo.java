/*
 * Immutable card description; getVendor and getName return the same fields as the record
 * accessors.
 */
package com.quadevan.ymktn.util;

public record GPUInfo(String vendor, String name, boolean isIntegrated) {
    
    public String getVendor() {
        return vendor;
    }
    
    public String getName() {
        return name;
    }
}
