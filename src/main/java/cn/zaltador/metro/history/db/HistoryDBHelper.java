/*
 * Creates and versions the SQLite database named history, which holds the single table tb_history:
 * one row per saved record, with an autoincrement _id and text columns that mirror the persisted
 * fields of History.
 */
package cn.zaltador.metro.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "history";//数据库名称
    private static final int DB_VERSION = 1;//数据库版本
    
    public HistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row; a new id always exceeds
        // the largest ever used.
        final String CREATE_BD_TABLE = "CREATE TABLE tb_history " 
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "mCity NVARCHAR(50)," 
            + "eCity NVARCHAR(50)," 
            + "kind NVARCHAR(50)," 
            + "busLine NVARCHAR(50)," 
            + "startStation NVARCHAR(50)," 
            + "endStation NVARCHAR(50)," 
            + "busStation NVARCHAR(50)," 
            + "historydate NVARCHAR(20)" + ")";
        db.execSQL(CREATE_BD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLite calls onUpgrade only when the stored version is lower than DB_VERSION, so it is
        // not called while DB_VERSION stays 1. When it runs, existing rows take the time of the
        // upgrade as their default date.
        if (oldVersion == 1) { // 从版本1升级
            // 添加1列
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.CHINA);
            String dateTime = mSimpleDateFormat.format(new Date());
            db.execSQL("ALTER TABLE tb_history ADD historydate NVARCHAR(20) DEFAULT "
                    + dateTime);
        }
    }

}
