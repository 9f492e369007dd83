package com.briveto.photomodule.event;

/**
 * Posted when photos went into the vault or left it, so the album screens reload.
 */
public class PhotosChangedEvent {
}
