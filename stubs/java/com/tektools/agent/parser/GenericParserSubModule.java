package com.tektools.agent.parser;

/**
 * Stand-in for the agent's sub-module: the platform's part of a generic parser module, which
 * gets the module's parser callbacks.
 */
public abstract class GenericParserSubModule implements GenericParserCallback {

    protected GenericParserModule m_GenericParserModule;
    protected ParserMgr m_ParserMgr;

    public GenericParserSubModule(GenericParserModule gpm, ParserMgr pm) {
        m_GenericParserModule = gpm;
        m_ParserMgr = pm;
        gpm.registerSubModule(this);
    }

    public abstract void startSubModule();

    public abstract void stopSubModule();
}
