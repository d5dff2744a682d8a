/*
 * Holds one permission name string as a constant in a nested class.
 */
package com.example.jgxixin;

public final class Manifest {
    public static final class permission {
        public static final String jgxixin = "getui.permission.GetuiService.com.example.jgxixin";
    }
}
