/*
 * Stores department membership rows in t_cm_contacts_info, each identified by the current uid from
 * AppPrefs, a contact uid and a department_id, so one contact can be listed under several
 * departments. saveContact upserts a single contact using existsContact for that triple, while
 * saveContacts bulk-inserts a list inside one transaction without any existence check. Reads and
 * deletes work on a whole department at a time, and department -2 has its own sorted query and
 * delete. Every query, update and delete filters on current_uid and inserts stamp it, so data kept
 * for different logins never mixes.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.ArrayList;
import java.util.List;

public class DepartmentContactDao extends BaseDao
{
    public DepartmentContactDao(PrintsDatabaseHelper databaseHF)
    {
        this.database = databaseHF.getWritableDatabase();
    }

    /**
     * No unique constraint is declared, so duplicate triples are kept out only by the exists check
     * in saveContact.
     */
    public static String createTableSql()
    {
        StringBuilder ctSql = new StringBuilder();
        ctSql.append("CREATE TABLE IF NOT EXISTS ")
                .append("t_cm_contacts_info").append(" (");
        ctSql.append("_id").append(" INTEGER PRIMARY KEY,");
        ctSql.append("current_uid").append(" INTEGER,");
        ctSql.append("uid").append(" INTEGER,");
        ctSql.append("account").append(" TEXT,");
        ctSql.append("name").append(" TEXT,");
        ctSql.append("company_id").append(" INTEGER,");
        ctSql.append("level").append(" INTEGER,");
        ctSql.append("level_name").append(" TEXT,");
        ctSql.append("city").append(" TEXT,");
        ctSql.append("skill").append(" TEXT,");
        ctSql.append("status").append(" INTEGER,");
        ctSql.append("avatar").append(" TEXT,");
        ctSql.append("name_pinyin").append(" TEXT,");
        ctSql.append("department_id").append(
                " INTEGER,");
        ctSql.append("is_admin").append(" INTEGER");
        ctSql.append(");");
        return ctSql.toString();
    }

    /**
     * Matches on current_uid and uid only, so the values land on every department row of that
     * contact; returns the updated row count, or -1 for null arguments.
     */
    public int updateContact(UserModel user, ContentValues values)
    {
        if (user == null || values == null)
        {
            return -1;
        }
        int currentUid = AppPrefs.getUid();
        return database.update("t_cm_contacts_info", values,
                "current_uid = ? AND uid = ?",
                new String[]{String.valueOf(currentUid),
                        String.valueOf(user.getUid())});
    }

    /**
     * Returns 0 for a null user, the updated row count when the contact is already in that
     * department, or the new row id (-1 on failure) otherwise. Because updateContact ignores
     * department_id, saving a user filed under departments 3 and 5 with department 5 rewrites both
     * rows.
     */
    public long saveContact(UserModel user)
    {
        if (user == null)
        {
            return 0;
        }
        long row = 0;
        boolean exists = existsContact(user.getUid(), user.getDepartment_id());
        ContentValues values = new ContentValues();
        // uid and department_id are written only on insert, so an update never moves a row to
        // another department.
        if (!exists)
        {
            values.put("uid", user.getUid());
            values.put("department_id",
                    user.getDepartment_id());
        }
        values.put("current_uid", AppPrefs.getUid());
        values.put("account", user.getAccount());
        values.put("name", user.getName());
        values.put("company_id", user.getCompanyid());
        values.put("city", user.getCity());
        values.put("skill", user.getSkill());
        values.put("level", user.getLevel());
        values.put("level_name", user.getLevelname());
        values.put("status", user.getStatus());
        values.put("avatar", user.getAv());
        values.put("name_pinyin", user.getNamePinyin());
        values.put("is_admin", user.getIs_admin());
        if (exists)
        {
            row = updateContact(user, values);
        } else
        {
            row = database.insert("t_cm_contacts_info", null, values);
        }
        return row;
    }

    /**
     * Always returns a list, empty when nothing matches or no cursor is returned; no ORDER BY is
     * given, so the order is whatever SQLite yields.
     */
    public ArrayList<UserModel> queryByDepartment(int department_id)
    {
        ArrayList<UserModel> contacts = new ArrayList<UserModel>();
        final Cursor cursor = this.database.query(
                "t_cm_contacts_info",
                null,
                "current_uid = ? AND department_id = ?",
                new String[]{String.valueOf(AppPrefs.getUid()),
                        String.valueOf(department_id)}, null, null, null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                UserModel user = new UserModel();
                user.setUid(cursor.getInt(cursor
                        .getColumnIndex("uid")));
                user.setAccount(cursor.getString(cursor
                        .getColumnIndex("account")));
                user.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                user.setCompanyid(cursor.getInt(cursor
                        .getColumnIndex("company_id")));
                user.setLevel(cursor.getInt(cursor
                        .getColumnIndex("level")));
                user.setLevelname(cursor.getString(cursor
                        .getColumnIndex("level_name")));
                user.setCity(cursor.getString(cursor
                        .getColumnIndex("city")));
                user.setSkill(cursor.getString(cursor
                        .getColumnIndex("skill")));
                user.setStatus(cursor.getInt(cursor
                        .getColumnIndex("status")));
                user.setAv(cursor.getString(cursor
                        .getColumnIndex("avatar")));
                user.setNamePinyin(cursor
                        .getString(cursor
                                .getColumnIndex("name_pinyin")));
                user.setDepartment_id(cursor.getInt(cursor
                        .getColumnIndex("department_id")));
                user.setIs_admin(cursor.getInt(cursor
                        .getColumnIndex("is_admin")));
                contacts.add(user);
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * True when at least one row matches the current uid, the contact uid and the department.
     */
    public boolean existsContact(int uid, int department_id)
    {
        boolean ret = false;
        final Cursor cursor = this.database.query(
                "t_cm_contacts_info",
                null,
                "current_uid = ? AND uid = ? AND department_id = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(uid),
                        String.valueOf(department_id)}, null, null, null);
        if (cursor != null)
        {
            final int count = cursor.getCount();
            cursor.close();
            ret = count > 0;
        }
        return ret;
    }

    /**
     * Returns false for a null or empty list without opening a transaction; otherwise true only if
     * every insert succeeded and the batch was committed.
     */
    public boolean saveContacts(List<UserModel> users)
    {
        boolean ret = false;
        if (users != null && users.size() > 0)
        {
            try
            {
                // One transaction makes the batch all-or-nothing and avoids a separate commit per
                // row.
                this.database.beginTransaction();
                ContentValues values = null;
                for (UserModel user : users)
                {
                    values = new ContentValues();
                    values.put("uid", user.getUid());
                    values.put("department_id",
                            user.getDepartment_id());
                    values.put("current_uid", AppPrefs.getUid());
                    values.put("account",
                            user.getAccount());
                    values.put("name", user.getName());
                    values.put("company_id",
                            user.getCompanyid());
                    values.put("city", user.getCity());
                    values.put("skill", user.getSkill());
                    values.put("level", user.getLevel());
                    values.put("level_name",
                            user.getLevelname());
                    values.put("status", user.getStatus());
                    values.put("avatar", user.getAv());
                    values.put("name_pinyin",
                            user.getNamePinyin());
                    values.put("is_admin",
                            user.getIs_admin());
                    final long code = this.database.insert(
                            "t_cm_contacts_info", null, values);
                    // insert reports failure as -1; if the third of five users fails, the loop
                    // stops, the transaction is never marked successful, and the first two rows
                    // are rolled back in endTransaction.
                    ret = code >= 0;
                    if (!ret)
                    {
                        break;
                    }
                }

                if (ret)
                {
                    this.database.setTransactionSuccessful();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // An exception from any insert also discards the whole batch.
                ret = false;
            } finally
            {
                // Runs on every path; without setTransactionSuccessful the work is rolled back.
                this.database.endTransaction();
            }
        }
        return ret;
    }

    /**
     * Returns the number of rows removed for that department under the current uid.
     */
    public int deleteByDepartment(int department_id)
    {
        return this.database
                .delete("t_cm_contacts_info",
                        "current_uid = ? AND department_id = ? ",
                        new String[]{String.valueOf(AppPrefs.getUid()),
                                String.valueOf((department_id))});
    }

    /**
     * Same row mapping as queryByDepartment, but fixed to department -2 and ordered by
     * name_pinyin.
     */
    public ArrayList<UserModel> queryUnassigned()
    {
        ArrayList<UserModel> contacts = new ArrayList<UserModel>();
        // department id -2 holds contacts outside any department
        final Cursor cursor = this.database.query(
                "t_cm_contacts_info",
                null,
                "current_uid = ? AND department_id = ?",
                new String[]{String.valueOf(AppPrefs.getUid()),
                        String.valueOf((-2))}, null, null,
                "name_pinyin");
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                UserModel user = new UserModel();
                user.setUid(cursor.getInt(cursor
                        .getColumnIndex("uid")));
                user.setAccount(cursor.getString(cursor
                        .getColumnIndex("account")));
                user.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                user.setCompanyid(cursor.getInt(cursor
                        .getColumnIndex("company_id")));
                user.setLevel(cursor.getInt(cursor
                        .getColumnIndex("level")));
                user.setLevelname(cursor.getString(cursor
                        .getColumnIndex("level_name")));
                user.setCity(cursor.getString(cursor
                        .getColumnIndex("city")));
                user.setSkill(cursor.getString(cursor
                        .getColumnIndex("skill")));
                user.setStatus(cursor.getInt(cursor
                        .getColumnIndex("status")));
                user.setAv(cursor.getString(cursor
                        .getColumnIndex("avatar")));
                user.setNamePinyin(cursor
                        .getString(cursor
                                .getColumnIndex("name_pinyin")));
                user.setDepartment_id(cursor.getInt(cursor
                        .getColumnIndex("department_id")));
                user.setIs_admin(cursor.getInt(cursor
                        .getColumnIndex("is_admin")));
                contacts.add(user);
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * Removes only the department -2 rows of the current uid and returns their count.
     */
    public int deleteUnassigned()
    {
        return this.database
                .delete("t_cm_contacts_info",
                        "current_uid = ? AND department_id = ? ",
                        new String[]{String.valueOf(AppPrefs.getUid()),
                                String.valueOf((-2))});
    }
}
