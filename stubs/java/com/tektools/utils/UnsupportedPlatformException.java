package com.tektools.utils;

/**
 * Stand-in for the agent's exception for a module that does not run on this OS.
 */
public class UnsupportedPlatformException extends Exception {
    private static final long serialVersionUID = 1L;
}
