/*
 * Empty subclass of JPush's JCommonService; it adds no behaviour of its own.
 */
package com.privalio.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
    public PushService() {
    }
}
