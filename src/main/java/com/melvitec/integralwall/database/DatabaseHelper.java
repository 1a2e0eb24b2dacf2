/*
 * Builds the local SQLite schema, which has two tables. The log table stores offer apps keyed by
 * id, with download, install and experience flags and a status. The message table stores messages
 * keyed by id. Callers open the database by name and version, and a higher version runs onUpgrade,
 * which drops both tables and recreates them, so every stored row is lost.
 */
package com.melvitec.integralwall.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

        super(context, name, factory, version);
    }

    /**
     * Only delegates to SQLiteOpenHelper, which runs onCreate or onUpgrade on first open when
     * needed.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建积分墙日志表和消息表
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS integralwall_log (id TEXT PRIMARY KEY,appname TEXT ,pkgname TEXT,pgmd5 TEXT,url TEXT,dowmload INTEGER,install INTEGER,experience INTEGER,status INTEGER,createtime TEXT,date INTEGER )");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS integralwall_messsage (id TEXT PRIMARY KEY,msgtitle TEXT ,msgcontent TEXT,createtime TEXT,date INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 删除旧表后重新创建
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS integralwall_log");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS integralwall_messsage");
        // The tables were just dropped, so onCreate rebuilds them empty with the current columns.
        onCreate(sqLiteDatabase);
    }
}
