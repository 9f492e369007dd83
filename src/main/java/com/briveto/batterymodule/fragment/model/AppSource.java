package com.briveto.batterymodule.fragment.model;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 扫描插件需要的交互接口
 */
public interface AppSource {

    /**
     * 记录扫描
     */
    void recordScan();

    /**
     * 是否需要扫描
     */
    boolean needsScan();

    /**
     *获得应用的包名集合   //应该需要包涵有图标和Name的基本应用信息
     */
    List<PackageInfo> getUserPackages();

}
