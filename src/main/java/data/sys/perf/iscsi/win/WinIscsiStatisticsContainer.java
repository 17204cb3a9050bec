package data.sys.perf.iscsi.win;

import com.tektools.datamodel.PerfContainer;
import com.tektools.utils.Collectible;
import com.tektools.utils.os.OSUtils;

import data.sys.perf.iscsi.IscsiModuleConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * This class is responsible for inserting all Iscsi related data into
 * respective raw and summary tables
 * 
 */
public class WinIscsiStatisticsContainer extends PerfContainer {

	/**
	 * Keep this value fixed. Serialized instances written with it fail to deserialize if it
	 * changes.
	 */
	private static final long serialVersionUID = -2418339388840529902L;

	private Logger m_Logger = Logger.getLogger(WinIscsiStatisticsContainer.class
			.getName());

	public String getArchiveName() {
		// The archive name is the OS name, an underscore, then XML_ISCSI_PERF. The same module
		// therefore archives under a different name on each OS.
		return OSUtils.getOSName() + "_" + IscsiModuleConstants.XML_ISCSI_PERF;
	}

	/**
	 * Puts data in database. For the connection, initiator instance,
	 * initiator login, request processing and session lists, each data object
	 * of type "raw" or "agg" is inserted into the raw table, any other type
	 * is written to the matching summary table.
	 * 
	 * @param collectible
	 *            Collectable object
	 * @return boolean Always true
	 */
	public boolean insertToDB(Collectible collectible) {

		// getAllDataObjects may return null or an empty list. Either case skips this group, and
		// the next group is still processed.
		List lstConnStats = getAllDataObjects(WinIscsiConnectionsDO.class);

		if (lstConnStats != null && !lstConnStats.isEmpty()) {
			for (int i = 0; i < lstConnStats.size(); i++) {
				// The cast assumes every element returned for this class is a
				// WinIscsiConnectionsDO. Any other element type throws ClassCastException and
				// stops the remaining writes.
				WinIscsiConnectionsDO connStatsDO = (WinIscsiConnectionsDO) lstConnStats
						.get(i);
				// Only "raw" and "agg" go to the raw table, so both land in the same raw rows with
				// nothing to tell them apart. Any other value is taken as a summary unit and
				// stored in summaryUnit. A null agg type throws NullPointerException here, and the
				// remaining objects are not written.
				if (connStatsDO.getAggType().equals("raw")
						|| connStatsDO.getAggType().equals("agg")) {
					insertRawConnStatsData(collectible, connStatsDO);
				} else {
					insertAggregatedConnStatsData(collectible, connStatsDO);
				}
			}
		}

		// Groups are written one after another: connections, initiator instance, initiator login,
		// request processing, then sessions. An exception in an earlier group stops the later
		// groups.
		List lstInitInsStats = getAllDataObjects(WinIscsiInitiatorInstanceDO.class);
		if (lstInitInsStats != null && !lstInitInsStats.isEmpty()) {
			for (int i = 0; i < lstInitInsStats.size(); i++) {
				WinIscsiInitiatorInstanceDO initInstStatsDO = (WinIscsiInitiatorInstanceDO) lstInitInsStats
						.get(i);
				if (initInstStatsDO.getAggType()
						.equals("raw")
						|| initInstStatsDO.getAggType().equals(
								"agg")) {
					insertRawInitInsStatsData(collectible, initInstStatsDO);
				} else {
					insertAggregatedInitInsStatsData(collectible,
							initInstStatsDO);
				}
			}
		}

		List lstInitLoginStats = getAllDataObjects(WinIscsiInitiatorLoginStatsDO.class);
		if (lstInitLoginStats != null && !lstInitLoginStats.isEmpty()) {
			for (int i = 0; i < lstInitLoginStats.size(); i++) {
				WinIscsiInitiatorLoginStatsDO initLoginStatsDO = (WinIscsiInitiatorLoginStatsDO) lstInitLoginStats
						.get(i);
				if (initLoginStatsDO.getAggType().equals("raw")
						|| initLoginStatsDO.getAggType().equals(
								"agg")) {
					insertRawInitLoginStatsData(collectible, initLoginStatsDO);
				} else {
					insertAggregatedInitLoginStatsData(collectible,
							initLoginStatsDO);
				}
			}
		}
		
		List lstReqProcStats = getAllDataObjects(WinIscsiRequestProcessingDO.class);
		if (lstReqProcStats != null && !lstReqProcStats.isEmpty()) {
			for (int i = 0; i < lstReqProcStats.size(); i++) {
				WinIscsiRequestProcessingDO reqProcStatsDO = (WinIscsiRequestProcessingDO) lstReqProcStats
						.get(i);
				if (reqProcStatsDO.getAggType().equals("raw")
						|| reqProcStatsDO.getAggType().equals(
								"agg")) {
					insertRawReqProcsStatsData(collectible, reqProcStatsDO);
				} else {
					insertAggregatedReqProcsStatsData(collectible,
							reqProcStatsDO);
				}
			}
		}
		
		List lstSessions = getAllDataObjects(WinIscsiSessionsDO.class);
		if (lstSessions != null && !lstSessions.isEmpty()) {
			for (int i = 0; i < lstSessions.size(); i++) {
				WinIscsiSessionsDO sessionsDO = (WinIscsiSessionsDO) lstSessions
						.get(i);
				if (sessionsDO.getAggType().equals("raw")
						|| sessionsDO.getAggType().equals(
								"agg")) {
					insertRawSessionsStatsData(collectible, sessionsDO);
				} else {
					insertAggregatedSessionsStatsData(collectible,
							sessionsDO);
				}
			}
		}

		// True is returned whatever the individual writes did. A null collectible only logs an
		// error and does not change the result.
		return true;
	}

