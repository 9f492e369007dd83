/*
 * Application entry that runs the base setup first, then initializes the shared configuration
 * manager with itself.
 */
package com.briveto.virusmodule;

import com.briveto.base.BaseApplication;
import com.briveto.comm.config2.ConfigManager;

public class VirusApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ConfigManager.getInstance().init(this);
    }
}
