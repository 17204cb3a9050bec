/*
 * Holds the exact string names of database tables and their columns for iSCSI configuration and
 * statistics, plus file system inventory and physical disk tables. Each group starts with a table
 * name constant, followed by the column names that belong to that table. Every member is a String
 * compile-time constant, and nothing here executes. Java inlines such constants into the classes
 * that use them, so after a value changes, those classes keep the old string until they are
 * recompiled too.
 */
package data.sys.perf.iscsi;

/**
 * Declared without public, so outside this package it is reached through IscsiModuleConstants,
 * which extends it and inherits every name. Interface fields are implicitly public, static and
 * final whatever modifiers are written.
 */
interface IscsiDbConstants
{
	//	table names
	//
	static final String DB_ENT_ISCSI_CONFIG = "ent_iscsi_config";
	//	table col names
	//
	static final String DB_ENT_ISCSI_CONFIG_DEVICEID = "DeviceId";
	/**
	 * DeviceId, Time and device_name recur as values in several tables below, but each table has
	 * its own constant, so editing one table's constant leaves the other tables' columns as they
	 * were.
	 */
	static final String DB_ENT_ISCSI_CONFIG_TIME = "Time";
	static final String DB_ENT_ISCSI_CONFIG_TARGETNAME = "target_name";
	static final String DB_ENT_ISCSI_CONFIG_DEVICENAME = "device_name";
	static final String DB_ENT_ISCSI_CONFIG_DEVICETYPE = "device_type";
	static final String DB_ENT_ISCSI_CONFIG_DEVICENUMBER = "device_number";
	static final String DB_ENT_ISCSI_CONFIG_DEVICESTORAGETYPE = "device_storage_type";
	static final String DB_ENT_ISCSI_CONFIG_PARTITIONNUMBER = "partition_number";
	static final String DB_ENT_ISCSI_CONFIG_DEVICEDESCRIPTION = "device_description";
	/**
	 * Like every column here, this is a plain name string with no type or size attached; the
	 * column's type is not fixed by this interface.
	 */
	static final String DB_ENT_ISCSI_CONFIG_DEVICEMAPPINGS = "device_mappings";
	static final String DB_ENT_ISCSI_CONFIG_DEVICELOCATION = "device_location";
	static final String DB_ENT_ISCSI_CONFIG_INITIATORNAME = "initiator_name";
	static final String DB_ENT_ISCSI_CONFIG_DEVICEINTERFACENAME = "device_interface_name";
	static final String DB_ENT_ISCSI_CONFIG_LEGACYDEVICENAME = "legacy_device_name";
	static final String DB_ENT_ISCSI_CONFIG_INSTANCENAME = "instance_name";
	static final String DB_ENT_ISCSI_CONFIG_VOLUMEPATH = "volume_path";
	/**
	 * This value is camelCase sessionId, while the other columns added for this table are lower
	 * case with underscores, so it has to be matched exactly as written.
	 */
	static final String DB_ENT_ISCSI_CONFIG_SESSIONID = "sessionId";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_CONNECTIONS_STATISTICS = "ent_iscsi_connections_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_CONNECTIONS_STATISTICS_DEVICEID = "DeviceId";
	static final String DB_ENT_ISCSI_CONNECTIONS_STATISTICS_TIME = "Time";
	/**
	 * From here the constant names shorten CONNECTIONS to CONN, while the first two columns of the
	 * table keep the long form; only the Java names differ, not the strings.
	 */
	static final String DB_ENT_ISCSI_CONN_STATISTICS_DEVICENAME = "device_name";
	/**
	 * The four counters bytes_received, bytes_sent, pdus_received and pdus_sent reappear with the
	 * same values in the ent_iscsi_sessions_statistics table further down.
	 */
	static final String DB_ENT_ISCSI_CONN_STATISTICS_BYTESRECEIVED = "bytes_received";
	static final String DB_ENT_ISCSI_CONN_STATISTICS_BYTESSENT = "bytes_sent";
	static final String DB_ENT_ISCSI_CONN_STATISTICS_PDUSRECEIVED = "pdus_received";
	static final String DB_ENT_ISCSI_CONN_STATISTICS_PDUSSENT = "pdus_sent";

