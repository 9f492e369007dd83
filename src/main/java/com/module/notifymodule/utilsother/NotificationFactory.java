/*
 * Maps a type code to a NotificationHelper: 900007 selects TimeNotifyConfig, and any other code
 * leaves config null, which the helper's constructor dereferences.
 */
package com.module.notifymodule.utilsother;

/**
 * 工厂类方便获取NotificationHelper
 */
public class NotificationFactory {

    public static NotificationHelper create(int type) {
        NotifyConfig config = null;
        switch (type) {
            case 900007:
                config = new TimeNotifyConfig();
                break;
            default:
                break;
        }
        return new NotificationHelper(config);
    }

}
