/*
 * Writes the counter input file for ttTypePerf.exe into the module's path, using the file name
 * from the module settings. Each constant block is an object path with the (*) wildcard for all
 * instances, followed by one counter name per line, with every line ending in CRLF. Blocks are
 * written only when the OS version starts with 5 or 6 and the perf-stats setting is true.
 * Otherwise the file is created but left empty, and the boolean result tells callers whether
 * counters were written.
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

public class TypePerfConfigurator implements IscsiModuleConstants
{
    private static Logger m_Logger = Logger.getLogger(TypePerfConfigurator.class.getName());

    /**
     * The object line comes first, then its counters; DataHandler_typeperf_perfinfo later splits
     * the "(instance)" part off these object names.
     */
    static final String CONNECTIONS = "\\" +
        "iSCSI Connections" + "(*)\r\n" +
        "Bytes Received" + "\r\n" +
        "Bytes Sent" + "\r\n" +
        "PDUs Received" + "\r\n" +
        "PDUs Sent" + "\r\n";

    static final String INITIATOR_INSTANCE = "\\" +
        "iSCSI Initiator Instance" + "(*)\r\n" +
        "Session Cxn Timeout Errors" + "\r\n" +
        "Session Digest Errors" + "\r\n" +
        "Session Format Errors" + "\r\n" +
        "Sessions Failed" + "\r\n";

    static final String INITIATOR_LOGIN = "\\" +
        "iSCSI Initiator Login Statistics" + "(*)\r\n" +
        "Login Accept Responses" +  "\r\n" +
        "Login Authentication Failed Responses" +  "\r\n" +
        "Login Negotiation Failed" +   "\r\n" +
        "Login Other Failed Responses" +   "\r\n" +
        "Login Redirect Responses" +   "\r\n" +
        "Logout Normal" +   "\r\n" +
        "Logout Other Codes" +   "\r\n";

    static final String INITIATOR_SESSIONS = "\\" +
        "iSCSI Sessions" + "(*)\r\n" +
        "Bytes Received" + "\r\n" +
        "Bytes Sent" + "\r\n" +
        "PDUs Received" + "\r\n" +
        "PDUs Sent" + "\r\n" +
        "Digest Errors" + "\r\n" +
        "Format Errors" + "\r\n" ;

    static final String INITIATOR_REQUEST_PROCESSING_TIME = "\\" +
        "iSCSI Request Processing Time" + "(*)\r\n" +
        "Average Request Processing Time" + "\r\n" +
        "Max Request Processing Time" + "\r\n" ;

    /**
     * Writes the ttTypePerf.exe counter input file.
     *
     * @param osVersion the OS version; counters are only written for 5.x and 6.x
     * @return true if performance counters were written
     */
    public static boolean generateConfig(String osVersion, GenericParserModule gpm) throws IOException
    {
        m_Logger.info("ttTypePerf.exe fileName-->" + gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME));
        String relativeFileName = gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME);
        String fileName = Module.getPath().getAbsolutePath() + File.separator + relativeFileName;
        // FileOutputStream creates or truncates the file before the version check, so an
        // unsupported version leaves an empty file rather than an earlier one.
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter ps = new PrintWriter(fos);
        boolean perfOn = false;
        // Only the first character is compared: "6.1" qualifies, while "10.0" starts with '1' and
        // does not.
        if(osVersion.startsWith("5") || osVersion.startsWith("6"))
            perfOn = generateConfig(ps, gpm);
        // Closing the PrintWriter flushes its buffered text into fos, so it must happen before the
        // result is used.
        ps.close();
        fos.close();
        return perfOn;
    }
    protected static boolean generateConfig(PrintWriter ps, GenericParserModule gpm) throws IOException
    {
        boolean perfOn = false;
        // The setting is parsed with ParserUtils.to_boolean; when it is false, nothing is printed
        // and false is returned.
        if(ParserUtils.to_boolean(gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_WIN_PERF_STATS)))
        {
            ps.print(CONNECTIONS);
            ps.print(INITIATOR_INSTANCE);
            ps.print(INITIATOR_LOGIN);
            ps.print(INITIATOR_SESSIONS);
            ps.print(INITIATOR_REQUEST_PROCESSING_TIME);
            perfOn = true;
        }
        return perfOn;
    }
    /**
     * Builds the same absolute path that generateConfig writes to, from the same setting and
     * Module.getPath().
     */
    public static String getFileName(GenericParserModule gpm){
        String relativeFileName = gpm.getSettings().getValue(TEKCFG_KEY_ISCSI_OS_SETTINGS_WIN_PERF_IN_FILENAME);
        String fileName = Module.getPath().getAbsolutePath() + File.separator + relativeFileName;
        return fileName;
    }
}