	//	table names
	//
	static final String DB_ENT_ISCSI_SUM_CONNECTIONS_STATISTICS = "ent_iscsi_sum_connections_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_SUM_CONNECTIONS_STATISTICS_SUMMARYUNIT = "summaryUnit";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS = "ent_iscsi_initiator_instance_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_DEVICEID = "DeviceId";
	/**
	 * Each sum table in this interface, such as ent_iscsi_sum_connections_statistics above, gets
	 * only its summaryUnit column name, with the same value summaryUnit each time.
	 */
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_TIME = "Time";
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_DEVICENAME = "device_name";
	/**
	 * The instance table prefixes its error columns with session_, whereas the sessions table
	 * below uses the bare digest_errors and format_errors.
	 */
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_SESSIONCXNTIMEOUTERRORS = "session_cxn_timeout_errors";
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_SESSIONDIGESTERRORS = "session_digest_errors";
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_SESSIONFORMATERRORS = "session_format_errors";
	static final String DB_ENT_ISCSI_INITIATOR_INSTANCE_STATISTICS_SESSIONSFAILED = "sessions_failed";

	//	table names
	//
	static final String DB_ENT_ISCSI_SUM_INITIATOR_INSTANCE_STATISTICS = "ent_iscsi_sum_initiator_instance_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_SUM_INITIATOR_INSTANCE_STATISTICS_SUMMARYUNIT = "summaryUnit";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS = "ent_iscsi_initiator_login_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_DEVICEID = "DeviceId";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_TIME = "Time";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_DEVICENAME = "device_name";
	/**
	 * The login table's columns count login and logout outcomes: five columns for login responses
	 * and negotiation, followed by two for logout.
	 */
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGINACCEPTRESPONSES = "login_accept_responses";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGINAUTHENTICATIONFAILEDRESPONSES = "login_authentication_failed_responses";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGINNEGOTIATIONFAILED = "login_negotiation_failed";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGINOTHERFAILEDRESPONSES = "login_other_failed_responses";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGINREDIRECTRESPONSES = "login_redirect_responses";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGOUTNORMAL = "logout_normal";
	static final String DB_ENT_ISCSI_INITIATOR_LOGIN_STATISTICS_LOGOUTOTHERCODES = "logout_other_codes";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_SUM_INITIATOR_LOGIN_STATISTICS = "ent_iscsi_sum_initiator_login_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_SUM_INITIATOR_LOGIN_STATISTICS_SUMMARYUNIT = "summaryUnit";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_REQUEST_PROCESSING_STATISTICS = "ent_iscsi_request_processing_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_REQUEST_PROCESSING_STATISTICS_DEVICEID = "DeviceId";
	static final String DB_ENT_ISCSI_REQUEST_PROCESSING_STATISTICS_TIME = "Time";
	static final String DB_ENT_ISCSI_REQUEST_PROCESSING_STATISTICS_DEVICENAME = "device_name";
	/**
	 * The request processing table holds two figures per row, an average and a max processing
	 * time, each in its own column.
	 */
	static final String DB_ENT_ISCSI_REQUEST_PROCESSING_STATISTICS_AVERAGEREQUESTPROCESSINGTIME = "average_request_processing_time";
	static final String DB_ENT_ISCSI_REQUEST_PROCESSING_STATISTICS_MAXREQUESTPROCESSINGTIME = "max_request_processing_time";

	//	table names
	//
	static final String DB_ENT_ISCSI_SUM_REQUEST_PROCESSING_STATISTICS = "ent_iscsi_sum_request_processing_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_SUM_REQUEST_PROCESSING_STATISTICS_SUMMARYUNIT = "summaryUnit";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS = "ent_iscsi_sessions_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_DEVICEID = "DeviceId";
	/**
	 * The sessions table repeats the DeviceId, Time and device_name values, then the four byte and
	 * PDU counters, then two error columns.
	 */
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_TIME = "Time";
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_DEVICENAME = "device_name";
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_BYTESRECEIVED = "bytes_received";
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_BYTESSENT = "bytes_sent";
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_PDUSRECEIVED = "pdus_received";
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_PDUSSENT = "pdus_sent";
	/**
	 * digest_errors and format_errors exist without a prefix only in this table; the constants for
	 * session_digest_errors and session_format_errors above belong to a different table.
	 */
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_DIGESTERRORS = "digest_errors";
	static final String DB_ENT_ISCSI_SESSIONS_STATISTICS_FORMATERRORS = "format_errors";
	
