/*
 * Manages one SQLite file, opened by name, whose tables list app entries and user information. It
 * can filter entries by type, insert a full entry, or clear a whole table. The helper creates no
 * tables, so the file must already hold them, such as a copy placed by DBHelper. Callers must call
 * open before any other method and close when done.
 */
package com.lantatra.learnanimal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DaoHangUtil
{
    private static final int DB_VERSION = 1;
    
    public static final String TABLE_USERINFO = "UserInfo"; 
    public static final String TABLE_STORIES = "Stories";
    
    public static final String KEY_ID = "id";
    public static final String KEY_DBNAME = "dbname";
    public static final String KEY_PURCHASEID = "purchaseid";
    public static final String KEY_PURCHASE = "purchased";
    public static final String KEY_DOWNLOADED = "downloaded";
    
    
    public static final String KEY_APPNAME = "appname";
    public static final String KEY_APPPRICE = "appprice";
    public static final String KEY_APPURL = "appurl";
    public static final String KEY_APPIMAGE = "appimage";
    public static final String KEY_APPDESC = "appdesc";
    public static final String KEY_APPVERSION = "appversion";
    public static final String KEY_APPTYPE = "apptype";
    public static final String KEY_APPSIZE = "appsize";
    
    
    private Context mContext = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseHelper mDatabaseHelper = null;
    private String dbName = null;
    
    
    public DaoHangUtil(Context context, String dbName)
    {
        mContext = context;
        this.dbName = dbName;
    }
    
    public void open() throws SQLException
    {
        mDatabaseHelper = new DatabaseHelper(mContext, dbName);
        // Opens the file, creating it if absent, and runs onCreate or onUpgrade as the version
        // requires.
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }
    
    public void close()
    {
        // Both fields are set only by open, so close must follow a successful open.
        mSQLiteDatabase.close();
        mDatabaseHelper.close();
    }
    
    public Cursor fetchData(String TABLE,  int type)
    {
        // Builds a selection such as "apptype=1"; the caller owns and closes the returned Cursor.
        return mSQLiteDatabase.query(TABLE, null, (KEY_APPTYPE + "=" + type), null, null, null, null);
    }

    public Cursor fetchData(String TABLE)
    {
        return mSQLiteDatabase.query(TABLE, null, null, null, null, null, null);
    }
    
    /**
     * Stores one entry, with type written as an integer and the other values as given. Returns the
     * new row id, or -1 when the insert fails.
     */
    public long insert(String table, int id, String price, String name, String picName, String url, String desc, String version, int type, String size)
    {
        ContentValues initialValues = new ContentValues();

        initialValues.put(KEY_APPPRICE, price);
        initialValues.put(KEY_ID, id);
        initialValues.put(KEY_APPNAME, name);
        initialValues.put(KEY_APPURL, url);
        initialValues.put(KEY_APPIMAGE, picName);
        initialValues.put(KEY_APPDESC, desc);
        initialValues.put(KEY_APPVERSION, version);
        initialValues.put(KEY_APPTYPE, type);
        initialValues.put(KEY_APPSIZE, size);

        // KEY_ID is the column SQLite fills with NULL if the values were ever empty.
        return mSQLiteDatabase.insert(table, KEY_ID, initialValues);
    }
    
    public boolean delete(String table)
    {
        // A null where clause removes every row. The count returned is never negative, so this
        // reports true whenever the call returns instead of throwing.
        return mSQLiteDatabase.delete(table, null, null) >= 0;
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper{
        
        
        DatabaseHelper(Context context, String dbName)
        {
            super(context, dbName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops a "notes" table and then runs the empty onCreate, leaving the app tables
            // untouched.
            db.execSQL("DROP TABLE IF EXISTS notes");
            onCreate(db);
        }
        
    }
}
