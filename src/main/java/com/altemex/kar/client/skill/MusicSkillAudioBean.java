package com.altemex.kar.client.skill;

import java.io.Serializable;

/**
 * An item of the audio list (no field is read)
 */
public class MusicSkillAudioBean implements Serializable {
}
