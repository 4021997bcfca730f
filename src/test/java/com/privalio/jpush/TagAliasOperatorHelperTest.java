package com.privalio.jpush;

import android.app.Application;
import android.util.Log;

import com.privalio.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

public class TagAliasOperatorHelperTest extends AppHost {

    private static List<String> helperLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TagAliasOperatorHelper")) {
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void aliasRepliesReachTheHelperWithTheirSequence() {
        Application app = RuntimeEnvironment.getApplication();
        // as the login does: set the account's alias (sequence 3), then read it back
        JPushInterface.setAlias(app, 3, "opu1");
        JPushInterface.getAlias(app, 4);
        settle();
        List<String> lines = helperLines();
        assertEquals(2, lines.size());
        assertEquals(Log.INFO + " alias call 3 succeeded: JPushMessage{sequence=3, errorCode=0, alias='opu1'}", lines.get(0));
        assertEquals(Log.INFO + " alias call 4 succeeded: JPushMessage{sequence=4, errorCode=0, alias='opu1'}", lines.get(1));
    }
}
