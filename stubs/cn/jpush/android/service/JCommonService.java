// Stand-in for JPush's JCommonService: the service the app declares for the push SDK; here the SDK works in-process, so it serves nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
