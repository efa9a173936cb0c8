/*
 * Holds one page of a singer-list response: a status and message, paging figures and the singers
 * themselves. Only getters are exposed, so nothing here changes a parsed value. Singers is an
 * inner, non-static class, so each instance belongs to an enclosing SingerDataItem.
 */
package com.calvenix.bestmehndidesigns.Activity.Singer.DataItem;

import java.util.List;

public class SingerDataItem {

    private String status;
    private String msg;
    private int paginationlimit;
    private int count;
    private List<Singers> totalsingers;


    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getPaginationlimit() {
        return paginationlimit;
    }

    public int getCount() {
        return count;
    }

    public List<Singers> getTotalsingers() {
        return totalsingers;
    }

    public class Singers{
        private String id;
        private String singername;
        /**
         * This is the field SingerAdopter shows as each card's label.
         */
        private String singernamehn;
        private String imgavatar;

        public String getId() {
            return id;
        }

        public String getSingername() {
            return singername;
        }

        public String getSingernamehn() {
            return singernamehn;
        }

        public String getImgavatar() {
            return imgavatar;
        }
    }
}
