/*
 * Holds a name, a list of picture strings and an ordered list of ListBean entries, each with
 * title, sponsor, date, time and timestatus text and an int status. Both lists are stored and
 * returned by reference, and both are null until set.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.util.List;

public class OrderInfoProcess {
    private String name;
    
    /**
     * List order is kept exactly as supplied; nothing here sorts entries by date or status.
     */
    private List<ListBean> list;
    private List<String> pic;

    public List<ListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    /**
     * Like its enclosing class, this is not Serializable; status is an int that reads 0 when never
     * set.
     */
    public static class ListBean {

        private String title;
        private String sponsor;
        private String date;
        private String time;
        /**
         * date, time and timestatus are three separate strings; nothing here combines or parses
         * them.
         */
        private String timestatus;
        private int status;

        public String getDate() {
            return date;
        }

        public String getSponsor() {
            return sponsor;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTimestatus() {
            return timestatus;
        }

        public String getTitle() {
            return title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimestatus(String timestatus) {
            this.timestatus = timestatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
