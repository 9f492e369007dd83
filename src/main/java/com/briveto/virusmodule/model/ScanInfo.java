/*
 * Holds a title and a path, which can be set but have no getters here.
 */
package com.briveto.virusmodule.model;

public class ScanInfo {
    private String title;
    private String path;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
