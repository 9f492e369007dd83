/*
 * Holds a list of package names that starts empty, so getPackages never returns null unless
 * setPackages is given null.
 */
package com.module.notifymodule.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The package list a repository keeps as JSON in preferences.
 */
public class AppList {

    private List<String> packages = new ArrayList<>();

    public List<String> getPackages() {
        return packages;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }
}
