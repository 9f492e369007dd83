/*
 * Single-method contract for loading albums as a Flowable, so the caller chooses the threads.
 */
package com.briveto.photomodule.data;

import io.reactivex.Flowable;

import java.util.List;

public interface AlbumDataSource {

    /**
     * The gallery's albums, read when subscribed.
     */
    Flowable<List<AlbumFolder>> getAlbumFolders();
}
