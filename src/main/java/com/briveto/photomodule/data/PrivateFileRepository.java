/*
 * Source of the vault's photo list as an RxJava Flowable.
 */
package com.briveto.photomodule.data;

import io.reactivex.Flowable;

import java.util.List;

public interface PrivateFileRepository {

    /**
     * The photos in the vault, read when subscribed.
     */
    Flowable<List<CategoryFile>> getPhotos();
}
