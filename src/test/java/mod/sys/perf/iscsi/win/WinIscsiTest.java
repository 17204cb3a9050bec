package mod.sys.perf.iscsi.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.sys.perf.iscsi.win.WinIscsiConfigDO;
import data.sys.perf.iscsi.win.WinIscsiConnectionsDO;
import data.sys.perf.iscsi.win.WinIscsiInitiatorInstanceDO;
import data.sys.perf.iscsi.win.WinIscsiInitiatorLoginStatsDO;
import data.sys.perf.iscsi.win.WinIscsiRequestProcessingDO;
import data.sys.perf.iscsi.win.WinIscsiSessionDO;
import data.sys.perf.iscsi.win.WinIscsiSessionsDO;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The module started and stopped as the stand-in agent does.
 */
public class WinIscsiTest {

    @After
    public void restoreOS() {
        ModuleRun.restoreOS();
    }

    @Test
    public void assetInventoryIsParsedIntoTheAssetArchive() throws Exception {
        ModuleRun run = new ModuleRun(false, ModuleRun.DEVICE_1, ModuleRun.DEVICE_2);
        run.run(ModuleRun.CONFIG);
        // Besides one object per device, the config archive holds the session parsed from the
        // list's header lines.
        WinIscsiSessionDO session = (WinIscsiSessionDO) run.getAllDataObjects(ModuleRun.CONFIG, WinIscsiSessionDO.class).get(0);
        assertEquals("sess-1 iqn.1991-05.com.microsoft:test-host iqn.2001-05.com.test:target-1",
                     session.getSession_id() + " " + session.getInitiator_name() + " " + session.getTarget_name());
        List devices = run.getAllDataObjects(ModuleRun.CONFIG, WinIscsiConfigDO.class);
        assertEquals(2, devices.size());
        // Index 1 is device 2: the objects follow the order of the devices in the session list.
        WinIscsiConfigDO device = (WinIscsiConfigDO) devices.get(1);
        assertEquals(Integer.valueOf(2), device.getDevice_number());
        // The Reported Mappings text is kept whole, not split into port, bus, target and LUN.
        assertEquals("Port 3, Bus 1, Target Id 2, LUN 5", device.getDevice_mappings());
        // aggType is raw, as refreshRepository sets on every transfer object.
        assertEquals("\\\\.\\PhysicalDrive2 F:\\ raw", device.getLegacy_device_name() + " " + device.getVolume_path() + " " + device.getAggType());
    }

    @Test
    public void noIscsicliOnTheLibraryPathWritesNoAssetArchive() throws Exception {
        ModuleRun run = new ModuleRun(false, ModuleRun.DEVICE_1);
        // Overrides the stubs/bin path that the ModuleRun constructor set, so the module finds no
        // iscsicli.exe while the counters still run.
        System.setProperty("java.library.path", run.m_Folder.getPath());
        run.run(ModuleRun.PERF);
        assertTrue(run.archive(ModuleRun.PERF).exists());
        // Checked after run has stopped the module, having waited only for the perf archive.
        assertFalse(run.archive(ModuleRun.CONFIG).exists());
    }

    @Test
    public void wmiSampleIsParsedIntoThePerfArchive() throws Exception {
        ModuleRun run = new ModuleRun(false);
        run.run(ModuleRun.PERF);
        List sessions = run.getAllDataObjects(ModuleRun.PERF, WinIscsiSessionsDO.class);
        // sess-1 and _Total, both with BytesReceived 1000; only _Total is system level.
        assertEquals(2, sessions.size());
        for (Object o : sessions) {
            WinIscsiSessionsDO session = (WinIscsiSessionsDO) o;
            assertEquals(Double.valueOf(1000), session.getBytes_received());
            assertEquals(session.getDevice_id().equals("_Total"), session.getIsSystemLevel());
        }
        WinIscsiConnectionsDO connection = (WinIscsiConnectionsDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiConnectionsDO.class).get(0);
        // BytesSent 2000 of conn-1, read as a Double.
        assertEquals("conn-1 2000.0 false", connection.getDevice_id() + " " + connection.getBytes_sent() + " " + connection.getIsSystemLevel());
        WinIscsiInitiatorInstanceDO instance = (WinIscsiInitiatorInstanceDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiInitiatorInstanceDO.class).get(0);
        assertEquals("init-1 3.0", instance.getDevice_id() + " " + instance.getSession_format_errors());
        WinIscsiInitiatorLoginStatsDO login = (WinIscsiInitiatorLoginStatsDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiInitiatorLoginStatsDO.class).get(0);
        // LoginAcceptRsps, LogoutNormals and LogoutOtherCodes map to login_accept_responses,
        // logout_normal and logout_other_codes.
        assertEquals("init-1 4.0 5.0 6.0", login.getDevice_id() + " " + login.getLogin_accept_responses()
                     + " " + login.getLogout_normal() + " " + login.getLogout_other_codes());
    }

    @Test
    public void typeperfRecordNamesAreSplitIntoRecordAndDevice() throws Exception {
        ModuleRun run = new ModuleRun(true);
        run.run(ModuleRun.PERF);
        WinIscsiSessionsDO session = (WinIscsiSessionsDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiSessionsDO.class).get(0);
        // The typeperf path '\iSCSI Sessions,sess-1' gives record name '\iSCSI Sessions' and
        // device id sess-1; get(0) is sess-1, which COUNTERS lists before _Total.
        assertEquals("\\iSCSI Sessions sess-1 false", session.getRec_name() + " " + session.getDevice_id() + " " + session.getIsSystemLevel());
        WinIscsiRequestProcessingDO request = (WinIscsiRequestProcessingDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiRequestProcessingDO.class).get(0);
        // COUNTERS has request processing time only as a typeperf counter, here 12, read as 12.0.
        assertEquals("init-1 12.0", request.getDevice_id() + " " + request.getAverage_request_processing_time());
        WinIscsiConnectionsDO connection = (WinIscsiConnectionsDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiConnectionsDO.class).get(0);
        assertEquals("\\iSCSI Connections conn-1", connection.getRec_name() + " " + connection.getDevice_id());
        WinIscsiInitiatorLoginStatsDO login = (WinIscsiInitiatorLoginStatsDO) run.getAllDataObjects(ModuleRun.PERF, WinIscsiInitiatorLoginStatsDO.class).get(0);
        assertEquals("5.0 6.0", login.getLogout_normal() + " " + login.getLogout_other_codes());
    }

    @Test
    public void stopEndsTheSampler() throws Exception {
        // Passes once no process whose command line contains the module folder is left within
        // about 5 s (50 polls of 100 ms) after run stopped the module.
        ModuleRun run = new ModuleRun(false);
        run.run(ModuleRun.PERF);
        boolean running = true;
        for (int i = 0; i < 50 && running; i++) {
            Thread.sleep(100);
            running = ProcessHandle.allProcesses().anyMatch(
                p -> p.info().commandLine().orElse("").contains(run.m_Folder.getPath()));
        }
        assertFalse(running);
    }
}
