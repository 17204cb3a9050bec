package com.tektools.kernel;

import java.io.File;

/**
 * Stand-in for the agent's kernel module: only the module's working folder.
 */
public class Module {

    /// system property naming the module's working folder
    public static final String PATH_PROPERTY = "module.path";

    /**
     * @return the module's working folder (system property module.path, default the current folder)
     */
    public static File getPath() {
        return new File(System.getProperty(PATH_PROPERTY, "."));
    }
}
