package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * Result of /csc/contentPay/paidAlbumList (no field is read)
 */
public class AlbumAlreadyBuy implements Serializable {
}
