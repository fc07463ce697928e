/*
 * Uses RecvInfoDao and PrintsDatabaseHelper directly. Rows written under one uid in AppPrefs are
 * checked to be invisible under another. A database forced back to version 10 is reopened to check
 * that the upgrade to 11 restores the dropped tables and removes one stored conversation.
 */
package com.eldaren.prints.engineer.background;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.database.RecvInfoDao;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local database keeps each user's rows apart and upgrades an older one in place. */
public class StorageTest extends AppTestCase {

    private static RecvInfoDao conversations() {
        return PrintsDatabaseHelper.getInstance().getRecvInfoDao();
    }

    private static void chat(int userId, String name) {
        // Only fromId, type 0 and name are set; the first test shows that a second call with the
        // same fromId replaces the name rather than adding a row.
        RecvInfoModel model = new RecvInfoModel();
        model.setFromId(userId);
        model.setType(0);
        model.setName(name);
        conversations().insertOrUpdate(model);
    }

    @Test
    public void rowsAreKeptPerCurrentUser() {
        AppPrefs.setUid(5001);
        chat(77, "Li");
        chat(77, "Li Lei");
        AppPrefs.setUid(5002);
        // The rows are filtered by the uid in AppPrefs at query time, so switching it hides the
        // other user's rows.
        assertTrue(conversations().queryAllRecvInfo().isEmpty());
        AppPrefs.setUid(5001);
        List<RecvInfoModel> rows = conversations().queryAllRecvInfo();
        assertEquals(1, rows.size());
        assertEquals("Li Lei", rows.get(0).getName());
    }

    @Test
    public void versionTenIsUpgradedInPlace() throws Exception {
        AppPrefs.setUid(5001);
        chat(1, "retired system chat");
        chat(2, "kept");
        // Back to version 10: without the tables that 11 adds.
        SQLiteDatabase db = PrintsDatabaseHelper.getInstance().getWritableDatabase();
        for (String table : new String[]{"t_friend_contacts_info", "t_hk_contacts_info", "t_organization_info"}) {
            db.execSQL("DROP TABLE " + table);
        }
        // The version is lowered and the helper is closed and cleared, so the next getInstance
        // opens the file afresh and runs the upgrade from 10.
        db.setVersion(10);
        PrintsDatabaseHelper.getInstance().close();
        Field instance = PrintsDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        List<RecvInfoModel> rows = conversations().queryAllRecvInfo();
        // Of the two rows, only fromId 2 survives the upgrade.
        assertEquals(1, rows.size());
        assertEquals("kept", rows.get(0).getName());
        db = PrintsDatabaseHelper.getInstance().getReadableDatabase();
        assertEquals(11, db.getVersion());
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?, ?)",
                new String[]{"t_friend_contacts_info", "t_hk_contacts_info", "t_organization_info"})) {
            assertEquals(3, tables.getCount());
        }
    }
}
