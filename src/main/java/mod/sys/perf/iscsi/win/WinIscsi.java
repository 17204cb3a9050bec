package mod.sys.perf.iscsi.win;

import com.tektools.agent.parser.Callback;
import com.tektools.agent.parser.GenericParserCallback;
import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.GenericParserSubModule;
import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.ParserUtils;
import com.tektools.agent.parser.cmd.CommandCallback;
import com.tektools.agent.parser.cmd.CommandParser;
import com.tektools.datamodel.Container;
import com.tektools.datamodel.to.perf.iscsi.IscsiConnections;
import com.tektools.datamodel.to.perf.iscsi.IscsiInitiatorInstance;
import com.tektools.datamodel.to.perf.iscsi.IscsiInitiatorLoginStats;
import com.tektools.datamodel.to.perf.iscsi.IscsiRequestProcessing;
import com.tektools.datamodel.to.perf.iscsi.IscsiSessions;
import com.tektools.kernel.Module;
import com.tektools.utils.os.OSUtils;

import data.sys.perf.iscsi.IscsiModuleConstants;
import data.sys.perf.iscsi.win.WinIscsiConfigContainer;
import data.sys.perf.iscsi.win.WinIscsiConfigDO;
import data.sys.perf.iscsi.win.WinIscsiConnectionsDO;
import data.sys.perf.iscsi.win.WinIscsiInitiatorInstanceDO;
import data.sys.perf.iscsi.win.WinIscsiInitiatorLoginStatsDO;
import data.sys.perf.iscsi.win.WinIscsiRequestProcessingDO;
import data.sys.perf.iscsi.win.WinIscsiSessionDO;
import data.sys.perf.iscsi.win.WinIscsiSessionsDO;
import data.sys.perf.iscsi.win.WinIscsiStatisticsContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Sub-module for Windows iSCSI data. It fills an asset container from iscsicli output and a
 * performance container from either the WMI perf exe or typeperf, chosen by the disable-WMI
 * setting.
 */
public class WinIscsi extends GenericParserSubModule implements IscsiModuleConstants{
	
	/// logging
	private static final String CN="WinIscsi ";
    private Logger m_Logger = Logger.getLogger(WinIscsi.class.getName());
    public static final String MONITOR_FILE_PARAM="-monitorfile=";
    public static final String MONITOR_FILE="monitor.dat";
    public static final String FILE_PARAM="-file=";
    public static final String HOST_NAME_PARAM="-hostname=";
    public static final String INTERVAL_PARAM="-interval=";
    
    public static final String NAMESPACE_PARAM="-namespace=";
    public static final String WMI_NAMESPACE="root\\wmi";
    
    public static final String ITERATIONS_PARAM="-iterations=";
    
    /// Parser commands: performance::ttWmiPerf/ttTypePerf, asset::iscsicli
    /// the CommandCallbacks to tie to parser objects
    private CommandCallback m_Cmd_Perf;
    private CommandCallback m_Cmd_Iscsicli;
    
    /// the containers - asset and performance data containers
    private Container m_AssetContainer;
    private Container m_PerfContainer;
    
    /// the frequency - interval in secs between every 2 data parses -- 
    /// time - runtime of the command --
    /// 
    private long m_AssetInvInSecs ;
    private long m_PerfFreqInSecs ;
    private long m_AssetRunTime ;
    private long m_PerfRunTime ;
    
    /// the monitor output file stream
    private FileOutputStream m_MonitorFileFOS;
    /// sampling interval for the perf exe
    private long m_Interval=60;
    /// flag to determine if perf stats or not
    private boolean m_PerfStats;
    
    /// WMI 
    private boolean m_bDisableWMI=false;
    
    /// Iterations for perf exe
    private long  m_Iterations = 60;
    
