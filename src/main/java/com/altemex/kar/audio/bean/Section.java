package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * A home page section (no field is read)
 */
public class Section implements Serializable {
}
