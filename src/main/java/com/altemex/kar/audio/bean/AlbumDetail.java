package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * Result of /csc/album/albumDetail (no field is read)
 */
public class AlbumDetail implements Serializable {
}
