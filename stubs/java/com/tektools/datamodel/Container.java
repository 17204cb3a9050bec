package com.tektools.datamodel;

import com.tektools.kernel.Module;
import com.tektools.utils.Collectible;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Stand-in for the agent's data container. Its definition maps each data object class to the
 * transfer object classes it is filled from. On the agent it is refreshed from a parse and
 * persisted as an archive in the module's folder (the container's class and its data objects);
 * on the server it is loaded from the archive and writes its rows to the database.
 */
public abstract class Container implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String CN = "Container";
    private static Logger m_Logger = Logger.getLogger(Container.class.getName());

    public static final String ARCHIVE_SUFFIX = ".arc";

    private Map<Class, Class[]> m_Definition = new HashMap<>();
    private List<DataModel> m_DataObjects = new ArrayList<>();

    /**
     * Keeps a copy of the definition.
     */
    public void useDefinition(Map definition) {
        m_Definition = new HashMap<>(definition);
    }

    /**
     * @return the data objects of the class
     */
    public List getAllDataObjects(Class dataObjectClass) {
        return m_DataObjects.stream().filter(dataObjectClass::isInstance).collect(Collectors.toList());
    }

    /**
     * When the definition lists the class of any of the transfer objects, empties this container
     * and fills it with the data objects that its classes populate from them.
     */
    public void refresh(List<TekObject> objects) {
        if (objects.stream().noneMatch(o -> m_Definition.values().stream().anyMatch(c -> Arrays.asList(c).contains(o.getClass())))) {
            return;
        }
        m_DataObjects.clear();
        for (TekObject object : objects) {
            for (Map.Entry<Class, Class[]> entry : m_Definition.entrySet()) {
                if (Arrays.asList(entry.getValue()).contains(object.getClass())) {
                    try {
                        DataModel dataObject = ((TekObject) entry.getKey().getDeclaredConstructor().newInstance()).populateFrom(object);
                        if (dataObject != null) {
                            m_DataObjects.add(dataObject);
                        }
                    }
                    catch (ReflectiveOperationException e) {
                        m_Logger.error(CN + ".refresh(): " + e.getMessage(), e);
                    }
                }
            }
        }
    }

    public abstract String getArchiveName();

    public abstract boolean insertToDB(Collectible collectible);

    /**
     * Writes the archive getArchiveName() + ARCHIVE_SUFFIX in the module's folder.
     */
    public void persistContainer() {
        File archive = new File(Module.getPath(), getArchiveName() + ARCHIVE_SUFFIX);
        File temp = new File(archive.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
                out.writeObject(getClass());
                out.writeObject(new ArrayList<>(m_DataObjects));
            }
            Files.move(temp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e) {
            m_Logger.error(CN + ".persistContainer(): " + archive + "-->" + e.getMessage(), e);
        }
    }

    /**
     * @return the container that persistContainer wrote to the archive
     */
    public static Container loadArchive(File archive) throws IOException, ReflectiveOperationException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(archive))) {
            Container container = (Container) ((Class<?>) in.readObject()).getDeclaredConstructor().newInstance();
            container.m_DataObjects.addAll((List<DataModel>) in.readObject());
            return container;
        }
    }

    protected void updateDbInsert(String table, Map fields) {
        update("INSERT INTO ", table, fields);
    }

    protected void updateDbReplace(String table, Map fields) {
        update("REPLACE INTO ", table, fields);
    }

    /**
     * Writes one row: strings as given (the callers normalize them), numbers as numbers,
     * other values quoted, null as NULL.
     */
    private void update(String statement, String table, Map<String, Object> fields) {
        String sql = statement + table + " (" + String.join(", ", fields.keySet()) + ") VALUES ("
            + fields.values().stream().map(v -> v == null || v instanceof Number ? String.valueOf(v) : "'" + v + "'")
                .collect(Collectors.joining(", ")) + ")";
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        try {
            con = dataMgr.getConnection();
            con.executeUpdate(sql);
        }
        catch (SQLException e) {
            handleException(e, table, null, true);
        }
        finally {
            dataMgr.releaseConnection(con);
        }
    }

    /**
     * Logs the exception; throws it on when asked to redirect it.
     */
    protected void handleException(Exception e, String totalingKey, String totalingKeyVal, boolean redirectException) {
        m_Logger.error(CN + ".handleException(): " + totalingKey + "-->" + e.getMessage(), e);
        if (redirectException) {
            throw new RuntimeException(e);
        }
    }
}
