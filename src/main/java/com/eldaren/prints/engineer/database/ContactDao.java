/*
 * Caches user profiles in t_contacts_info, one row per pair of the logged-in uid from AppPrefs and
 * the contact's uid. saveContact chooses between update and insert by first asking existsContact,
 * and both the lookup and updateContact filter on that same pair. The protype list is written as
 * Gson JSON and read back in queryContact through LevelListTypeToken, which keeps the element type
 * for Gson. The constructor stores the writable database in the inherited database field that the
 * instance methods use.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.UserModel;

import java.lang.reflect.Type;
import java.util.List;

public class ContactDao extends BaseDao
{
    public ContactDao(PrintsDatabaseHelper databaseHF)
    {
        this.database = databaseHF.getWritableDatabase();
    }

    /**
     * Returns the number of updated rows, or -1 when the user or values are null; the row is
     * picked by current uid and the user's uid, not by _id.
     */
    private int updateContact(UserModel user, ContentValues values)
    {
        if (user == null || values == null)
        {
            return -1;
        }
        int currentUid = AppPrefs.getUid();
        return database.update("t_contacts_info", values,
                "current_uid = ? AND uid = ?",
                new String[]{String.valueOf(currentUid), String.valueOf(user.getUid())});
    }

    /**
     * _id as INTEGER PRIMARY KEY is the SQLite rowid; the schema does not make (current_uid, uid)
     * unique, so only the exists check in saveContact keeps one row per pair.
     */
    public static String createTableSql()
    {
        StringBuilder ctSql = new StringBuilder();
        ctSql.append("CREATE TABLE IF NOT EXISTS ")
                .append("t_contacts_info").append(" (");
        ctSql.append("_id").append(" INTEGER PRIMARY KEY,");
        ctSql.append("current_uid").append(" INTEGER,");
        ctSql.append("uid").append(" INTEGER,");
        ctSql.append("account").append(" TEXT,");
        ctSql.append("name").append(" TEXT,");
        ctSql.append("company_id").append(" INTEGER,");
        ctSql.append("calias").append(" TEXT,");
        ctSql.append("company_name").append(" TEXT,");
        ctSql.append("level").append(" INTEGER,");
        ctSql.append("level_name").append(" TEXT,");
        ctSql.append("city").append(" TEXT,");
        ctSql.append("skill").append(" TEXT,");
        ctSql.append("protype").append(" TEXT,");
        ctSql.append("status").append(" INTEGER,");
        ctSql.append("avatar").append(" TEXT,");
        ctSql.append("edit").append(" INTEGER,");
        ctSql.append("chat").append(" INTEGER,");
        ctSql.append("email").append(" TEXT,");
        ctSql.append("autograph").append(" TEXT,");
        ctSql.append("address").append(" TEXT,");
        ctSql.append("department_name").append(" TEXT");
        ctSql.append(");");
        return ctSql.toString();
    }

    /**
     * Returns 0 for a null user, the updated row count (normally 1) when the contact exists, or
     * the new row id, -1 on failure, when it does not; a first save may return row id 7, and a
     * second save of the same uid then returns 1.
     */
    public long saveContact(UserModel user)
    {
        if (user == null)
        {
            return 0;
        }
        long row = 0;
        boolean exists = existsContact(user.getUid());
        ContentValues values = new ContentValues();
        // uid is written only on insert, since an update already selects the row by it.
        if (!exists)
        {
            values.put("uid", user.getUid());
        }
        values.put("current_uid", AppPrefs.getUid());
        values.put("account", user.getAccount());
        values.put("name", user.getName());
        values.put("company_id", user.getCompanyid());
        values.put("calias", user.getCalias());
        values.put("company_name", user.getCompanyName());
        values.put("city", user.getCity());
        values.put("skill", user.getSkill());
        List<LevelModel> protype = user.getProtype();
        // protype is put only when non-null, so an update with a null list keeps the stored JSON,
        // and an insert leaves the column null.
        if (protype != null)
        {
            Gson gson = new Gson();
            values.put("protype", gson.toJson(protype));
        }
        values.put("level", user.getLevel());
        values.put("level_name", user.getLevelname());
        values.put("status", user.getStatus());
        values.put("avatar", user.getAv());
        values.put("edit", user.getEdit());
        values.put("chat", user.getChat());
        values.put("email", user.getEmail());
        values.put("autograph", user.getAutograph());
        values.put("address", user.getAddress());
        values.put("department_name", user.getDepartment_name());
        if (exists)
        {
            row = updateContact(user, values);
        } else
        {
            row = database.insert("t_contacts_info", null, values);
        }
        return row;
    }

    /**
     * Returns null when no row matches; only the first matching row is read.
     */
    public UserModel queryContact(int uid)
    {
        UserModel user = null;
        final Cursor cursor = this.database.query("t_contacts_info",
                null, "current_uid = ? AND uid = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(uid)},
                null, null, null);
        if (cursor != null)
        {
            if (cursor.moveToNext())
            {
                user = new UserModel();
                user.setUid(cursor.getInt(cursor
                        .getColumnIndex("uid")));
                user.setAccount(cursor.getString(cursor
                        .getColumnIndex("account")));
                user.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                user.setCompanyid(cursor.getInt(cursor
                        .getColumnIndex("company_id")));
                user.setCalias(cursor.getString(cursor
                        .getColumnIndex("calias")));
                user.setCompanyName(cursor.getString(cursor
                        .getColumnIndex("company_name")));
                user.setLevel(cursor.getInt(cursor
                        .getColumnIndex("level")));
                user.setLevelname(cursor.getString(cursor
                        .getColumnIndex("level_name")));
                user.setCity(cursor.getString(cursor
                        .getColumnIndex("city")));
                user.setSkill(cursor.getString(cursor
                        .getColumnIndex("skill")));
                user.setEmail(cursor.getString(cursor
                        .getColumnIndex("email")));
                user.setAutograph(cursor.getString(cursor
                        .getColumnIndex("autograph")));
                user.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                user.setDepartment_name(cursor.getString(cursor
                        .getColumnIndex("department_name")));
                String json = cursor.getString(cursor
                        .getColumnIndex("protype"));
                // Null or empty JSON leaves protype unset; a parse failure is printed and
                // swallowed, so the rest of the user still comes back.
                if (!TextUtils.isEmpty(json))
                {
                    try
                    {
                        Gson gson = new Gson();
                        // Gson needs a TypeToken subclass to learn the List element type at
                        // runtime; passing List.class alone would lose LevelModel as the element
                        // type.
                        Type type = new LevelListTypeToken(this).getType();
                        List<LevelModel> types = gson.fromJson(json, type);
                        user.setProtype(types);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                user.setStatus(cursor.getInt(cursor
                        .getColumnIndex("status")));
                user.setAv(cursor.getString(cursor
                        .getColumnIndex("avatar")));
                user.setEdit(cursor.getInt(cursor
                        .getColumnIndex("edit")));
                user.setChat(cursor.getInt(cursor
                        .getColumnIndex("chat")));
                // The cursor is closed on both branches before returning.
                cursor.close();
            } else
            {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * True when at least one row exists for the current uid and this contact uid; false also when
     * the query returns no cursor.
     */
    public boolean existsContact(int uid)
    {
        boolean ret = false;
        final Cursor cursor = this.database.query("t_contacts_info",
                null, "current_uid = ? AND uid = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(uid)},
                null, null, null);
        if (cursor != null)
        {
            final int count = cursor.getCount();
            cursor.close();
            ret = count > 0;
        }
        return ret;
    }
}
