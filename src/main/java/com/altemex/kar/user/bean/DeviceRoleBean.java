package com.altemex.kar.user.bean;

import java.io.Serializable;

/**
 * Result of /csc/deviceRole/getRole (no field is read)
 */
public class DeviceRoleBean implements Serializable {
}
