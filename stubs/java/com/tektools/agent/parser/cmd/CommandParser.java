package com.tektools.agent.parser.cmd;

import com.tektools.agent.parser.DataPath;
import com.tektools.agent.parser.ParserMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the agent's command parser. It runs a module.xml command on its own thread and
 * reads its output as "Label : Value" lines (split at the first ':') into rows of the command's
 * records: a row starts at its record's start label, and the record maps labels to data keys.
 * A blank line or the end of output closes one parse; the repository then holds that parse
 * (record -> primary key -> data key -> value) and the ParserMgr hands it on. Each line of the
 * error output goes to the callback's handleErrorData.
 */
public class CommandParser implements Runnable {

    private static final String CN = "CommandParser";
    private Logger m_Logger = Logger.getLogger(CommandParser.class.getName());

    private ParserMgr m_ParserMgr;
    private CommandCallback m_Callback;
    private String m_FileName;
    private String[] m_Params;
    /// the records of the command: name -> start label, and label -> data key
    private Map<String, String> m_StartLabels = new LinkedHashMap<>();
    private Map<String, Map<String, String>> m_Keys = new HashMap<>();
    /// the class of a record's rows, or of a perf object's rows
    private Map<String, String> m_Classes = new HashMap<>();

    private volatile Process m_Process;
    private volatile boolean m_Finished;
    /// the last closed parse, and the one being read
    private Map<String, Map<String, Map<String, String>>> m_Repository = new LinkedHashMap<>();
    private Map<String, Map<String, Map<String, String>>> m_Parse;
    private String m_RowRecord;
    private Map<String, String> m_Row;

    public CommandParser(ParserMgr parserMgr, CommandCallback cb, Element command) {
        m_ParserMgr = parserMgr;
        m_Callback = cb;
        m_FileName = command.getAttribute("file");
        String params = command.getAttribute("params").trim();
        m_Params = params.length() == 0 ? new String[0] : params.split("\\s+");
        NodeList records = command.getElementsByTagName("record");
        for (int i = 0; i < records.getLength(); i++) {
            Element record = (Element) records.item(i);
            String name = record.getAttribute("name");
            m_StartLabels.put(name, record.getAttribute("start"));
            if (record.hasAttribute("class")) {
                m_Classes.put(name, record.getAttribute("class"));
            }
            Map<String, String> keys = new HashMap<>();
            NodeList maps = record.getElementsByTagName("map");
            for (int j = 0; j < maps.getLength(); j++) {
                Element map = (Element) maps.item(j);
                keys.put(map.getAttribute("label"), map.getAttribute("key"));
            }
            m_Keys.put(name, keys);
        }
        NodeList objects = command.getElementsByTagName("object");
        for (int i = 0; i < objects.getLength(); i++) {
            Element object = (Element) objects.item(i);
            m_Classes.put(object.getAttribute("name"), object.getAttribute("class"));
        }
    }

    public void setFileName(String fileName) {
        m_FileName = fileName;
    }

    public void setParams(String[] params) {
        m_Params = params;
    }

    /**
     * @return true once a run of the command has ended
     */
    public boolean isParserFinished() {
        return m_Finished;
    }

    /**
     * Starts a run of the command on its own thread.
     */
    public void start() {
        m_Finished = false;
        m_Parse = new LinkedHashMap<>();
        m_RowRecord = null;
        new Thread(this, m_Callback.getFullName()).start();
    }

    /**
     * Ends the command's process and the processes it started.
     */
    public void stop() {
        Process process = m_Process;
        if (process != null) {
            process.descendants().forEach(ProcessHandle::destroy);
            process.destroy();
        }
    }

    public void run() {
        List<String> command = new ArrayList<>(Arrays.asList(m_Params));
        command.add(0, m_FileName);
        m_Logger.info(CN + ".run(): running-->" + command);
        try {
            m_Process = new ProcessBuilder(command).start();
            new Thread(() -> read(m_Process.getErrorStream(), false)).start();
            read(m_Process.getInputStream(), true);
        }
        catch (IOException e) {
            m_Callback.getGenericParserCallback().handleErrorData(m_Callback, e.getMessage(), e);
        }
        m_Finished = true;
    }

    private void read(InputStream in, boolean isOutput) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!isOutput) {
                    m_Callback.getGenericParserCallback().handleErrorData(m_Callback, line, null);
                }
                else if (line.trim().length() == 0) {
                    closeParse(false);
                }
                else {
                    readLine(line);
                }
            }
            if (isOutput) {
                closeParse(true);
            }
        }
        catch (IOException e) {
            m_Logger.info(CN + ".read(): output closed-->" + e.getMessage());
        }
    }

    private void readLine(String line) {
        int colon = line.indexOf(':');
        if (colon < 0) {
            return;
        }
        String label = line.substring(0, colon).trim();
        String value = line.substring(colon + 1).trim();
        for (Map.Entry<String, String> start : m_StartLabels.entrySet()) {
            if (start.getValue().equals(label)) {
                Map<String, Map<String, String>> rows = m_Parse.computeIfAbsent(start.getKey(), k -> new LinkedHashMap<>());
                m_RowRecord = start.getKey();
                m_Row = new HashMap<>();
                rows.put(String.valueOf(rows.size()), m_Row);
            }
        }
        String key = m_RowRecord == null ? null : m_Keys.get(m_RowRecord).get(label);
        if (key != null && value.length() > 0) {
            m_Row.put(key, value);
        }
    }

    private void closeParse(boolean isParserFinished) {
        if (m_Parse.isEmpty()) {
            return;
        }
        m_Repository = m_Parse;
        m_Parse = new LinkedHashMap<>();
        m_RowRecord = null;
        m_ParserMgr.handleParsedData(m_Callback, m_Repository.keySet().toArray(new String[0]), isParserFinished);
    }

    /**
     * @return the last closed parse: record -> primary key -> data key -> value
     */
    public Map<String, Map<String, Map<String, String>>> getRepository() {
        return m_Repository;
    }

    /**
     * @return the class of a row: its record's, else that of the perf object, the part of the
     *         row's rec_name before '('
     */
    public String getClassName(String record, Map<String, String> row) {
        String className = m_Classes.get(record);
        if (className == null && row.get("rec_name") != null) {
            className = m_Classes.get(row.get("rec_name").split("\\(")[0]);
        }
        return className;
    }

    /**
     * @param record the record, or null for any
     * @return the first value of the key in the repository, or null
     */
    public DataPath getValueOfFirstNonNull(String record, String key) {
        for (Map.Entry<String, Map<String, Map<String, String>>> rows : m_Repository.entrySet()) {
            if (record == null || record.equals(rows.getKey())) {
                for (Map.Entry<String, Map<String, String>> row : rows.getValue().entrySet()) {
                    if (row.getValue().get(key) != null) {
                        return new DataPath(rows.getKey(), row.getKey(), key, row.getValue().get(key));
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return the key's value in each row of the record
     */
    public DataPath[] getValueForAllPKs(String record, String key) {
        List<DataPath> paths = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> row : m_Repository.getOrDefault(record, new HashMap<>()).entrySet()) {
            paths.add(new DataPath(record, row.getKey(), key, row.getValue().get(key)));
        }
        return paths.toArray(new DataPath[0]);
    }

    public void updateValue(String record, String primaryKey, String key, String value) {
        m_Repository.get(record).get(primaryKey).put(key, value);
    }

    /**
     * Sets the key in the row; the stand-in keeps no flags of a value, so the two are not used.
     */
    public void addValue(String record, String primaryKey, String key, String value, boolean flag1, boolean flag2) {
        updateValue(record, primaryKey, key, value);
    }
}
