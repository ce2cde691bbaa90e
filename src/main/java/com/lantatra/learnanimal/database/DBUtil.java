/*
 * Gives read access to the story page and hotspot tables of one SQLite file, opened by name. The
 * helper creates no tables, so the file must already hold them, such as a copy placed by DBHelper.
 * Callers must call open before any fetchData and close afterwards. Each query returns every
 * column, filtered by integer values put straight into the selection text.
 */
package com.lantatra.learnanimal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil {
    
    /**
     * Version handed to SQLiteOpenHelper; a file recorded at a lower version triggers onUpgrade on
     * open.
     */
    private static final int DB_VERSION = 1;
    
    public static final String TABLE_DETAIL = "StoryPageDetail"; 
    public static final String TABLE_PAGE = "StoryPage";
    
    public static final String KEY_ID = "id";
    public static final String KEY_SP_ID = "sp_id";
    public static final String KEY_SP_BGIMAGE = "sp_bgimage";
    
    public static final String KEY_SPD_DATATYPE = "spd_datatype";
    public static final String KEY_SPD_DATAIMAGE = "spd_dataimage";
    public static final String KEY_SPD_DATASOUND = "spd_datasound";
    public static final String KEY_SPD_IMAGEX = "spd_imagex";
    public static final String KEY_SPD_IMAGEY = "spd_imagey";
    public static final String KEY_SPD_IMAGEWIDTH = "spd_imagewidth";
    public static final String KEY_SPD_IMAGEHEIGHT = "spd_imageheight";
    public static final String KEY_SPD_LANGTYPE = "spd_langtype";
    
    
    private Context mContext = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseHelper mDatabaseHelper = null;
    private String dbName = null;
    
    
    public DBUtil(Context context, String dbName)
    {
        mContext = context;
        this.dbName = dbName;
    }
    
    public void open() throws SQLException
    {
        mDatabaseHelper = new DatabaseHelper(mContext, dbName);
        // getWritableDatabase opens the file, creating it if absent, and runs onCreate or
        // onUpgrade as the version requires.
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }
    
    public void close()
    {
        // Both fields are set only by open, so close must follow a successful open.
        mSQLiteDatabase.close();
        mDatabaseHelper.close();
    }
    
    public Cursor fetchData(String TABLE,  int spd_datatype)
    {
        // Builds a selection such as "spd_datatype=2"; the caller owns the returned Cursor and
        // must close it.
        return mSQLiteDatabase.query(TABLE, null, (KEY_SPD_DATATYPE + "=" + spd_datatype), null, null, null, null);
    }

    /**
     * 根据id获取数据
     * cursor 若干条数据，cursor.moveToNext、cursor.moveToFirst、cursor.moveToLast
     * eg: cursor.getColumnIndex(DBUtil.KEY_SPD_IMAGEX)     根据该数据表的列名取它得到列数
     *             cursor.getInt("columnIndex")                  根据列标获取列值
     * @param   TABLE,sp_id
     * @return Object cursor       
     */
    public  Cursor fetchData(String TABLE, int sp_id, int spd_datatype)
    {
        // With sp_id 3 and spd_datatype 2 the selection reads "sp_id=3 AND spd_datatype=2".
        return mSQLiteDatabase.query(TABLE, null, KEY_SP_ID + "=" + sp_id+ " AND "+ KEY_SPD_DATATYPE + "=" + spd_datatype, null, null, null, null);
        
    }

    public Cursor fetchData(String TABLE)
    {
        // No selection, so every row of the table is returned.
        return mSQLiteDatabase.query(TABLE, null, null, null, null, null, null);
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
            // Drops a "notes" table, then calls the empty onCreate, so the other tables remain as
            // they were.
            db.execSQL("DROP TABLE IF EXISTS notes");
            onCreate(db);
        }
        
    }

}
