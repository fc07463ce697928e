/*
 * Keeps a per-account copy of the friend contact list in the t_friend_contacts_info SQLite table.
 * Every read, write and delete is scoped through the current_uid column to the account id returned
 * by AppPrefs.getUid(). saveContact is an upsert: it calls existsByUid to look for a row with the
 * same current_uid and uid, then either inserts a new row or goes through updateContact, which
 * matches on that same pair. getAllContacts rebuilds UserModel objects sorted by name_pinyin, and
 * deleteAllContacts clears only the current account's rows. The SQL from createTableSql must have
 * been run on the helper's database before any other method is used.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.ArrayList;

/**
 * 当前用户好友联系人表的DAO类
 */
public class FriendContactDao extends BaseDao {

    /**
     * Opens the writable database once, and all methods share this handle through the inherited
     * database field.
     */
    public FriendContactDao(PrintsDatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * IF NOT EXISTS lets this statement run repeatedly without error. _id INTEGER PRIMARY KEY
     * aliases the SQLite rowid, which is why insert returns it. Nothing in the schema makes the
     * (current_uid, uid) pair unique, so duplicates are avoided only because saveContact checks
     * existsByUid first.
     */
    public static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append("t_friend_contacts_info").append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("current_uid").append(" INTEGER,");
        sql.append("uid").append(" INTEGER,");
        sql.append("account").append(" TEXT,");
        sql.append("name").append(" TEXT,");
        sql.append("company_id").append(" INTEGER,");
        sql.append("level").append(" INTEGER,");
        sql.append("level_name").append(" TEXT,");
        sql.append("city").append(" TEXT,");
        sql.append("skill").append(" TEXT,");
        sql.append("status").append(" INTEGER,");
        sql.append("avatar").append(" TEXT,");
        sql.append("cname").append(" TEXT,");
        sql.append("name_pinyin").append(" TEXT");

        sql.append(");");
        return sql.toString();
    }

    /**
     * Returns the number of rows changed, or -1 when either argument is null, so a skipped call
     * differs from a match of zero rows. Rows are matched by the current account and the model's
     * uid, so another account's copy of the same friend is never touched.
     */
    public int updateContact(UserModel userModel, ContentValues contentValues) {
        int result = -1;

        if (userModel != null && contentValues != null) {
            String whereClause = "current_uid = ? AND uid = ?";
            String[] whereValues = new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(userModel.getUid())};
            result = database.update("t_friend_contacts_info", contentValues, whereClause, whereValues);
        }

        return result;
    }

    /**
     * Returns 0 for a null model, the updated-row count when the contact already exists, and
     * otherwise the new row id from insert, which is -1 if SQLite rejects the row. For example,
     * saving uid 42 twice under account 7 inserts once, then updates the single row matched by
     * current_uid 7 and uid 42.
     */
    public long saveContact(UserModel userModel) {
        long result = 0;

        if (userModel != null) {
            boolean exist = existsByUid(userModel.getUid());

            ContentValues values = new ContentValues();
            // uid is written only on insert; on update it already equals the value in the where
            // clause.
            if (!exist) {
                values.put("uid", userModel.getUid());
            }
            values.put("current_uid", AppPrefs.getUid());
            values.put("account", userModel.getAccount());
            values.put("name", userModel.getName());
            values.put("company_id", userModel.getCompanyid());
            values.put("city", userModel.getCity());
            values.put("skill", userModel.getSkill());
            values.put("level", userModel.getLevel());
            values.put("level_name", userModel.getLevelname());
            values.put("status", userModel.getStatus());
            values.put("avatar", userModel.getAv());
            values.put("cname", userModel.getCname());
            values.put("name_pinyin", userModel.getNamePinyin());

            if (exist) {
                result = updateContact(userModel, values);
            } else {
                result = database.insert("t_friend_contacts_info", null, values);
            }
        }

        return result;
    }

    /**
     * Only counts the matching rows and closes the cursor before comparing. A null cursor is
     * reported as not existing.
     */
    public boolean existsByUid(int uid) {
        boolean result = false;

        String selection = "current_uid = ? AND uid = ?";
        String[] selectionArgs = new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(uid)};
        Cursor cursor = database.query("t_friend_contacts_info", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            result = count > 0;
        }

        return result;
    }

    /**
     * 获得当前用户的所有好友联系人，按拼音排序
     */
    public ArrayList<UserModel> getAllContacts() {
        // The list comes back empty, never null, when the account has no contacts or the query
        // yields no cursor.
        ArrayList<UserModel> contactModels = new ArrayList<>();

        String selection = "current_uid = ?";
        String[] selectionArgs = new String[]{String.valueOf(AppPrefs.getUid())};
        // Ordering by name_pinyin in SQL gives a pinyin-alphabetical list; rows whose name_pinyin
        // is NULL sort first under SQLite's ascending order.
        Cursor cursor = database.query("t_friend_contacts_info", null, selection, selectionArgs, null, null, "name_pinyin");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserModel userModel = new UserModel();
                // The null projection selects every column, so each getColumnIndex lookup finds
                // its column as long as the table matches createTableSql.
                userModel.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                userModel.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                userModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                userModel.setCompanyid(cursor.getInt(cursor.getColumnIndex("company_id")));
                userModel.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                userModel.setLevelname(cursor.getString(cursor.getColumnIndex("level_name")));
                userModel.setCity(cursor.getString(cursor.getColumnIndex("city")));
                userModel.setSkill(cursor.getString(cursor.getColumnIndex("skill")));
                userModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                userModel.setAv(cursor.getString(cursor.getColumnIndex("avatar")));
                userModel.setCname(cursor.getString(cursor.getColumnIndex("cname")));
                userModel.setNamePinyin(cursor.getString(cursor.getColumnIndex("name_pinyin")));

                contactModels.add(userModel);
            }
            cursor.close();
        }

        return contactModels;
    }

    /**
     * 删除当前用户的所有好友联系人
     */
    public int deleteAllContacts() {
        // Rows belonging to other accounts stay; the returned value is the number of rows deleted.
        String whereClause = "current_uid = ? ";
        String[] whereValues = new String[]{String.valueOf(AppPrefs.getUid())};
        return database.delete("t_friend_contacts_info", whereClause, whereValues);
    }

}
