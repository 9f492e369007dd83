package com.briveto.basemodule.helper;

/**
 * Each call fetches c.a() afresh; register and unregister must receive the same subscriber object.
 */
public class EventBusUtils {

    /**
     * 获取默认的EventBus单例
     */
    public static org.greenrobot.eventbus.c getDefault() {

        return org.greenrobot.eventbus.c.a();

    }

    /**
     * 注册订阅者
     */
    public static void register(Object mSubscriber) {
        org.greenrobot.eventbus.c.a().a(mSubscriber);
    }

    /**
     * 注销订阅者
     */
    public static void unregister(Object mSubscriber) {
        org.greenrobot.eventbus.c.a().b(mSubscriber);
    }

    /**
     * 发布事件
     */
    public static void post(Object msg) {
        org.greenrobot.eventbus.c.a().c(msg);
    }

}
