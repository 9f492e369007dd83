/*
 * Named album whose photo list starts empty and is filled through getFiles, which hands out the
 * live list rather than a copy.
 */
package com.briveto.photomodule.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery album (the photos of one folder), newest photo first.
 */
public class AlbumFolder {
    private final String name;
    /**
     * Final but mutable: the reference never changes, while its contents do.
     */
    private final ArrayList<CategoryFile> files = new ArrayList<>();

    public AlbumFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * An ArrayList, which the photo list fragment relies on.
     */
    public List<CategoryFile> getFiles() {
        return files;
    }
}
