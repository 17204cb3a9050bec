package com.tektools.utils;

/**
 * Stand-in for the server's collectible: the device that an archive was collected from.
 */
public class Collectible {

    private int m_DeviceId;

    public Collectible(int deviceId) {
        m_DeviceId = deviceId;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }
}
