package com.privalio.base;

/**
 * EventBus event: the institution search text, posted by AllKFJGSearchActivity to its list
 * fragments.
 */
public class SearchEditEvent {
    private String string;

    public SearchEditEvent(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
