package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ListUtils;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收消息
 */

public class RecvInfoDao extends BaseDao {


    /**
     * Keeps the writable handle in the inherited database field, which every method below uses.
     */
    public RecvInfoDao(PrintsDatabaseHelper personDatabaseHelper) {
        database = personDatabaseHelper.getWritableDatabase();
    }

    /**
     * Builds the conversation-list table. Nothing in the schema makes a conversation unique per
     * user; insertOrUpdate and saveRecvInfoBrief keep one row each by querying before they insert.
     */
    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append("t_recv_info").append(" (");
        builder.append("_id").append(" INTEGER PRIMARY KEY,");
        builder.append("current_uid").append(" INTEGER,");
        builder.append("user_id").append(" INTEGER,");
        builder.append("talk_type").append(" INTEGER,");
        builder.append("g_type").append(" INTEGER,");
        builder.append("g_id").append(" INTEGER,");
        builder.append("avatar").append(" TEXT,");
        builder.append("name").append(" TEXT,");
        builder.append("msg_type").append(" INTEGER,");
        builder.append("read_state").append(" INTEGER,");
        builder.append("msg").append(" TEXT,");
        builder.append("un_read_count").append(" INTEGER,");
        builder.append("at_me_count").append(" INTEGER,");
        // LONG is not a SQLite storage class, so these columns get NUMERIC affinity, which still
        // stores whole numbers as integers.
        builder.append("at_me_msg_key").append(" LONG,");
        builder.append("update_time").append(" LONG,");
        builder.append("pinned_time").append(" LONG,"); //置顶的时间
        builder.append("is_pinned").append(" INTEGER,"); //是否置顶

        builder.append("is_un_disturb").append(" INTEGER,");
        builder.append("from_type").append(" INTEGER,");
        builder.append("group_num").append(" INTEGER,");
        builder.append("is_member").append(" INTEGER,");
        builder.append("time_stamp").append(" LONG");
        builder.append(");");

