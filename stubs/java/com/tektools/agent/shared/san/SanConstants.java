package com.tektools.agent.shared.san;

/**
 * Stand-in for the agent's constants interface SanConstants; the module uses none of its constants.
 */
public interface SanConstants {
}
