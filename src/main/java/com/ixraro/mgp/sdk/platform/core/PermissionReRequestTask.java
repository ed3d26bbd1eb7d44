/*
 * Carries the prompts, button texts, exit flag and permission names of one re-request to the main
 * looper. The owner's dispatcher runs it there and reports the answer through the owner's
 * ChannelHandle.
 */
package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class PermissionReRequestTask implements Runnable {
    private final BasePlatformHandler owner;
    private final String prompt;
    private final String showRationalePrompt;
    private final String positiveText;
    private final String negativeText;
    private final boolean exitApp;
    private final String[] permission;

    PermissionReRequestTask(BasePlatformHandler owner, String prompt, String showRationalePrompt, String positiveText, String negativeText, boolean exitApp, String[] permission) {
        this.owner = owner;
        this.prompt = prompt;
        this.showRationalePrompt = showRationalePrompt;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.exitApp = exitApp;
        this.permission = permission;
    }

    @Override
    public void run() {
        // The ChannelHandle passed here is where permissionResult lands, both right away when
        // nothing is denied and later when the game resumes.
        owner.pluginDispatcher.permissionReRequest(owner.channelHandle, prompt, showRationalePrompt, positiveText, negativeText, exitApp, permission);
    }
}
