/*
 * Combines the package-private database and XML name interfaces with the shared Constants
 * interface into one public interface. It adds names for Windows command strings and keys for
 * their configuration settings. Code that implements or names this interface reaches all of the
 * inherited constants through it.
 */
package data.sys.perf.iscsi;

import com.tektools.constants.Constants;

public interface IscsiModuleConstants extends IscsiDbConstants, IscsiXmlConstants, Constants
{
	// Windows perf cmds
	//
	static final String CMD_WIN_ISCSI_WMIPERF = "ttWmiPerf";
	static final String CMD_WIN_ISCSI_TYPEPERF = "ttTypePerf";

	static final String TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME = "fileName";
	static final String TEKCFG_KEY_ISCSI_OS_WIN_PERF_CMD_INTERVAL = "cmdInterval";
	static final String TEKCFG_KEY_ISCSI_OS_WIN_PERF_CMD_FREQUENCYINSECS = "cmdFrequencyInSecs";
	static final String TEKCFG_KEY_ISCSI_OS_WIN_PERF_STATS = "perfStats";
	static final String TEKCFG_KEY_ISCSI_OS_WIN_PERF_CMD_ITERATIONS = "cmdIterations";

	/**
	 * Two more command name strings sit beside the perf command names above.
	 */
	static final String CMD_WIN_ISCSI_CONFIG = "wincat";
	static final String CMD_WIN_ISCSICLI = "iscsicli";
	
		
	static final String TEKCFG_KEY_OS_WIN_DISABLEWMI  = "disableWMI";
}
