/*
 * Serializable chat message that holds the server fields plus local state such as file path, read
 * flag, send state and direction, with optional ext, replace and conversation objects attached.
 * orderByTimeStamp sorts messages oldest first and breaks timestamp ties by seq. deepCopy clones
 * the whole object graph through an in-memory serialization round trip, so every attached object
 * must be Serializable.
 */
package com.eldaren.prints.engineer.models.chat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;

/**
 * 聊天消息Model，字段名与服务端消息json一致（msgkey, seq, type, from, to, msgtype, msg,
 * timestamp, gtype, w, h, ext），本地字段存于t_message
 */
public class MessageModel implements Serializable {

    /**
     * 按时间戳升序排列
     */
    public static final Comparator<MessageModel> orderByTimeStamp = new Comparator<MessageModel>() {
        @Override
        public int compare(MessageModel lhs, MessageModel rhs) {
            // Compares timestamps first and falls back to seq only on a tie: with timestamps 100
            // and 100 and seqs 7 and 5, the result is positive, so the seq-5 message sorts first.
            long l = lhs.getTimestamp();
            long r = rhs.getTimestamp();
            // Long.compare is used instead of subtraction because l - r could overflow a long and
            // flip the sign for far-apart values.
            return l != r ? Long.compare(l, r) : Long.compare(lhs.getSeq(), rhs.getSeq());
        }
    };

    private long msgkey;
    /**
     * Serves as the second sort key in orderByTimeStamp when two messages share a timestamp.
     */
    private long seq;
    private int type; //对话类型 0单聊 1群聊
    private int from;
    private int to;
    private int msgtype;
    private int gtype;
    private int guid; //群聊时为群id，单聊时为对方uid
    private String msg;
    private String path; //本地文件路径
    private int w;
    private int h;
    private long timestamp;
    private int isRead;
    private int sendState; //0失败 1成功 2发送中
    private int sendType; //0发送 1接收
    private int unReadCount;
    private int fileTime;
    private ExtModel ext;
    private ReplaceModel replace;
    private RecvInfoModel recvInfoModel;

    public MessageModel() {
    }

    /**
     * Fills these fifteen fields only; h, unReadCount, fileTime, ext, replace and recvInfoModel
     * keep their defaults (0 or null) until their setters are called.
     */
    public MessageModel(long msgkey, long seq, int type, int from, int to, int msgtype, int gtype, int guid,
                        String msg, String path, int w, long timestamp, int isRead, int sendState, int sendType) {
        this.msgkey = msgkey;
        this.seq = seq;
        this.type = type;
        this.from = from;
        this.to = to;
        this.msgtype = msgtype;
        this.gtype = gtype;
        this.guid = guid;
        this.msg = msg;
        this.path = path;
        this.w = w;
        this.timestamp = timestamp;
        this.isRead = isRead;
        this.sendState = sendState;
        this.sendType = sendType;
    }

    /**
     * 通过序列化复制出一个完整的新对象，修改副本不影响原消息
     */
    public Object deepCopy() throws IOException, ClassNotFoundException {
        // The buffer receives this message together with any ext, replace and recvInfoModel it
        // points to.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // A non-Serializable object anywhere in the graph makes this throw
        // NotSerializableException, which is an IOException.
        oos.writeObject(this);
        // Closing flushes ObjectOutputStream's internal buffer; calling toByteArray before that
        // could give a truncated stream that readObject cannot read.
        oos.close();
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
        // Reading back builds a separate graph, so the nested objects are new instances too and
        // edits to them leave the original untouched.
        Object copy = ois.readObject();
        ois.close();
        // The copy is returned as Object, so callers cast it to MessageModel.
        return copy;
    }

    public long getMsgkey() {
        return msgkey;
    }

    public void setMsgkey(long msgkey) {
        this.msgkey = msgkey;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getFileTime() {
        return fileTime;
    }

    public void setFileTime(int fileTime) {
        this.fileTime = fileTime;
    }

    public ExtModel getExt() {
        return ext;
    }

    public void setExt(ExtModel ext) {
        this.ext = ext;
    }

    public ReplaceModel getReplace() {
        return replace;
    }

    public void setReplace(ReplaceModel replace) {
        this.replace = replace;
    }

    public RecvInfoModel getRecvInfoModel() {
        return recvInfoModel;
    }

    public void setRecvInfoModel(RecvInfoModel recvInfoModel) {
        this.recvInfoModel = recvInfoModel;
    }
}
