package com.talletec.resume.make.config;

/**
 * App-wide settings shown in the bundled documents.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** Customer-service QQ number (placeholder). */
    public static String qq = "10000";
}