    /********************************************************************
     * Constructor
     * @param gpcb - GenericParserCallback
     * @param gpm - GenericParserModule
     * @param pm - the ParserMgr object
     * @throws Exception 
     *******************************************************************/
    public WinIscsi(GenericParserCallback gpcb, GenericParserModule gpm, ParserMgr pm) throws Exception{
    	super(gpm, pm);
    	
    	String logPrefix=CN + ".cstr(): ";
    	/// check whether WMI collection is disabled
        if(ParserUtils.to_boolean(gpm.getSettings().getValue(TEKCFG_KEY_OS_WIN_DISABLEWMI)) ) {
            // Read once here. It decides both which perf configurator runs and which command name
            // the perf callback gets.
            m_bDisableWMI = true;
        }
        /// SETUP THE CONTAINERS FOR THE DATA OBJECTS
        /// 
        Map definition = new HashMap();
        /** DEFINE THE CONFIGURATION CONTAINER **/
        definition.put(WinIscsiSessionDO.class, new Class[] {WinIscsiSessionDO.class});
        // This map is cleared and refilled below for the performance container, after the asset
        // container has been given its definition.
        definition.put(WinIscsiConfigDO.class, new Class[] {WinIscsiConfigDO.class});
        m_AssetContainer = new WinIscsiConfigContainer();
        m_AssetContainer.useDefinition(definition);
        /// register container 
        gpm.registerContainer(m_AssetContainer);
        /** ---------------------------------------------------------------------
         * DEFINE THE PERFORMANCE CONTAINER
         * <-- import com.tektools.datamodel.to
         * WinIscsiConnectionsDO --> IscsiConnections
         * WinIscsiInitiatorInstanceDO --> IscsiInitiatorInstance
         * WinIscsiInitiatorLoginStatsDO --> IscsiInitiatorLoginStats
         * WinIscsiRequestProcessingDO --> IscsiRequestProcessing
         * WinIscsiSessionsDO --> IscsiSessions
         */
        definition.clear();
        /// perf for iscsi
        definition.put(WinIscsiConnectionsDO.class, new Class[] {IscsiConnections.class});
        // Each platform data object is mapped to the shared transfer class under
        // datamodel.to.perf.iscsi.
        definition.put(WinIscsiInitiatorInstanceDO.class, new Class[] {IscsiInitiatorInstance.class});
        definition.put(WinIscsiInitiatorLoginStatsDO.class, new Class[] {IscsiInitiatorLoginStats.class});
        definition.put(WinIscsiRequestProcessingDO.class, new Class[] {IscsiRequestProcessing.class});
        definition.put(WinIscsiSessionsDO.class, new Class[] {IscsiSessions.class});
        m_PerfContainer = new WinIscsiStatisticsContainer();
        m_PerfContainer.useDefinition(definition);
        /// register
        gpm.registerContainer(m_PerfContainer);
        // When this is false, m_Cmd_Perf stays null and no perf data handler is created. Start and
        // stop both skip every perf step on that flag.
        m_PerfStats=ParserUtils.to_boolean(gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_WIN_PERF_STATS));
        m_Logger.info(logPrefix + "PerfStats ON-->" + m_PerfStats);
        
