/*
 * Persists one Windows iSCSI configuration collection into two tables, ent_iscsi_config and
 * ent_scsi_disk_mappings. insertToDB is the entry point. It stores the Collectible in a field that
 * the private helpers read for the device id, then takes the first WinIscsiSessionDO the container
 * holds. Next it deletes that device's earlier rows for the session's target in both tables, and
 * then writes one row per WinIscsiConfigDO into each table. The SCSI port, bus, target and LUN of
 * each mapping row come from parsing the config's comma-separated device_mappings string. Deletes
 * run on a DataConnection taken from DataManager and released afterwards, while inserts go through
 * the inherited updateDbReplace.
 */
package data.sys.perf.iscsi.win;

import com.tektools.agent.shared.san.SanConstants;
import com.tektools.datamodel.Container;
import com.tektools.datamodel.utils.CorrelationDatabaseHandler;
import com.tektools.utils.Collectible;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;
import com.tektools.utils.os.OSUtils;

import data.sys.perf.iscsi.IscsiModuleConstants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class WinIscsiConfigContainer extends Container
		implements IscsiModuleConstants, SanConstants {
	private static final long serialVersionUID = 7081241459235660096L;
	private Logger m_Logger = Logger
			.getLogger(WinIscsiConfigContainer.class.getName());
	
	/**
	 * Class name used as the prefix of insertToDB log messages.
	 */
	private static final String CN = "WinIscsiConfigContainer";
	/**
	 * insertToDB sets this on every call, and insertConfigData and insertTargetMappingsData read
	 * it for the device id, so those helpers work only after insertToDB has stored it; both return
	 * early if it is still null.
	 */
	private Collectible m_Collectible = null;
	
	public WinIscsiConfigContainer() {
		super();
	}

	/**
	 * Overridden to include operation system name
	 * 
	 * @see com.tektools.datamodel.Container#getArchiveName()
	 */
	public String getArchiveName() {
		// Joins the OS name from OSUtils to the XML_ISCSI_CONFIG constant with an underscore, so
		// the archive name differs per operating system.
		return OSUtils.getOSName()+"_"+XML_ISCSI_CONFIG;
		}
	
	/**
	 * Returns true on every path. When the container holds no WinIscsiSessionDO, nothing is
	 * deleted, inserted or correlated.
	 */
	public boolean insertToDB(Collectible collectible) {
		String logPrefix = CN + ".insertToDB(): ";

		boolean success = true;
		m_Collectible = collectible;

		WinIscsiSessionDO sessionDO = null;
		List lstSessions = this.getAllDataObjects(WinIscsiSessionDO.class);
		if(lstSessions != null && lstSessions.size() > 0){
			// Only the first session is used, and its target and initiator names are applied to
			// every config row, so all configs in one call are treated as belonging to that
			// session.
			sessionDO = (WinIscsiSessionDO)lstSessions.get(0);
			// Old rows are deleted before any insert so that configs and mappings from an earlier
			// collection of the same device and target do not remain beside the new ones; moving
			// the deletes after the loop would remove the rows just written.
			deleteOldConfigData(sessionDO.getTarget_name(), m_Collectible.getDeviceId());
			deleteOldTargetMappingsData(m_Collectible.getDeviceId(), "iSCSI", sessionDO.getTarget_name());
			List lstConfigs = this.getAllDataObjects(WinIscsiConfigDO.class);
			if(lstConfigs != null && !lstConfigs.isEmpty()) {
				WinIscsiConfigDO configDO = null;
				for(int i=0; i < lstConfigs.size(); i++){
					configDO = (WinIscsiConfigDO)lstConfigs.get(i);
					// Null entries in the list are skipped, and each non-null config yields one
					// row in ent_iscsi_config and one in ent_scsi_disk_mappings.
					if(configDO != null) {
						insertConfigData(sessionDO,configDO);
						m_Logger.info(logPrefix + "Inserting iscsi target devices in ent_scsi_disk_mappings table");
						// populate ent_scsi_disk_mappings table with iscsi targets
						insertTargetMappingsData(sessionDO,configDO);
					}
				}
			}
			// Runs once per call after all inserts, and only when a session was found; the device
			// id and the value 30 are passed to CorrelationDatabaseHandler as given.
			CorrelationDatabaseHandler cdh = new CorrelationDatabaseHandler();
			cdh.addCorrelateEntry(m_Collectible.getDeviceId(), 30);
		}

		return success;
	} // end insertToDB()

	/**
	 * Builds a column-to-value map for one config and writes it. String values pass through
	 * DataManager.normalizeSQLString, while the Integer fields device_number, device_storage_type
	 * and partition_number go in unchanged.
	 */
	private void insertConfigData(WinIscsiSessionDO sessionDO,WinIscsiConfigDO configDO){
		String logPrefix = "WinIscsiConfigContainer.insertConfigData(): ";
		Map fieldsMap = new HashMap();
		fieldsMap.clear();
		if(m_Collectible == null) {
			m_Logger.error(logPrefix + "Collectible object cannot be null!!");
			return;
		}
		int deviceId = m_Collectible.getDeviceId();

		fieldsMap.clear();
		fieldsMap.put("DeviceId",new Integer(deviceId));

		// A null session stops the method before any write, even though DeviceId is already in the
		// map, because the initiator, target and session id columns come from the session.
		if(sessionDO == null) {
			m_Logger.error(logPrefix + "WinIscsiSessionDO object cannot be null!!");
			return;
		}
		if(configDO != null) {
			fieldsMap.put("Time",configDO.getAggTime());
			m_Logger.info(logPrefix+"device_description"+"-->"+configDO.getDevice_description());
			fieldsMap.put("device_description"
					, DataManager.getInstance().normalizeSQLString(configDO.getDevice_description()));
			m_Logger.info(logPrefix+"device_interface_name"+"-->"+configDO.getDevice_interface_name());
			fieldsMap.put("device_interface_name"
					, DataManager.getInstance().normalizeSQLString(configDO.getDevice_interface_name()));
			m_Logger.info(logPrefix+"device_location"+"-->"+configDO.getDevice_location());
			fieldsMap.put("device_location"
					, DataManager.getInstance().normalizeSQLString(configDO.getDevice_location()));
			m_Logger.info(logPrefix+"device_mappings"+"-->"+configDO.getDevice_mappings());
			fieldsMap.put("device_mappings"
					, DataManager.getInstance().normalizeSQLString(configDO.getDevice_mappings()));
			fieldsMap.put("device_name"
					, DataManager.getInstance().normalizeSQLString(configDO.getDevice_name()));
			fieldsMap.put("device_number"
					, configDO.getDevice_number());
			fieldsMap.put("device_storage_type"
					, configDO.getDevice_storage_type());
			fieldsMap.put("device_type"
					, DataManager.getInstance().normalizeSQLString(configDO.getDevice_type()));
			// Initiator and target names are taken from the session, not from the config object's
			// own initiator_name and target_name fields.
			fieldsMap.put("initiator_name"
					, DataManager.getInstance().normalizeSQLString(sessionDO.getInitiator_name()));
			fieldsMap.put("instance_name"
					, DataManager.getInstance().normalizeSQLString(configDO.getInstance_name()));
			fieldsMap.put("legacy_device_name"
					, DataManager.getInstance().normalizeSQLString(configDO.getLegacy_device_name()));
			fieldsMap.put("partition_number"
					, configDO.getPartition_number());
			fieldsMap.put("target_name"
					, DataManager.getInstance().normalizeSQLString(sessionDO.getTarget_name()));
			fieldsMap.put("volume_path"
					, DataManager.getInstance().normalizeSQLString(configDO.getVolume_path()));
			fieldsMap.put("sessionId"
					, DataManager.getInstance().normalizeSQLString(sessionDO.getSession_id()));
			updateDbReplace("ent_iscsi_config",fieldsMap);
			fieldsMap.clear();
		}
	}
	
	/**
	 * Removes this device's ent_iscsi_config rows for one target, and a null target skips the
	 * delete entirely. The connection is released in the finally block whether or not the
	 * statement fails, and a SQLException goes to the inherited handleException instead of
	 * propagating.
	 */
	private void deleteOldConfigData(String targetName, int deviceId) {
		if(targetName != null) {
			DataManager dataMgr = DataManager.getInstance();
			DataConnection con = null;
			try {
				con = dataMgr.getConnection();
				String target = dataMgr.normalizeSQLString(targetName);
				String queryString =
					"DELETE FROM ent_iscsi_config"+
					" WHERE target_name='"+target+"'" +
					" AND "+"DeviceId"+"="+deviceId;
				String msg="DeleteStatement = "+queryString;
				m_Logger.info("deleteOldConfigData"+msg);
				con.executeUpdate(queryString);
				
			} catch(SQLException sqle) {
				handleException(sqle, "ent_iscsi_config", null, true);
			} finally {
				dataMgr.releaseConnection(con);
			}
		}
	}
	
	/**
	 * Writes one ent_scsi_disk_mappings row for a config, taking the SCSI address from the
	 * config's device_mappings and the initiator and target names from the session.
	 */
	private void insertTargetMappingsData(WinIscsiSessionDO sessionDO,WinIscsiConfigDO configDO) {
		String logPrefix = "WinIscsiConfigContainer.insertTargetMappingsData(): ";
		Map fieldsMap = new HashMap();
		fieldsMap.clear();
		if(m_Collectible == null) {
			m_Logger.error("WinIscsiConfigContainer(1) Collectible object cannot be null!!");
			return;
		}

		fieldsMap.clear();
		if(configDO != null) {
			String mappings = configDO.getDevice_mappings();	
			m_Logger.info(logPrefix+"Device Mappings-->"+mappings);
			// device_mappings is read as four comma-separated parts in port, bus, target, LUN
			// order, each a label followed by a value; for example "Port 2, Bus 0, Target Id 1,
			// LUN 3" yields port "2", bus "0", target "1" and lun "3".
			StringTokenizer st = new StringTokenizer(mappings,",");	
			String port = "";
			String bus = "";
			String target = "";
			String lun = "";
			// this should be always four tokens
			if(st.countTokens() == 4) {
				String tempStr = null;
				StringTokenizer st1 = null;
				if(st.hasMoreTokens()) {
					tempStr=st.nextToken();
					m_Logger.info(logPrefix+"Mappings Port Str-->"+tempStr);
					if(tempStr != null && tempStr.length()> 0) {
						// The default tokenizer splits on whitespace, which also drops the space
						// left after each comma. A part with other than two words leaves its value
						// empty, while the other parts are still parsed.
						st1 = new StringTokenizer(tempStr);	
						if(st1.countTokens() == 2) {
							st1.nextToken();
							if(st1.hasMoreTokens()) {
								port = st1.nextToken();
								m_Logger.info(logPrefix+"Mappings Port-->"+port);
							}
						}
					}
				}
				if(st.hasMoreTokens()) {
					tempStr=st.nextToken();
					m_Logger.info(logPrefix+"Mappings Bus Str-->"+tempStr);
					if(tempStr != null && tempStr.length()> 0) {
						st1 = new StringTokenizer(tempStr);	
						if(st1.countTokens() == 2) {
							st1.nextToken();
							if(st1.hasMoreTokens()) {
								bus = st1.nextToken();
								m_Logger.info(logPrefix+"Mappings Bus-->"+bus);
							}
						}
					}
				}
				if(st.hasMoreTokens()) {
					tempStr=st.nextToken();
					m_Logger.info(logPrefix+"Mappings Target Str-->"+tempStr);
					if(tempStr != null && tempStr.length()> 0) {
						st1 = new StringTokenizer(tempStr);	
						// The target part must have three words. The second word is read and then
						// overwritten by the third, so only the third is kept; for example,
						// "Target Id 1" gives "1".
						if(st1.countTokens() == 3) {
							st1.nextToken();
							if(st1.hasMoreTokens()) {
								target = st1.nextToken();
								if(st1.hasMoreTokens()) {
									target = st1.nextToken();
									m_Logger.info(logPrefix+"Mappings Target-->"+target);
								}
							}
						}
					}
				}
				if(st.hasMoreTokens()) {
					tempStr=st.nextToken();
					m_Logger.info(logPrefix+"Mappings Lun Str-->"+tempStr);
					if(tempStr != null && tempStr.length()> 0) {
						st1 = new StringTokenizer(tempStr);	
						if(st1.countTokens() == 2) {
							st1.nextToken();
							if(st1.hasMoreTokens()) {
								lun = st1.nextToken();
								m_Logger.info(logPrefix+"Mappings Lun-->"+lun);
							}	
						}
					}
				}
			}	
			// The map is filled whether or not parsing succeeded, so every non-null config
			// produces a row.
			fieldsMap.put("DeviceId",new Integer(m_Collectible.getDeviceId()));
			fieldsMap.put("Time",configDO.getAggTime());
			fieldsMap.put("HostInitiator"
					, DataManager.getInstance().normalizeSQLString(sessionDO.getInitiator_name()));
			fieldsMap.put("OsDeviceName"
					, DataManager.getInstance().normalizeSQLString(configDO.getLegacy_device_name()));
			fieldsMap.put("ScsiBus"
					, DataManager.getInstance().normalizeSQLString(bus));
			fieldsMap.put("ScsiLun"
					, DataManager.getInstance().normalizeSQLString(lun));
			fieldsMap.put("ScsiTarget"
					, DataManager.getInstance().normalizeSQLString(target));
			fieldsMap.put("ScsiPort"
					, DataManager.getInstance().normalizeSQLString(port));
			// The session's target name is stored as both ArrayNodeWwn and ArrayPortWwn.
			// ArrayNodeWwn, together with DeviceId and DiskType iSCSI, is what
			// deleteOldTargetMappingsData matches, so these values must stay in step with that
			// delete.
			fieldsMap.put("ArrayNodeWwn"
					, DataManager.getInstance().normalizeSQLString(sessionDO.getTarget_name()));
			fieldsMap.put("ArrayPortWwn"
					, DataManager.getInstance().normalizeSQLString(sessionDO.getTarget_name()));
			// The parsed LUN fills both ScsiLun and ArrayLun, and ArrayLuid is written as a
			// normalized empty string.
			fieldsMap.put("ArrayLun"
					, DataManager.getInstance().normalizeSQLString(lun));
			fieldsMap.put("ArrayLuid"
					, DataManager.getInstance().normalizeSQLString(""));
			fieldsMap.put("DiskType"
					, DataManager.getInstance().normalizeSQLString("iSCSI"));
			updateDbReplace("ent_scsi_disk_mappings",fieldsMap);
			fieldsMap.clear();
		}
	}
	
	/**
	 * Deletes this device's mapping rows of the given disk type and target, leaving other disk
	 * types and other targets on the same device in place. Connection release and error handling
	 * follow the same pattern as deleteOldConfigData.
	 */
	private void deleteOldTargetMappingsData(int deviceId, String diskType, String targetName) {
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;
		try {
			con = dataMgr.getConnection();
			String queryString =
				"DELETE FROM ent_scsi_disk_mappings"+
				" WHERE "+"DeviceId"+"="+deviceId+
				" AND "+"DiskType"+"='"+dataMgr.normalizeSQLString(diskType)+"'"+
				" AND "+"ArrayNodeWwn"+"='"+dataMgr.normalizeSQLString(targetName)+"'";
			String msg="DeleteStatement for Old TargetMappings= "+queryString;
			m_Logger.info(msg);
			con.executeUpdate(queryString);
		} catch(SQLException sqle) {
			handleException(sqle, "ent_scsi_disk_mappings", null, true);
		} finally {
			dataMgr.releaseConnection(con);
		}
	}
}
