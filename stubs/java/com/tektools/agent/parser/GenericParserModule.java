package com.tektools.agent.parser;

import com.tektools.agent.parser.cmd.CommandParser;
import com.tektools.datamodel.Container;
import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.kernel.Module;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the agent's generic parser module. It reads module.xml from the module's folder
 * (settings, the loop count, the asset frequency and the commands), holds the ParserMgr and the
 * registered containers, hands the parsers' callbacks on to its sub-module and fills the
 * containers from a callback's parse. The stand-in agent calls start and stop.
 */
public abstract class GenericParserModule implements GenericParserCallback {

    private static final String CN = "GenericParserModule";
    private Logger m_Logger = Logger.getLogger(GenericParserModule.class.getName());

    protected ParserMgr m_ParserMgr;
    private Settings m_Settings = new Settings();
    private long m_FreqInSecs;
    private long m_Interval;
    private List<Container> m_Containers = new ArrayList<>();
    private GenericParserSubModule m_GenericParserSubModule;

    public GenericParserModule() throws Exception {
        File file = new File(Module.getPath(), "module.xml");
        Element module = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        NodeList settings = module.getElementsByTagName("setting");
        for (int i = 0; i < settings.getLength(); i++) {
            Element setting = (Element) settings.item(i);
            m_Settings.m_Values.put(setting.getAttribute("name"), setting.getAttribute("value"));
        }
        m_FreqInSecs = ParserUtils.to_long(module.getAttribute("freqInSecs"));
        m_Interval = ParserUtils.to_long(module.getAttribute("interval"));
        m_ParserMgr = new ParserMgr(module);
    }

    public Settings getSettings() {
        return m_Settings;
    }

    public void registerContainer(Container container) {
        m_Containers.add(container);
    }

    void registerSubModule(GenericParserSubModule subModule) {
        m_GenericParserSubModule = subModule;
    }

    /**
     * @return the seconds between two asset inventories (module.xml's freqInSecs)
     */
    public long getFreqInSecs(Callback cb) {
        return m_FreqInSecs;
    }

    /**
     * @return the number of passes of the sub-module's loop (module.xml's interval)
     */
    public long getInterval(Callback cb) {
        return m_Interval;
    }

    public void handleParsedData(Callback cb, String[] recordNames, boolean isParserFinished) {
        m_GenericParserSubModule.handleParsedData(cb, recordNames, isParserFinished);
    }

    public void handleErrorData(Callback cb, String line, Exception e) {
        m_GenericParserSubModule.handleErrorData(cb, line, e);
    }

    /**
     * Makes each row of the callback's last parse a transfer object (aggType raw, aggTime now)
     * and refreshes the registered containers with them.
     */
    public synchronized void refreshRepository(Callback cb) {
        String logPrefix = CN + ".refreshRepository(): ";
        CommandParser parser = m_ParserMgr.getCommandParser(cb);
        Timestamp now = new Timestamp(System.currentTimeMillis());
        List<TekObject> objects = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, String>>> rows : parser.getRepository().entrySet()) {
            for (Map<String, String> row : rows.getValue().values()) {
                try {
                    String className = parser.getClassName(rows.getKey(), row);
                    DataModel object = (DataModel) Class.forName(className).getDeclaredConstructor().newInstance();
                    BeanUtils.populate(object, row);
                    object.setAggType("raw");
                    object.setAggTime(now);
                    objects.add((TekObject) object);
                }
                catch (Exception e) {
                    m_Logger.error(logPrefix + "no transfer object for the row-->" + row, e);
                }
            }
        }
        for (Container container : m_Containers) {
            container.refresh(objects);
        }
    }

    /**
     * Called by the agent to run the module.
     */
    public void start() throws Exception {
        startGenericParserModule();
    }

    /**
     * Called by the agent to stop the module.
     */
    public void stop() throws Exception {
        stopGenericParserModule();
    }

    protected abstract void startGenericParserModule() throws Exception;

    protected abstract void stopGenericParserModule() throws Exception;

    /**
     * The module's settings in module.xml.
     */
    public static class Settings {

        private Map<String, String> m_Values = new HashMap<>();

        public String getValue(String name) {
            return m_Values.get(name);
        }
    }
}
