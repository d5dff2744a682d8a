/*
 * Keeps a fixed set of string values in the private preferences file "onlyrunone", with one setter
 * and getter per key. init(Context) must run before any other method, because sp and editor stay
 * null until then. Every setter reuses the single cached Editor and saves with apply(), so the
 * value is visible to getters at once while the disk write happens in the background. Each getter
 * returns an empty string for a key that was never stored.
 */
package com.example.jgxixin.onlyrunone.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class OnlySPUtils {
    /**
     * Renaming this file or any key below stops the code from finding values that were already
     * saved under the old name.
     */
    private static final String FILE_NAME = "onlyrunone";

    private static final String ADDRESS = "address";

    private static final String MARKET_ID = "marketId";
    private static final String MARKET_TYPE = "marketType";

    private static final String MONEY = "money";
    private static final String HANGYE = "hangye";

    private static final String JIGUAN = "jiguan";
    private static final String ENT_NAME = "entName";
    private static final String ADDRESS_INFO = "addressInfo";
    private static final String FANWEI = "fanwei";
    private static final String ORG_ID = "orgId";
    private static final String COUNTRY_ID = "countryId";

    /**
     * Null until init runs, so a getter called earlier throws a NullPointerException.
     */
    private static SharedPreferences sp;
    /**
     * A single Editor is shared by all setters. Each put is applied right away, so no edits are
     * left pending between calls.
     */
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        // Calling init again replaces both fields with a fresh preferences object and Editor for
        // the same file.
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static void setAddress(String address) {
        // Per the SharedPreferences contract, putting null removes the key, so a later
        // getAddress() returns the empty default.
        editor.putString(ADDRESS, address).apply();
    }

    public static String getAddress() {
        // The same default applies to every getter below, so a stored empty string cannot be told
        // apart from a value that was never set.
        return sp.getString(ADDRESS, "");
    }

    public static void setMarketId(String marketId) {
        editor.putString(MARKET_ID, marketId).apply();
    }

    public static String getMarketId() {
        return sp.getString(MARKET_ID, "");
    }

    public static void setMarketType(String marketType) {
        editor.putString(MARKET_TYPE, marketType).apply();
    }

    public static String getMarketType() {
        return sp.getString(MARKET_TYPE, "");
    }

    public static void setMoney(String money) {
        editor.putString(MONEY, money).apply();
    }

    public static String getMoney() {
        return sp.getString(MONEY, "");
    }

    public static void setHangye(String hangye) {
        editor.putString(HANGYE, hangye).apply();
    }

    public static String getHangye() {
        return sp.getString(HANGYE, "");
    }

    public static void setJiguan(String jiguan) {
        editor.putString(JIGUAN, jiguan).apply();
    }

    public static String getJiguan() {
        return sp.getString(JIGUAN, "");
    }

    public static void setEntName(String entName) {
        editor.putString(ENT_NAME, entName).apply();
    }

    public static String getEntName() {
        return sp.getString(ENT_NAME, "");
    }

    public static void setAddressInfo(String addressInfo) {
        editor.putString(ADDRESS_INFO, addressInfo).apply();
    }

    public static String getAddressInfo() {
        return sp.getString(ADDRESS_INFO, "");
    }

    public static void setFanwei(String fanwei) {
        editor.putString(FANWEI, fanwei).apply();
    }

    public static String getFanwei() {
        return sp.getString(FANWEI, "");
    }

    public static void setOrgId(String orgId) {
        editor.putString(ORG_ID, orgId).apply();
    }

    public static String getOrgId() {
        return sp.getString(ORG_ID, "");
    }

    public static void setCountryId(String countryId) {
        editor.putString(COUNTRY_ID, countryId).apply();
    }

    public static String getCountryId() {
        return sp.getString(COUNTRY_ID, "");
    }
}
