package com.tektools.utils.license;

/**
 * Stand-in for the server's licence check. No licence can be had here: the server is never
 * licensed, and no key, setting or property changes that.
 */
public class LicenseUtils {

    private static final LicenseUtils s_Instance = new LicenseUtils();

    public static LicenseUtils getInstance() {
        return s_Instance;
    }

    public boolean isServerLicensed() {
        return false;
    }
}
