/*
 * Keeps a local copy of the logged-in user's profile in the SQLite table t_user_info.
 * buildCreateTableSql gives the schema. saveUser flattens a UserModel into ContentValues and
 * writes it by update-then-insert. getCurrentUser reads the row back into a new UserModel. Both
 * data methods pick the row by current_uid = AppPrefs.getUid(), so the account logged in at call
 * time decides which row is read or written. Column names are literals repeated in all three
 * methods, so adding or renaming a column means changing the DDL, the put and the getColumnIndex
 * together.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 登录用户自己的资料，t_user_info中每个current_uid一行。protype和svr_scope以Gson JSON文本保存。
 */
public class UserInfoDao extends BaseDao {

    /**
     * Opens the database for writing once and keeps the handle in the inherited database field,
     * which saveUser and getCurrentUser both use. getWritableDatabase throws if the file cannot be
     * opened or created.
     */
    public UserInfoDao(PrintsDatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * Builds the DDL only, and the caller runs it. IF NOT EXISTS lets the statement run again
     * without error when the table is already there. It never alters an existing table, so a
     * column added here does not reach older databases by itself.
     */
    public static String buildCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append("t_user_info").append(" (");
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, which is the value database.insert
        // returns in saveUser.
        builder.append("_id").append(" INTEGER PRIMARY KEY,");
        // current_uid has no UNIQUE constraint; one row per account holds because saveUser updates
        // before it inserts.
        builder.append("current_uid").append(" INTEGER,");
        builder.append("uid").append(" INTEGER,");
        builder.append("account").append(" TEXT,");
        builder.append("name").append(" TEXT,");
        builder.append("avatar").append(" TEXT,");
        builder.append("phone").append(" TEXT,");
        builder.append("company_id").append(" INTEGER,");
        builder.append("company_name").append(" TEXT,");
        builder.append("level").append(" INTEGER,");
        builder.append("level_name").append(" TEXT,");
        builder.append("city").append(" TEXT,");
        builder.append("skill").append(" TEXT,");
        builder.append("status").append(" INTEGER,");
        builder.append("hasinfo").append(" INTEGER,");
        builder.append("qual").append(" INTEGER,");
        builder.append("dev_qual").append(" INTEGER,");
        builder.append("bind_qual").append(" INTEGER,");
        builder.append("pay_qual").append(" INTEGER,");
        builder.append("contract_qual").append(" INTEGER,");
        builder.append("acc_qual").append(" INTEGER,");
        builder.append("svr_list_qual").append(" INTEGER,");
        builder.append("duty_ctrl_qual").append(" INTEGER,");
        builder.append("solu_paper_qual").append(" INTEGER,");
        builder.append("protype").append(" TEXT,");
        builder.append("part_recommend_qual").append(" INTEGER,");
        builder.append("income_qual").append(" INTEGER,");
        builder.append("present_qual").append(" INTEGER,");
        builder.append("dispatch_qual").append(" INTEGER,");
        builder.append("supervise_qual").append(" INTEGER,");
        builder.append("steward_qual").append(" INTEGER,");
        builder.append("is_attached").append(" INTEGER,");
        builder.append("is_company_normal").append(" INTEGER,");
        builder.append("authed").append(" INTEGER,");
        // LONG is not one of SQLite's type words, so the column gets NUMERIC affinity, which still
        // stores the long sl_id as an integer.
        builder.append("sl_id").append(" LONG,");
        builder.append("svr_scope").append(" TEXT,");
        builder.append("auth_state").append(" INTEGER,");
        builder.append("calias").append(" TEXT,");
        builder.append("company_num").append(" INTEGER,");
        builder.append("is_admin").append(" INTEGER,");
        builder.append("svr_local_qual").append(" INTEGER,");
        builder.append("brand_mgr_qual").append(" INTEGER,");
        builder.append("email").append(" TEXT,");
        builder.append("autograph").append(" TEXT,");
        builder.append("address").append(" TEXT,");
        // The last column has no trailing comma, so a column appended after it must add one here.
        builder.append("department_name").append(" TEXT");
        builder.append(");");
        return builder.toString();
    }

