/*
 * Module that, when OSUtils reports a "win" OS type, builds a WinIscsi sub-module at construction
 * and forwards start and stop calls to it, logging how long each start takes; on any other
 * platform the constructor logs an error and throws UnsupportedPlatformException.
 */
package mod.sys.perf.iscsi;

import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.GenericParserSubModule;
import com.tektools.utils.UnsupportedPlatformException;
import com.tektools.utils.os.OSUtils;

import mod.sys.perf.iscsi.win.WinIscsi;

import org.apache.log4j.Logger;

public class Iscsi
    extends GenericParserModule {

    private Logger m_Logger = Logger.getLogger(Iscsi.class.getName());

    private GenericParserSubModule m_GenericParserSubModule;

    /**
     * Construction either assigns m_GenericParserSubModule or throws, so the start and stop
     * methods always find it set on a constructed instance.
     */
    public Iscsi() throws Exception {
        if (OSUtils.isOSType("win")) {
            m_Logger.info("Gathering IScsi data for Windows");
            m_GenericParserSubModule = new WinIscsi(this, this, m_ParserMgr);
        }
        else {
            /**
             * Throw an exception for non-supported platforms
             */
            UnsupportedPlatformException upe = new UnsupportedPlatformException();
            m_Logger.error("IScsi not gathering iscsi performance-->"
                           + upe.toString(), upe);
            throw upe;
        }
    }

    protected void startGenericParserModule() throws Exception {
        long begin = System.currentTimeMillis();
        m_GenericParserSubModule.startSubModule();
        long end = System.currentTimeMillis();
        // Elapsed wall-clock milliseconds for the whole sub-module start; for example, begin 1000
        // and end 1250 logs 250.
        long totTime = (end - begin);
        m_Logger.info("Total time taken (in ms) to execute commands-->" + totTime);
    }

    protected void stopGenericParserModule() throws Exception {
        m_GenericParserSubModule.stopSubModule();
    }

}
