/*
 * One page of the player's voucher list from the voucher host.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import java.util.List;

public class CouponPage {
    private boolean firstPage;
    private boolean lastPage;
    private int pages;
    private int total;
    private List<CouponItem> list;

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * False until setLastPage(true) runs, so a page that was never flagged reads as not the last
     * one.
     */
    public boolean isLastPage() {
        return lastPage;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<CouponItem> list) {
        this.list = list;
    }

    /**
     * Returns the stored list itself, not a copy, and null when setList was never called; a caller
     * that changes it changes this page.
     */
    public List<CouponItem> getCoupons() {
        return list;
    }
}
