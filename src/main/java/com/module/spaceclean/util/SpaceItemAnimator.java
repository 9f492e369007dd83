package com.module.spaceclean.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Row animations of the big-file list: the default add, remove, move and change animations.
 */
public class SpaceItemAnimator extends DefaultItemAnimator {
}
