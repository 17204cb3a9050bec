package com.tektools.agent.parser;

/**
 * Stand-in for the agent's parser helpers: conversions of setting values.
 */
public class ParserUtils {

    /**
     * @return true for "true", "yes" or "1" (case ignored); false otherwise and for null
     */
    public static boolean to_boolean(String value) {
        return value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")
                                 || value.trim().equals("1"));
    }

    /**
     * @return the number, or 0 for null or a value that is not one
     */
    public static long to_long(String value) {
        try {
            return Long.parseLong(value.trim());
        }
        catch (RuntimeException e) {
            return 0;
        }
    }
}
