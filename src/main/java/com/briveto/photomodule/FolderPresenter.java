/*
 * Presenter typed to FolderView; it adds nothing to BasePresenter.
 */
package com.briveto.photomodule;

import com.briveto.base.ui.base.BasePresenter;

public class FolderPresenter extends BasePresenter<FolderView> {
}
