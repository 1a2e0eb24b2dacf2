/*
 * Stores offer-wall logs and messages in the local SQLite database and reports finished offers.
 * Each method builds its own DatabaseHelper, does one query or write, and closes it, so nothing
 * stays open between calls. A log row is keyed by the adid parsed from the offer URL.
 * recordDownload and recordInstall set its status to "0", recordCompleted and markCompleted set it
 * to "6", and reportPendingLogs sets it to "1" after a successful upload. findUrl and hasLog look
 * rows up by package name and status. Messages are upserted by id, listed newest first as CardInfo
 * objects, and cleared with one delete.
 */
package com.melvitec.integralwall.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.melvitec.integralwall.api.OfferLogUploader;
import com.melvitec.integralwall.data.CardInfo;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class IntegralWallDao {
    /**
     * Used to open the database, to send the completion broadcast, and to build AppUtils and
     * OfferLogUploader.
     */
    private Context context;

    public IntegralWallDao(Context context) {
        this.context = context;
    }

    /**
     * 获取当前日期和时间
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String currentDateTime() {
        // Produces text in the device's default time zone. Its fields run from year down to
        // second, so sorting this text gives chronological order, which getMessages relies on.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new java.util.Date());
    }

    /**
     * Returns the url of the first log row whose package name and status both match. It returns an
     * empty string when no row matches or when pkgname is empty, and in the empty case it never
     * opens the database.
     */
    public String findUrl(String pkgname, String status) {
        String url = "";
        if (!pkgname.equals(null) && !pkgname.equals("")) {
            DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
            SQLiteDatabase db = dh.getReadableDatabase();
            // 查询integralwall_log表
            Cursor cursor = db.query("integralwall_log", null, "pkgname =? and status =? ", new String[]{pkgname, status}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            }
            cursor.close();
            dh.close();
            db.close();
        }
        return url;
    }


    /**
     * Parses appname, pgname, pgmd5 and adid from the URL query and upserts a log row keyed by
     * adid: download 1, install 0, experience 0, status "0". replace removes any row with the same
     * id first, so this resets earlier flags. For example, calling it after recordInstall sets
     * install back to 0.
     */
    public void recordDownload(String url) {

        // 解析URL
        Uri uri = Uri.parse(url);
        String appName = uri.getQueryParameter("appname");
        String appPkgName = uri.getQueryParameter("pgname");
        String appPkgMd5 = uri.getQueryParameter("pgmd5");
        String appId = uri.getQueryParameter("adid");
        // 打开数据库
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("id", appId);
        values.put("appname", appName);
        values.put("pkgname", appPkgName);
        values.put("pgmd5", appPkgMd5);
        values.put("url", url);// 添加URL
        values.put("dowmload", 1);// 添加是否下载过该应用
        values.put("install", 0);// 添加是否激活过该应用
        values.put("experience", 0);// 添加是否体验过该应用
        values.put("status", "0");// 添加状态信息
        // date gets the formatted text from currentDateTime, while createtime gets epoch
        // milliseconds; reportPendingLogs sends createtime as the log's time.
        values.put("date", this.currentDateTime());// 添加插入数据日期
        values.put("createtime", System.currentTimeMillis());// 添加插入数据时间
        db.replace("integralwall_log", null, values);//若存在id值相同的用最新的将该数据覆盖
        // 关闭数据表
        dh.close();
        db.close();
    }

    /**
     * Upserts a message by id; a second call with the same id replaces that message's title,
     * content and timestamps.
     */
    public void insertMessage(String id, String title, String content) {
        // 打开数据库
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("id", id);
        values.put("msgtitle", title);
        values.put("msgcontent", content);
        values.put("date", this.currentDateTime());// 添加插入数据日期
        values.put("createtime", System.currentTimeMillis());// 添加插入数据时间
        db.replace("integralwall_messsage", null, values);
        // 关闭数据表
        dh.close();
        db.close();
    }

    /**
     * Returns a list of CardInfo, one per message row, newest date first. An empty table yields an
     * empty list, because moveToFirst fails and isAfterLast is then already true.
     */
    public List getMessages() {
        // 打开数据库
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        Cursor cursor = db.query("integralwall_messsage", null, null, null, null, null, "date DESC");
        List cardList = new ArrayList();
        int idColIndex = cursor.getColumnIndexOrThrow("id");
        int msgTitleColIndex = cursor.getColumnIndexOrThrow("msgtitle");
        int msgContentColIndex = cursor.getColumnIndexOrThrow("msgcontent");
        int createTimeColIndex = cursor.getColumnIndexOrThrow("createtime");
        int msgDateColIndex = cursor.getColumnIndexOrThrow("date");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            CardInfo cardInfo = new CardInfo();
            // Columns are mapped as follows: id to headline, createtime to badge, date to link,
            // content to footer, and title to summary.
            cardInfo.setHeadline(cursor.getString(idColIndex));
            cardInfo.setBadge(cursor.getString(createTimeColIndex));
            cardInfo.setLink(cursor.getString(msgDateColIndex));
            cardInfo.setFooter(cursor.getString(msgContentColIndex));
            cardInfo.setSummary(cursor.getString(msgTitleColIndex));
            cardList.add(cardInfo);
        }
        // 关闭Cursor对象
        cursor.close();
        dh.close();
        db.close();
        return cardList;

    }

    /**
     * Same upsert as recordDownload but with install set to 1, so when the row is reported later
     * its stage is "12".
     */
    public void recordInstall(String url) {

        // 解析URL
        Uri uri = Uri.parse(url);
        String appName = uri.getQueryParameter("appname");
        String appPkgName = uri.getQueryParameter("pgname");
        String appPkgMd5 = uri.getQueryParameter("pgmd5");
        String appId = uri.getQueryParameter("adid");
        // 打开数据库
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("id", appId);
        values.put("appname", appName);
        values.put("pkgname", appPkgName);
        values.put("pgmd5", appPkgMd5);
        values.put("url", url);// 添加URL
        values.put("dowmload", 1);// 添加是否下载过该应用
        values.put("install", 1);// 添加是否激活过该应用
        values.put("experience", 0);// 添加是否体验过该应用
        values.put("status", "0");// 添加状态信息
        values.put("date", this.currentDateTime());// 添加插入数据日期
        values.put("createtime", System.currentTimeMillis());// 添加插入数据时间
        db.replace("integralwall_log", null, values);//若存在id值相同的用最新的将该数据覆盖
        // 关闭数据表
        dh.close();
        db.close();
    }

    /**
     * Returns true when at least one log row matches both package name and status. An empty
     * pkgname returns false without opening the database.
     */
    public boolean hasLog(String pkgname, String status) {
        boolean found = false;
        if (!pkgname.equals(null) && !pkgname.equals("")) {
            DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
            SQLiteDatabase db = dh.getReadableDatabase();
            // 查询integralwall_log表
            Cursor cursor = db.query("integralwall_log", null, "pkgname =? and status =? ", new String[]{pkgname, status}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                found = true;
            }
            cursor.close();
            dh.close();
            db.close();
        }
        return found;
    }

    /**
     * Deletes every message row; the log table is left unchanged.
     */
    public void clearMessages() {
        // 打开数据库
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        db.delete("integralwall_messsage", null, null);
        // 关闭数据表
        dh.close();
        db.close();
    }

    /**
     * Uploads one log line per row with status "6", each in its own upload call. Ids whose upload
     * succeeds are collected and set to status "1" after the walk, so they are not uploaded again.
     */
    public void reportPendingLogs(String appId, String appKey) {
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        Cursor cursor = db.query("integralwall_log", null, "status=?", new String[]{"6"}, null, null, null);
        ArrayList success = new ArrayList();
        // 通过moveToFirst()将游标移到第一条数据
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // 获取列的索引值
            int idColIndex = cursor.getColumnIndexOrThrow("id");
            int pkgnameColIndex = cursor.getColumnIndexOrThrow("pkgname");
            int createtimeColIndex = cursor.getColumnIndexOrThrow("createtime");
            int dowmloadColIndex = cursor.getColumnIndexOrThrow("dowmload");
            int installColIndex = cursor.getColumnIndexOrThrow("install");
            int experienceColIndex = cursor.getColumnIndexOrThrow("experience");
            // 创建日志
            LinkedHashMap map = new LinkedHashMap();
            // LinkedHashMap iterates in insertion order, so the fields reach buildParams in the
            // order written here.
            map.put("sid", "");
            map.put("adid", cursor.getString(idColIndex));
            map.put("action", "install");
            map.put("cateType", "zqer");
            map.put("pkgName", cursor.getString(pkgnameColIndex));
            // Concatenates the numbers of the set flags. All three flags set gives "123", download
            // and install give "12", and no flags give an empty stage.
            String stage = "";
            if (cursor.getString(dowmloadColIndex).equals("1")) {
                stage += "1";
            }
            if (cursor.getString(installColIndex).equals("1")) {
                stage += "2";
            }
            if (cursor.getString(experienceColIndex).equals("1")) {
                stage += "3";
            }
            map.put("stage", stage);
            map.put("time", cursor.getString(createtimeColIndex));

            // The built parameter string plus CRLF forms the single log line sent for this row.
            String userInfo = AppUtils.getInstance(context).buildParams("", map);
            String userInfos = userInfo + "\r\n";
            if (userInfos.length() > 0) {
                // 创建上传日志
                OfferLogUploader logUploader = new OfferLogUploader(context);
                // Each row gets its own uploader and request. A row whose upload fails keeps
                // status "6" and is sent again on the next call.
                boolean res = logUploader.uploadLogs(userInfos, appId, appKey);
                if (res) {
                    success.add(cursor.getString(idColIndex));
                }
            }

        }
        // Every id collected in success is set to status "1" with a separate update before the
        // cursor and database are closed.
        for (String id : (ArrayList<String>) success) {//使用forearch来循环arrayList集合，迭代器使用for…each循环实现
            ContentValues values = new ContentValues();
            values.clear();
            values.put("status", "1");
            db.update("integralwall_log", values, "id=?", new String[]{id});
        }
        // 关闭Cursor对象
        cursor.close();
        dh.close();
        db.close();
    }

    /**
     * 下载完成以后标记该应用下载
     */
    public boolean recordCompleted(String url) {

        // 解析URL
        Uri uri = Uri.parse(url);
        String appName = uri.getQueryParameter("appname");
        String appPkgName = uri.getQueryParameter("pgname");
        String appPkgMd5 = uri.getQueryParameter("pgmd5");
        String appId = uri.getQueryParameter("adid");
        // 创建数据
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("id", appId);
        values.put("appname", appName);
        values.put("pkgname", appPkgName);
        values.put("pgmd5", appPkgMd5);
        values.put("url", url);// 添加URL
        values.put("dowmload", 1);// 添加是否下载过该应用
        values.put("install", 1);// 添加是否激活过该应用
        values.put("experience", 1);// 添加是否体验过该应用
        values.put("status", "6");// 添加状态信息
        values.put("date", this.currentDateTime());// 添加插入数据日期
        values.put("createtime", System.currentTimeMillis());// 添加插入数据时间
        db.replace("integralwall_log", null, values);//若存在id值相同的用最新的将该数据覆盖
        // 关闭数据表
        dh.close();
        db.close();
        Intent intent = new Intent();
        intent.setAction(AppConfig.installBroadcastAction);
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Sets only the status of the row whose id is the URL's adid to "6", leaving its flags as they
     * were. A row left by recordInstall therefore reports stage "12". If no row has that id,
     * nothing changes, and unlike recordCompleted no broadcast is sent.
     */
    public void markCompleted(String url) {
        // 解析URL
        Uri uri = Uri.parse(url);
        String appId = uri.getQueryParameter("adid");
        // 创建数据
        DatabaseHelper dh = new DatabaseHelper(context, AppConfig.dbName, null, AppConfig.dbVersion);
        SQLiteDatabase db = dh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("status", "6");
        db.update("integralwall_log", values, "id=?", new String[]{appId});
        // 关闭数据表
        dh.close();
        db.close();
    }
}
