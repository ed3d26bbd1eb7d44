/*
 * Drives the in-app update flow as a process-wide singleton. start copies the update info,
 * initData reconciles it with the version and URL saved in preferences, and change2UpdateDialog
 * picks a dialog from the update level and the saved canceled and completed flags.
 * changeDialogFragment creates and shows that dialog and records its tag in mCurrentTag, which
 * dissmsDialog and destroyUpdate later use. start must run first, because every later step reads
 * mContext and mAppInfo; the network and wifi flags are only stored and returned for callers.
 */
package com.ixraro.mgp.sdk.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.update.dialog.DownloadDialog;
import com.ixraro.mgp.sdk.update.dialog.ForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.NetErrorDialog;
import com.ixraro.mgp.sdk.update.dialog.NoForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.SpaceNotEnoughDialog;
import com.ixraro.mgp.sdk.update.dialog.WifiNoticeDialog;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;
import com.ixraro.mgp.sdk.update.utils.UpdatePrefs;

import java.io.File;

/**
 * 更新流程入口，根据更新级别弹出相应的对话框
 */
public class Update {


    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static Update instance = new Update();
    }

    public static Update getInstance(){
        return InstanceHolder.instance;
    }

    public static final int ON_ANIMATION_END = 2;
    protected static final int GET_NEW_PACKAGE_INFO_SUCCESS = 0;
    protected static final int GET_NEW_PACKAGE_INFO_FAILURE = 1;

    private DownloadAppInfo mAppInfo;

    /**
     * Must be an Activity because the dialogs are built on it; start casts the given Context and
     * throws ClassCastException otherwise.
     */
    private Activity mContext;

    /**
     * 0 shows nothing, 1 leads to the no-force notice, 2 to the force notice; only 2 sets the
     * boolean passed to the space and network error dialogs.
     */
    private int update_level;
    /**
     * Treated as kilobytes, since isEnoughForDownload multiplies it by 1024 before comparing with
     * free bytes.
     */
    private int package_size;

    /**
     * Loaded from preferences in initData; together with isPreDownloadCanceled it skips the notice
     * and goes straight to the download dialog.
     */
    private boolean isDownloadedCompleted;// 是否以下载完成
    /**
     * Gates setDownloadCancled; only setDownloaded changes it.
     */
    private boolean isDownloaded = false;
    private boolean isPreDownloadCanceled;// 是否预下载被取消
    private boolean isNetConnected;// 是否联网
    private boolean isWifiConnected;// 是否连接wifi
    private boolean isWillingDownloadWithoutWifi = false;// 非wifi情况下使用流量下载
    /**
     * Tag of the last dialog requested; while it is "", the tag-based dismiss and destroy methods
     * do nothing.
     */
    private String mCurrentTag = "";
    private ForceNoticeDialog mUpdateForceNoticeDialog;
    private NetErrorDialog mNetErrorDialog;
    private SpaceNotEnoughDialog mSpaceNotEnoughDialog;
    private DownloadDialog mDownloadDialog;
    private WifiNoticeDialog mWifiNoticeDialog;

    /**
     * 第一步：需要调用start方法来开启更新
     */
    public void start(Context context, UpdateInfo appInfo) {
        UpdateLog.d("Update->开始更新下载！");
        mContext = (Activity) context;
        ResourceUtil.init(context);
        // A fresh DownloadAppInfo is built on every start, copying the fields the dialogs need;
        // the package size is kept in its own field.
        mAppInfo = new DownloadAppInfo();
        mAppInfo.setDownload_url(appInfo.getDownload_url());
        mAppInfo.setUpdate_level(appInfo.getUpdate_level());
        mAppInfo.setApp_new_version(appInfo.getApp_new_version());
        mAppInfo.setUpdate_title(appInfo.getUpdate_title());
        mAppInfo.setUpdate_description(appInfo.getUpdate_description());
        package_size = appInfo.getPackage_size();

        // Calling initData here lets one start call run all the way to showing a dialog.
        initData();

    }

    // 设置initData,视update_info的信息是否改变来更新preference信息
    protected void initData() {
        boolean isUpdataInfoChange = false;
        String oldVersion = UpdatePrefs.getUpdateVersion(mContext);// 旧的version
        String oldUrl = UpdatePrefs.getDownloadUrl(mContext);// 旧的url

        // The comparison runs only when both a version and a URL were saved before, so on the
        // first run nothing is reset.
        if (!"".equals(oldVersion) && !"".equals(oldUrl)) {
            UpdateLog.d("Update->update_info : old version/url =>" + oldVersion
                    + "/" + oldUrl);

            String newVersion = mAppInfo.getApp_new_version();
            String newUrl = mAppInfo.getDownload_url();
            // A change in either value counts: the same version with a new URL still resets the
            // flags.
            if (!(oldVersion.equals(newVersion) && oldUrl.equals(newUrl))) {
                UpdateLog.d("Update->update_info_change : new version/url =>"
                        + newVersion + "/" + newUrl);
                isUpdataInfoChange = true;

            } else {
                UpdateLog.d("Update->update_info_no_change!");
            }

        }
        // 若更新"update_info"的信息,则覆盖"isPreDownloadCanceled",isDownloadedCompleted等"状态参数"
        if (isUpdataInfoChange) {
            // Resetting before the save below means a new release starts without the old canceled
            // or completed state.
            UpdatePrefs.saveDownloadCompleted(mContext, false);
            UpdatePrefs.savePreDownloadCanceled(mContext, false);

        }
        // 新建或更新"update_info"的preference记录
        UpdatePrefs.saveUpdateVersion(mContext, mAppInfo.getApp_new_version());
        // Saved every time, so the next start compares against this release.
        UpdatePrefs.saveDownloadUrl(mContext, mAppInfo.getDownload_url());

        // Read after the possible reset, so the dialog choice sees the reset values.
        isPreDownloadCanceled = UpdatePrefs.isPreDownloadCanceled(mContext);
        isDownloadedCompleted = UpdatePrefs.isDownloadCompleted(mContext);
        change2UpdateDialog();
    }

    // 根据条件判断弹出的界面
    public void change2UpdateDialog() {
        // Any level other than 0, 1 or 2 shows nothing.
        update_level = mAppInfo.getUpdate_level();
        if (0 == update_level) {
            // no_update
            return;
        } else if (1 == update_level) {
            // Once a pre-download was canceled or a download finished, the notice is skipped and
            // the download dialog opens directly.
            if (isPreDownloadCanceled || isDownloadedCompleted) {
                // change to CYMGUpdateDownloadDialogFragment
                changeDialogFragment("CYMGUpdateDownloadDialogFragment");
                return;
            } else
                // change to CYMGUpdateNoForceNoticeDialogFragment
                changeDialogFragment("CYMGUpdateNoForceNoticeDialogFragment");
            return;
        } else if (2 == update_level) {
            if (isPreDownloadCanceled || isDownloadedCompleted) {
                // change to CYMGUpdateDownloadDialogFragment
                changeDialogFragment("CYMGUpdateDownloadDialogFragment");
                return;
            } else
                // change to CYMGUpdateForceNoticeDialogFragment
                changeDialogFragment("CYMGUpdateForceNoticeDialogFragment");
            return;
        } else
            return;
    }

    // 改变主界面"Dialog"的跳转
    public void changeDialogFragment(String tag) {
        // Set before any check, so after a space failure the tag still names the download dialog
        // while the space dialog is the one on screen.
        mCurrentTag = tag;
        if (tag.equals("CYMGUpdateDownloadDialogFragment")) {
            UpdateLog.d("Update->change to CYMGUpdateDownloadDialogFragment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("DownloadAppInfo", mAppInfo);
            bundle.putInt("package_size", package_size);
            bundle.putBoolean("isPreDownloadCanceled", isPreDownloadCanceled);
            // Free space is checked first; when it is short, the space dialog is shown instead and
            // no download dialog is created.
            if (!isEnoughForDownload(package_size)) {
                mSpaceNotEnoughDialog = new SpaceNotEnoughDialog(mContext, update_level == 2);
                if (!mSpaceNotEnoughDialog.isShowing()) {
                    mSpaceNotEnoughDialog.show();
                }
                return;
            }
            // Each call creates a new dialog and replaces the reference, so the isShowing check
            // applies to the new instance.
            mDownloadDialog = new DownloadDialog(mContext, bundle);
            if (!mDownloadDialog.isShowing()) {
                mDownloadDialog.show();
            }
        } else if (tag.equals("CYMGUpdateForceNoticeDialogFragment")) {
            UpdateLog.d("Update->change to CYMGUpdateForceNoticeDialogFragment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("DownloadAppInfo", mAppInfo);
            bundle.putInt("package_size", package_size);
            mUpdateForceNoticeDialog = new ForceNoticeDialog(mContext, bundle);
            if (!mUpdateForceNoticeDialog.isShowing()) {
                mUpdateForceNoticeDialog.show();
            }
        } else if (tag.equals("CYMGUpdateNetErrorDialogFragment")) {
            UpdateLog.d("Update->change to CYMGUpdateNetErrorDialogFragment");
            mNetErrorDialog = new NetErrorDialog(mContext, update_level == 2);
            if (!mNetErrorDialog.isShowing()) {
                mNetErrorDialog.show();
            }
        } else if (tag.equals("CYMGUpdateNoForceNoticeDialogFragment")) {
            UpdateLog.d("Update->change to CYMGUpdateNoForceNoticeDialogFragment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("DownloadAppInfo", mAppInfo);
            bundle.putInt("package_size", package_size);
            Dialog mUpdateNoForceNoticeDialog = new NoForceNoticeDialog(mContext, bundle);
            if (!mUpdateNoForceNoticeDialog.isShowing()) {
                mUpdateNoForceNoticeDialog.show();
            }
        } else if (tag.equals("CYMGUpdateWifiNoticeDialogFragment")) {
            UpdateLog.d("Update->change to CYMGUpdateWifiNoticeDialogFragment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("DownloadAppInfo", mAppInfo);
            mWifiNoticeDialog = new WifiNoticeDialog(mContext, bundle);
            if (!mWifiNoticeDialog.isShowing()) {
                mWifiNoticeDialog.show();
            }
        } else if (tag.equals("CYMGUpdateSpaceNotEnoughDialogFragment")) {
            UpdateLog.d("Update->change to CYMGUpdateNetErrorDialogFragment");
            mSpaceNotEnoughDialog = new SpaceNotEnoughDialog(mContext, update_level == 2);
            if (!mSpaceNotEnoughDialog.isShowing()) {
                mSpaceNotEnoughDialog.show();
            }
        }
    }

    // 被外部调用:取消或更改Dialog类型
    public void dissmsDialog() {

        // Acts on the recorded tag and covers only the download, force notice and network error
        // dialogs; any other tag does nothing.
        if (mCurrentTag.equals("CYMGUpdateDownloadDialogFragment")) {
            if (mDownloadDialog != null) {
                mDownloadDialog.dismiss();
            }
        } else if (mCurrentTag.equals("CYMGUpdateForceNoticeDialogFragment")) {
            if (mUpdateForceNoticeDialog != null) {
                mUpdateForceNoticeDialog.dismiss();
            }
        } else if (mCurrentTag.equals("CYMGUpdateNetErrorDialogFragment")) {
            if (mNetErrorDialog != null) {
                mNetErrorDialog.dismiss();
            }
        }
    }

    /**
     * Acts on the given tag, not mCurrentTag, and unlike the no-argument form covers the wifi
     * notice but not the network error dialog.
     */
    public void dissmsDialog(String tag) {
        if (tag.equals("CYMGUpdateDownloadDialogFragment")) {
            if (mDownloadDialog != null) {
                mDownloadDialog.dismiss();
            }
        } else if (tag.equals("CYMGUpdateForceNoticeDialogFragment")) {
            if (mUpdateForceNoticeDialog != null) {
                mUpdateForceNoticeDialog.dismiss();
            }
        } else if (tag.equals("CYMGUpdateWifiNoticeDialogFragment")) {
            if (mWifiNoticeDialog != null) {
                mWifiNoticeDialog.dismiss();
            }
        }

    }

    // 判断剩余空间是否足够
    public boolean isEnoughForDownload(long file_size) {
        // Checks the external storage directory: free bytes must be at least file_size × 1024, so
        // file_size 2048 needs 2,097,152 free bytes.
        boolean isEnough = false;
        File sdcardFile = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(sdcardFile.getAbsolutePath());
        // Long accessors exist from API 18; older releases use the int versions, stored in longs
        // so the product is computed in long arithmetic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            long freeSpace = availableBlocks * blockSize;
            if (freeSpace >= file_size * 1024) {
                isEnough = true;
            }

        } else {
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            long freeSpace = availableBlocks * blockSize;
            if (freeSpace >= file_size * 1024) {
                isEnough = true;

            }
        }
        return isEnough;
    }

    // 取消下载
    public void destroyUpdate() {

        // Cancels only when the download dialog was the last one requested; otherwise nothing
        // happens.
        if (mCurrentTag.equals("CYMGUpdateDownloadDialogFragment")) {
            if (mDownloadDialog != null) {
                mDownloadDialog.cancelDownload();
            }
        }
    }

    /**
     * Private, so the holder is the only way to get an instance.
     */
    private Update() {

    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean isWillingDownloadWithoutWifi() {
        return isWillingDownloadWithoutWifi;
    }

    public void setWillingDownloadWithoutWifi(boolean isWillingDownloadWithoutWifi) {
        this.isWillingDownloadWithoutWifi = isWillingDownloadWithoutWifi;
    }

    public void setDownloadCancled(boolean isPreDownloadCanceled) {
        // The canceled flag is saved only after setDownloaded(true); before that the call does
        // nothing.
        if (isDownloaded()) {
            UpdatePrefs.savePreDownloadCanceled(mContext, isPreDownloadCanceled);
        }
    }

    public boolean isNetConnected() {
        return isNetConnected;
    }

    public void setNetConnected(boolean isNetConnected) {
        this.isNetConnected = isNetConnected;
    }

    public boolean isWifiConnected() {
        return isWifiConnected;
    }

    public void setWifiConnected(boolean isWifiConnected) {
        this.isWifiConnected = isWifiConnected;
    }
}
