/*
 * Reads and writes typed values in one private shared-preferences file named
 * IXRARO_CMBI_SHARED_NAME, and wraps that store in per-key getters and setters for device,
 * identity and activation state. Writes go through putAndApply, which picks the editor method from
 * the value's runtime type and then hands the editor to ApplyHelper. Reads go through get, which
 * picks the getter from the default's type. Every accessor reopens the preferences by name, so
 * this class holds no state of its own.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

import java.lang.reflect.Method;

@SuppressWarnings({"ConstantConditions", "unused", "WeakerAccess"})
public class ShareUtils {
    // These are the key names under which values sit in the preferences file; renaming one leaves
    // data already stored under the old name unreachable.
    public static final String DEVICE_ID = "CMBI_DEVICE_ID";
    public static final String IMEI = "CMBI_IMEI";
    public static final String FIRST_LOGIN_SUCCESS = "FIRST_LOGIN_SUCCESS";
    public static final String START_BF_ACTIVE = "CMBI_START_BF_ACTIVE";
    public static final String OPERATOR = "CMBI_OPERATOR";
    public static final String UUID = "CMBI_UUID";
    public static final String ALY_USERID = "CMBI_ALY_USERID";
    public static final String OAID = "CMBI_OAID";
    public static final String FIRST_START = "FIRST_START";

    public static final String OLD_OAID = "CMBI_OLD_OAID";

    public static final String OAID_SECRET = "CMBI_OAID_SECRET";
    public static final String ACTIVE = "active";

    //激活接口OAID为空,缓存flag
    public static final String ACTIVE_REQUEST_OAID_IS_NULL = "ACTIVE_REQUEST_OAID_IS_NULL";




    @SuppressLint("ApplySharedPref")
    public static void putAndApply(Context context, String key, Object object) {
        // A null value is stored as an empty String, so a later get with a String default returns
        // "" rather than that default.
        if (object == null) {
            object = "";
        }
        SharedPreferences sp = context.getSharedPreferences("IXRARO_CMBI_SHARED_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only String, Integer, Float, Long and Boolean are written; any other type, such as a
        // Double, leaves the editor empty but still goes through applyOrCommit.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }

        ApplyHelper.applyOrCommit(editor);
    }


    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("IXRARO_CMBI_SHARED_NAME", Context.MODE_PRIVATE);
        // When the key is absent the default comes back untouched and no typed getter is called.
        boolean contains = contains(context, key);

        if (contains) {//contains && return Object
            // The default's type selects the getter, so callers must pass a default of the stored
            // type: getNumber passes 0l to read the Long counter, and a mismatched type makes the
            // SharedPreferences getter throw ClassCastException.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else {
                // A default of an unsupported type, or null, is returned as it is even when the
                // key exists.
                return defaultObject;
            }
        } else {//!contains && return defaultObject
            return defaultObject;
        }
    }


    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("IXRARO_CMBI_SHARED_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        ApplyHelper.applyOrCommit(editor);
    }


    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("IXRARO_CMBI_SHARED_NAME", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    private static class ApplyHelper {
        /**
         * Resolved once, when ApplyHelper is first used; it is null when SharedPreferences has no
         * public no-argument method named apply.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * Invokes the resolved method on the editor and returns. If it is null, or invoking it
         * throws (the message is logged), control falls through to the synchronous commit.
         */
        static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                MbiLog.i(e.getMessage());
            }
            editor.commit();
        }
    }



    public static String getDeviceId(Context context) {
        return (String) get(context, DEVICE_ID, "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        putAndApply(context, DEVICE_ID, deviceId);
    }

    public static String getIMEI(Context context) {
        return (String) get(context, IMEI, "");
    }

    public static void setIMEI(Context context, String imei) {
        putAndApply(context, IMEI, imei);
    }

    public static boolean getFirstLoginSuccess(Context context) {
        return (boolean) get(context, FIRST_LOGIN_SUCCESS, false);
    }
    // Only ever writes true; clearing the flag needs remove with FIRST_LOGIN_SUCCESS.
    public static void setFirstLoginSuccess(Context context) {
        putAndApply(context, FIRST_LOGIN_SUCCESS, true);
    }


    public static void setFirstStart(Context context,boolean firstStart){
        putAndApply(context,FIRST_START,firstStart);
    }

    public static boolean getFirstStart(Context context){
        return (boolean)get(context,FIRST_START,false);
    }


    // Stores whatever MbiSystemUtils.getOperator yields, which is an empty string when that lookup
    // throws.
    public static void setOperator(Context context) {
        putAndApply(context, OPERATOR, MbiSystemUtils.getOperator(context));
    }
    public static String getOperator(Context context) {
        // Defaults to "0" rather than "" when nothing was stored, as getOldOAID does.
        return (String)get(context, OPERATOR, "0");
    }

    public static void setStartBFActive(Context context) {
        putAndApply(context, START_BF_ACTIVE, true);
    }
    public static boolean getStartBFActive(Context context) {
        return (boolean)get(context, START_BF_ACTIVE, false);
    }


    // Each call stores a fresh value from MbiUtils.getRandomUUID and replaces any earlier one, so
    // the stored id changes on every call.
    public static void setUUID(Context context) {
        putAndApply(context, UUID, MbiUtils.getRandomUUID());
    }
    public static String getUUID(Context context) {
        return (String)get(context, UUID,"");
    }


    public static void setALY_USERID(Context context, String aly_uuid) {
        putAndApply(context, ALY_USERID, aly_uuid);
    }
    public static String getALY_USERID(Context context) {
        return (String)get(context, ALY_USERID,"");
    }




    public static void setOAID(Context context, String oaid) {
        putAndApply(context, OAID, oaid);
    }
    public static String getOAID(Context context) {
        return (String)get(context, OAID,"");
    }


    /**
     * @return 激活接口是否已经被调用
     */
    public static boolean getActive(Context context) {
        return (boolean) get(context, ACTIVE, false);
    }

    /**
     * 设置激活接口已经被调用状态
     */
    public static void setActive(Context context) {
        putAndApply(context, ACTIVE, true);
    }


    /**
     * 激活接口OAID为空,缓存flag
     */
    public static void setActiveRequestOaidIsNull(Context context , boolean flag) {
        // The flag is stored as a Boolean, so it must be read back with a Boolean default, as
        // getActiveRequestOaidIsNull does.
        putAndApply(context, ACTIVE_REQUEST_OAID_IS_NULL, flag);
    }

    public static boolean getActiveRequestOaidIsNull(Context context){
        return (boolean)get(context, ACTIVE_REQUEST_OAID_IS_NULL,false);
    }




    public static void setOaidSecret(Context context, String oaid_Secret) {
        putAndApply(context, OAID_SECRET, oaid_Secret);
    }
    public static String getOaidSecret(Context context) {
        return (String)get(context, OAID_SECRET,"");
    }

    public static void setOldOAID(Context context, String oaid) {
        putAndApply(context, OLD_OAID, oaid);
    }
    public static String getOldOAID(Context context) {
        return (String)get(context, OLD_OAID,"0");
    }


}
