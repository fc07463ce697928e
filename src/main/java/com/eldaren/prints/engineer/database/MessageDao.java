/*
 * Stores and reads chat messages in one SQLite table. The logged-in uid from AppPrefs is written
 * to every row and added to every query, so rows saved under another uid are never read or
 * changed. Each conversation is selected by a where clause and an argument array that
 * conversationWhere and conversationArgs build to match each other. saveMessage chooses between
 * update and insert by seq and msgkey; markSent, querySendState and updateUnreadCount then work on
 * single messages, and queryMessages turns rows back into MessageModel objects, parsing the JSON
 * columns.
 */
package com.eldaren.prints.engineer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.chat.ReplaceModel;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.TimeFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息，t_message。每条消息按对话归档：talk_type 1 的群消息以 g_type 加 g_id 区分，
 * 其余以 talk_id（对方uid：自己发出的取to，收到的取from）加 talk_type 区分，与RecvInfoDao的规则一致。
 * ext 和 replace_info 以 Gson JSON 文本保存。
 */
public class MessageDao extends BaseDao {

    /**
     * Opens the writable database once and keeps it in the inherited database field; every method
     * below uses that handle.
     */
    public MessageDao(PrintsDatabaseHelper databaseHelper) {
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * Column names here must match the strings used in the ContentValues and where clauses below;
     * _id is the SQLite row id and serves as the last tie-breaker when ordering.
     */
    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append("t_message").append(" (");
        builder.append("_id").append(" INTEGER PRIMARY KEY,");
        builder.append("current_uid").append(" INTEGER,");
        builder.append("talk_id").append(" INTEGER,");
        builder.append("talk_type").append(" INTEGER,");
        builder.append("g_type").append(" INTEGER,");
        builder.append("g_id").append(" INTEGER,");
        builder.append("msg_key").append(" LONG,");
        builder.append("seq").append(" LONG,");
        builder.append("from_id").append(" INTEGER,");
        builder.append("to_id").append(" INTEGER,");
        builder.append("msg_type").append(" INTEGER,");
        builder.append("msg").append(" TEXT,");
        builder.append("ext").append(" TEXT,");
        builder.append("time_stamp").append(" LONG,");
        builder.append("read_state").append(" INTEGER,");
        builder.append("send_state").append(" INTEGER,");
        builder.append("send_type").append(" INTEGER,");
        builder.append("unread_count").append(" INTEGER,");
        builder.append("img_width").append(" INTEGER,");
        builder.append("img_height").append(" INTEGER,");
        builder.append("mask_list").append(" TEXT,");
        builder.append("white_list").append(" TEXT,");
        builder.append("replace_info").append(" TEXT,");
        builder.append("local_path").append(" TEXT,");
        builder.append("file_time").append(" INTEGER");
        builder.append(");");
        return builder.toString();
    }

    /**
     * 对话方：群聊为群id，单聊为对方uid
     */
    private static int talkIdOf(MessageModel message) {
        // For group messages talk_id is the group id; for one-to-one messages it is the other
        // party. With uid 7, a message from 7 to 12 and one from 12 to 7 both get talk_id 12.
        if (message.getType() == 1) {
            return message.getGuid();
        }
        return message.getFrom() == AppPrefs.getUid() ? message.getTo() : message.getFrom();
    }

    /**
     * Where clause and arguments for one conversation, keyed as in RecvInfoDao.queryRecvInfo.
     */
    private static String conversationWhere(int talkType) {
        // Group conversations match on g_type and g_id and ignore talk_id; the others match on
        // talk_id. The placeholders must stay in the same order as the values conversationArgs
        // returns.
        return talkType == 1 ? "current_uid = ? AND talk_type = ? AND g_type = ? AND g_id = ?"
                : "current_uid = ? AND talk_type = ? AND talk_id = ?";
    }

