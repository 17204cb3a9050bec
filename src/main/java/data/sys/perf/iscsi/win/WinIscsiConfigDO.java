/*
 * Holds one Windows iSCSI device configuration record as plain properties, which
 * WinIscsiConfigContainer reads field by field to build ent_iscsi_config and
 * ent_scsi_disk_mappings rows. populateFrom fills it from another TekObject through the inherited
 * populate(true, obj), and getKey identifies it by target name. The container takes initiator and
 * target names from the session object instead of this record, so initiator_name and target_name
 * here reach neither table through that container.
 */
package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.iscsi.IscsiConfig;

public class WinIscsiConfigDO extends IscsiConfig implements TekObject {
	private static final long serialVersionUID = 3216239532282992680L;
	private String device_type;
	/**
	 * Integer wrappers let device_number, device_storage_type and partition_number be null, and
	 * the container puts them into its map without normalization.
	 */
	private Integer device_number;
	private Integer device_storage_type;
	private Integer partition_number;
	private String device_name;
	private String device_description;
	/**
	 * Comma-separated SCSI address text. WinIscsiConfigContainer splits it into port, bus, target
	 * and LUN, and writes empty values unless it has exactly four parts.
	 */
	private String device_mappings;
	private String device_location;
	private String initiator_name;
	private String target_name;
	private String device_interface_name; 
	private String legacy_device_name;
	private String instance_name;
	private String volume_path;

	/**
	 * Returns target_name, which is null until it is set.
	 */
	public String getKey() {
		return target_name;
	}

	/* (non-Javadoc)
	 * @see com.tektools.datamodel.TekObject#populateFrom(com.tektools.datamodel.TekObject)
	 */
	public DataModel populateFrom(TekObject obj) {
		return this.populate(true, obj);
	}

	public String getDevice_description() {
		return device_description;
	}

	public void setDevice_description(String device_description) {
		this.device_description = device_description;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public Integer getDevice_number() {
		return device_number;
	}

	public void setDevice_number(Integer device_number) {
		this.device_number = device_number;
	}

	public Integer getDevice_storage_type() {
		return device_storage_type;
	}

	public void setDevice_storage_type(Integer device_storage_type) {
		this.device_storage_type = device_storage_type;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public String getInitiator_name() {
		return initiator_name;
	}

	public void setInitiator_name(String initiator_name) {
		this.initiator_name = initiator_name;
	}

	public String getLegacy_device_name() {
		return legacy_device_name;
	}

	public void setLegacy_device_name(String legacy_device_name) {
		this.legacy_device_name = legacy_device_name;
	}

	public String getDevice_location() {
		return device_location;
	}

	public void setDevice_location(String device_location) {
		this.device_location = device_location;
	}

	public String getDevice_mappings() {
		return device_mappings;
	}

	public void setDevice_mappings(String device_mappings) {
		this.device_mappings = device_mappings;
	}

	public Integer getPartition_number() {
		return partition_number;
	}

	public void setPartition_number(Integer partition_number) {
		this.partition_number = partition_number;
	}

	public String getTarget_name() {
		return target_name;
	}

	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}
	
	public String getVolume_path() {
		return volume_path;
	}

	public void setVolume_path(String volume_path) {
		this.volume_path = volume_path;
	}

	public String getInstance_name() {
		return instance_name;
	}

	public void setInstance_name(String instance_name) {
		this.instance_name = instance_name;
	}

	public String getDevice_interface_name() {
		return device_interface_name;
	}

	public void setDevice_interface_name(String device_interface_name) {
		this.device_interface_name = device_interface_name;
	}
}
