/*
 * Serializable record of one resource entry: its number, text content, record time, record status,
 * a wav file path and an item type that starts at 121. It also acts as its own Comparator,
 * ordering entries by their number parsed as an integer. A list of these can therefore be sorted
 * by passing any instance as the comparator.
 */
package com.altemex.weilaixiaoqi.model.tts;

import java.io.Serializable;
import java.util.Comparator;

public class TTSResourceContent implements Comparator<TTSResourceContent>, Serializable {
    private String number;
    private String content;
    private String recordTime;
    private int recordStatus;
    /**
     * Instance field despite its constant-style name, so each new object starts at 121 and
     * setITEM_TYPE can change it per object.
     */
    private int ITEM_TYPE = 121;
    private String wavPath;

    public String getWavPath() {
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public int getITEM_TYPE() {
        return ITEM_TYPE;
    }

    public void setITEM_TYPE(int ITEM_TYPE) {
        this.ITEM_TYPE = ITEM_TYPE;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public int compare(TTSResourceContent content, TTSResourceContent t1) {
        // Numbers are parsed on every comparison, so ordering is numeric rather than textual: "3"
        // against "10" gives 3 < 10 and returns -1, where string order would put "10" first. A
        // null or non-numeric number makes parseInt throw NumberFormatException.
        int oleft = Integer.parseInt(content.getNumber());
        int oright = Integer.parseInt(t1.getNumber());
        // Comparing with < and > instead of subtracting keeps the result correct even for numbers
        // far apart, with no int overflow.
        if (oleft < oright) {
            return -1;
        } else if (oleft > oright) {
            return 1;
        } else {
            return 0;
        }
    }
}
