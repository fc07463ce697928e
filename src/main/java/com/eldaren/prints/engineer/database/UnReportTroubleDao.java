package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldaren.prints.engineer.models.UnReportTroubleModel;
import com.eldaren.prints.engineer.util.AppPrefs;

/**
 * Rows of a trouble id and a peer user, scoped to the logged-in user. The uid is read from
 * AppPrefs on every call, and this class uses its own database2 handle rather than the inherited
 * field.
 */
public class UnReportTroubleDao extends BaseDao {

    private SQLiteDatabase database2;

    public UnReportTroubleDao(PrintsDatabaseHelper personDatabaseHelper) {
        database2 = personDatabaseHelper.getWritableDatabase();
    }

    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append("un_report_trouble").append(" (");
        builder.append("_id").append(" INTEGER PRIMARY KEY,");
        builder.append("current_uid").append(" INTEGER,"); // 当前用户id
        builder.append("trb_id").append(" INTEGER,"); // 故障id
        // Holds milliseconds as TEXT, so deleteByTimestamp matches it as a string.
        builder.append("timestamp").append(" TEXT,"); // 故障提交时间戳
        builder.append("peer_uid").append(" INTEGER"); // 故障发送用户id
        builder.append(");");
        return builder.toString();
    }

    /**
     * Does nothing and returns 0 when no user is logged in or tamestamp is 0. The argument is
     * bound as text and must equal the stored digits exactly, e.g. 1234567890123 matches
     * "1234567890123". Otherwise returns the number of rows deleted.
     */
    public int deleteByTimestamp(long tamestamp) {
        int uid = AppPrefs.getUid();
        int row = 0;
        if (uid != 0 && tamestamp != 0) {
            row = database2.delete("un_report_trouble",
                    "current_uid = ? and timestamp = ?",
                    new String[] { uid + "",
                            tamestamp + "" });
        }
        return row;
    }

    /**
     * Returns 0 without writing when uid, trbId or peerUid is 0. Otherwise returns the new row id,
     * or -1 when the insert fails. The same trbId can be inserted again as a separate row.
     */
    public long insertReport(int trbId, int peerUid) {
        int uid = AppPrefs.getUid();
        long row = 0;
        if (uid != 0 && trbId != 0 && peerUid != 0) {
            ContentValues values = new ContentValues();
            values.put("current_uid", uid);
            values.put("trb_id", trbId);
            values.put("peer_uid", peerUid);
            values.put("timestamp", System.currentTimeMillis() + "");
            row = database2.insert("un_report_trouble", null, values);
        }
        return row;
    }

    /**
     * No ORDER BY is given, so "first" is whichever row SQLite returns first, not necessarily the
     * oldest. Returns null when no row exists or no user is logged in.
     */
    public UnReportTroubleModel queryFirstReport() {
        UnReportTroubleModel trouble = null;
        int uid = AppPrefs.getUid();
        if (uid != 0) {
            Cursor cursor = database2.query("un_report_trouble", null,
                    "current_uid = ?",
                    new String[] { String.valueOf(uid) }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    trouble = new UnReportTroubleModel();
                    // getLong converts the stored text back to a number, and that number is the
                    // value deleteByTimestamp expects.
                    trouble.setTimestamp(cursor.getLong(cursor
                            .getColumnIndex("timestamp")));
                    trouble.setTrbid(cursor.getInt(cursor
                            .getColumnIndex("trb_id")));
                    trouble.setPeeruid(cursor.getInt(cursor
                            .getColumnIndex("peer_uid")));
                }
                cursor.close();
            }
        }
        return trouble;
    }


}
