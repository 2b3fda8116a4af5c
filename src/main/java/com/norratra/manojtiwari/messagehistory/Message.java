/*
 * One notification message with its date-time string, set in the constructor and only read
 * afterwards.
 */
package com.norratra.manojtiwari.messagehistory;

public class Message {
    private String message, dateTime;

    public Message(String message, String dateTime) {
        this.message = message;
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public String getDateTime() {
        return dateTime;
    }
}
