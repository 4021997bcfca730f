// Stand-in for JPush's CmdMessage: the result of an internal command of the push service.
package cn.jpush.android.api;

public class CmdMessage {

    @Override
    public String toString() {
        return "CmdMessage{}";
    }
}
