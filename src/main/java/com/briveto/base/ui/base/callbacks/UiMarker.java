package com.briveto.base.ui.base.callbacks;

/**
 * 标记对象接口
 */
public interface UiMarker {
}
