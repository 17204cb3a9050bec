package com.tektools.datamodel;

/**
 * Stand-in for the agent's container of performance data objects.
 */
public abstract class PerfContainer extends Container {

    private static final long serialVersionUID = 1L;
}
