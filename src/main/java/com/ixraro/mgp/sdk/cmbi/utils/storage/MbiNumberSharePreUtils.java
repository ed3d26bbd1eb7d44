/*
 * Keeps a persisted counter, a user id string and an on/off flag in shared preferences through
 * ShareUtils, behind a lazily created singleton. Every call to getInstance replaces the static
 * context, so all later reads and writes use whichever context was passed last.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import android.content.Context;

public class MbiNumberSharePreUtils {

    private static MbiNumberSharePreUtils instance;
    private static Context context;


    /**
     * Throws once instance has been assigned by getInstance, so a second construction through
     * reflection fails.
     */
    private MbiNumberSharePreUtils() {
        if(instance!=null){
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    private static class InstanceHolder {
        private static final MbiNumberSharePreUtils instance = new MbiNumberSharePreUtils();
    }

    public static MbiNumberSharePreUtils getInstance(Context ctx) {
        context = ctx;
        instance = InstanceHolder.instance;

        return instance;
    }

    private synchronized void saveNumber(Long num) {
        num++;
        ShareUtils.putAndApply(context, "number", num);
    }

    /**
     * Returns the stored counter and writes back counter plus one, so the first call returns 0 and
     * leaves 1 stored, and the next call returns 1.
     */
    public synchronized long getNumber() {
        long number = (long) ShareUtils.get(context, "number", 0l);
        saveNumber(number);
        return number;
    }

    public synchronized String getUserId(){
        return (String) ShareUtils.get(context, "userid", "");
    }

    public synchronized void setUserId(String userId){
        ShareUtils.putAndApply(context, "userid", userId);
    }

    public synchronized void setNewMbiSwitch(boolean open){
        ShareUtils.putAndApply(context, "switch", open);
    }

    public synchronized boolean getNewMbiSwitch(){
        return (boolean) ShareUtils.get(context, "switch", false);
    }
}
