package com.tektools.constants.perf.net;

/**
 * Stand-in for the agent's constants interface NetConstants; the module uses none of its constants.
 */
public interface NetConstants {
}
