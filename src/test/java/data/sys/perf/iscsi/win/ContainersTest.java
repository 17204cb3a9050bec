/*
 * Stores the archives of a real module run by calling each Container's insertToDB directly for a
 * device id, then reads the rows back with ModuleRun.rows. Config stores replace the target's
 * earlier rows, and they fail before inserting when they cannot delete those rows. Perf stores go
 * to the raw tables, or to the summary tables once aggType changes.
 */
package data.sys.perf.iscsi.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tektools.datamodel.Container;
import com.tektools.datamodel.DataModel;
import com.tektools.utils.Collectible;
import com.tektools.utils.DataManager;

import java.sql.Connection;
import java.sql.DriverManager;

import mod.sys.perf.iscsi.win.ModuleRun;

import org.junit.After;
import org.junit.Test;

/**
 * The archives that the module writes, stored by their containers (behind the licence
 * check of the archive processor).
 */
public class ContainersTest {

    /**
     * Each run sets os.name to Windows for this JVM; putting it back keeps the next test on the
     * host's own os.name.
     */
    @After
    public void restoreOS() {
        ModuleRun.restoreOS();
    }

    /**
     * Waits at most about 20 s (200 polls of 100 ms) for the config archive before stopping the
     * module, then stores that archive as device 7.
     */
    private static Container storeConfig(String... devices) throws Exception {
        ModuleRun run = new ModuleRun(false, devices);
        run.run(ModuleRun.CONFIG);
        Container container = Container.loadArchive(run.archive(ModuleRun.CONFIG));
        container.insertToDB(new Collectible(7));
        return container;
    }

    @Test
    public void configIsStoredWithTheTargetMappingsAndReplacesTheTargetsOldRows() throws Exception {
        storeConfig(ModuleRun.DEVICE_1, ModuleRun.DEVICE_2);
        // One row per device, sorted by device number, each with the session's target, initiator
        // and id, and with the friendly name's apostrophe kept.
        assertEquals("1,iqn.2001-05.com.test:target-1,iqn.1991-05.com.microsoft:test-host,Tester's Disk,sess-1"
                     + "|2,iqn.2001-05.com.test:target-1,iqn.1991-05.com.microsoft:test-host,Tester's Disk,sess-1",
                     ModuleRun.rows("SELECT device_number, target_name, initiator_name, device_name, sessionId"
                                    + " FROM ent_iscsi_config WHERE DeviceId = 7 ORDER BY device_number"));
        // 'Port 3, Bus 1, Target Id 2, LUN 4' gives ScsiPort 3, ScsiBus 1, ScsiTarget 2 and
        // ScsiLun 4, with ArrayLun repeating the LUN.
        assertEquals("3,1,2,4,4,\\\\.\\PhysicalDrive1,iSCSI|3,1,2,5,5,\\\\.\\PhysicalDrive2,iSCSI",
                     ModuleRun.rows("SELECT ScsiPort, ScsiBus, ScsiTarget, ScsiLun, ArrayLun, OsDeviceName, DiskType"
                                    + " FROM ent_scsi_disk_mappings WHERE DeviceId = 7"
                                    + " AND ArrayNodeWwn = 'iqn.2001-05.com.test:target-1' ORDER BY ScsiLun"));
        // Storing the target again with only device 2 drops device 1's rows rather than keeping
        // them beside the new ones.
        storeConfig(ModuleRun.DEVICE_2);
        assertEquals("2", ModuleRun.rows("SELECT device_number FROM ent_iscsi_config WHERE DeviceId = 7"));
        assertEquals("5", ModuleRun.rows("SELECT ScsiLun FROM ent_scsi_disk_mappings WHERE DeviceId = 7"));
        assertEquals("7,30", ModuleRun.rows("SELECT DISTINCT DeviceId, Type FROM correlation_queue WHERE DeviceId = 7"));
    }

    @Test
    public void aFailedDeleteOfTheTargetsOldRowsFailsTheStoreBeforeAnyInsert() throws Exception {
        storeConfig(ModuleRun.DEVICE_1);
        ModuleRun run = new ModuleRun(false, ModuleRun.DEVICE_2);
        run.run(ModuleRun.CONFIG);
        Container container = Container.loadArchive(run.archive(ModuleRun.CONFIG));
        for (String table : new String[] {"ent_iscsi_config", "ent_scsi_disk_mappings"}) {
            try (Connection lock = DriverManager.getConnection(DataManager.DEFAULT_URL)) {
                /// holds the target's old rows, so that the store's DELETE of them times out
                lock.setAutoCommit(false);
                lock.createStatement().executeUpdate("UPDATE " + table + " SET DeviceId = 7 WHERE DeviceId = 7");
                container.insertToDB(new Collectible(7));
                // fail throws an AssertionError, which the RuntimeException catch below does not
                // swallow.
                fail("stored beside the old rows of " + table);
            } catch (RuntimeException expected) {
            }
            // Checked for each held table, ent_scsi_disk_mappings included: no config row of
            // device 2 may have been inserted.
            assertEquals("0", ModuleRun.rows("SELECT COUNT(*) FROM ent_iscsi_config WHERE DeviceId = 7 AND device_number = 2"));
        }
    }

    @Test
    public void statisticsGoToTheRawTablesOrByReplaceToTheSummaryTables() throws Exception {
        // disableWMI is true, so the typeperf sample is stored: one instance each for four tables,
        // and sess-1 plus _Total for sessions.
        ModuleRun run = new ModuleRun(true);
        run.run(ModuleRun.PERF);
        Container container = Container.loadArchive(run.archive(ModuleRun.PERF));
        assertTrue(container.insertToDB(new Collectible(8)));
        String[] tables = {"connections", "initiator_instance", "initiator_login", "request_processing", "sessions"};
        String[] rows = {"1", "1", "1", "1", "2"};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(rows[i], ModuleRun.rows("SELECT COUNT(*) FROM ent_iscsi_" + tables[i] + "_statistics WHERE DeviceId = 8"));
        }
        // Session Digest Errors 2 and Session Format Errors 3 are stored as doubles.
        assertEquals("init-1,2.0,3.0", ModuleRun.rows("SELECT device_name, session_digest_errors, session_format_errors"
                                                       + " FROM ent_iscsi_initiator_instance_statistics WHERE DeviceId = 8"));

        for (Object o : container.getAllDataObjects(DataModel.class)) {
            ((DataModel) o).setAggType("hour");
        }
        container.insertToDB(new Collectible(8));
        // The second store must replace rows, not add them: the summary counts below equal the raw
        // ones.
        container.insertToDB(new Collectible(8));
        for (int i = 0; i < tables.length; i++) {
            assertEquals(rows[i], ModuleRun.rows("SELECT COUNT(*) FROM ent_iscsi_sum_" + tables[i] + "_statistics WHERE DeviceId = 8"));
        }
        assertEquals("init-1,2.0,3.0,hour", ModuleRun.rows("SELECT device_name, session_digest_errors, session_format_errors,"
                                                            + " summaryUnit FROM ent_iscsi_sum_initiator_instance_statistics WHERE DeviceId = 8"));
    }
}
