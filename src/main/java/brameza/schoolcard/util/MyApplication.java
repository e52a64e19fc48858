/*
 * Holds app-wide state in static fields that screens read and write directly: the server address,
 * school and skin info, cached lists of cards, schedule, news, notices and fee data, and several
 * flags. Group and sub-group lists are kept in maps keyed by string. Only the extras map belongs
 * to an instance, reached through putExtra and getExtra.
 */
package brameza.schoolcard.util;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brameza.core.domain.SchoolInfo;

public class MyApplication extends Application {
    public static String skinPackage;
    /**
     * Set only through setServerHost and null until that is called; UpdateManager builds its
     * download URL from it.
     */
    private static String serverUrl;
    public static String schoolCode;
    public static SchoolInfo schoolInfo;
    public static boolean offlineMode = false;
    public static List userCards = new ArrayList();
    public static int campusRequestCount = 0;
    public static List cardTypes = new ArrayList();
    public static List classCards = new ArrayList();
    public static List scheduleItems = new ArrayList();
    public static List newsItems = new ArrayList();
    public static List noticeItems = new ArrayList();
    public static List groupItems;
    public static List subGroupItems;
    public static boolean scheduleItemsLoaded = false;
    public static Map groupMap = new HashMap();
    public static Map subGroupMap = new HashMap();
    public static boolean firstLaunch = true;
    public static int buildingRequestCount = 0;
    public static List pendingItems = new ArrayList();
    public static int selectedPosition = -1;
    public static List favorites = new ArrayList();
    public static List feeTypes = new ArrayList();
    public static List serverFeeTypes = new ArrayList();
    public static List feeOrders = new ArrayList();
    /**
     * Unlike the static fields, this map belongs to the application instance, so callers need that
     * instance to reach it.
     */
    private final HashMap extras = new HashMap();
    public static int feeTypePosition = 0;
    public static boolean showHints = true;
    public static boolean forceRefresh = false;

    public static String getSkinPackage() {
        return skinPackage;
    }

    public static void setSkinPackage(String value) {
        skinPackage = value;
    }

    public static void putGroupList(String key, List list) {
        // A second put under the same key replaces the earlier list.
        groupMap.put(key, list);
    }

    public static int getUserCardCount() {
        // Returns -1 when the list reference is null, which sets that case apart from an empty
        // list, which returns 0.
        return userCards != null ? userCards.size() : -1;
    }

    public static void putSubGroupList(String key, List list) {
        subGroupMap.put(key, list);
    }

    public static int getClassCardCount() {
        return classCards != null ? classCards.size() : -1;
    }

    public static void setServerHost(String value) {
        // The value should be a bare host name or IP, because the http scheme and port 8070 are
        // added here.
        serverUrl = "http://" + value + ":8070";
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public final void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public final Object getExtra(String key) {
        return extras.get(key);
    }
}
