/*
 * Carries one mutable int, set through the constructor or setString and read back through
 * getString; it holds no other state.
 */
package com.privalio.base;

public class TextMsgNumEvent {
    private int mString;

    public TextMsgNumEvent(int string) {
        mString = string;
    }

    public int getString() {
        return mString;
    }

    public void setString(int string) {
        mString = string;
    }
}
