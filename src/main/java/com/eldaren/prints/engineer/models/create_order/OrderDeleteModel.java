/*
 * Holds one cancel_reason text, a need_fill int and a boolean isChoose that starts false and
 * changes only through setChoose.
 */
package com.eldaren.prints.engineer.models.create_order;

import java.io.Serializable;

public class OrderDeleteModel implements Serializable {

        private int need_fill;
        private String cancel_reason;
        private boolean isChoose;

        public String getCancel_reason() {
            return cancel_reason;
        }

        public int getNeed_fill() {
            return need_fill;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        /**
         * The accessor pair is named isChoose and setChoose, so JavaBeans introspection sees a
         * boolean property called choose rather than isChoose.
         */
        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public void setNeed_fill(int need_fill) {
            this.need_fill = need_fill;
        }

}
