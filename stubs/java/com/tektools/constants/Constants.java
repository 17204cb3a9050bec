package com.tektools.constants;

/**
 * Stand-in for the agent's constants interface Constants; the module uses none of its constants.
 */
public interface Constants {
}