    /**
     * Inserts the logged-in user's row or overwrites every column of the existing one. Returns 0
     * for a null user, otherwise the number of rows updated or the new row id (-1 on failure).
     */
    public long saveUser(UserModel user) {
        // 0 can only come from this branch: a matched update returns at least 1, and an insert
        // returns a rowid of 1 or more, or -1.
        if (user == null) {
            return 0;
        }
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        // The key comes from AppPrefs, not from the model. Saving a model with uid 9 while
        // AppPrefs holds 7 writes current_uid 7 and uid 9, and getCurrentUser will find it under
        // 7.
        values.put("current_uid", AppPrefs.getUid());
        values.put("uid", user.getUid());
        values.put("account", user.getAccount());
        values.put("name", user.getName());
        // Column and accessor names differ in places: avatar uses getAv, part_recommend_qual uses
        // getPart_recommend and auth_state uses getAuth. getCurrentUser uses the same pairs in
        // reverse.
        values.put("avatar", user.getAv());
        values.put("phone", user.getPhone());
        values.put("company_id", user.getCompanyid());
        values.put("company_name", user.getCompanyName());
        values.put("level", user.getLevel());
        values.put("level_name", user.getLevelname());
        values.put("city", user.getCity());
        values.put("skill", user.getSkill());
        values.put("status", user.getStatus());
        values.put("hasinfo", user.getHasinfo());
        values.put("qual", user.getQual());
        values.put("dev_qual", user.getDev_qual());
        values.put("bind_qual", user.getBind_qual());
        values.put("pay_qual", user.getPay_qual());
        values.put("contract_qual", user.getContract_qual());
        values.put("acc_qual", user.getAcc_qual());
        values.put("svr_list_qual", user.getSvr_list_qual());
        values.put("duty_ctrl_qual", user.getDuty_ctrl_qual());
        values.put("solu_paper_qual", user.getSolu_paper_qual());
        // A null list is stored as SQL NULL rather than the JSON text null, and getCurrentUser
        // then leaves protype unset. An empty list is stored as [] and comes back as an empty
        // list.
        values.put("protype", user.getProtype() == null ? null : gson.toJson(user.getProtype()));
        values.put("part_recommend_qual", user.getPart_recommend());
        values.put("income_qual", user.getIncome_qual());
        values.put("present_qual", user.getPresent_qual());
        values.put("dispatch_qual", user.getDispatch_qual());
        values.put("supervise_qual", user.getSupervise_qual());
        values.put("steward_qual", user.getSteward_qual());
        values.put("is_attached", user.getIs_attached());
        values.put("is_company_normal", user.getIs_company_normal());
        values.put("authed", user.getAuthed());
        values.put("sl_id", user.getSl_id());
        // svr_scope follows the same rule: null becomes SQL NULL, otherwise a JSON array of
        // strings.
        values.put("svr_scope", user.getSvr_scope() == null ? null : gson.toJson(user.getSvr_scope()));
        values.put("auth_state", user.getAuth());
        values.put("calias", user.getCalias());
        values.put("company_num", user.getCompany_num());
        values.put("is_admin", user.getIs_admin());
        values.put("svr_local_qual", user.getSvr_local_qual());
        values.put("brand_mgr_qual", user.getBrand_mgr_qual());
        values.put("email", user.getEmail());
        values.put("autograph", user.getAutograph());
        values.put("address", user.getAddress());
        values.put("department_name", user.getDepartment_name());
        // The uid is bound as text. Because current_uid has INTEGER affinity, SQLite converts a
        // bound '7' to 7 before comparing, so the match still works.
        String[] args = new String[]{String.valueOf(AppPrefs.getUid())};
        // Update comes first so an existing row is overwritten in place. If several rows share the
        // uid, all of them are updated and their count is returned.
        int rows = database.update("t_user_info", values, "current_uid = ?", args);
        if (rows > 0) {
            return rows;
        }
        // Only reached when no row matched, such as the first save for this uid; the same values,
        // current_uid included, form the new row.
        return database.insert("t_user_info", null, values);
    }

