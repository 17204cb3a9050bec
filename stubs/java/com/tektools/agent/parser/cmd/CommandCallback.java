package com.tektools.agent.parser.cmd;

import com.tektools.agent.parser.Callback;
import com.tektools.agent.parser.GenericParserCallback;

/**
 * Stand-in for the agent's command callback: a command of the module's module.xml
 * and the callback that its parser reports to.
 */
public class CommandCallback implements Callback {

    private GenericParserCallback m_GenericParserCallback;
    private String m_CommandName;

    public CommandCallback(GenericParserCallback gpcb, String commandName) {
        m_GenericParserCallback = gpcb;
        m_CommandName = commandName;
    }

    public GenericParserCallback getGenericParserCallback() {
        return m_GenericParserCallback;
    }

    public String getFullName() {
        return "cmd." + m_CommandName;
    }
}
