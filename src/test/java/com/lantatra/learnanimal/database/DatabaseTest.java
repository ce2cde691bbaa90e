/*
 * Tests the database helpers on Robolectric's file system. DBHelper installs shiwu1.sqlite, the
 * test inserts rows directly, and DBUtil then filters them by data type alone or by page and data
 * type. shiwu2 and shiwu3 open with an empty page table. The navigation database takes inserts
 * that return row ids and rejects duplicates with -1. It can be read by type and emptied, and
 * installing it again removes earlier rows.
 */
package com.lantatra.learnanimal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantatra.learnanimal.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storyPagesAreReadByDataTypeAndPage() throws Exception {
        // Installs the database file first, so the path below exists to open.
        new DBHelper(context).createDataBase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("shiwu1.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Each row is (sp_id, spd_datatype): two rows have data type 1, and exactly one has page 3
        // with data type 1.
        Object[][] rows = {{3, 1}, {3, 2}, {4, 1}};
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO StoryPageDetail (sp_id, spd_datatype) VALUES (?, ?)", row);
        }
        db.close();

        DBUtil util = new DBUtil(context, "shiwu1.sqlite");
        util.open();
        // Filtering on data type 1 alone matches (3, 1) and (4, 1), giving 2.
        assertEquals(2, count(util.fetchData(DBUtil.TABLE_DETAIL, 1)));
        // Filtering on page 3 and data type 1 leaves only the (3, 1) row.
        Cursor page = util.fetchData(DBUtil.TABLE_DETAIL, 3, 1);
        assertTrue(page.moveToFirst());
        assertEquals(3, page.getInt(page.getColumnIndex(DBUtil.KEY_SP_ID)));
        assertEquals(1, count(page));
        util.close();

        for (String name : new String[] {"shiwu2.sqlite", "shiwu3.sqlite"}) {
            DBUtil other = new DBUtil(context, name);
            other.open();
            // The other two names open with an empty page table.
            assertEquals(0, count(other.fetchData(DBUtil.TABLE_PAGE)));
            other.close();
        }
    }

    @Test
    public void navigationInsertsReadsByTypeAndDeletes() throws Exception {
        new DBHelper(context).createNavigation(Constant.DAOHANG);
        DaoHangUtil util = new DaoHangUtil(context, Constant.DAOHANG);
        util.open();
        String table = DaoHangUtil.TABLE_STORIES;
        // Insert returns the new row id: 1 for the first row and 2 for the second.
        assertEquals(1, util.insert(table, 1, "0", "ants", "ant.png", "url1", "desc", "1.0", 1, "1M"));
        assertEquals(2, util.insert(table, 2, "6", "bees", "bee.png", "url2", "desc", "1.0", 2, "2M"));
        // The same row again is refused, and SQLiteDatabase's insert reports a failure as -1.
        assertEquals(-1, util.insert(table, 2, "6", "bees", "bee.png", "url2", "desc", "1.0", 2, "2M"));

        Cursor bees = util.fetchData(table, 2);
        assertTrue(bees.moveToFirst());
        assertEquals("bees", bees.getString(bees.getColumnIndex(DaoHangUtil.KEY_APPNAME)));
        // The purchase column reads 0 for this row.
        assertEquals(0, bees.getInt(bees.getColumnIndex(DaoHangUtil.KEY_PURCHASE)));
        assertEquals(1, count(bees));

        // delete reports success, and the table is then empty.
        assertTrue(util.delete(table));
        assertEquals(0, count(util.fetchData(table)));
        util.close();
    }

    @Test
    public void installingAgainReplacesTheEarlierCopy() throws Exception {
        DBHelper helper = new DBHelper(context);
        helper.createNavigation(Constant.DAOHANG);
        DaoHangUtil util = new DaoHangUtil(context, Constant.DAOHANG);
        util.open();
        util.insert(DaoHangUtil.TABLE_STORIES, 1, "0", "ants", "ant.png", "url", "desc", "1.0", 1, "1M");
        util.close();

        // Installing again over the existing file drops the row inserted above.
        helper.createNavigation(Constant.DAOHANG);
        util.open();
        assertEquals(0, count(util.fetchData(DaoHangUtil.TABLE_STORIES)));
        util.close();
    }

    /**
     * Closes each cursor after counting, so no cursor stays open when the database closes.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
