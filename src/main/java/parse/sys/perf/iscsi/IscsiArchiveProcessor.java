/*
 * After an iSCSI collection run, marks the collection status of six iSCSI tables for the collected
 * device and answers the licensing check from the server-wide license state. The postamble runs
 * the six status updates in a fixed order inside a single try block.
 */
package parse.sys.perf.iscsi;

import com.tektools.datamodel.utils.CollectionDatabaseHandler;
import com.tektools.datamodel.utils.DataModelArchiveProcessor;
import com.tektools.utils.Collectible;
import com.tektools.utils.license.LicenseUtils;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Specific post processing steps for the ISCSI statistics
 *
 */
public class IscsiArchiveProcessor extends DataModelArchiveProcessor {

    private Logger m_Logger = Logger.getLogger(IscsiArchiveProcessor.class.getName());

    /**
     * Update the various collection status indicators.
     *
     * @param collectible  Object representation of the collection operation
     */
    @Override
    public void postamble(Collectible collectible) {
        // If any update throws SQLException, the updates after it are skipped; the exception is
        // logged and not rethrown, so the caller sees the postamble return normally.
        try {
            // Each update builds a new handler, and all six use the same device id from the
            // collectible.
            new CollectionDatabaseHandler().updateCollectionStatus(
                    collectible.getDeviceId(), "ent_iscsi_config");
            new CollectionDatabaseHandler().updateCollectionStatus(
                    collectible.getDeviceId(), "ent_iscsi_connections_statistics");
            new CollectionDatabaseHandler().updateCollectionStatus(
                    collectible.getDeviceId(), "ent_iscsi_initiator_instance_statistics");
            new CollectionDatabaseHandler().updateCollectionStatus(
                    collectible.getDeviceId(), "ent_iscsi_initiator_login_statistics");
            new CollectionDatabaseHandler().updateCollectionStatus(
                    collectible.getDeviceId(), "ent_iscsi_request_processing_statistics");
            new CollectionDatabaseHandler().updateCollectionStatus(
                    collectible.getDeviceId(), "ent_iscsi_sessions_statistics");
        } catch (SQLException sqle) {
            m_Logger.error("IscsiArchiveProcessor error while updating collection status ", sqle);
        }
    }

    /**
     * Both arguments are ignored, so the result is the same for every collectible.
     */
    public boolean isLicensed(Collectible p_objCollectible, Object p_Object) {
        return LicenseUtils.getInstance().isServerLicensed();
    }
}