	//	table names
	//
	static final String DB_ENT_ISCSI_SUM_SESSIONS_STATISTICS = "ent_iscsi_sum_sessions_statistics";
	//	table col names
	//
	static final String DB_ENT_ISCSI_SUM_SESSIONS_STATISTICS_SUMMARYUNIT = "summaryUnit";
	
	//	table names
	//
	static final String DB_ENT_FILE_SYS_INV = "ent_file_sys_inv";
	//	table col names
	//
	static final String DB_ENT_FILE_SYS_INV_DEVICEID = "DeviceId";
	/**
	 * The columns of this table mix lower case (localfilesystemid), PascalCase (TotalMB, DiskId)
	 * and camelCase (portWWN), so each value is copied exactly as written rather than derived from
	 * its constant name.
	 */
	static final String DB_ENT_FILE_SYS_INV_TIME = "Time";
	static final String DB_ENT_FILE_SYS_INV_LOCALFILESYSTEMID = "localfilesystemid";
	static final String DB_ENT_FILE_SYS_INV_TOTALMB= "TotalMB";
	static final String DB_ENT_FILE_SYS_INV_REMOTEFILESYSTEMID = "RemoteFileSystemId";
	static final String DB_ENT_FILE_SYS_INV_REMOTEIPADDRESS = "RemoteIPAddress";
	/**
	 * The value is DiskId with lower-case d, while ent_physical_disks below uses DiskID, even
	 * though both constants end in DISKID.
	 */
	static final String DB_ENT_FILE_SYS_INV_DISKID = "DiskId";
	static final String DB_ENT_FILE_SYS_INV_PARTITIONID = "PartitionId";
	static final String DB_ENT_FILE_SYS_INV_PORTWWN = "portWWN";
	static final String DB_ENT_FILE_SYS_INV_DISKNAME = "DiskName";
	static final String DB_ENT_FILE_SYS_INV_FILESYSTEMTYPE = "FileSystemType";

	//	table names
	//
	static final String DB_ENT_PHYSICAL_DISKS = "ent_physical_disks";
	//	table col names
	//
	static final String DB_ENT_PHYSICAL_DISKS_DEVICEID = "DeviceId";
	static final String DB_ENT_PHYSICAL_DISKS_TIME = "Time";
	
	/**
	 * DiskID here ends in upper-case ID, unlike DiskId in ent_file_sys_inv; code that reads both
	 * tables gets two different strings.
	 */
	static final String DB_ENT_PHYSICAL_DISKS_DISKID = "DiskID";
	static final String DB_ENT_PHYSICAL_DISKS_DISKSPACE= "DiskSpace";
	static final String DB_ENT_PHYSICAL_DISKS_DISKMODEL = "DiskModel";
	static final String DB_ENT_PHYSICAL_DISKS_DISKINDEX = "DiskIndex";
	static final String DB_ENT_PHYSICAL_DISKS_PARTITIONS = "Partitions";
	/**
	 * The four Scsi columns, bus, lun, target and port, are separate strings, one per column.
	 */
	static final String DB_ENT_PHYSICAL_DISKS_SCSIBUS = "ScsiBus";
	static final String DB_ENT_PHYSICAL_DISKS_SCSILUN = "ScsiLun";
	static final String DB_ENT_PHYSICAL_DISKS_SCSITARGET = "ScsiTarget";
	static final String DB_ENT_PHYSICAL_DISKS_SCSIPORT = "ScsiPort";
	static final String DB_ENT_PHYSICAL_DISKS_INTERFACETYPE = "InterfaceType";
	static final String DB_ENT_PHYSICAL_DISKS_MEDIATYPE = "MediaType";
	/**
	 * SecPerTrck, TotCyl, TrcksPerCyl and BytesPerSec are shortened column strings, taken as
	 * written rather than spelled out.
	 */
	static final String DB_ENT_PHYSICAL_DISKS_SECPERTRCK = "SecPerTrck";
	static final String DB_ENT_PHYSICAL_DISKS_TOTCYL = "TotCyl";
	/**
	 * The value is TrcksPerCyl although the constant is spelled TRACKSPERCYL, so a search for the
	 * column string must use the value, not the name.
	 */
	static final String DB_ENT_PHYSICAL_DISKS_TRACKSPERCYL = "TrcksPerCyl";
	static final String DB_ENT_PHYSICAL_DISKS_BYTESPERSEC = "BytesPerSec";
}
