package mod.sys.perf.iscsi.win;

import com.tektools.agent.StandInAgent;
import com.tektools.datamodel.Container;
import com.tektools.utils.DataManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import mod.sys.perf.iscsi.Iscsi;

/**
 * Runs the Iscsi module as the stand-in agent does, in a module folder of the test's own holding
 * the shipped module.xml, on the test's session list and counters (the files that the surefire
 * environment names for the stand-in commands).
 */
public class ModuleRun {

    /**
     * The iscsicli session list up to its device list; the constructor appends the devices after
     * it.
     */
    public static final String SESSION = "Microsoft iSCSI Initiator Version 6.1 Build 7601\n"
        + "Session Id             : sess-1\n"
        + "Initiator Node Name    : iqn.1991-05.com.microsoft:test-host\n"
        + "Target Name            : iqn.2001-05.com.test:target-1\n"
        + "    Devices:\n";
    public static final String DEVICE_1 = "        Device Type            : Disk\n"
        + "        Device Number          : 1\n"
        + "        Friendly Name          : Tester's Disk\n"
        + "        Reported Mappings      : Port 3, Bus 1, Target Id 2, LUN 4\n"
        + "        Target Name            : iqn.2001-05.com.test:target-1\n"
        + "        Legacy Device Name     : \\\\.\\PhysicalDrive1\n"
        + "        Volume Path Names      : E:\\\n";
    /**
     * Device 2 of the same target has number 2, LUN 5, PhysicalDrive2 and F:. ": 1\n" occurs only
     * on the Device Number line.
     */
    public static final String DEVICE_2 = DEVICE_1.replace(": 1\n", ": 2\n").replace("LUN 4", "LUN 5")
        .replace("Drive1", "Drive2").replace("E:", "F:");
    /**
     * Each line holds record, instance, counter and value. The WMI classes come first, then the
     * typeperf counters, so either mode finds its own. The _Total lines are the system-level rows.
     */
    public static final String COUNTERS = "\\MSiSCSI_SessionStatistics,sess-1,BytesReceived,1000\n"
        + "\\MSiSCSI_SessionStatistics,sess-1,FormatErrors,6\n"
        + "\\MSiSCSI_SessionStatistics,_Total,BytesReceived,1000\n"
        + "\\MSiSCSI_ConnectionStatistics,conn-1,BytesSent,2000\n"
        + "\\MSiSCSI_InitiatorInstanceStatistics,init-1,SessionDigestErrorCount,2\n"
        + "\\MSiSCSI_InitiatorInstanceStatistics,init-1,SessionFormatErrorCount,3\n"
        + "\\MSiSCSI_InitiatorLoginStatistics,init-1,LoginAcceptRsps,4\n"
        + "\\MSiSCSI_InitiatorLoginStatistics,init-1,LogoutNormals,5\n"
        + "\\MSiSCSI_InitiatorLoginStatistics,init-1,LogoutOtherCodes,6\n"
        + "\\iSCSI Sessions,sess-1,Bytes Received,1000\n"
        + "\\iSCSI Sessions,_Total,Bytes Received,1000\n"
        + "\\iSCSI Connections,conn-1,Bytes Sent,2000\n"
        + "\\iSCSI Initiator Instance,init-1,Session Digest Errors,2\n"
        + "\\iSCSI Initiator Instance,init-1,Session Format Errors,3\n"
        + "\\iSCSI Initiator Login Statistics,init-1,Login Accept Responses,4\n"
        + "\\iSCSI Initiator Login Statistics,init-1,Logout Normal,5\n"
        + "\\iSCSI Initiator Login Statistics,init-1,Logout Other Codes,6\n"
        + "\\iSCSI Request Processing Time,init-1,Average Request Processing Time,12\n";

    public static final String CONFIG = "iscsi_config";
    public static final String PERF = "iscsi_perf";

    /// os.name before any run made this JVM look like Windows
    private static final String OS_NAME = System.getProperty("os.name");

    public final File m_Folder;

    /**
     * A module folder with the shipped module.xml, its disableWMI set as given, iscsicli.exe on the
     * library path, and the session list of the given devices.
     */
    public ModuleRun(boolean disableWMI, String... devices) throws Exception {
        // A new folder for each run, so no archive of an earlier run satisfies the exists() waits.
        m_Folder = Files.createTempDirectory("iscsi").toFile();
        String xml = new String(Iscsi.class.getResourceAsStream("module.xml").readAllBytes());
        Files.writeString(new File(m_Folder, "module.xml").toPath(),
                          xml.replace("\"disableWMI\" value=\"false\"", "\"disableWMI\" value=\"" + disableWMI + "\""));
        // The module reads module.xml from this folder and writes its archives there.
        System.setProperty("module.path", m_Folder.getPath());
        // Relative to the working directory. A test may point it elsewhere after the constructor
        // and before run.
        System.setProperty("java.library.path", "stubs/bin");
        // Both variables must name files, or Paths.get fails. The files are shared by every run,
        // so each constructor replaces the last run's input.
        Files.writeString(Paths.get(System.getenv("ISCSICLI_SESSIONS")), SESSION + String.join("", devices));
        Files.writeString(Paths.get(System.getenv("TT_PERF_COUNTERS")), COUNTERS);
    }

    /**
     * Constructs the module as the agent does on a Windows host of the OS version.
     */
    public Iscsi construct(String osVersion) throws Exception {
        StandInAgent.emulateOS("Windows Server 2008", osVersion);
        return new Iscsi();
    }

    /**
     * Starts the module as the stand-in agent does and stops it once the archives are written.
     */
    public void run(String... archives) throws Exception {
        // Always runs as Windows Server 2008, which is the name archive() builds on.
        Iscsi module = construct("6.1");
        Thread thread = StandInAgent.start(module);
        for (String archive : archives) {
            // Waits at most 200 × 100 ms = 20 s per archive, one archive after another. A missing
            // archive is not an error here; callers check for it.
            for (int i = 0; i < 200 && !archive(archive).exists(); i++) {
                Thread.sleep(100);
            }
        }
        // Stops whether or not the archives appeared.
        StandInAgent.stop(module, thread);
    }

    public File archive(String kind) {
        // For example "Windows Server 2008_iscsi_config" followed by the archive suffix. The
        // prefix is the os.name that construct sets.
        return new File(m_Folder, "Windows Server 2008_" + kind + Container.ARCHIVE_SUFFIX);
    }

    public List getAllDataObjects(String kind, Class dataObjectClass) throws Exception {
        return Container.loadArchive(archive(kind)).getAllDataObjects(dataObjectClass);
    }

    public static void restoreOS() {
        // Puts back the os.name read when this class loaded, before any construct changed it.
        System.setProperty("os.name", OS_NAME);
    }

    /**
     * @return the rows of the query in the server's database, values joined by ',' and rows by '|'
     */
    public static String rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(DataManager.DEFAULT_URL);
             ResultSet rs = con.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(String.valueOf(rs.getObject(i)));
                }
                rows.add(String.join(",", row));
            }
        }
        return String.join("|", rows);
    }
}
