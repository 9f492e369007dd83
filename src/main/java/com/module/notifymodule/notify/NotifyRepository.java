/*
 * Declares the storage operations that both notify presenters rely on: the on/off flag, the app
 * list, the message list, and the counters that go with it. NotifyRepositoryImpl and
 * SafeNotifyRepositoryImpl implement it with separate preference keys. They differ mainly in
 * whether the app list includes or excludes packages in shouldNotify.
 */
package com.module.notifymodule.notify;

import com.module.notifymodule.core.model.AppInfo;
import com.module.notifymodule.core.model.AppMessage;
import com.module.notifymodule.core.model.NotifyMessage;

import io.reactivex.Flowable;

import java.util.List;

public interface NotifyRepository {

    // 判断是否已经开启消息通知栏访问权限
    boolean isNotifyAccessEnabled();

    // 获取是否开启消息通知功能
    boolean isEnabled();

    // 保存消息通知状态
    void setEnabled(boolean enabled);

    /**
     * Emits one AppInfo per installed package other than this app, each marked selected when the
     * package is in the stored app list.
     */
    Flowable<AppInfo> getInstalledApps();

    // 首次使用的时候，初始化默认已选择的应用
    void initDefaultApps(List<String> packages);

    void addApp(String packageName);

    void removeApp(String packageName);

    /**
     * Implementations replace an equal message already stored and keep the list ordered newest
     * first.
     */
    void addMessage(NotifyMessage message);

    void removeMessage(NotifyMessage message);

    void removeMessages(List<NotifyMessage> messages);

    void clearMessages();

    void removeMessagesByPackage(String packageName);

    // 去除被删除应用的消息，并将其从应用列表中移除
    void removeOrphanMessages();

    // 消息数
    int getMessageCount();

    // 保存消息数
    void setMessageNum(int messageNum);

    // 获取最近收到消息的应用，最多 num 个
    List<String> getRecentPackages(int num);

    // 判断是否需要记录该应用的通知消息
    boolean shouldNotify(String packageName);

    // 获取分好组的消息列表
    Flowable<List<AppMessage>> getGroupedMessages();

    /**
     * The stored time decides whether addMessage also updates the message counter.
     */
    void setActivityShowTime(long activityShowTime);

}
