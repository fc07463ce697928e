/*
 * Caches the current account's nearby-service contact groups in the t_hk_contacts_info SQLite
 * table and scopes each operation to AppPrefs.getUid() through current_uid. saveGroup upserts a
 * HouseKeeperGroupModel. First, existsByFacAndGid decides from current_uid, fac_id and gid whether
 * a row exists. The method then either inserts or calls updateGroup, which selects rows by
 * current_uid, fac_id and sid. getAllGroups maps every current-account row back to a model, and
 * deleteAllGroups removes only those rows. The table from createTableSql must exist before the
 * other methods run.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;

import java.util.ArrayList;

/**
 * 身边服务联系人群组操作类DAO
 */
public class HouseKeeperGroupDao extends BaseDao {

    public HouseKeeperGroupDao(PrintsDatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * _id INTEGER PRIMARY KEY aliases the rowid that insert returns. No constraint makes fac_id
     * and gid unique per account, so duplicates are avoided only by the existence check in
     * saveGroup.
     */
    public static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append("t_hk_contacts_info").append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("current_uid").append(" INTEGER,");
        sql.append("gid").append(" INTEGER,");
        sql.append("sid").append(" INTEGER,");
        sql.append("name").append(" TEXT,");
        sql.append("cname").append(" TEXT,");
        sql.append("sap").append(" INTEGER,");
        sql.append("gtype").append(" INTEGER,");
        sql.append("fac_id").append(" INTEGER,");
        sql.append("strav").append(" TEXT,");
        sql.append("factory_is_temp").append(" INTEGER");

        sql.append(");");
        return sql.toString();
    }

    /**
     * Returns -1 when either argument is null, otherwise the count of rows whose current_uid,
     * fac_id and sid match the model. Every row sharing that key is updated.
     */
    public int updateGroup(HouseKeeperGroupModel housekeeperGroupModel, ContentValues contentValues) {
        int result = -1;
        if (housekeeperGroupModel != null && contentValues != null) {
            String whereClause = "current_uid = ? AND fac_id = ? AND sid = ?";
            String[] whereArguments = new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(housekeeperGroupModel.getFac_id()), String.valueOf(housekeeperGroupModel.getSid())};
            result = database.update("t_hk_contacts_info", contentValues, whereClause, whereArguments);
        }
        return result;
    }

    /**
     * Returns 0 for a null model, the updated-row count for an existing group, or the insert's row
     * id, which is -1 on failure. For instance, a model with fac_id 3 and gid 5 already stored for
     * the account is updated in place, and the model's sid selects the row.
     */
    public long saveGroup(HouseKeeperGroupModel groupModel) {
        long result = 0;
        if (groupModel != null) {
            boolean isExits = existsByFacAndGid(groupModel.getFac_id(), groupModel.getGid());
            ContentValues values = new ContentValues();
            // fac_id and gid are set only on insert, so an existing row keeps the values it was
            // found by.
            if (!isExits) {
                values.put("fac_id", groupModel.getFac_id());
                values.put("gid", groupModel.getGid());
            }
            values.put("sid", groupModel.getSid());
            values.put("gtype", groupModel.getGtype());
            values.put("current_uid", AppPrefs.getUid());
            values.put("name", groupModel.getName());
            values.put("cname", groupModel.getCname());
            values.put("sap", groupModel.getSap());
            values.put("strav", groupModel.getStrAv());
            values.put("factory_is_temp", groupModel.getFactory_is_temp());

            if (isExits) {
                result = updateGroup(groupModel, values);
            } else {
                result = database.insert("t_hk_contacts_info", null, values);
            }
        }
        return result;
    }

    /**
     * Checks whether the current account already has a row for this factory and group id. It
     * counts rows and closes the cursor before comparing; a null cursor counts as absent.
     */
    public boolean existsByFacAndGid(int factoryId, int groupId) {
        boolean result = false;
        String selection = "current_uid = ? AND fac_id = ? AND gid = ?";
        String[] selectionArgs = new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(factoryId), String.valueOf(groupId)};
        Cursor cursor = database.query("t_hk_contacts_info", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            result = count > 0;
        }
        return result;
    }

    /**
     * 获得当前用户的所有小组
     */
    public ArrayList<HouseKeeperGroupModel> getAllGroups() {
        // Returned empty, never null, when nothing matches or no cursor is produced.
        ArrayList<HouseKeeperGroupModel> models = new ArrayList<>();

        String selection = "current_uid = ?";
        String[] selectionArgs = new String[]{String.valueOf(AppPrefs.getUid())};

        // No order clause is passed, so rows arrive in whatever order SQLite yields, and callers
        // needing a sort must apply it themselves.
        Cursor cursor = database.query("t_hk_contacts_info", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HouseKeeperGroupModel groupModel = new HouseKeeperGroupModel();
                groupModel.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
                groupModel.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
                groupModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                groupModel.setCname(cursor.getString(cursor.getColumnIndex("cname")));
                groupModel.setSap(cursor.getInt(cursor.getColumnIndex("sap")));
                groupModel.setGtype(cursor.getInt(cursor.getColumnIndex("gtype")));
                groupModel.setFac_id(cursor.getInt(cursor.getColumnIndex("fac_id")));
                groupModel.setStrAv(cursor.getString(cursor.getColumnIndex("strav")));
                groupModel.setFactory_is_temp(cursor.getInt(cursor.getColumnIndex("factory_is_temp")));
                models.add(groupModel);
            }
            cursor.close();
        }
        return models;
    }

    /**
     * Deletes only the current account's groups and returns the number of rows removed.
     */
    public int deleteAllGroups() {
        String whereClause = "current_uid = ? ";
        String[] whereValues = new String[]{String.valueOf(AppPrefs.getUid())};
        return database.delete("t_hk_contacts_info", whereClause, whereValues);
    }
}
