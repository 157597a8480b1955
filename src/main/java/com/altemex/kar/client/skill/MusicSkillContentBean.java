package com.altemex.kar.client.skill;

import java.io.Serializable;

/**
 * An item of the page content list (no field is read)
 */
public class MusicSkillContentBean implements Serializable {
}
