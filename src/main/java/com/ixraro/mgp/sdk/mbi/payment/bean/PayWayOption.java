/*
 * One row of the cashier's pay-way list: the pay way's id and name and whether it is selected.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

public class PayWayOption {

    private final String id;
    private final String name;
    private boolean selected;

    public PayWayOption(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
