/*
 * Wraps one private SharedPreferences file, named by AppConfig.userInfoTable, that holds the
 * user's id, session, profile contact fields, key, password, account balance and several flags.
 * Every getter reads a String and falls back to the empty-string default when its key is absent.
 * Every setter opens an editor, puts one string and commits synchronously, so each call is a
 * separate disk write. A getter sees a setter's value only when both use the same literal key.
 */
package com.melvitec.integralwall.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvitec.integralwall.utils.AppConfig;

public class UserPreferences {

    /**
     * Kept for the object's lifetime, although it is used only in the constructor to open the
     * preferences file.
     */
    private Context context;
    private SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app. Android caches SharedPreferences
        // by name within a process, so every instance opened with the same table name shares one
        // store, and writes through one instance are visible to the others.
        this.preferences = (this.context.getSharedPreferences(AppConfig.userInfoTable, Context.MODE_PRIVATE));
    }

    public String getUserId() {

        // Returns an empty string rather than null when no id was ever stored, so an unset value
        // has to be detected by that default.
        return preferences.getString("user_id", "");
    }

    /**
     * Each setter commits on its own, so setting several fields in a row means several separate
     * writes, and a crash between them can leave only some of them saved.
     */
    public void setUserId(String userId) {

        SharedPreferences.Editor editor = preferences.edit();
        // Per the SharedPreferences contract, putting a null value removes the key, so a later
        // getUserId() returns the default instead of null.
        editor.putString("user_id", userId);
        // commit() blocks until the write reaches disk, so calling it on the main thread stalls
        // the UI for the duration of the write.
        editor.commit();
    }

    public String getSessionId() {

        return preferences.getString("session_id", "");
    }

    public void setSessionId(String sessionId) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("session_id", sessionId);
        editor.commit();
    }



    public String getNickname() {

        return preferences.getString("user_nickname", "");
    }

    /**
     * The balance is stored as text under user_account_balance, and no getter in this class reads
     * it back; other code must open the same file and use that key.
     */
    public void setAccountBalance(String accountBalance) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_account_balance", accountBalance);
        editor.commit();
    }

    public String getPhone() {

        return preferences.getString("user_phone", "");
    }

    public void setNickname(String nickname) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_nickname", nickname);
        editor.commit();
    }

    public String getEmail() {

        return preferences.getString("user_email", "");
    }

    public void setPhone(String phone) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_phone", phone);
        editor.commit();
    }

    public String getQq() {

        return preferences.getString("user_qq", "");
    }

    public void setEmail(String email) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_email", email);
        editor.commit();
    }

    public String getAlipay() {

        return preferences.getString("user_alipay", "");
    }

    public void setQq(String qq) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_qq", qq);
        editor.commit();
    }

    public String getTennum() {

        return preferences.getString("user_tennum", "");
    }

    public void setAlipay(String alipay) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_alipay", alipay);
        editor.commit();
    }

    public String getKey() {

        return preferences.getString("user_key", "");
    }

    public void setTennum(String tennum) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_tennum", tennum);
        editor.commit();
    }

    /**
     * Stored under the bare key password, without the user_ prefix used by the profile fields.
     */
    public String getPassword() {
        return preferences.getString("password", "");

    }

    public void setKey(String key) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_key", key);
        editor.commit();
    }

    /**
     * The signflag key is separate from usersigned and usersigndays, so reading this flag does not
     * reflect either of those values.
     */
    public String getSignFlag() {
        return preferences.getString("signflag", "");

    }

    public void setUserSigned(String userSigned) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("usersigned", userSigned);
        editor.commit();
    }

    public String getFormId() {
        return preferences.getString("formid", "");

    }

    public void setUserSignDays(String userSignDays) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("usersigndays", userSignDays);
        editor.commit();
    }

    /**
     * The key literal is "isfrist", and a reader must use exactly that string to get this value
     * back.
     */
    public void setIsFirst(String isFirst) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isfrist", isFirst);
        editor.commit();
    }

    public void setNewUser(String newUser) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("newuser", newUser);
        editor.commit();
    }

    public void setPassword(String password) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password", password);
        editor.commit();
    }

    public void setStatus(String status) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("status", status);
        editor.commit();
    }

    /**
     * Pairs with getSignFlag through the shared signflag key.
     */
    public void setSignFlag(String signFlag) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("signflag", signFlag);
        editor.commit();
    }

    public void setPushId(String pushId) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pushid", pushId);
        editor.commit();
    }

    /**
     * Pairs with getFormId through the shared formid key; storing null clears the entry.
     */
    public void setFormId(String formId) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("formid", formId);
        editor.commit();
    }

}
