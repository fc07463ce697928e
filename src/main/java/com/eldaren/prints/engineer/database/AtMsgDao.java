/*
 * Keeps a per-user SQLite table of message references, each a msg_seq with its g_type and g_id.
 * Every query and delete is scoped by the uid that AppPrefs.getUid() returns at call time, and
 * inserts stamp that uid, so rows saved under one login stay invisible to another. saveMessage
 * runs existsMessage before insertMessage so the same reference is not stored twice. queryMessages
 * returns the references for one g_type/g_id pair in ascending msg_seq order.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.models.AtMsgModel;

import java.util.ArrayList;
import java.util.List;

public class AtMsgDao extends BaseDao {
    /**
     * Fetched once in the constructor and used by every instance method; the inherited database
     * field is left unset here.
     */
    private SQLiteDatabase writableDb;

    public AtMsgDao(PrintsDatabaseHelper databaseHF){
        this.writableDb = databaseHF.getWritableDatabase();
    }

    /**
     * Returns the DDL for t_at_msg; IF NOT EXISTS lets it run again on an existing database
     * without error.
     */
    public static String createTableSql() {
        StringBuilder ctSql = new StringBuilder();
        ctSql.append("CREATE TABLE IF NOT EXISTS ").append("t_at_msg").append(" (");
        ctSql.append("_id").append(" INTEGER PRIMARY KEY autoincrement,");
        ctSql.append("current_uid").append(" INTEGER,");
        ctSql.append("msg_seq").append(" LONG,");
        ctSql.append("g_type").append(" INTEGER,");
        ctSql.append("g_id").append(" INTEGER");
        ctSql.append(");");
        return ctSql.toString();
    }

    /**
     * Returns the new row id, or -1 for a null bean or when SQLiteDatabase.insert fails.
     */
    private long insertMessage(AtMsgModel bean){
        if(bean == null)
            return -1L;
        int currentUid = AppPrefs.getUid();
        final ContentValues values = new ContentValues();
        values.put("current_uid", currentUid);
        values.put("msg_seq", bean.getSeq());
        values.put("g_type",bean.getgType());
        values.put("g_id", bean.getgId());
        return this.writableDb.insert("t_at_msg", null, values);
    }

    /**
     * Returns how many rows were removed; all four values must match, so 0 means nothing was
     * stored for that combination under the current uid.
     */
    public int deleteMessage(long seq, int gType, int gId) {
        int uid = AppPrefs.getUid();
        return this.writableDb.delete(
                "t_at_msg",
                "current_uid = ? AND msg_seq = ? AND g_type = ? AND g_id = ? ",
                new String[]{String.valueOf(uid), String.valueOf(seq), String.valueOf(gType),
                        String.valueOf(gId)});
    }

    /**
     * Returns null only if the query yields no cursor; otherwise a list, empty when nothing
     * matches.
     */
    public List<AtMsgModel> queryMessages(int gType, int gId){
        List<AtMsgModel> models = null;
        final Cursor cursor = this.writableDb.query("t_at_msg", null,
                "current_uid = ? AND g_type = ? AND g_id = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(gType),
                        String.valueOf(gId)},
                null, null, "msg_seq ASC");
        if(cursor != null){
            models = new ArrayList<>();
            while (cursor.moveToNext()) {
                AtMsgModel model = new AtMsgModel();
                model.setSeq(cursor.getLong(cursor.getColumnIndex("msg_seq")));
                model.setgType(cursor.getInt(cursor.getColumnIndex("g_type")));
                model.setgId(cursor.getInt(cursor.getColumnIndex("g_id")));
                models.add(model);
            }
            cursor.close();
        }
        return models;
    }

    /**
     * Returns true when the reference was already stored or the insert gave a positive row id;
     * saving seq 42 twice inserts once and returns true both times.
     */
    public boolean saveMessage(AtMsgModel bean){
        if(bean == null)
            return false;
        if(existsMessage(bean))
            return true;
        long result = insertMessage(bean);
        return result > 0;
    }

    public boolean existsMessage(AtMsgModel bean){
        if(bean == null)
            return false;
        boolean ret = false;
        int currentUid = AppPrefs.getUid();
        // This local holds the message seq that the match uses.
        long uid = bean.getSeq();
        int gType = bean.getgType();
        int gId = bean.getgId();
        final Cursor cursor = this.writableDb.query("t_at_msg", null,
                "current_uid = ? AND msg_seq = ? AND g_type = ? AND g_id = ? ",
                new String[]{String.valueOf(currentUid), String.valueOf(uid), String.valueOf(gType),
                        String.valueOf(gId)}, null, null, null);
        if (cursor != null) {
            // Any matching row counts, so duplicate rows still give true.
            final int count = cursor.getCount();
            cursor.close();
            ret = count > 0;
        }
        return ret;
    }
}