    /**
     * Returns the stored row of the logged-in user, or null when none has been saved yet.
     */
    public UserModel getCurrentUser() {
        UserModel user = null;
        // A null column list fetches every column, so getColumnIndex below can find any of them.
        Cursor cursor = database.query("t_user_info", null, "current_uid = ?",
                new String[]{String.valueOf(AppPrefs.getUid())}, null, null, null);
        if (cursor != null) {
            // moveToNext from before the first row lands on the first. With no match it returns
            // false and user stays null, and any further rows are ignored.
            if (cursor.moveToNext()) {
                Gson gson = new Gson();
                user = new UserModel();
                // Each name must match the DDL exactly: getColumnIndex returns -1 for an unknown
                // name, and reading index -1 fails.
                user.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setAv(cursor.getString(cursor.getColumnIndex("avatar")));
                user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                user.setCompanyid(cursor.getInt(cursor.getColumnIndex("company_id")));
                user.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
                user.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                user.setLevelname(cursor.getString(cursor.getColumnIndex("level_name")));
                user.setCity(cursor.getString(cursor.getColumnIndex("city")));
                user.setSkill(cursor.getString(cursor.getColumnIndex("skill")));
                user.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                user.setHasinfo(cursor.getInt(cursor.getColumnIndex("hasinfo")));
                user.setQual(cursor.getInt(cursor.getColumnIndex("qual")));
                user.setDev_qual(cursor.getInt(cursor.getColumnIndex("dev_qual")));
                user.setBind_qual(cursor.getInt(cursor.getColumnIndex("bind_qual")));
                user.setPay_qual(cursor.getInt(cursor.getColumnIndex("pay_qual")));
                user.setContract_qual(cursor.getInt(cursor.getColumnIndex("contract_qual")));
                user.setAcc_qual(cursor.getInt(cursor.getColumnIndex("acc_qual")));
                user.setSvr_list_qual(cursor.getInt(cursor.getColumnIndex("svr_list_qual")));
                user.setDuty_ctrl_qual(cursor.getInt(cursor.getColumnIndex("duty_ctrl_qual")));
                user.setSolu_paper_qual(cursor.getInt(cursor.getColumnIndex("solu_paper_qual")));
                String protype = cursor.getString(cursor.getColumnIndex("protype"));
                // TextUtils.isEmpty covers both SQL NULL and empty text, so such rows leave
                // protype at whatever UserModel starts with.
                if (!TextUtils.isEmpty(protype)) {
                    // The anonymous TypeToken subclass keeps the generic type List<LevelModel>, so
                    // Gson builds LevelModel elements instead of generic maps.
                    List<LevelModel> types = gson.fromJson(protype, new TypeToken<List<LevelModel>>() {
                    }.getType());
                    user.setProtype(types);
                }
                user.setPart_recommend(cursor.getInt(cursor.getColumnIndex("part_recommend_qual")));
                user.setIncome_qual(cursor.getInt(cursor.getColumnIndex("income_qual")));
                user.setPresent_qual(cursor.getInt(cursor.getColumnIndex("present_qual")));
                user.setDispatch_qual(cursor.getInt(cursor.getColumnIndex("dispatch_qual")));
                user.setSupervise_qual(cursor.getInt(cursor.getColumnIndex("supervise_qual")));
                user.setSteward_qual(cursor.getInt(cursor.getColumnIndex("steward_qual")));
                user.setIs_attached(cursor.getInt(cursor.getColumnIndex("is_attached")));
                user.setIs_company_normal(cursor.getInt(cursor.getColumnIndex("is_company_normal")));
                user.setAuthed(cursor.getInt(cursor.getColumnIndex("authed")));
                user.setSl_id(cursor.getLong(cursor.getColumnIndex("sl_id")));
                String scope = cursor.getString(cursor.getColumnIndex("svr_scope"));
                if (!TextUtils.isEmpty(scope)) {
                    // A plain String[].class is enough here because array element types survive at
                    // runtime, unlike the generic list above.
                    user.setSvr_scope(gson.fromJson(scope, String[].class));
                }
                user.setAuth(cursor.getInt(cursor.getColumnIndex("auth_state")));
                user.setCalias(cursor.getString(cursor.getColumnIndex("calias")));
                user.setCompany_num(cursor.getInt(cursor.getColumnIndex("company_num")));
                user.setIs_admin(cursor.getInt(cursor.getColumnIndex("is_admin")));
                user.setSvr_local_qual(cursor.getInt(cursor.getColumnIndex("svr_local_qual")));
                user.setBrand_mgr_qual(cursor.getInt(cursor.getColumnIndex("brand_mgr_qual")));
                user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                user.setAutograph(cursor.getString(cursor.getColumnIndex("autograph")));
                user.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                user.setDepartment_name(cursor.getString(cursor.getColumnIndex("department_name")));
            }
            // The cursor is closed once the row is read or found missing, and it is not used after
            // this.
            cursor.close();
        }
        return user;
    }
}
