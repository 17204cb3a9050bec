/*
 * Carries the session id, initiator name and target name of one iSCSI session.
 * WinIscsiConfigContainer reads the first such object to scope its deletes and to fill the
 * initiator, target and session columns.
 */
package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

public class WinIscsiSessionDO extends DataModel implements TekObject {
	private static final long serialVersionUID = 7919202771236352598L;
	private String session_id;
	private String initiator_name;
	private String target_name;

	/**
	 * Keys the object by session id, unlike WinIscsiConfigDO, which keys by target name; the key
	 * is null until the id is set.
	 */
	public String getKey() {
		return session_id;
	}

	/* (non-Javadoc)
	 * @see com.tektools.datamodel.TekObject#populateFrom(com.tektools.datamodel.TekObject)
	 */
	public DataModel populateFrom(TekObject obj) {
		return this.populate(true, obj);
	}
	
	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getInitiator_name() {
		return initiator_name;
	}

	public void setInitiator_name(String initiator_name) {
		this.initiator_name = initiator_name;
	}

	public String getTarget_name() {
		return target_name;
	}

	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}
}
