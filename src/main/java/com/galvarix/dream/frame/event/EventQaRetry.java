/*
 * Holds one eventQaType int, set in the constructor and only read afterwards, as an event object.
 */
package com.galvarix.dream.frame.event;

/**
 * description: 重新上传问题
 */
public class EventQaRetry {

    private int eventQaType;

    public EventQaRetry(int eventQaType) {
        this.eventQaType = eventQaType;
    }

    public int getEventQaType() {
        return eventQaType;
    }

}
