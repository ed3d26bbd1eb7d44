/*
 * The platform's init/update reply. The field names are the reply's JSON keys, so Gson fills the
 * bean directly; the update dialogs read the update fields, the platform the switches and configs.
 */
package com.ixraro.mgp.sdk.update.info;

public class UpdateInfo {

    private String download_url;
    /** 0 no update, 1 optional, 2 forced. */
    private int update_level;
    private String app_new_version;
    private String update_title;
    private String update_description;
    /** Package size in KB. */
    private int package_size;
    private boolean cmbi_switch;
    private String cert_config;
    private String privacy_config;
    private String privacy_switch;

    public String getDownload_url() {
        return download_url;
    }

    public int getUpdate_level() {
        return update_level;
    }

    public String getApp_new_version() {
        return app_new_version;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public int getPackage_size() {
        return package_size;
    }

    public boolean getCmbi_switch() {
        return cmbi_switch;
    }

    public String getCert_config() {
        return cert_config;
    }

    public String getPrivacy_config() {
        return privacy_config;
    }

    public String getPrivacy_switch() {
        return privacy_switch;
    }

    @Override
    public String toString() {
        return "UpdateInfo{download_url=" + download_url + ", update_level=" + update_level
                + ", app_new_version=" + app_new_version + ", update_title=" + update_title
                + ", update_description=" + update_description + ", package_size=" + package_size
                + ", cmbi_switch=" + cmbi_switch + ", cert_config=" + cert_config
                + ", privacy_config=" + privacy_config + ", privacy_switch=" + privacy_switch + "}";
    }
}
