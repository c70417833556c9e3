/*
 * Empty subclass of JPush's JCommonService that adds no behavior of its own.
 */
package com.mitaren.armeeting.push;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService {
    public MyService() {
    }
}
