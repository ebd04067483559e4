/*
 * Event carrying an open ID; OnMethodCallDelegate posts it on the default EventBus.
 */
package com.zenrodor.IRecyclec.Bean;

public class EventWxOpenID {
    public String openID;

    public EventWxOpenID(String openID) {
        this.openID = openID;
    }
}
