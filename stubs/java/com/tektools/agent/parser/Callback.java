package com.tektools.agent.parser;

/**
 * Stand-in for the agent's parser callback: what a parser reports to.
 */
public interface Callback {

    /**
     * @return the callback's name, for log lines
     */
    String getFullName();
}
