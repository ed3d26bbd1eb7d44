/*
 * One entry of the other-login chooser: its icon, its title and the login type it starts.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class LoginTypeItem {
    private int iconRes;
    private int titleRes;
    private String type;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
