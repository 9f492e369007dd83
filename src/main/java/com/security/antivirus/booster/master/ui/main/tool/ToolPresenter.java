/*
 * Binds BasePresenter to ToolView for the tools page; it adds no behaviour of its own.
 */
package com.security.antivirus.booster.master.ui.main.tool;

import com.briveto.base.ui.base.BasePresenter;

public class ToolPresenter extends BasePresenter<ToolView> {
}
