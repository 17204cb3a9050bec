package com.tektools.datamodel;

/**
 * Stand-in for the agent's data object interface.
 */
public interface TekObject {

    String getKey();

    /**
     * @return this, filled from the object, or null when the object is not of its kind
     */
    DataModel populateFrom(TekObject obj);
}
