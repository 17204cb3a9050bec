package com.tektools.agent.parser;

/**
 * Stand-in for the agent's receiver of parsed data and of a command's error lines.
 */
public interface GenericParserCallback {

    /**
     * A parse has closed: the callback's parser holds it in its repository.
     */
    void handleParsedData(Callback cb, String[] recordNames, boolean isParserFinished);

    /**
     * A line on the command's error output, or the exception that stopped the command.
     */
    void handleErrorData(Callback cb, String line, Exception e);
}