        /// STEP 1a: CONFIGURE THE PERFORMANCE COUNTERS
        if (m_PerfStats) {
        	//get os version
        	String osVersion = OSUtils.getOSVersion();
        	m_Logger.info(logPrefix + "OS Version--->" + osVersion);
        	/// STEP 1b:  CHECK THE DISABLEWMI property -- if not disabled, use
        	/// the WMI perf exe; if disabled, use the typeperf exe
        	if ( !m_bDisableWMI ) {
        		m_Logger.info(logPrefix + "WMI NOT DISABLED");
        		
        		/**--------------------------------------------------------------
            	 * STEP 1i: DETERMINE THE PERFORMANCE COUNTERS BASED ON
            	 * THE OS VERSION
            	 *--------------------------------------------------------------*/
            	 
        		if(!WMITypePerfConfigurator.generateConfig(osVersion, m_GenericParserModule)) {
            		// A config failure is only logged. The perf callback is still created, so
            		// construction never fails on this.
            		m_Logger.error(logPrefix + "all ISCSI Performance Statistics are turned off");
            	}
        		/// STEP 2b - CREATE THE EXE COMMANDCALLBACK
                m_Cmd_Perf = m_ParserMgr.createCommandCallback(gpcb, CMD_WIN_ISCSI_WMIPERF);
        	}else {
        		m_Logger.info(logPrefix + "WMI DISABLED");
        		/**--------------------------------------------------------------
            	 * STEP 1i: DETERMINE THE PERFORMANCE COUNTERS BASED ON
            	 * THE OS VERSION
            	 *--------------------------------------------------------------*/
            	 
        		if(!TypePerfConfigurator.generateConfig(osVersion, m_GenericParserModule)) {
            		m_Logger.error(logPrefix + "all Performance Statistics are turned off");
            	}
            	/** --------------------------------------------------------------
            	 * STEP 1ii: CREATE A CommandCallback object for the data handler
            	 * "ttTypePerf"  is the module.xml name-->
            	 *--------------------------------------------------------------*/
            	 m_Cmd_Perf = m_ParserMgr.createCommandCallback(gpcb, CMD_WIN_ISCSI_TYPEPERF);
        	}
        }
        
        /** --------------------------------------------------------------
         * STEP 3a: CREATE A CommandCallback object for the data handler
         * "iscsicli"  is the module.xml name-->
         *--------------------------------------------------------------*/
        
        m_Cmd_Iscsicli = m_ParserMgr.createCommandCallback(gpcb, CMD_WIN_ISCSICLI);
        /// asset inventory timing in secs
        /// ACTUAL CALL IS to ::getFreqInSecs(null) -->
        /// presumes there is ONLY ONE COMMAND PARSER associated with the CONTEXT 
        m_AssetInvInSecs = m_GenericParserModule.getFreqInSecs(null);
        
        // Taken from getFreqInSecs(null), which assumes a single command parser for this context.
        m_Logger.warn(CN + " will refresh IScsci Asset inventory every " + m_AssetInvInSecs + " secs");
        
