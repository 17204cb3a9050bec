package com.tektools.utils.os;

/**
 * Stand-in for the agent's OS helper: answers from the os.name and os.version system properties.
 */
public class OSUtils {

    /**
     * @param type the start of an OS name, e.g. "win"
     * @return true if os.name starts with it, case ignored
     */
    public static boolean isOSType(String type) {
        return getOSName().toLowerCase().startsWith(type.toLowerCase());
    }

    public static String getOSName() {
        return System.getProperty("os.name");
    }

    public static String getOSVersion() {
        return System.getProperty("os.version");
    }
}
