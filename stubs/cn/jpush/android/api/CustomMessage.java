// Stand-in for JPush's CustomMessage: an in-app (custom) message with its text and JSON extras.
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