        /// if perfstats
        if (m_PerfStats) {
        	m_PerfFreqInSecs = ParserUtils.to_long(gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_WIN_PERF_CMD_FREQUENCYINSECS));
        	m_Logger.warn(CN + " will refresh IScsci Performance inventory every " + m_PerfFreqInSecs + " secs");
            /// create the performance data handler
        	new DataHandler_typeperf_perfinfo(gpm, m_ParserMgr, m_Cmd_Perf,m_bDisableWMI);        
        }
       
    }
    
    /********************************************************************
     * Override to start the module -->
     * 1- STEP 1- GATHER ASSET INVENTORY 
     * 2- STEP 2- START/RESTART THE PERFORMANCE PARSER
     *******************************************************************/
    @Override
    public void startSubModule() {
    	String logPrefix=CN + ".startSubModule(): ";
    	
        boolean isPerfFirstTime=true;
        try {
        	
        	// The loop bound is re-read on every pass, and each pass ends with a 60 s sleep. A
        	// bound of 5 gives five passes and about five minutes, plus an extra minute for each
        	// perf restart.
        	for (int x=0;x<m_GenericParserModule.getInterval(null);x++) {
        		
        		long startTime=System.currentTimeMillis();
        		/*****************************************
        		 * STEP 1: GATHER ASSET INVENTORY
        		 *****************************************/
        		long lastUpdate=startTime-m_AssetRunTime;
        		// m_AssetRunTime starts at 0, so on the first pass lastUpdate equals the current
        		// time and inventory is always gathered. After that it reruns only when more than
        		// m_AssetInvInSecs*1000 ms have passed. For example, 3600 secs needs more than
        		// 3,600,000 ms. The check runs once per pass, so the real period rounds up to the
        		// next roughly one-minute pass.
        		if (lastUpdate > (m_AssetInvInSecs*1000)) {
        			gatherAssetInventory();
        			// This is set even when gatherAssetInventory found no iscsicli.exe and
        			// returned early, so the next attempt waits a full asset interval.
        			m_AssetRunTime = startTime;
        		}
        		
            	if(m_PerfStats ) {
	            	// The first pass always starts the perf exe. Later passes restart it only once
	            	// its parser reports finished.
	            	if(isPerfFirstTime){
	            		m_Logger.info(logPrefix + "Starting Performance Exe first time");
	            		if (m_bDisableWMI) {
	               		 	gatherPerfData();
	            		}
	            		else {
	            			gatherWmiPerfData();
	            		}
	                    isPerfFirstTime= false;
	            	}
	            	else {
	            		/// check to see if the performance exe parser has finished
	            		m_Logger.info(logPrefix + "Checking to see if the Performance Exe Parser is finished");
	            		CommandParser perfParser=m_ParserMgr.getCommandParser(m_Cmd_Perf);
	            		// A null parser means the perf exe is never restarted on this pass.
	            		if (perfParser!=null && perfParser.isParserFinished()) {
	                		m_Logger.info(logPrefix + "Performance Exe Parser is finished, so sleeping for a  minute");
	                		/// sleep 1 min
	                		
	                		Thread.sleep(60000);
	                		m_Logger.info(logPrefix + "Performance Exe Parser is finished and slept for min, starting another instance");
	                		/// restart the performance exe
	                		if( m_bDisableWMI ) {
	                			gatherPerfData();
	                		} else {
	                			gatherWmiPerfData();
	                		}
	                		
	                		isPerfFirstTime=false;
	            		}
	            	}
	            }

            	Thread.sleep(60000);
        	}
        }catch (InterruptedException e) {
            // An interrupt ends the whole gathering loop. No further asset or perf passes run
            // after it.
            m_Logger.error(CN +" data gathering stopped. Exception caught-->" + e.getMessage(), e);
        }
    }
    /********************************************************************
     * Override to stop the module -->
     *******************************************************************/
    @Override
    public void stopSubModule() {
        ///  Close the monitor file and stop the perf parser
        if(m_PerfStats ) {
            // The monitor file is closed before the perf parser stops. stopAllParsers then also
            // stops the iscsicli parser.
            stopGatherPerfData();
        }
        m_ParserMgr.stopAllParsers();
    }
    
    
    /********************************************************************
     * Callback method from Parser with data in repository -->
     * @param cb - the commands callback
     * @param recordNames - the recordnames
     * @param isParserFinished - flag to stop the parser
	 *******************************************************************/
	 public void handleParsedData(Callback cb, String[] recordNames, boolean isParserFinished) {
		 
		 String logPrefix=CN + ".handleParsedData(): ";
		 // Refresh the repository
		 m_Logger.info(logPrefix + "in refreshing repository with data for callback-->" + cb.getFullName());
		 // The repository is refreshed for every callback. Only the two callbacks created in the
		 // constructor lead to a persist, matched by identity.
		 m_GenericParserModule.refreshRepository(cb);
		 
		 /// persist the container
		 if (cb==m_Cmd_Iscsicli) {
			 m_Logger.info(logPrefix + "Persisting Asset Container");
			 m_AssetContainer.persistContainer();
		 }
		 else if (cb==m_Cmd_Perf) {
			m_Logger.info(logPrefix + "Persisting Performance Container");
			m_PerfContainer.persistContainer();
		 }
	 }

	 /**
	  * Locates iscsicli.exe on the library path and starts the iscsicli parser.
	  *
	 **/
	 protected void gatherAssetInventory() {
		 
		 String logPrefix=CN + ".gatherAssetInventory()";
		 m_Logger.info(logPrefix + "Gathering ISCSI config data");
		 long begin = System.currentTimeMillis();
		 /// gather the path of where the exe should be
		 String sysPath=System.getProperty("java.library.path");
		 m_Logger.info(logPrefix +"System path-->" + sysPath);
		  
		 String pathToken="";
		 boolean bFoundExePath = false;
		 // Splits on ';', the Windows path list separator. StringTokenizer never yields empty
		 // tokens, and the first directory holding the exe wins.
		 StringTokenizer st = new StringTokenizer(sysPath,";");
		 while(st != null && st.hasMoreTokens()){
			 pathToken = st.nextToken();
			 if (pathToken != null && pathToken.length()>0) {
				 m_Logger.info(logPrefix +"System path token-->" + pathToken);
				 CommandParser parser= m_ParserMgr.getCommandParser(m_Cmd_Iscsicli);
				 /// command name with .exe at the end
				 String cmdPath = pathToken + File.separator + CMD_WIN_ISCSICLI + ".exe";
				 m_Logger.info(logPrefix + "Checking to see if this path exists-->" + cmdPath);
				 
				 /// if not found, check in next one
				 if (cmdPath == null) {
					 continue;
				 }
				
				 File f = new File(cmdPath);
				 /// if not exist, check in next one
				 if (!f.exists()) {
					 continue;
				 }
				 m_Logger.info(logPrefix +"Found the system path where ISCSICLI exists-->" + cmdPath);
				 m_Logger.info(logPrefix +"Setting the file name to-->" + cmdPath);
				 parser.setFileName(cmdPath);
				 bFoundExePath = true;
				 break;
			 }
		 }
		 // If no directory holds the exe, the parser is not started and asset data stays empty
		 // until the next asset interval.
		 if (!bFoundExePath) {
			 String msg = logPrefix +"Error finding ISCSICLI.exe file.  Asset information is turned off";
			 m_Logger.error(msg);
			 return;
		 }
		 
		 /// start the parser
		 m_ParserMgr.startParser(m_Cmd_Iscsicli);
		 long end = System.currentTimeMillis();
		 long totTime = end - begin;
		 m_Logger.info(logPrefix +"Iscsi Asset time taken to gather asset data-->" + totTime + " ms");	 
		 
     }
	 
	 
	 /********************************************************************
	  * gatherPerfData -->
	  *******************************************************************/
	 protected void gatherPerfData() {
		 
		
		 m_Logger.info("Gathering ISCSI performance data");
		 String logPrefix= CN + "startSubModule(): ";
		 /// SET THE PARAMETERS FOR THE PERFORMANCE EXE
  		 String[] params=new String[5];
  		 /// 1) the file parameter, name taken from the WMITypePerfConfigurator
  		 params[0] = FILE_PARAM + WMITypePerfConfigurator.getFileName(m_GenericParserModule);
  		 /// 2) the host name
  		 try {
			 // If the local host name cannot be resolved, only a trace is printed and params[1]
			 // stays null.
			 params[1] = HOST_NAME_PARAM + InetAddress.getLocalHost().getHostName();
		 } catch (UnknownHostException e) {
			 e.printStackTrace();
		 }
  		 /// 3) the interval of sampling
  		 m_Logger.info(logPrefix + "Performance exe Interval-->" + m_Interval);
  		 // m_Interval defaults to 60, giving "-interval=60".
  		 params[2] = INTERVAL_PARAM + m_Interval;
		  
		 /// 4) the monitor file, sent in as a param to the exe
		 String monitorFile = Module.getPath() + File.separator + MONITOR_FILE;
		 // The exe receives <module path>\monitor.dat. The same path is opened below as
		 // m_MonitorFileFOS.
		 params[3] = MONITOR_FILE_PARAM + monitorFile;
		 
		 /// step 5 - FileOutputStream 
		 /// this will be used to close when you stop the exe process
		 try {
			// Any stream from an earlier start is closed before reopening, so a restart does not
			// leave the previous handle open. FileOutputStream truncates the existing file.
			if (m_MonitorFileFOS != null) {
				m_MonitorFileFOS.close();
			}
			// This stream is held open while the exe runs and is closed in stopGatherPerfData.
			m_MonitorFileFOS = new FileOutputStream(monitorFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 /// STEP 6 - ITERATIONS
		 m_Logger.info(logPrefix + "Performance exe Iterations-->" + m_Iterations);
		 // m_Iterations defaults to 60, giving "-iterations=60".
		 params[4] = ITERATIONS_PARAM + m_Iterations;

		 
		 m_Logger.info(logPrefix + "Perf executable params-->" + params.length);
		 for(int x=0; x< params.length;x++) {
			 m_Logger.info( "   " + logPrefix  + "param[" + x + "]-->" + params[x]);
		 }
		 
		 // This relies on m_Cmd_Perf being set. It is set only when perf stats are on, which is
		 // the only case that reaches here.
		 CommandParser p = m_ParserMgr.getCommandParser(m_Cmd_Perf);
		 /// STEP 7--> SET THE PARAMS
		 p.setParams(params);
		 /// STEP 8--> START THE PERFORMANCE PARSER
		 m_ParserMgr.startParser(m_Cmd_Perf);
	 }
		
	 /********************************************************************
	  * gatherWmiPerfData
	  *******************************************************************/
	 protected void gatherWmiPerfData() {
		 			 
		 m_Logger.info("Gathering ISCSI performance data with WMI Enabled");
		 String logPrefix= CN + "startSubModule(): ";
		 /// SET THE PARAMETERS FOR THE PERFORMANCE EXE
  		 String[] params=new String[5];
  		 /// 1) the file parameter, name taken from the WMITypePerfConfigurator
  		 params[0] = FILE_PARAM + WMITypePerfConfigurator.getFileName(m_GenericParserModule);
  		 /// 2) the host name
  		 try {
			 params[1] = HOST_NAME_PARAM + InetAddress.getLocalHost().getHostName();
		 } catch (UnknownHostException e) {
			 e.printStackTrace();
		 }
  		 /// 3) the interval of sampling
  		 m_Logger.info(logPrefix + "Performance exe Interval-->" + m_Interval);
  		 params[2] = INTERVAL_PARAM + m_Interval;
		  
		 /// 4) the monitor file, sent in as a param to the exe
		 String monitorFile = Module.getPath() + File.separator + MONITOR_FILE;
		 params[3] = MONITOR_FILE_PARAM + monitorFile;
		 // The Java literal yields the namespace root\wmi. It takes slot 4, which the typeperf
		 // variant uses for iterations.
		 params[4] = NAMESPACE_PARAM + WMI_NAMESPACE;
		 m_Logger.info(logPrefix + "Perf executable params-->" + params.length);
		 for(int x=0; x< params.length;x++) {
			 m_Logger.info( "   " + logPrefix  + "param[" + x + "]-->" + params[x]);
		 }
		 
		 /// step 5 - FileOutputStream 
		 /// this will be used to close when you stop the exe process
		 try {
			if (m_MonitorFileFOS != null) {
				m_MonitorFileFOS.close();
			}
			// Unlike gatherPerfData, the monitor file is opened after the params are logged. The
			// params array itself is the same apart from slot 4.
			m_MonitorFileFOS = new FileOutputStream(monitorFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 CommandParser p = m_ParserMgr.getCommandParser(m_Cmd_Perf);
		 /// STEP 7--> SET THE PARAMS
		 p.setParams(params);
		 /// STEP 8--> START THE PERFORMANCE PARSER
		 m_ParserMgr.startParser(m_Cmd_Perf);
	 }
	 
	 /**
	  * Closes and clears the monitor stream, then stops the perf parser. If close throws, the
	  * field keeps its old stream.
	  */
	 protected void stopGatherPerfData() {
		 if (m_MonitorFileFOS != null) {
			 try {
				m_MonitorFileFOS.close();
				m_MonitorFileFOS =  null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
		 m_Logger.info("WinIscsi.stopGatherPerfData(): " + "Closing monitor file FOS");
		 m_ParserMgr.stopParser(m_Cmd_Perf);
	 }
	 
	 /**
	  * stderr lines from any parser are only logged. Parsing is not affected.
	  */
	 public void handleErrorData(Callback cb, String line, Exception e) {
		 m_Logger.error(CN + " stderr line read callback (" + cb.getFullName() + ")-->" + line);
	 }
	 

}
