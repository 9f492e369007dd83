/*
 * Presenter for FileListView that adds nothing beyond BasePresenter.
 */
package com.module.spaceclean.ui.main.mvp;

import com.briveto.base.ui.base.BasePresenter;

public class FileListPresenter extends BasePresenter<FileListView> {
    public FileListPresenter() {

    }
}
