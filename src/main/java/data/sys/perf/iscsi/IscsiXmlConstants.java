/*
 * Holds two XML name strings, iscsi_config and iscsi_perf.
 */
package data.sys.perf.iscsi;

interface IscsiXmlConstants
{
	static final String XML_ISCSI_CONFIG = "iscsi_config";
	static final String XML_ISCSI_PERF = "iscsi_perf";
}
