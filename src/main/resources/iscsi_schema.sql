-- The tables that the iSCSI module's containers write (columns as in IscsiDbConstants).
-- The raw statistics tables are inserted into; the others are written with REPLACE INTO, on their primary key.

CREATE TABLE IF NOT EXISTS ent_iscsi_config (
    DeviceId INT, Time TIMESTAMP, sessionId VARCHAR(255), target_name VARCHAR(255),
    initiator_name VARCHAR(255), device_name VARCHAR(255), device_type VARCHAR(64),
    device_number INT, device_storage_type INT, partition_number INT,
    device_description VARCHAR(255), device_mappings VARCHAR(255), device_location VARCHAR(255),
    device_interface_name VARCHAR(512), legacy_device_name VARCHAR(255),
    instance_name VARCHAR(255), volume_path VARCHAR(512),
    PRIMARY KEY (DeviceId, target_name, device_number));

CREATE TABLE IF NOT EXISTS ent_scsi_disk_mappings (
    DeviceId INT, Time TIMESTAMP, HostInitiator VARCHAR(255), OsDeviceName VARCHAR(255),
    ScsiPort VARCHAR(16), ScsiBus VARCHAR(16), ScsiTarget VARCHAR(16), ScsiLun VARCHAR(16),
    ArrayNodeWwn VARCHAR(255), ArrayPortWwn VARCHAR(255), ArrayLun VARCHAR(16),
    ArrayLuid VARCHAR(255), DiskType VARCHAR(32),
    PRIMARY KEY (DeviceId, ArrayNodeWwn, ScsiPort, ScsiBus, ScsiTarget, ScsiLun));

CREATE TABLE IF NOT EXISTS ent_iscsi_connections_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255),
    bytes_received DOUBLE, bytes_sent DOUBLE, pdus_received DOUBLE, pdus_sent DOUBLE);

CREATE TABLE IF NOT EXISTS ent_iscsi_sum_connections_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255), summaryUnit VARCHAR(16),
    bytes_received DOUBLE, bytes_sent DOUBLE, pdus_received DOUBLE, pdus_sent DOUBLE,
    PRIMARY KEY (DeviceId, Time, device_name, summaryUnit));

CREATE TABLE IF NOT EXISTS ent_iscsi_initiator_instance_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255),
    session_cxn_timeout_errors DOUBLE, session_digest_errors DOUBLE,
    session_format_errors DOUBLE, sessions_failed DOUBLE);

CREATE TABLE IF NOT EXISTS ent_iscsi_sum_initiator_instance_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255), summaryUnit VARCHAR(16),
    session_cxn_timeout_errors DOUBLE, session_digest_errors DOUBLE,
    session_format_errors DOUBLE, sessions_failed DOUBLE,
    PRIMARY KEY (DeviceId, Time, device_name, summaryUnit));

CREATE TABLE IF NOT EXISTS ent_iscsi_initiator_login_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255),
    login_accept_responses DOUBLE, login_authentication_failed_responses DOUBLE,
    login_negotiation_failed DOUBLE, login_other_failed_responses DOUBLE,
    login_redirect_responses DOUBLE, logout_normal DOUBLE, logout_other_codes DOUBLE);

CREATE TABLE IF NOT EXISTS ent_iscsi_sum_initiator_login_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255), summaryUnit VARCHAR(16),
    login_accept_responses DOUBLE, login_authentication_failed_responses DOUBLE,
    login_negotiation_failed DOUBLE, login_other_failed_responses DOUBLE,
    login_redirect_responses DOUBLE, logout_normal DOUBLE, logout_other_codes DOUBLE,
    PRIMARY KEY (DeviceId, Time, device_name, summaryUnit));

CREATE TABLE IF NOT EXISTS ent_iscsi_request_processing_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255),
    average_request_processing_time DOUBLE, max_request_processing_time DOUBLE);

CREATE TABLE IF NOT EXISTS ent_iscsi_sum_request_processing_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255), summaryUnit VARCHAR(16),
    average_request_processing_time DOUBLE, max_request_processing_time DOUBLE,
    PRIMARY KEY (DeviceId, Time, device_name, summaryUnit));

CREATE TABLE IF NOT EXISTS ent_iscsi_sessions_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255),
    bytes_received DOUBLE, bytes_sent DOUBLE, pdus_received DOUBLE, pdus_sent DOUBLE,
    digest_errors DOUBLE, format_errors DOUBLE);

CREATE TABLE IF NOT EXISTS ent_iscsi_sum_sessions_statistics (
    DeviceId INT, Time TIMESTAMP, device_name VARCHAR(255), summaryUnit VARCHAR(16),
    bytes_received DOUBLE, bytes_sent DOUBLE, pdus_received DOUBLE, pdus_sent DOUBLE,
    digest_errors DOUBLE, format_errors DOUBLE,
    PRIMARY KEY (DeviceId, Time, device_name, summaryUnit));