	// RAW Implementations
	/**
	 * Inserts raw connection statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param connStatsDO
	 *            Connection statistics
	 */
	private void insertRawConnStatsData(Collectible collectible,
			WinIscsiConnectionsDO connStatsDO) {
		Map fieldsMap = new HashMap();
		fieldsMap.clear();

		// A null collectible logs one error per data object and writes nothing. The tag "(1)"
		// marks the raw path and "(2)" the summary path, so log lines show which branch was taken.
		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(1) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		// DeviceId is put before the data object is checked. If the object is null, the map is
		// dropped unwritten, so no row ever holds only DeviceId.
		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (connStatsDO != null) {
			fieldsMap.put("Time", connStatsDO.getAggTime());
			fieldsMap.put("bytes_received", connStatsDO
					.getBytes_received());
			fieldsMap.put("bytes_sent", connStatsDO
					.getBytes_sent());
			// The device_name column is filled from getDevice_id() of the data object. DeviceId
			// comes from the collectible, so the two columns take different sources.
			fieldsMap.put("device_name", connStatsDO
					.getDevice_id());
			fieldsMap.put("pdus_received", connStatsDO
					.getPdus_received());
			fieldsMap.put("pdus_sent", connStatsDO
					.getPdus_sent());

			updateDbInsert("ent_iscsi_connections_statistics",
					fieldsMap);
			// The map is local to this call, so clearing it only drops the references after the
			// write.
			fieldsMap.clear();
		}
	}

