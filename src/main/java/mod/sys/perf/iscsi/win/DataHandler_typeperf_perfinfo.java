/*
 * Handles parsed typeperf output for the iSCSI module. When WMI is disabled, handleParsedData
 * first rewrites every rec_name value under the first record's name, splitting "name(instance)"
 * into a bare record name and attaching the instance as a device_id value for the five iSCSI
 * counter objects. It then reads rec_name again and logs it. With WMI enabled, the record name is
 * only read and logged.
 */
package mod.sys.perf.iscsi.win;

import com.tektools.agent.parser.Callback;
import com.tektools.agent.parser.DataHandler;
import com.tektools.agent.parser.DataPath;
import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.ParserNotFoundException;
import com.tektools.constants.perf.TypeperfConstants;
import com.tektools.constants.perf.net.NetConstants;

import org.apache.log4j.Logger;

/**
 @class DataHandler_typeperf_perfinfo

 @brief Data Handler Class for handling typeperf output

 */

public class DataHandler_typeperf_perfinfo
    extends DataHandler
    implements TypeperfConstants, NetConstants {
    /**
     * Class name used as the prefix of every log message from this handler.
     */
    private static final String CN = "DataHandler_typeperf_perfinfo";
    private Logger m_Logger = Logger.getLogger(DataHandler_typeperf_perfinfo.class.
        getName());
    /**
     * Set once in the constructor; it decides whether rec_name values are split before use.
     */
    private boolean m_bWMIDisabled = false;

    public DataHandler_typeperf_perfinfo(GenericParserModule gpm,
                                         ParserMgr parserMgr,
                                         Callback cb,
                                         boolean bWMIDisabled) throws
        ParserNotFoundException {
        super(gpm, parserMgr, cb, "DataHandler_typeperf_perfinfo");
        String logPrefix = CN + ".cstr(): ";
        m_Logger.info(logPrefix + getName() + " instantiated");
        m_bWMIDisabled = bWMIDisabled;
    }

    /**
     * When WMI is disabled, the typeperf record names still carry the instance
     * in parentheses, for example "\iSCSI Sessions(x)". These are split into
     * the record name "\iSCSI Sessions" and the device_id "x" before the
     * record name is read.
     */
    protected void handleParsedData() {
        String logPrefix = CN + ".handleParsedData(): ";
        m_Logger.info("   " + logPrefix + "handling parsed data in handler-->" +
                      getName());

        String perfObject = "";

        // get a reference to the recordname dimension
        DataPath dp = m_Parser.getValueOfFirstNonNull(null,
            "rec_name");

        // if the record name is empty, do nothing
        if (dp == null || dp.getValue() == null) {
            return;
        }

        // The split rewrites rec_name values in the parser, so dp is fetched again to log the
        // value as it stands after the rewrite.
        if (m_bWMIDisabled) {
            processTypePerfRecName();
            dp = m_Parser.getValueOfFirstNonNull(null,
                "rec_name");
        }

        perfObject = dp.getValue();
        m_Logger.info("   " + logPrefix + "perfObject-->" + perfObject);
    }

    /**
     * Works on the record name of the first non-null rec_name. Each rec_name value under it
     * becomes the text before '(', and the text inside the parentheses becomes a device_id for the
     * five known iSCSI objects. Returns without changes when no rec_name or no values are found.
     */
    private void processTypePerfRecName() {
        String logPrefix = CN + ".processTypePerfRecName(): ";
        DataPath dp = null;
        String rName = null;
        dp = m_Parser.getValueOfFirstNonNull(null,
                                             "rec_name");
        if (dp != null)
        {
            rName = dp.getRecordName();
        }
        else
        {
            return;
        }

        // Fetches rec_name across all primary keys of that record, so every counter row is
        // rewritten, not just the first one.
        DataPath dpArray[] = m_Parser.getValueForAllPKs(rName,"rec_name");

        if (dpArray == null || dpArray.length == 0)
        {
            return;
        }

        // A null first value ends processing before any row is touched.
        if (dp == null || dp.getValue() == null)
        {
            return;
        }


        int nLength = dpArray.length;

        for (int i=0;i<nLength;i++)
        {
            dp = dpArray[i];
            String perfObject = dp.getValue();
            String recName = "";
            String instName = "";
            String retVal = "";
            // split "name(instance)" into record name and instance name
            int startLoc = perfObject.indexOf('(');
            if (startLoc >= 0 && startLoc <= perfObject.length()) {
                // Steps past '('. For "\iSCSI Sessions(x)", '(' is at index 15, so startLoc is 16
                // and ')' is at 17, giving instance "x" and record name substring(0, 15), "\iSCSI
                // Sessions".
                ++startLoc;
                int endLoc = perfObject.indexOf(')');
                // Without a closing ')', everything after '(' becomes the instance name.
                if (endLoc == -1) {
                    retVal = perfObject.substring(startLoc);
                }
                else {
                    retVal = perfObject.substring(startLoc, endLoc);
                }
                instName = retVal;
                recName = perfObject.substring(0, startLoc - 1);
            }
            else {
                // Values with no '(' keep their full text as the record name and get the
                // placeholder instance "ttnull".
                recName = perfObject;
                instName = "ttnull";
            }
            m_Logger.info("   " + logPrefix + "Rec Name = " + recName +
                          " Inst name " + instName);
            // The rec_name value is overwritten with the bare name in every case, including
            // objects not matched below.
            m_Parser.updateValue(dp.getRecordName(),dp.getPrimaryKeyName(),dp.getDataKeyName(),recName);
            // device_id is added only for these five object names, the same ones
            // TypePerfConfigurator writes to the typeperf input file; rows with other names get no
            // device_id.
            if ("\\iSCSI Connections".equals(recName)) {
                m_Parser.addValue(dp.getRecordName(),
                                  dp.getPrimaryKeyName(),
                                  "device_id",
                                  instName,false,false);
            }
            else if ("\\iSCSI Initiator Instance".equals(recName)) {
                m_Parser.addValue(dp.getRecordName(),
                                  dp.getPrimaryKeyName(),
                                  "device_id",
                                  instName,false,false);
            }
            else if ("\\iSCSI Initiator Login Statistics".equals(recName)) {
                m_Parser.addValue(dp.getRecordName(),
                          dp.getPrimaryKeyName(),
                          "device_id",
                          instName,false,false);
            }
            else if ("\\iSCSI Sessions".equals(recName)) {
                m_Parser.addValue(dp.getRecordName(),
                                  dp.getPrimaryKeyName(),
                                  "device_id",
                                  instName,false,false);
            }
            else if ("\\iSCSI Request Processing Time".equals(recName)) {
                m_Parser.addValue(dp.getRecordName(),
                                  dp.getPrimaryKeyName(),
                                  "device_id",
                                  instName,false,false);
            }
        }
    }
}
