package com.privalio.theraptiester;

/**
 * Sticky EventBus event posted when the therapist opens his orders page: a code (2) and the user
 * id.
 */
public class EventBusMessage {
    private int type;
    private String message;

    public EventBusMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
