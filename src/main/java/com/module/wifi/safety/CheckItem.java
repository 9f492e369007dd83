/*
 * Holds one check row's title and two flags, whether its result is shown and whether it passed;
 * the repository sets them and the presenter passes the item to the view.
 */
package com.module.wifi.safety;

import java.io.Serializable;

public class CheckItem implements Serializable {

    private String title;
    private boolean isShow;
    private boolean isCheck;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isCheck;
    }

    public void setChecked(boolean checked) {
        this.isCheck = checked;
    }

    public boolean isShown() {
        return isShow;
    }

    public void setShown(boolean shown) {
        this.isShow = shown;
    }
}
