/*
 * Holds a process-wide flag, false until setIsOutNet changes it; MqttTransportChannel reads it
 * once when loaded.
 */
package com.altemex.kar.communicate.mqtt;

public final class ParamConfig {

    private static boolean isOutNet = false;

    public static boolean isOutNet() {
        return isOutNet;
    }

    public static void setIsOutNet(boolean isOutNet) {
        ParamConfig.isOutNet = isOutNet;
    }
}
