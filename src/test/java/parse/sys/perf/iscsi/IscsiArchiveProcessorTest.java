/*
 * Calls IscsiArchiveProcessor directly. process is given an archive of an empty statistics
 * container and refuses it, and postamble writes collection_status rows for the iSCSI tables.
 */
package parse.sys.perf.iscsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tektools.datamodel.Container;
import com.tektools.utils.Collectible;

import data.sys.perf.iscsi.win.WinIscsiStatisticsContainer;

import java.io.File;
import java.nio.file.Files;

import mod.sys.perf.iscsi.win.ModuleRun;

import org.junit.After;
import org.junit.Test;

/**
 * The server's processing of an archive, refused here for want of a licence; the
 * collection status that postamble updates behind the check.
 */
public class IscsiArchiveProcessorTest {

    @After
    public void restoreOS() {
        ModuleRun.restoreOS();
    }

    @Test
    public void archiveIsRefusedWithoutALicence() throws Exception {
        // persistContainer writes into module.path, so a fresh temp folder keeps this archive
        // apart; the file is then found there by its archive name.
        System.setProperty("module.path", Files.createTempDirectory("iscsi").toString());
        WinIscsiStatisticsContainer container = new WinIscsiStatisticsContainer();
        container.persistContainer();
        File archive = new File(System.getProperty("module.path"), container.getArchiveName() + Container.ARCHIVE_SUFFIX);
        assertFalse(new IscsiArchiveProcessor().process(archive, new Collectible(9)));
        // A refused archive leaves no collection_status row for device 9.
        assertEquals("0", ModuleRun.rows("SELECT COUNT(*) FROM collection_status WHERE DeviceId = 9"));
    }

    @Test
    public void postambleUpdatesTheCollectionStatusOfTheSixTables() throws Exception {
        new IscsiArchiveProcessor().postamble(new Collectible(10));
        // Six table names, sorted by the ORDER BY, one row each for device 10.
        assertEquals("ent_iscsi_config|ent_iscsi_connections_statistics|ent_iscsi_initiator_instance_statistics"
                     + "|ent_iscsi_initiator_login_statistics|ent_iscsi_request_processing_statistics|ent_iscsi_sessions_statistics",
                     ModuleRun.rows("SELECT TableName FROM collection_status WHERE DeviceId = 10 ORDER BY TableName"));
    }
}