    private static String[] conversationArgs(int talkId, int talkType, int gType, int gId) {
        // Values follow the placeholder order: uid, talk type, then g_type and g_id for groups or
        // talk_id otherwise; uid 7 with group type 3 and id 40 gives ["7","1","3","40"].
        String uid = String.valueOf(AppPrefs.getUid());
        if (talkType == 1) {
            return new String[]{uid, String.valueOf(talkType), String.valueOf(gType), String.valueOf(gId)};
        }
        return new String[]{uid, String.valueOf(talkType), String.valueOf(talkId)};
    }

    /**
     * Inserts the message or overwrites the stored copy. A message with a server seq is matched by
     * its conversation and seq, one not yet acknowledged (seq 0) by its sender and msgkey; one with
     * neither (a system notice) is always a new row. Returns -1 for null, otherwise the rows
     * updated or the new row id.
     */
    public long saveMessage(MessageModel message) {
        if (message == null) {
            return -1;
        }
        // Every column written here is filled, so an update replaces all of them; ext and replace
        // are serialized to JSON, and null objects are stored as SQL NULL.
        Gson gson = new Gson();
        int talkId = talkIdOf(message);
        ContentValues values = new ContentValues();
        values.put("current_uid", AppPrefs.getUid());
        values.put("talk_id", talkId);
        values.put("talk_type", message.getType());
        values.put("g_type", message.getGtype());
        values.put("g_id", message.getGuid());
        values.put("msg_key", message.getMsgkey());
        values.put("seq", message.getSeq());
        values.put("from_id", message.getFrom());
        values.put("to_id", message.getTo());
        values.put("msg_type", message.getMsgtype());
        values.put("msg", message.getMsg());
        values.put("ext", message.getExt() == null ? null : gson.toJson(message.getExt()));
        values.put("time_stamp", message.getTimestamp());
        values.put("read_state", message.getIsRead());
        values.put("send_state", message.getSendState());
        values.put("send_type", message.getSendType());
        values.put("unread_count", message.getUnReadCount());
        values.put("img_width", message.getW());
        values.put("img_height", message.getH());
        values.put("replace_info", message.getReplace() == null ? null : gson.toJson(message.getReplace()));
        values.put("local_path", message.getPath());
        values.put("file_time", message.getFileTime());

        String where;
        String[] args;
        // seq above 0 takes priority: the row is matched by conversation plus seq, so a copy that
        // arrives twice from the server overwrites the row instead of duplicating it.
        if (message.getSeq() > 0) {
            String[] key = conversationArgs(talkId, message.getType(), message.getGtype(), message.getGuid());
            where = conversationWhere(message.getType()) + " AND seq = ?";
            // The seq value is appended after the conversation values to fill the extra
            // placeholder.
            args = new String[key.length + 1];
            System.arraycopy(key, 0, args, 0, key.length);
            args[key.length] = String.valueOf(message.getSeq());
        } else if (message.getMsgkey() == 0) {
            // With seq 0 and msgkey 0 nothing identifies the message, so it is inserted directly
            // without trying an update.
            return database.insert("t_message", null, values);
        } else {
            where = "current_uid = ? AND from_id = ? AND msg_key = ?";
            // A message still waiting for its seq is matched by sender and msgkey, whatever
            // conversation it belongs to.
            args = new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(message.getFrom()),
                    String.valueOf(message.getMsgkey())};
        }
        // update returns the number of rows changed; 0 means no stored copy matched.
        int rows = database.update("t_message", values, where, args);
        if (rows > 0) {
            return rows;
        }
        // A sent message acknowledged with a seq replaces its local row, found by msgkey.
        if (message.getSeq() > 0 && message.getFrom() == AppPrefs.getUid()) {
            // Restricting to seq = 0 means only the still-unacknowledged local copy is replaced,
            // not another message that already has a seq. A message saved with msgkey 55 and seq
            // 0, then echoed back with seq 900, updates that row instead of adding a second one.
            rows = database.update("t_message", values, "current_uid = ? AND from_id = ? AND msg_key = ? AND seq = 0",
                    new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(message.getFrom()),
                            String.valueOf(message.getMsgkey())});
            if (rows > 0) {
                return rows;
            }
        }
        // Nothing matched under any rule, so a new row is added and its row id returned.
        return database.insert("t_message", null, values);
    }

    /**
     * Saves the message and makes it the conversation's last message.
     */
    public void save(RecvInfoModel recvInfo, MessageModel message) {
        // The message row is written first, then RecvInfoDao updates the conversation entry; the
        // two writes are separate calls, not one transaction.
        saveMessage(message);
        PrintsDatabaseHelper.getInstance().getRecvInfoDao().updateLastMessage(recvInfo, message);
    }

    /**
     * The largest server seq stored for the conversation, 0 when there is none.
     */
    public long queryLastSeq(int talkId, int talkType, int gType, int gId) {
        long seq = 0;
        // The aggregate query returns a single row, read with moveToNext; the cursor is closed
        // before returning.
        Cursor cursor = database.query("t_message", new String[]{"MAX(seq)"}, conversationWhere(talkType),
                conversationArgs(talkId, talkType, gType, gId), null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                seq = cursor.getLong(0);
            }
            cursor.close();
        }
        return seq;
    }

    public int queryMessageCount(int talkId, int talkType, int gType, int gId) {
        int count = 0;
        // COUNT(*) over the same conversation filter; the result stays 0 if the cursor is null or
        // empty.
        Cursor cursor = database.query("t_message", new String[]{"COUNT(*)"}, conversationWhere(talkType),
                conversationArgs(talkId, talkType, gType, gId), null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * The newest message time of the conversation in seconds, 0 when it has no messages.
     */
    public long getLatestTimestamp(int talkId, int talkType, int gType, int gId) {
        long timestamp = 0;
        // The same single-row aggregate pattern as queryLastSeq, applied to time_stamp.
        Cursor cursor = database.query("t_message", new String[]{"MAX(time_stamp)"}, conversationWhere(talkType),
                conversationArgs(talkId, talkType, gType, gId), null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                timestamp = cursor.getLong(0);
            }
            cursor.close();
        }
        return TimeFormatter.keepSignificantDigits(timestamp, 10);
    }

    /**
     * Messages of the conversation, newest first (the chat screens reverse the list). beforeSeq 0
     * returns all of them, otherwise only those with a smaller seq. The list is never null.
     */
    public List<MessageModel> queryMessages(int talkId, int talkType, int gType, int gId, long beforeSeq) {
        String where = conversationWhere(talkType);
        String[] args = conversationArgs(talkId, talkType, gType, gId);
        // beforeSeq pages backwards: with seqs 1 to 50 stored and beforeSeq 21, only seqs 1 to 20
        // are returned, newest first.
        if (beforeSeq > 0) {
            where = where + " AND seq < ?";
            String[] withSeq = new String[args.length + 1];
            System.arraycopy(args, 0, withSeq, 0, args.length);
            withSeq[args.length] = String.valueOf(beforeSeq);
            args = withSeq;
        }
        List<MessageModel> messages = new ArrayList<MessageModel>();
        // Rows with the same time stamp are ordered by seq and then by insertion order (_id), so
        // the order is stable; two messages at time 100 with seq 8 and 9 come out 9, then 8.
        Cursor cursor = database.query("t_message", null, where, args, null, null, "time_stamp DESC, seq DESC, _id DESC");
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                MessageModel message = new MessageModel();
                // Columns are looked up by name, so this mapping does not depend on the column
                // order in createTableSql; talk_id and current_uid are not copied back into the
                // model.
                message.setType(cursor.getInt(cursor.getColumnIndex("talk_type")));
                message.setGtype(cursor.getInt(cursor.getColumnIndex("g_type")));
                message.setGuid(cursor.getInt(cursor.getColumnIndex("g_id")));
                message.setMsgkey(cursor.getLong(cursor.getColumnIndex("msg_key")));
                message.setSeq(cursor.getLong(cursor.getColumnIndex("seq")));
                message.setFrom(cursor.getInt(cursor.getColumnIndex("from_id")));
                message.setTo(cursor.getInt(cursor.getColumnIndex("to_id")));
                message.setMsgtype(cursor.getInt(cursor.getColumnIndex("msg_type")));
                message.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                String ext = cursor.getString(cursor.getColumnIndex("ext"));
                // An empty or null ext leaves the model's ext unset; otherwise the JSON written by
                // saveMessage is parsed back through a type token.
                if (!TextUtils.isEmpty(ext)) {
                    ExtModel extModel = gson.fromJson(ext, new ExtModelTypeToken(this).getType());
                    message.setExt(extModel);
                }
                message.setTimestamp(cursor.getLong(cursor.getColumnIndex("time_stamp")));
                message.setIsRead(cursor.getInt(cursor.getColumnIndex("read_state")));
                message.setSendState(cursor.getInt(cursor.getColumnIndex("send_state")));
                message.setSendType(cursor.getInt(cursor.getColumnIndex("send_type")));
                message.setUnReadCount(cursor.getInt(cursor.getColumnIndex("unread_count")));
                message.setW(cursor.getInt(cursor.getColumnIndex("img_width")));
                message.setH(cursor.getInt(cursor.getColumnIndex("img_height")));
                String replace = cursor.getString(cursor.getColumnIndex("replace_info"));
                // replace_info is handled the same way as ext.
                if (!TextUtils.isEmpty(replace)) {
                    ReplaceModel replaceModel = gson.fromJson(replace, new ReplaceModelTypeToken(this).getType());
                    message.setReplace(replaceModel);
                }
                message.setPath(cursor.getString(cursor.getColumnIndex("local_path")));
                message.setFileTime(cursor.getInt(cursor.getColumnIndex("file_time")));
                messages.add(message);
            }
            cursor.close();
        }
        return messages;
    }

    /**
     * Deletes every message of the conversation and returns the number of rows removed.
     */
    public int deleteMessages(int talkId, int talkType, int gType, int gId) {
        // Removes the whole conversation for the current uid only; rows of other uids with the
        // same ids stay.
        return database.delete("t_message", conversationWhere(talkType), conversationArgs(talkId, talkType, gType, gId));
    }

    /**
     * Deletes the logged-in user's stored messages with this server seq.
     */
    public int delete(long seq) {
        // The match is on seq and uid only, so rows with that seq in any of the user's
        // conversations are removed.
        return database.delete("t_message", "current_uid = ? AND seq = ?",
                new String[]{String.valueOf(AppPrefs.getUid()), String.valueOf(seq)});
    }

    /**
     * Marks the logged-in user's message with this msgkey as acknowledged by the server: it gets
     * its server seq and send state 1. Returns the number of rows updated.
     */
    public int markSent(long msgkey, long seq) {
        // Send state 1 is written together with the server seq. from_id must also equal the uid,
        // so only messages the user sent are changed.
        ContentValues values = new ContentValues();
        values.put("seq", seq);
        values.put("send_state", 1);
        String uid = String.valueOf(AppPrefs.getUid());
        return database.update("t_message", values, "current_uid = ? AND from_id = ? AND msg_key = ?",
                new String[]{uid, uid, String.valueOf(msgkey)});
    }

    /**
     * The send state of the logged-in user's message with this msgkey, -1 when it is not stored.
     */
    public int querySendState(long msgkey) {
        // The result stays -1 when no row matches; if several rows share the msgkey, the first one
        // returned is used.
        int state = -1;
        String uid = String.valueOf(AppPrefs.getUid());
        Cursor cursor = database.query("t_message", new String[]{"send_state"}, "current_uid = ? AND from_id = ? AND msg_key = ?",
                new String[]{uid, uid, String.valueOf(msgkey)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                state = cursor.getInt(0);
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Stores how many members have not yet read one message of the conversation.
     */
    public int updateUnreadCount(int talkId, int talkType, int gType, int gId, long seq, int unreadCount) {
        // Targets one message by conversation plus seq, so a message still at seq 0 cannot be
        // updated this way.
        ContentValues values = new ContentValues();
        values.put("unread_count", unreadCount);
        String[] key = conversationArgs(talkId, talkType, gType, gId);
        String[] args = new String[key.length + 1];
        System.arraycopy(key, 0, args, 0, key.length);
        args[key.length] = String.valueOf(seq);
        return database.update("t_message", values, conversationWhere(talkType) + " AND seq = ?", args);
    }
}
