/*
 * Writes the input file for ttWmiPerf.exe, listing WMI classes and the properties to collect from
 * each. Each block names a class, then an InstanceName text column, then one line per property
 * tagged with a counter type: PERF_COUNTER_COUNTER for byte and PDU totals and
 * PERF_COUNTER_RAWCOUNT for error and login counts. It reads the same file-name and perf-stats
 * settings as TypePerfConfigurator and follows the same rules. The file is created before any
 * check, and blocks are written only for OS versions starting with 5 or 6 when perf stats are
 * enabled.
 */
package mod.sys.perf.iscsi.win;

import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.ParserUtils;
import com.tektools.kernel.Module;

import data.sys.perf.iscsi.IscsiModuleConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

public class WMITypePerfConfigurator implements IscsiModuleConstants
{
    private static Logger m_Logger = Logger.getLogger(WMITypePerfConfigurator.class.getName());
    /**
     * Class name used as the log prefix.
     */
    private static String CN = "WMITypePerfConfigurator";

    /**
     * Block format: a backslash and the class name, then "property,type" lines ending in CRLF,
     * with InstanceName listed first as PERF_COUNTER_TEXT.
     */
    static final String CONNECTIONS = "\\" +
        "MSiSCSI_ConnectionStatistics" + "\r\n" +
        "InstanceName,PERF_COUNTER_TEXT\r\n" +
        "BytesSent" + ",PERF_COUNTER_COUNTER\r\n" +
        "BytesReceived" + ",PERF_COUNTER_COUNTER\r\n" +
        "PDUCommandsSent" + ",PERF_COUNTER_COUNTER\r\n" +
        "PDUResponsesReceived" + ",PERF_COUNTER_COUNTER\r\n";


    /**
     * Error and failure counts are tagged PERF_COUNTER_RAWCOUNT, unlike the byte and PDU
     * properties in the connection and session blocks.
     */
    static final String INITIATOR_INSTANCE = "\\" +
        "MSiSCSI_InitiatorInstanceStatistics" + "\r\n" +
        "InstanceName,PERF_COUNTER_TEXT\r\n" +
        "SessionConnectionTimeoutErrorCount"+ ",PERF_COUNTER_RAWCOUNT\r\n" +
        "SessionDigestErrorCount"+ ",PERF_COUNTER_RAWCOUNT\r\n" +
        "SessionFormatErrorCount"+ ",PERF_COUNTER_RAWCOUNT\r\n" +
        "SessionFailureCount"+  ",PERF_COUNTER_RAWCOUNT\r\n";

    static final String INITIATOR_LOGIN = "\\" +
        "MSiSCSI_InitiatorLoginStatistics" + "\r\n" +
        "InstanceName,PERF_COUNTER_TEXT\r\n" +
        "LoginAcceptRsps" + ",PERF_COUNTER_RAWCOUNT\r\n" +
        "LoginAuthFailRsps" +   ",PERF_COUNTER_RAWCOUNT\r\n" +
        "LoginNegotiateFails" + ",PERF_COUNTER_RAWCOUNT\r\n" +
        "LoginOtherFailRsps" + ",PERF_COUNTER_RAWCOUNT\r\n" +
        "LoginRedirectRsps" +   ",PERF_COUNTER_RAWCOUNT\r\n" +
        "LogoutNormals" +   ",PERF_COUNTER_RAWCOUNT\r\n" +
        "LogoutOtherCodes" +   ",PERF_COUNTER_RAWCOUNT\r\n";

    static final String INITIATOR_SESSIONS = "\\" +
        "MSiSCSI_SessionStatistics" + "\r\n" +
        "InstanceName,PERF_COUNTER_TEXT\r\n" +
        "BytesReceived" + ",PERF_COUNTER_COUNTER\r\n" +
        "BytesSent" + ",PERF_COUNTER_COUNTER\r\n" +
        "PDUResponsesReceived" + ",PERF_COUNTER_COUNTER\r\n" +
        "PDUCommandsSent" + ",PERF_COUNTER_COUNTER\r\n" +
        "DigestErrors" + ",PERF_COUNTER_RAWCOUNT\r\n"+
        "FormatErrors" + ",PERF_COUNTER_RAWCOUNT\r\n" ;

    /**
     * Writes the ttWmiPerf.exe input file.
     *
     * @param osVersion the OS version; classes are only written for 5.x and 6.x
     * @return true if performance classes were written
     */
    public static boolean generateConfig(String osVersion, GenericParserModule gpm) throws IOException
    {
        String logPrefix = CN + ".generateConfig(): ";
        m_Logger.info(logPrefix + "ttWmiPerf.exe input fileName-->" + gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME));
        String relativeFileName = gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME);
        String fileName = Module.getPath().getAbsolutePath() + File.separator + relativeFileName;
        // Opening the stream creates or truncates the file, so it exists, possibly empty, whatever
        // the version and setting.
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter ps = new PrintWriter(fos);
        boolean perfOn = false;
        // For example, "5.2" or "6.0" leads to the setting check, while "10.0" leaves the file
        // empty and returns false.
        if(osVersion.startsWith("5") || osVersion.startsWith("6"))
            perfOn = generateConfig(ps, gpm);
        // The writer is closed first so that its buffered text is flushed to fos.
        ps.close();
        fos.close();
        return perfOn;
    }
    /**
     * When perf stats are enabled, prints four class blocks in a fixed order and returns true.
     * Unlike TypePerfConfigurator, there is no request processing time block.
     */
    protected static boolean generateConfig(PrintWriter ps, GenericParserModule gpm) throws IOException
    {
        boolean perfOn = false;
        if(ParserUtils.to_boolean(gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_WIN_PERF_STATS)))
        {
            ps.print(CONNECTIONS);
            ps.print(INITIATOR_INSTANCE);
            ps.print(INITIATOR_LOGIN);
            ps.print(INITIATOR_SESSIONS);
            perfOn = true;
        }
        return perfOn;
    }
    /**
     * Returns the same absolute path that generateConfig writes, so other code can find the input
     * file.
     */
    public static String getFileName(GenericParserModule gpm){
        String relativeFileName = gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME);
        String fileName = Module.getPath().getAbsolutePath() + File.separator + relativeFileName;
        return fileName;
    }
}
