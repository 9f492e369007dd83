package com.module.notifymodule.notify;

import com.module.notifymodule.core.model.NotifyMessage;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */

public class NotifyContract {

    /**
     * Shared by both presenters; NotifyPresenter calls only the normal show methods,
     * SafeNotifyPresenter only the safe ones.
     */
    public interface View2 {

        /**
         * 根据消息数据显示消息列表页
         */
        void showNotifyList();

        /**
         * 消息页没有数据时显示
         */
        void showNotifyEmpty();

        /**
         * 显示safe消息通知列表内容
         */
        void showSafeNotifyList();

        /**
         * 消息页没有数据时显示
         */
        void showSafeNotifyEmpty();

        /**
         * 添加消息，对应于type条消息添加
         *
         * @param type type = 1:普通通知消息 和type = 2:safe 通知消息
         */
        void onMessageAdded(int type);
    }

    /**
     * Implemented by NotifyPresenter and SafeNotifyPresenter, each working over its own
     * NotifyRepository.
     */
    public interface Presenter {

        /**
         * Both implementations remove messages of uninstalled packages here.
         */
        void init();

        void updateView();

        /**
         * 移除掉垃圾数据，防止应用被卸载后其消息仍被保留
         */
        void cleanUp();

        /**
         * 获取消息数
         */
        int getMessageCount();

        /**
         * 获取最近使用的应用信息
         */
        List<String> getRecentPackages();

        /**
         * True when the repository's shouldNotify accepts the package.
         */
        boolean isNotifiable(String packageName);

        /**
         * 获取是否开启消息通知功能
         */
        boolean isEnabled();

        /**
         * 保存通知状态
         */
        void setEnabled(boolean enabled);

        /**
         * 添加消息
         */
        void addMessage(NotifyMessage message);

        /**
         * 删除应用的同时，删除其消息通知
         */
        void removeAppAndMessages(String packageName);

        /**
         * 取消订阅任何可能正在进行的行为，以避免耗尽资源
         */
        void dispose();

    }

}
