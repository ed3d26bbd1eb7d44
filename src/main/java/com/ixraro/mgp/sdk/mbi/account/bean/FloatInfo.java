/*
 * The switches and addresses the server's float config (SDK_FLOAT, SDK_LOGIN, SDK_LOGIN_BLACK,
 * SDK_AGREEMENT) sets. The network layer writes each value under the server's name (centre, BBS,
 * kefu, ...), and the float menu, the login screens and the account filter read it back. The
 * package-list setters of SDK_LOGIN(_BLACK) store whether a login type is hidden. Plain fields only, so Gson can store it inside LoginConfig.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

/**
 * Every boolean starts false and every URL null, except hasFlags, which the constructor sets,
 * until the network layer calls the setters.
 */
public class FloatInfo {
    private boolean hasFlags;
    private boolean centreEnabled;
    private boolean bbsEnabled;
    private boolean kefuEnabled;
    private boolean giftEnabled;
    private boolean captureEnabled;
    private boolean gameShareEnabled;
    private boolean voucherEnabled;
    private boolean touristLoginEnabled;
    private boolean cyouLoginEnabled;
    private boolean ixraRoLoginEnabled;
    private boolean daoJianLoginEnabled;
    private boolean jinGangLoginEnabled;
    private boolean qqLoginEnabled;
    private boolean weChatLoginEnabled;
    private boolean userAgreementEnabled;
    private boolean mengWangUnionLoginEnabled;
    /**
     * True means the login type is hidden; these flags are stored apart from the enabled flags and
     * nothing here makes one override the other, so a reader must check both.
     */
    private boolean jinGangHidden;
    private boolean qqHidden;
    private boolean weixinHidden;
    private boolean mobileHidden;
    private boolean cypassHidden;
    /**
     * Null until set; nothing here checks that a value is a well-formed URL.
     */
    private String tiebaUrl;
    private String privacyUrl;
    private String userUrl;

    /**
     * Sets only hasFlags, so a new instance has every login type and menu entry switched off until
     * the config is applied.
     */
    public FloatInfo(boolean hasFlags) {
        this.hasFlags = hasFlags;
    }

    public void setHasFlags(boolean hasFlags) {
        this.hasFlags = hasFlags;
    }

    /**
     * Float button visibility follows hasFlags, as passed to the constructor or to setHasFlags.
     */
    public boolean isFloatButtonVisible() {
        return hasFlags;
    }

    public void setCentreEnabled(boolean value) {
        this.centreEnabled = value;
    }

    public boolean isCentreEnabled() {
        return centreEnabled;
    }

    public void setBbsEnabled(boolean value) {
        this.bbsEnabled = value;
    }

    public boolean isBbsEnabled() {
        return bbsEnabled;
    }

    public void setKefuEnabled(boolean value) {
        this.kefuEnabled = value;
    }

    public boolean isKefuEnabled() {
        return kefuEnabled;
    }

    public void setGiftEnabled(boolean value) {
        this.giftEnabled = value;
    }

    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    public void setCaptureEnabled(boolean value) {
        this.captureEnabled = value;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public void setGameShareEnabled(boolean value) {
        this.gameShareEnabled = value;
    }

    public boolean isGameShareEnabled() {
        return gameShareEnabled;
    }

    public void setVoucherEnabled(boolean value) {
        this.voucherEnabled = value;
    }

    /**
     * The getter name is plural while the field and setter are not; both read and write
     * voucherEnabled.
     */
    public boolean isVouchersEnabled() {
        return voucherEnabled;
    }

    public void setTouristLoginEnabled(boolean value) {
        this.touristLoginEnabled = value;
    }

    public boolean isTouristLoginEnabled() {
        return touristLoginEnabled;
    }

    public void setCyouLoginEnabled(boolean value) {
        this.cyouLoginEnabled = value;
    }

    public boolean isCyouLoginEnabled() {
        return cyouLoginEnabled;
    }

    public void setIxraRoLoginEnabled(boolean value) {
        this.ixraRoLoginEnabled = value;
    }

    public boolean isIxraRoLoginEnabled() {
        return ixraRoLoginEnabled;
    }

    public void setDaoJianLoginEnabled(boolean value) {
        this.daoJianLoginEnabled = value;
    }

    public boolean isDaoJianLoginEnabled() {
        return daoJianLoginEnabled;
    }

    public void setJinGangLoginEnabled(boolean value) {
        this.jinGangLoginEnabled = value;
    }

    public boolean isJinGangLoginEnabled() {
        return jinGangLoginEnabled;
    }

    public void setQqLoginEnabled(boolean value) {
        this.qqLoginEnabled = value;
    }

    public boolean isQqLoginEnabled() {
        return qqLoginEnabled;
    }

    public void setWeChatLoginEnabled(boolean value) {
        this.weChatLoginEnabled = value;
    }

    /**
     * Reads the same weChatLoginEnabled field that setWeChatLoginEnabled writes, despite the
     * different capitalisation.
     */
    public boolean isWechatLoginEnabled() {
        return weChatLoginEnabled;
    }

    public void setUserAgreementEnabled(boolean value) {
        this.userAgreementEnabled = value;
    }

    /**
     * Returns the userAgreementEnabled switch, not a URL; the agreement address comes from
     * getUserAgreementUrl.
     */
    public boolean getUserAgreement() {
        return userAgreementEnabled;
    }

    public void setMengWangUnionLoginEnabled(boolean value) {
        this.mengWangUnionLoginEnabled = value;
    }

    /**
     * Reads mengWangUnionLoginEnabled, the field that setMengWangUnionLoginEnabled writes.
     */
    public boolean isUnionLoginEnabled() {
        return mengWangUnionLoginEnabled;
    }

    public void setJinGangHidden(boolean value) {
        this.jinGangHidden = value;
    }

    public boolean isJinGangHidden() {
        return jinGangHidden;
    }

    public void setQqHidden(boolean value) {
        this.qqHidden = value;
    }

    public boolean isQqHidden() {
        return qqHidden;
    }

    public void setWeixinHidden(boolean value) {
        this.weixinHidden = value;
    }

    public boolean isWeixinHidden() {
        return weixinHidden;
    }

    public void setMobileHidden(boolean value) {
        this.mobileHidden = value;
    }

    public boolean isMobileHidden() {
        return mobileHidden;
    }

    public void setCypassHidden(boolean value) {
        this.cypassHidden = value;
    }

    public boolean isCypassHidden() {
        return cypassHidden;
    }

    public void setTiebaUrl(String value) {
        this.tiebaUrl = value;
    }

    /**
     * Returns tiebaUrl, the value that setTiebaUrl stores.
     */
    public String getForumUrl() {
        return tiebaUrl;
    }

    public void setPrivacyUrl(String value) {
        this.privacyUrl = value;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setUserUrl(String value) {
        this.userUrl = value;
    }

    /**
     * Returns userUrl, the value that setUserUrl stores.
     */
    public String getUserAgreementUrl() {
        return userUrl;
    }
}
