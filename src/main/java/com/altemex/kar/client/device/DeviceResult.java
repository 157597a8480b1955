package com.altemex.kar.client.device;

import com.altemex.kar.client.KarResult;

/**
 * Result of the device manager's calls
 */
public class DeviceResult extends KarResult {
}
