package com.tektools.datamodel.utils;

import com.tektools.datamodel.Container;
import com.tektools.utils.Collectible;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Stand-in for the server's archive processor: loads a module's archive and, when licensed,
 * stores its container and runs the module's post-processing.
 */
public abstract class DataModelArchiveProcessor {

    private static final String CN = "DataModelArchiveProcessor";
    private Logger m_Logger = Logger.getLogger(DataModelArchiveProcessor.class.getName());

    public abstract void postamble(Collectible collectible);

    public abstract boolean isLicensed(Collectible collectible, Object object);

    /**
     * @return true when the archive was stored, false when it was refused for want of a licence
     */
    public boolean process(File archive, Collectible collectible) throws Exception {
        Container container = Container.loadArchive(archive);
        if (!isLicensed(collectible, container)) {
            m_Logger.error(CN + ".process(): not licensed, archive refused-->" + archive);
            return false;
        }
        container.insertToDB(collectible);
        postamble(collectible);
        return true;
    }
}
