/*
 * Constructs Iscsi with the os.name and os.version that emulateOS sets, then checks the counter
 * list it writes to iscsiperf.txt in the module folder. The list holds WMI classes for 6.1,
 * typeperf counters under disableWMI, and nothing for other versions.
 */
package mod.sys.perf.iscsi.win;

import static org.junit.Assert.assertEquals;

import com.tektools.utils.UnsupportedPlatformException;

import java.io.File;
import java.nio.file.Files;

import mod.sys.perf.iscsi.Iscsi;

import org.junit.After;
import org.junit.Test;

/**
 * The module as the agent constructs it, and the counter file that WinIscsi writes.
 */
public class IscsiStartTest {

    @After
    public void restoreOS() {
        ModuleRun.restoreOS();
    }

    private static String counterFile(ModuleRun run) throws Exception {
        return Files.readString(new File(run.m_Folder, "iscsiperf.txt").toPath());
    }

    @Test(expected = UnsupportedPlatformException.class)
    public void notWindowsIsUnsupported() throws Exception {
        // No emulateOS here, so Iscsi sees the host's real os.name, which restoreOS resets after
        // each test.
        new ModuleRun(false);
        new Iscsi();
    }

    @Test
    public void windowsBuildsWinIscsiWritingTheWmiClasses() throws Exception {
        ModuleRun run = new ModuleRun(false);
        run.construct("6.1");
        // Four WMI classes, without request processing time, concatenated in this order.
        assertEquals(WMITypePerfConfigurator.CONNECTIONS + WMITypePerfConfigurator.INITIATOR_INSTANCE
                     + WMITypePerfConfigurator.INITIATOR_LOGIN + WMITypePerfConfigurator.INITIATOR_SESSIONS,
                     counterFile(run));
    }

    @Test
    public void disableWMIWritesTheTypeperfCounters() throws Exception {
        ModuleRun run = new ModuleRun(true);
        run.construct("5.2");
        // disableWMI true adds a fifth entry, request processing time, to the typeperf counters.
        assertEquals(TypePerfConfigurator.CONNECTIONS + TypePerfConfigurator.INITIATOR_INSTANCE
                     + TypePerfConfigurator.INITIATOR_LOGIN + TypePerfConfigurator.INITIATOR_SESSIONS
                     + TypePerfConfigurator.INITIATOR_REQUEST_PROCESSING_TIME,
                     counterFile(run));
    }

    @Test
    public void otherOSVersionWritesAnEmptyFile() throws Exception {
        ModuleRun run = new ModuleRun(false);
        // 10.0 matches neither case, so the file is left empty.
        run.construct("10.0");
        assertEquals("", counterFile(run));
    }
}
