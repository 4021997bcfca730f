package com.privalio.base;

/**
 * EventBus event: the global search text, posted by AllSearchActivity to its result fragments.
 */
public class SearchEditSEvent {
    private String string;

    public SearchEditSEvent(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
