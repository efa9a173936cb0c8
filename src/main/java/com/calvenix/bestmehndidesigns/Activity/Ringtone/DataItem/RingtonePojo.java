/*
 * Holds one response from the ringtone feed: status, message, count, pagination limit, the list of
 * ringtones and the list of categories, all exposed through getters only. Each ringtone supplies
 * the title shown in the list and the imgavatar path that the adapter appends to BASE_URL for
 * streaming.
 */
package com.calvenix.bestmehndidesigns.Activity.Ringtone.DataItem;

import java.util.List;

public class RingtonePojo {

    private String msg;
    private int count;
    private int paginationlimit;
    private List<ringtone> ringtone;
    private List<Category> categorylist;
    private String status;

    public List<Category> getCategorylist() {
        return categorylist;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getPaginationlimit() {
        return paginationlimit;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing RingtonePojo.
     */
    public  class ringtone
    {
        private String id;
        private String imgavatar;
        private String title;

        public String getId() {
            return id;
        }

        public String getImgavatar() {
            return imgavatar;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Static, so it can be created on its own, and unlike the other types it has setters.
     */
    public static class Category{
        private String id;
        private String category;

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    public List<ringtone> getRingtone() {
        return ringtone;
    }
}
