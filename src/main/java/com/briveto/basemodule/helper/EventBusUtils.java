package com.briveto.basemodule.helper;

/**
 * Each call fetches EventBus.getDefault() afresh; register and unregister must receive the same subscriber object.
 */
public class EventBusUtils {

    /**
     * 获取默认的EventBus单例
     */
    public static org.greenrobot.eventbus.EventBus getDefault() {

        return org.greenrobot.eventbus.EventBus.getDefault();

    }

    /**
     * 注册订阅者
     */
    public static void register(Object mSubscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(mSubscriber);
    }

    /**
     * 注销订阅者
     */
    public static void unregister(Object mSubscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(mSubscriber);
    }

    /**
     * 发布事件
     */
    public static void post(Object msg) {
        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    }

}
