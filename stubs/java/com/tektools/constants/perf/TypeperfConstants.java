package com.tektools.constants.perf;

/**
 * Stand-in for the agent's constants interface TypeperfConstants; the module uses none of its constants.
 */
public interface TypeperfConstants {
}
