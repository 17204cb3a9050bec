package com.tektools.agent.parser;

import com.tektools.agent.parser.cmd.CommandParser;

/**
 * Stand-in for the agent's data handler: works on a callback's parse, in its parser's
 * repository, before the callback gets it.
 */
public abstract class DataHandler {

    /// the parser of the callback, holding the parse in its repository
    protected CommandParser m_Parser;
    private String m_Name;

    public DataHandler(GenericParserModule gpm, ParserMgr parserMgr, Callback cb, String name)
        throws ParserNotFoundException {
        m_Parser = parserMgr.getCommandParser(cb);
        if (m_Parser == null) {
            throw new ParserNotFoundException("no parser for " + (cb == null ? null : cb.getFullName()));
        }
        m_Name = name;
        parserMgr.addDataHandler(cb, this);
    }

    public String getName() {
        return m_Name;
    }

    /**
     * Called on every parse of the callback's parser, before the callback.
     */
    protected abstract void handleParsedData();
}
