package com.altemex.kar.client;

/**
 * Begin/end event of a request (1/2, remapped to the CallbackEvents codes).
 */
public class KarEvent {
    private TAGEnum tag;
    private int eventType;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
