/*
 * Stores the current user's department tree in one SQLite table, and every query, update and
 * delete filters by the uid from AppPrefs, so rows saved under different logged-in users share the
 * table without mixing. PrintsDatabaseHelper executes the static create statement, and each
 * instance writes through the writable database it gets from that helper. Saving first checks for
 * an existing row with hasDepartment, then either updates that row or inserts a new one. Child
 * lists are read and cleared by parent id.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.models.organization.DepartmentModel;

import java.util.ArrayList;

public class OrganizationDao extends BaseDao {

    /**
     * The database handle is fetched once here and reused by every method; the field is inherited,
     * not declared in this class.
     */
    public OrganizationDao(PrintsDatabaseHelper dbHelper) {
        database = dbHelper.getWritableDatabase();
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("t_organization_info")
                .append(" (");

        // INTEGER PRIMARY KEY makes _id the SQLite rowid alias, so insert fills it in.
        // department_id is a separate column with no unique constraint, so one row per user and
        // department depends on saveDepartment checking first.
        sb.append("_id")
                .append(" INTEGER PRIMARY KEY,");

        // 表示哪个用户uid下的数据
        sb.append("current_uid")
                .append(" INTEGER,");

        // 部门的上级id
        sb.append("parent_id")
                .append(" INTEGER,");

        // 部门id
        sb.append("department_id")
                .append(" INTEGER,");

        sb.append("name")
                .append(" TEXT,");

        sb.append("num")
                .append(" INTEGER");

        sb.append(");");
        return sb.toString();
    }

    /**
     * 更新部门
     */
    public int updateDepartment(DepartmentModel department, ContentValues contentValues) {

        // Returns -1 for missing input, which is distinct from 0, the result when the where clause
        // matches no row.
        if (department == null || contentValues == null) return -1;

        // Only the department's id selects the row. The values written come entirely from
        // contentValues, so a caller can change any column, including department_id itself.
        String whereClause = "current_uid = ? AND department_id = ?";
        return database.update(
                "t_organization_info",
                contentValues,
                whereClause,
                new String[]{String.valueOf(AppPrefs.getUid()),
                        String.valueOf(department.getDepartment_id())});
    }

    /**
     * 保存部门信息
     *
     * @return : 更新的条数，或新插入行的id
     */
    public long saveDepartment(DepartmentModel department) {
        // A null department returns 0, the same value as an update that touched no rows.
        if (department == null) return 0;
        long row;
        boolean hasDepartment = hasDepartment(department.getDepartment_id());
        // Both branches put the same full set of columns, so an update overwrites every stored
        // field with the model's values.
        ContentValues cv = new ContentValues();
        if (!hasDepartment) {
            cv.put("department_id", department.getDepartment_id());
        }
        cv.put("current_uid", AppPrefs.getUid());
        cv.put("department_id", department.getDepartment_id());
        cv.put("parent_id", department.getParent_id());
        cv.put("name", department.getName());
        cv.put("num", department.getNum());
        // Example: saving department 12 for uid 5 when a matching row exists goes through
        // updateDepartment and returns the changed-row count, normally 1. Otherwise insert returns
        // the new _id, or -1 if SQLite rejects the row.
        if (hasDepartment) {
            row = updateDepartment(department, cv);
        } else {
            row = database.insert("t_organization_info", null, cv);
        }
        return row;
    }


    /**
     * Returns an empty list, never null, when nothing matches. Only direct children whose
     * parent_id equals the argument are read, not deeper descendants.
     */
    public ArrayList<DepartmentModel> getChildDepartments(int parentId) {
        ArrayList<DepartmentModel> list = new ArrayList<>();
        Cursor cursor = database.query("t_organization_info",
                null,
                "current_uid = ? AND parent_id = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(parentId)},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DepartmentModel department = new DepartmentModel();
                // Each column index is looked up by name on every row; the query selects all
                // columns, so every lookup succeeds. _id and current_uid are not copied into the
                // model.
                department.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
                department.setDepartment_id(cursor.getInt(cursor.getColumnIndex("department_id")));
                department.setName(cursor.getString(cursor.getColumnIndex("name")));
                department.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                list.add(department);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Counts the matching rows for the current uid, so any count above zero, including duplicate
     * rows, yields true.
     */
    public boolean hasDepartment(int departmentId) {
        Cursor cursor = database.query("t_organization_info", null,
                "current_uid = ? AND department_id = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(departmentId)},
                null, null, null);
        if (cursor == null) return false;
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Removes only the direct children of parentId for the current uid and returns how many rows
     * went; the parent's own row stays.
     */
    public int deleteChildDepartments(int parentId) {
        return database.delete("t_organization_info", "current_uid = ? AND parent_id = ? ",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(parentId)});
    }
}
