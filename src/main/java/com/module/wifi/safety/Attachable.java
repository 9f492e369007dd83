package com.module.wifi.safety;

/**
 * Lets a view receive its presenter, which calls attach from its own constructor.
 */
public interface Attachable<T> {

    /**
     * Gives the view a reference to its presenter.
     *
     * @param presenter the presenter instance
     */
    void attach(T presenter);
}
