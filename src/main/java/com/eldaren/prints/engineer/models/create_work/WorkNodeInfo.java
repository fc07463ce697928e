package com.eldaren.prints.engineer.models.create_work;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a work task thread (node_info), filled from keys named like its fields. The list is
 * paged by seq: the next page starts below the last node's seq.
 */
public class WorkNodeInfo implements Serializable {

    /**
     * seq : 3
     * uid : 1
     * name : 张三
     * cname : 某公司
     * level_name : 工程师
     * av : http://...
     * time : 2017-01-01 10:00
     * node_status : 受理
     * reason : XXXXXX
     * is_last : 1
     * is_finished : 0
     */

    private int seq;
    private int uid;
    private String name;
    private String cname;
    private String level_name;
    private String av;
    private String time;
    private String node_status;
    private String reason;
    /**
     * 1 marks the newest node, the only one that offers the pick-person buttons.
     */
    private int is_last;
    /**
     * 0 while the node is still open; its people are shown only then.
     */
    private int is_finished;
    /**
     * The three lists stay null when the node has none.
     */
    private List<PersonnelInfoBean> personnel_info;
    private List<PersonnelInfoBean> personnel_external_info;
    private List<CommentInfoBean> comment_info;

    public String getAv() {
        return av;
    }

    public String getCname() {
        return cname;
    }

    public List<CommentInfoBean> getComment_info() {
        return comment_info;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public int getIs_last() {
        return is_last;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getName() {
        return name;
    }

    public String getNode_status() {
        return node_status;
    }

    public List<PersonnelInfoBean> getPersonnel_external_info() {
        return personnel_external_info;
    }

    public List<PersonnelInfoBean> getPersonnel_info() {
        return personnel_info;
    }

    public String getReason() {
        return reason;
    }

    public int getSeq() {
        return seq;
    }

    public String getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    /**
     * A person put on the node, from this company (personnel_info) or outside it
     * (personnel_external_info).
     */
    public static class PersonnelInfoBean implements Serializable {

        private int uid;
        private String name;
        private String level_name;
        private String av;

        public String getAv() {
            return av;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getName() {
            return name;
        }

        public int getUid() {
            return uid;
        }
    }

    /**
     * A feedback entry on the node: type 0 is text, any other type carries pictures in pic.
     */
    public static class CommentInfoBean implements Serializable {

        private String name;
        private String av;
        private String time;
        private int type;
        private String text;
        private List<String> pic;

        public String getAv() {
            return av;
        }

        public String getName() {
            return name;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }
    }
}