        return builder.toString();
    }

    /**
     * Finds one conversation of the logged-in user. For talk_type 1 the key is g_type plus g_id,
     * and userid is ignored. For any other type the key is user_id plus talk_type, and g_type and
     * g_id are ignored. Returns null when no row matches.
     */
    public RecvInfoModel queryRecvInfo(int userid, int talk_type, int g_type, int g_id) {

        Cursor cursor;
        switch (talk_type) {
            case 1:
                cursor = database.rawQuery("SELECT * FROM t_recv_info WHERE current_uid = ? AND talk_type = ? AND g_type = ? AND g_id = ? ",
                        new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(talk_type), String.valueOf(g_type), String.valueOf(g_id)});
                break;
            default:
                cursor = database.rawQuery("SELECT * FROM t_recv_info WHERE current_uid = ? AND user_id = ? AND talk_type = ? ",
                        new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(userid), String.valueOf(talk_type)});
                break;
        }

        RecvInfoModel info = null;
        if (cursor != null) {
            // Only the first match is read; any later rows with the same key are left unread.
            if (cursor.moveToNext()) {
                info = new RecvInfoModel();
                info.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setFromId(cursor.getInt(cursor.getColumnIndex("user_id")));
                info.setType(cursor.getInt(cursor.getColumnIndex("talk_type")));
                info.setgType(cursor.getInt(cursor.getColumnIndex("g_type")));
                info.setGid(cursor.getInt(cursor.getColumnIndex("g_id")));
                // Unlike queryAllRecvInfo, a null msg is passed through as null here.
                info.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                info.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
                info.setIsRead(cursor.getInt(cursor.getColumnIndex("read_state")));
                info.setUnReadCount(cursor.getInt(cursor.getColumnIndex("un_read_count")));
                info.setAtMeCount(cursor.getInt(cursor.getColumnIndex("at_me_count")));
                info.setAtMeMegKey(cursor.getLong(cursor.getColumnIndex("at_me_msg_key")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setPinnedTime(cursor.getLong(cursor.getColumnIndex("pinned_time")));
                info.setIsPinned(cursor.getInt(cursor.getColumnIndex("is_pinned")));
                info.setIsUnDisturb(cursor.getInt(cursor.getColumnIndex("is_un_disturb")));

                info.setFromType(cursor.getInt(cursor.getColumnIndex("from_type")));
                info.setGroupNum(cursor.getInt(cursor.getColumnIndex("group_num")));
                info.setIs_member(cursor.getInt(cursor.getColumnIndex("is_member")));
                info.setTimestamp(cursor.getLong(cursor.getColumnIndex("time_stamp")));
            }
            cursor.close();
        }
        return info;
    }


    /**
     * Upserts one conversation and ignores a null model. When a row already exists, every non-key
     * column is overwritten with the model's values, including counts and pin state.
     */
    public void insertOrUpdate(RecvInfoModel info) {
        if (info != null) {
            RecvInfoModel recvInfo = queryRecvInfo(info.getFromId(), info.getType(), info.getgType(), info.getGid());
            if (recvInfo != null) {
                updateRecvInfo(info);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("current_uid", AppPrefs.getUid());
                contentValues.put("user_id", info.getFromId());
                contentValues.put("talk_type", info.getType());
                contentValues.put("g_type", info.getgType());
                contentValues.put("g_id", info.getGid());
                contentValues.put("avatar", info.getAvatar());
                contentValues.put("name", info.getName());
                contentValues.put("msg", info.getMsg());
                contentValues.put("msg_type", info.getMsgType());
                contentValues.put("read_state", info.getIsRead());
                contentValues.put("un_read_count", info.getUnReadCount());
                contentValues.put("at_me_count", info.getAtMeCount());
                contentValues.put("at_me_msg_key", info.getAtMeMegKey());
                contentValues.put("update_time", info.getUpdateTime());
                contentValues.put("pinned_time", info.getPinnedTime()); //置顶时间
                contentValues.put("is_pinned", info.getIsPinned()); //是否置顶
                contentValues.put("is_un_disturb", info.getIsUnDisturb()); //免打扰

                contentValues.put("from_type", info.getFromType());
                contentValues.put("group_num", info.getGroupNum());
                contentValues.put("is_member", info.getIs_member());
                contentValues.put("time_stamp", info.getTimestamp());
                // insert returns the new row id, or -1 on failure; the value is only logged.
                long insert = database.insert("t_recv_info", null, contentValues);
                LogUtils.logInfo("", "insert id = " + insert);
            }
        }
    }

    /**
     * Raises at_me_msg_key to msgKey only when msgKey is larger, so the stored key never moves
     * backwards. If no row exists, the model is inserted with its own fields and msgKey is not
     * applied. model must not be null.
     */
    public void updateAtMeMsgKey(RecvInfoModel model, long msgKey) {
        RecvInfoModel recvInfoModel = queryRecvInfo(model.getFromId(), model.getType(), model.getgType(), model.getGid());
        if (recvInfoModel == null) {
            insertOrUpdate(model);
        } else {
            if (msgKey > recvInfoModel.getAtMeMegKey()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("at_me_msg_key", msgKey);
                // Same key rule as queryRecvInfo: talk_type 1 matches by group, other types by
                // user.
                switch (model.getType()) {
                    case 1:
                        database.update("t_recv_info", contentValues, "current_uid = ? AND talk_type = ? AND g_type = ? AND g_id =?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(model.getType()), String.valueOf(model.getgType()), String.valueOf(model.getGid())});
                        break;
                    default:
                        database.update("t_recv_info", contentValues, "current_uid = ? AND user_id=? AND talk_type = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(model.getFromId()), String.valueOf(model.getType())});
                        break;
                }
            }
        }

    }

    /**
     * Overwrites at_me_count with the given value. It does nothing when the model is null or no
     * row matches.
     */
    public void updateAtMeCount(RecvInfoModel info, int atMsgCount) {
        if (info != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("at_me_count", atMsgCount);
            switch (info.getType()) {
                case 1:
                    database.update("t_recv_info", contentValues, "current_uid = ? AND talk_type = ? AND g_type = ? AND g_id =?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getType()), String.valueOf(info.getgType()), String.valueOf(info.getGid())});
                    break;
                default:
                    database.update("t_recv_info", contentValues, "current_uid = ? AND user_id=? AND talk_type = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getFromId()), String.valueOf(info.getType())});
                    break;
            }
        }
    }


    /**
     * Changes the passed model before saving it. update_time keeps milliseconds while time_stamp
     * holds seconds, e.g. 1234567890123 becomes 1234567890. queryAllRecvInfo sorts on the seconds
     * value.
     */
    public void updateLastMessage(RecvInfoModel recvInfoModel, MessageModel message) {
        if (recvInfoModel != null && message != null) {
            recvInfoModel.setMsg(ListUtils.messageToText(message));
            recvInfoModel.setUpdateTime(message.getTimestamp());
            recvInfoModel.setTimestamp(message.getTimestamp()/1000);
            //更新和插入
            insertOrUpdate(recvInfoModel);
        }
    }

    /**
     * Matches only rows stored with user_id 3 and talk_type 0 under the given g_id, whatever their
     * g_type. Returns the number of rows deleted.
     */
    public int deleteByGroupId(int gId) {
        return database.delete("t_recv_info", "current_uid =? AND user_id = ? AND talk_type = ? AND g_id = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(3), String.valueOf(0), String.valueOf(gId)});
    }

    /**
     * Uses the same key rule as queryRecvInfo and returns the number of rows deleted, 0 when none
     * match.
     */
    public int deleteRecvInfo(int userid, int talk_type, int g_type, int g_id) {

        int number;
        switch (talk_type) {
            case 1:
                number = database.delete("t_recv_info", "current_uid =? AND talk_type = ? AND g_type = ? AND g_id = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(talk_type), String.valueOf(g_type), String.valueOf(g_id)});
                break;
            default:
                number = database.delete("t_recv_info", "current_uid =? AND user_id = ? AND talk_type = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(userid), String.valueOf(talk_type)});
                break;
        }
        return number;
    }

    /**
     * Writes every column except current_uid and the key columns. Returns -1 for null input,
     * otherwise the number of rows updated, which is 0 when no row exists; no row is inserted.
     */
    public int updateRecvInfo(RecvInfoModel info) {
        if (info == null) return -1;

        ContentValues contentValues = new ContentValues();
        contentValues.put("avatar", info.getAvatar());
        contentValues.put("name", info.getName());
        contentValues.put("msg", info.getMsg());
        contentValues.put("msg_type", info.getMsgType());
        contentValues.put("read_state", info.getIsRead());
        contentValues.put("un_read_count", info.getUnReadCount());
        contentValues.put("at_me_count", info.getAtMeCount());
        contentValues.put("at_me_msg_key", info.getAtMeMegKey());
        contentValues.put("update_time", info.getUpdateTime());
        contentValues.put("pinned_time", info.getPinnedTime());
        contentValues.put("is_pinned", info.getIsPinned());
        contentValues.put("is_un_disturb", info.getIsUnDisturb());

        contentValues.put("from_type", info.getFromType());
        contentValues.put("group_num", info.getGroupNum());
        contentValues.put("is_member", info.getIs_member());
        contentValues.put("time_stamp", info.getTimestamp());
        int num;
        switch (info.getType()) {
            case 1:
                num = database.update("t_recv_info", contentValues, "current_uid = ? AND talk_type = ? AND g_type = ? AND g_id =?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getType()), String.valueOf(info.getgType()), String.valueOf(info.getGid())});
                break;
            default:
                num = database.update("t_recv_info", contentValues, "current_uid = ? AND user_id=? AND talk_type = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getFromId()), String.valueOf(info.getType())});
                break;
        }
        return num;
    }

    /**
     * Zeroes unread counts for all of the user's conversations; at_me_count and read_state stay as
     * they are.
     */
    public void clearAllUnread() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("un_read_count", 0);
        database.update("t_recv_info", contentValues, "current_uid = ?", new String[]{String.valueOf(AppPrefs.getUid())});
    }

    /**
     * Returns the user's conversations; the list is never null and is empty when there are none.
     * Higher pinned_time sorts first, so pinned rows stay above the rest. Rows with equal
     * pinned_time fall back to the newest time_stamp.
     */
    public List<RecvInfoModel> queryAllRecvInfo() {
        Cursor cursor = database.query("t_recv_info", null, "current_uid = ? ", new String[]{String.valueOf(AppPrefs.getUid())}, null, null, "pinned_time DESC , time_stamp DESC");
        List<RecvInfoModel> recvInfoList = new ArrayList<RecvInfoModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RecvInfoModel info = new RecvInfoModel();
                info.setFromId(cursor.getInt(cursor.getColumnIndex("user_id")));
                info.setType(cursor.getInt(cursor.getColumnIndex("talk_type")));
                info.setgType(cursor.getInt(cursor.getColumnIndex("g_type")));
                info.setGid(cursor.getInt(cursor.getColumnIndex("g_id")));
                String msg = cursor.getString(cursor.getColumnIndex("msg"));
                // A null msg becomes an empty string in this listing only.
                info.setMsg(msg == null ? "" : msg);
                info.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
                info.setIsRead(cursor.getInt(cursor.getColumnIndex("read_state")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                info.setUnReadCount(cursor.getInt(cursor.getColumnIndex("un_read_count")));
                info.setAtMeCount(cursor.getInt(cursor.getColumnIndex("at_me_count")));
                info.setAtMeMegKey(cursor.getLong(cursor.getColumnIndex("at_me_msg_key")));
                info.setUpdateTime((cursor.getLong(cursor.getColumnIndex("update_time"))));
                info.setPinnedTime(cursor.getLong(cursor.getColumnIndex("pinned_time")));
                info.setIsPinned(cursor.getInt(cursor.getColumnIndex("is_pinned")));
                info.setIsUnDisturb(cursor.getInt(cursor.getColumnIndex("is_un_disturb")));

                info.setFromType(cursor.getInt(cursor.getColumnIndex("from_type")));
                info.setGroupNum(cursor.getInt(cursor.getColumnIndex("group_num")));
                info.setIs_member(cursor.getInt(cursor.getColumnIndex("is_member")));
                info.setTimestamp(cursor.getLong(cursor.getColumnIndex("time_stamp")));
                recvInfoList.add(info);
            }
            cursor.close();
        }
        return recvInfoList;
    }

    /**
     * Zeroes un_read_count for one conversation, keyed like queryRecvInfo. It has no effect when
     * the row is missing.
     */
    public void clearUnread(RecvInfoModel info) {
        if (info != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("un_read_count", 0);
            switch (info.getType()) {
                case 1:
                    database.update("t_recv_info", contentValues, "current_uid = ? AND talk_type = ? AND g_type = ? AND g_id =?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getType()), String.valueOf(info.getgType()), String.valueOf(info.getGid())});
                    break;
                default:
                    database.update("t_recv_info", contentValues, "current_uid = ? AND user_id=? AND talk_type = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getFromId()), String.valueOf(info.getType())});
                    break;
            }
        }
    }

    /**
     * Records a conversation header. New rows take all model fields. Existing rows only get
     * avatar, name and from_type refreshed, so message text, counts and pin state are kept.
     */
    public void saveRecvInfoBrief(RecvInfoModel info) {
        if (info != null) {
            RecvInfoModel recvInfo = queryRecvInfo(info.getFromId(), info.getType(), info.getgType(), info.getGid());
            if (recvInfo == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("current_uid", AppPrefs.getUid());
                contentValues.put("user_id", info.getFromId());
                contentValues.put("talk_type", info.getType());
                contentValues.put("g_type", info.getgType());
                contentValues.put("g_id", info.getGid());
                contentValues.put("avatar", info.getAvatar());
                contentValues.put("name", info.getName());
                contentValues.put("msg", info.getMsg());
                contentValues.put("msg_type", info.getMsgType());
                contentValues.put("read_state", info.getIsRead());
                contentValues.put("un_read_count", info.getUnReadCount());
                contentValues.put("at_me_count", info.getAtMeCount());
                contentValues.put("at_me_msg_key", info.getAtMeMegKey());
                contentValues.put("update_time", info.getUpdateTime());
                contentValues.put("pinned_time", info.getPinnedTime());
                contentValues.put("is_pinned", info.getIsPinned());
                contentValues.put("is_un_disturb", info.getIsUnDisturb());

                contentValues.put("from_type", info.getFromType());
                contentValues.put("group_num", info.getGroupNum());
                contentValues.put("is_member", info.getIs_member());
                long timestamp = info.getTimestamp();
                // A zero timestamp is replaced with the current time in seconds, so the new row
                // does not sort last in queryAllRecvInfo.
                contentValues.put("time_stamp", timestamp == 0 ? System.currentTimeMillis() / 1000 : timestamp);

                long insert = database.insert("t_recv_info", null, contentValues);
                LogUtils.logInfo("", "insert id = " + insert);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("avatar", info.getAvatar());
                contentValues.put("name", info.getName());
                contentValues.put("from_type", info.getFromType());

                switch (info.getType()) {
                    case 1:
                        database.update("t_recv_info", contentValues, "current_uid = ? AND talk_type = ? AND g_type = ? AND g_id =?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getType()), String.valueOf(info.getgType()), String.valueOf(info.getGid())});
                        break;
                    default:
                        database.update("t_recv_info", contentValues, "current_uid = ? AND user_id=? AND talk_type = ?", new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(info.getFromId()), String.valueOf(info.getType())});
                        break;
                }
            }
        }
    }
}
