/*
 * Stand-in for ByteDance AppLog's game event helper (not served by any registry): it logs the events and sends nothing.
 */
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventCreateGameRole(String roleId) {
        Log.d("GameReportHelper", "create_gamerole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.d("GameReportHelper", "update_level " + level);
    }

    public static void onEventRegister(String method, boolean success) {
        Log.d("GameReportHelper", "register " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int number, String channel, String currency, boolean success, int amount) {
        Log.d("GameReportHelper", "purchase " + id + " x" + number + " " + amount + " " + success);
    }
}