	/**
	 * Writes summarized connection statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param connStatsDO
	 *            Connection statistics
	 */
	private void insertAggregatedConnStatsData(Collectible collectible,
			WinIscsiConnectionsDO connStatsDO) {
		Map fieldsMap = new HashMap();
		fieldsMap.clear();

		// Same guard as the raw path, but the log is tagged "(2)" for the summary path.
		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(2) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (connStatsDO != null) {
			fieldsMap.put("Time", connStatsDO.getAggTime());
			fieldsMap.put("bytes_received", connStatsDO
					.getBytes_received());
			fieldsMap.put("bytes_sent", connStatsDO
					.getBytes_sent());
			fieldsMap.put("device_name", connStatsDO
					.getDevice_id());
			fieldsMap.put("pdus_received", connStatsDO
					.getPdus_received());
			fieldsMap.put("pdus_sent", connStatsDO
					.getPdus_sent());
			// summaryUnit is the only column the summary row has beyond the raw row. It holds the
			// agg type that sent the object down this path.
			fieldsMap.put("summaryUnit", connStatsDO
					.getAggType());

			// Summary rows go through updateDbReplace, while raw rows go through updateDbInsert.
			// Keep the two paths apart when moving fields between them.
			updateDbReplace(
					"ent_iscsi_sum_connections_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}

	/**
	 * Inserts raw initiator instance statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param initInstStatsDO
	 *            Initiator instance statistics
	 */
	private void insertRawInitInsStatsData(Collectible collectible,
			WinIscsiInitiatorInstanceDO initInstStatsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(1) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (initInstStatsDO != null) {

			fieldsMap.put("Time", initInstStatsDO
					.getAggTime());
			fieldsMap.put("device_name", initInstStatsDO
					.getDevice_id());
			fieldsMap.put("session_cxn_timeout_errors",
					initInstStatsDO.getSession_cxn_timeout_errors());
			fieldsMap.put("session_digest_errors",
					initInstStatsDO.getSession_digest_errors());
			fieldsMap.put("session_format_errors",
					initInstStatsDO.getSession_format_errors());
			fieldsMap.put("sessions_failed", initInstStatsDO
					.getSessions_failed());

			// Raw initiator instance row. It has the same columns as the summary row except
			// summaryUnit.
			updateDbInsert("ent_iscsi_initiator_instance_statistics",
					fieldsMap);
			fieldsMap.clear();
		}

	}

	/**
	 * Writes summarized initiator instance statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param initInstStatsDO
	 *            Initiator instance statistics
	 */
	private void insertAggregatedInitInsStatsData(Collectible collectible,
			WinIscsiInitiatorInstanceDO initInstStatsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(2) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (initInstStatsDO != null) {

			fieldsMap.put("Time", initInstStatsDO
					.getAggTime());
			fieldsMap.put("device_name", initInstStatsDO
					.getDevice_id());
			fieldsMap.put("session_cxn_timeout_errors",
					initInstStatsDO.getSession_cxn_timeout_errors());
			fieldsMap.put("session_digest_errors",
					initInstStatsDO.getSession_digest_errors());
			fieldsMap.put("session_format_errors",
					initInstStatsDO.getSession_format_errors());
			fieldsMap.put("sessions_failed", initInstStatsDO
					.getSessions_failed());
			// The agg type is stored as summaryUnit in the initiator instance summary row.
			fieldsMap.put("summaryUnit", initInstStatsDO
					.getAggType());

			updateDbReplace(
					"ent_iscsi_sum_initiator_instance_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}

	/**
	 * Inserts raw initiator login statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param initLoginStatsDO
	 *            Initiator login statistics
	 */
	private void insertRawInitLoginStatsData(Collectible collectible,
			WinIscsiInitiatorLoginStatsDO initLoginStatsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(1) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (initLoginStatsDO != null) {

			fieldsMap.put("Time", initLoginStatsDO
					.getAggTime());
			fieldsMap.put("device_name", initLoginStatsDO
					.getDevice_id());
			fieldsMap.put("login_accept_responses",
					initLoginStatsDO.getLogin_accept_responses());
			fieldsMap.put(
					"login_authentication_failed_responses",
					initLoginStatsDO
							.getLogin_authentication_failed_responses());
			fieldsMap.put("login_negotiation_failed",
					initLoginStatsDO.getLogin_negotiation_failed());
			fieldsMap.put("logout_normal", initLoginStatsDO
					.getLogout_normal());
			fieldsMap.put("logout_other_codes",
					initLoginStatsDO.getLogout_other_codes());
			fieldsMap.put("login_other_failed_responses",
					initLoginStatsDO.getLogin_other_failed_responses());
			fieldsMap.put("login_redirect_responses",
					initLoginStatsDO.getLogin_redirect_responses());

			// Raw login row. It takes seven login and logout counters plus Time, device_name and
			// DeviceId.
			updateDbInsert("ent_iscsi_initiator_login_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}

	/**
	 * Writes summarized initiator login statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param initLoginStatsDO
	 *            Initiator login statistics
	 */
	private void insertAggregatedInitLoginStatsData(Collectible collectible,
			WinIscsiInitiatorLoginStatsDO initLoginStatsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(2) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (initLoginStatsDO != null) {

			fieldsMap.put("Time", initLoginStatsDO
					.getAggTime());
			fieldsMap.put("device_name", initLoginStatsDO
					.getDevice_id());
			fieldsMap.put("login_accept_responses",
					initLoginStatsDO.getLogin_accept_responses());
			fieldsMap.put(
					"login_authentication_failed_responses",
					initLoginStatsDO
							.getLogin_authentication_failed_responses());
			fieldsMap.put("login_negotiation_failed",
					initLoginStatsDO.getLogin_negotiation_failed());
			fieldsMap.put("logout_normal", initLoginStatsDO
					.getLogout_normal());
			fieldsMap.put("logout_other_codes",
					initLoginStatsDO.getLogout_other_codes());
			fieldsMap.put("login_other_failed_responses",
					initLoginStatsDO.getLogin_other_failed_responses());
			fieldsMap.put("login_redirect_responses",
					initLoginStatsDO.getLogin_redirect_responses());
			// The agg type is stored as summaryUnit in the login summary row.
			fieldsMap.put("summaryUnit",
					initLoginStatsDO.getAggType());

			updateDbReplace("ent_iscsi_sum_initiator_login_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}
	
	/**
	 * Inserts raw request processing statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param reqProcsStatsDO
	 *            Request processing statistics
	 */
	private void insertRawReqProcsStatsData(Collectible collectible,
			WinIscsiRequestProcessingDO reqProcsStatsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(1) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (reqProcsStatsDO != null) {

			fieldsMap.put("Time", reqProcsStatsDO
					.getAggTime());
			fieldsMap.put("device_name", reqProcsStatsDO
					.getDevice_id());
			
			// Only the average and maximum processing times are stored for request processing.
			// There are no counters in this row.
			fieldsMap.put("average_request_processing_time",
					reqProcsStatsDO.getAverage_request_processing_time());
			fieldsMap.put(
					"max_request_processing_time",
					reqProcsStatsDO.getMax_request_processing_time());
			

			updateDbInsert("ent_iscsi_request_processing_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}
	
	/**
	 * Writes summarized request processing statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param reqProcsStatsDO
	 *            Request processing statistics
	 */
	private void insertAggregatedReqProcsStatsData(Collectible collectible,
			WinIscsiRequestProcessingDO reqProcsStatsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(2) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (reqProcsStatsDO != null) {

			fieldsMap.put("Time", reqProcsStatsDO
					.getAggTime());
			fieldsMap.put("device_name", reqProcsStatsDO
					.getDevice_id());
			fieldsMap.put("average_request_processing_time",
					reqProcsStatsDO.getAverage_request_processing_time());
			fieldsMap.put(
					"max_request_processing_time",
					reqProcsStatsDO.getMax_request_processing_time());
			// The agg type is stored as summaryUnit in the request processing summary row.
			fieldsMap.put("summaryUnit",
					reqProcsStatsDO.getAggType());

			updateDbReplace("ent_iscsi_sum_request_processing_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}
	
	/**
	 * Inserts raw session statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param sessionsDO
	 *            Session statistics
	 */
	private void insertRawSessionsStatsData(Collectible collectible,
			WinIscsiSessionsDO sessionsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(1) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (sessionsDO != null) {

			fieldsMap.put("Time", sessionsDO
					.getAggTime());
			fieldsMap.put("device_name", sessionsDO
					.getDevice_id());
			
			// Session rows carry byte, PDU and error counters. This is wider than the connection
			// rows, which have no error columns.
			fieldsMap.put("bytes_received",
					sessionsDO.getBytes_received());
			fieldsMap.put(
					"bytes_sent",
					sessionsDO.getBytes_sent());
			fieldsMap.put(
					"digest_errors",
					sessionsDO.getDigest_errors());
			fieldsMap.put(
					"format_errors",
					sessionsDO.getFormat_errors());
			fieldsMap.put("pdus_received", sessionsDO
					.getPdus_received());
			fieldsMap.put("pdus_sent", sessionsDO
					.getPdus_sent());
			

			updateDbInsert("ent_iscsi_sessions_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}
	
	/**
	 * Writes summarized session statistics.
	 * 
	 * @param collectible
	 *            Collectable object supplying the device id
	 * @param sessionsDO
	 *            Session statistics
	 */
	private void insertAggregatedSessionsStatsData(Collectible collectible,
			WinIscsiSessionsDO sessionsDO) {
		Map fieldsMap = new HashMap();

		fieldsMap.clear();

		if (collectible == null) {
			m_Logger
					.error("WinIscsiStatisticsContainer(2) Collectible object cannot be null!!");
			return;
		}
		int deviceId = collectible.getDeviceId();
		fieldsMap.clear();

		fieldsMap.put("DeviceId", new Integer(deviceId));

		if (sessionsDO != null) {

			fieldsMap.put("Time", sessionsDO
					.getAggTime());
			fieldsMap.put("device_name", sessionsDO
					.getDevice_id());
			
			fieldsMap.put("bytes_received",
					sessionsDO.getBytes_received());
			fieldsMap.put(
					"bytes_sent",
					sessionsDO.getBytes_sent());
			fieldsMap.put(
					"digest_errors",
					sessionsDO.getDigest_errors());
			fieldsMap.put(
					"format_errors",
					sessionsDO.getFormat_errors());
			fieldsMap.put("pdus_received", sessionsDO
					.getPdus_received());
			fieldsMap.put("pdus_sent", sessionsDO
					.getPdus_sent());
			// The agg type is stored as summaryUnit in the session summary row.
			fieldsMap.put("summaryUnit",
					sessionsDO.getAggType());
			

			updateDbReplace("ent_iscsi_sum_sessions_statistics",
					fieldsMap);
			fieldsMap.clear();
		}
	}

	/**
	 * Handles exceptions that occur during execution; exceptions are never
	 * redirected.
	 * 
	 * @param e
	 *            Exception object
	 * @param totalingKey
	 *            Totaling Key
	 * @param totalingKeyVal
	 *            Totaling Key Value
	 * @param redirectException
	 *            Ignored, false is always passed on
	 */
	@Override
	protected void handleException(Exception e, String totalingKey,
			String totalingKeyVal, boolean redirectException) {
		// redirectException is ignored and false is always passed to the parent. Callers cannot
		// turn on redirection through this class.
		super.handleException(e, totalingKey, totalingKeyVal, false);
	}

}
