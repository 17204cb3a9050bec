package com.tektools.agent.parser;

import com.tektools.agent.parser.cmd.CommandCallback;
import com.tektools.agent.parser.cmd.CommandParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the agent's parser manager: one CommandParser for each command callback,
 * built from the module.xml command of that name; starts and stops them.
 */
public class ParserMgr {

    private static final String CN = "ParserMgr";
    private Logger m_Logger = Logger.getLogger(ParserMgr.class.getName());

    /// the module.xml commands by name
    private Map<String, Element> m_Commands = new HashMap<>();
    private Map<Callback, CommandParser> m_Parsers = new HashMap<>();
    private Map<Callback, List<DataHandler>> m_DataHandlers = new HashMap<>();

    /**
     * @param module the module element of module.xml, holding the command elements
     */
    public ParserMgr(Element module) {
        NodeList commands = module.getElementsByTagName("command");
        for (int i = 0; i < commands.getLength(); i++) {
            Element command = (Element) commands.item(i);
            m_Commands.put(command.getAttribute("name"), command);
        }
    }

    /**
     * @param name the module.xml name of the command
     * @return the callback; it has a parser when module.xml holds the command
     */
    public CommandCallback createCommandCallback(GenericParserCallback gpcb, String name) {
        CommandCallback cb = new CommandCallback(gpcb, name);
        if (m_Commands.containsKey(name)) {
            m_Parsers.put(cb, new CommandParser(this, cb, m_Commands.get(name)));
        }
        else {
            m_Logger.error(CN + ".createCommandCallback(): no module.xml command-->" + name);
        }
        return cb;
    }

    public CommandParser getCommandParser(Callback cb) {
        return m_Parsers.get(cb);
    }

    void addDataHandler(Callback cb, DataHandler dh) {
        m_DataHandlers.computeIfAbsent(cb, k -> new ArrayList<>()).add(dh);
    }

    /**
     * A parse of the callback's parser has closed: its data handlers, then the callback, get it.
     */
    public void handleParsedData(CommandCallback cb, String[] recordNames, boolean isParserFinished) {
        for (DataHandler dh : m_DataHandlers.getOrDefault(cb, new ArrayList<>())) {
            dh.handleParsedData();
        }
        cb.getGenericParserCallback().handleParsedData(cb, recordNames, isParserFinished);
    }

    /**
     * Runs the callback's command on its own thread.
     */
    public void startParser(Callback cb) {
        getCommandParser(cb).start();
    }

    /**
     * Ends the process of the callback's command.
     */
    public void stopParser(Callback cb) {
        getCommandParser(cb).stop();
    }

    public void stopAllParsers() {
        for (CommandParser parser : m_Parsers.values()) {
            parser.stop();
        }
    }
}
