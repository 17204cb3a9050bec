package com.tektools.agent;

import com.tektools.datamodel.Container;
import com.tektools.kernel.Module;
import com.tektools.utils.Collectible;

import java.io.File;
import java.util.Arrays;

import mod.sys.perf.iscsi.Iscsi;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import parse.sys.perf.iscsi.IscsiArchiveProcessor;

/**
 * Stand-in for the agent and the server: runs the Iscsi module as the agent does for the seconds
 * given, then hands each archive written to IscsiArchiveProcessor for device 1.
 * Usage: StandInAgent seconds [osName osVersion]; with an OS, this JVM looks like that OS to the
 * module (JDK 17 starts no process under a Windows os.name, so it is set here, not with -D).
 */
public class StandInAgent {

    private static final String CN = "StandInAgent";
    private static Logger m_Logger = Logger.getLogger(StandInAgent.class.getName());

    /**
     * Sets os.name and os.version after the JDK's process launcher has read the real ones.
     */
    public static void emulateOS(String osName, String osVersion) throws ClassNotFoundException {
        Class.forName("java.lang.ProcessImpl");
        System.setProperty("os.name", osName);
        System.setProperty("os.version", osVersion);
    }

    /**
     * Starts the module on its own thread, as the agent does.
     */
    public static Thread start(Iscsi module) {
        Thread thread = new Thread(() -> {
            try {
                module.start();
            }
            catch (Exception e) {
                m_Logger.error(CN + ".start(): " + e.getMessage(), e);
            }
        }, "Iscsi");
        thread.start();
        return thread;
    }

    /**
     * Stops the module, then interrupts its thread and waits for it.
     */
    public static void stop(Iscsi module, Thread thread) throws Exception {
        module.stop();
        thread.interrupt();
        thread.join();
    }

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        if (args.length > 2) {
            emulateOS(args[1], args[2]);
        }
        Iscsi module = new Iscsi();
        Thread thread = start(module);
        Thread.sleep(Long.parseLong(args[0]) * 1000);
        stop(module, thread);
        File[] archives = Module.getPath().listFiles((dir, name) -> name.endsWith(Container.ARCHIVE_SUFFIX));
        Arrays.sort(archives);
        for (File archive : archives) {
            boolean stored = new IscsiArchiveProcessor().process(archive, new Collectible(1));
            System.out.println("archive " + archive + (stored ? ": stored" : ": refused, the server is not licensed"));
        }
    }
}
