/*
 * Models a reels response: a status string, a message, a pagination limit, a total count, a list
 * of video items and a list of categories. The top level has only getters, so its fields are
 * filled only by whatever sets private fields directly. The nested Category and VideoStatus types
 * also have setters. The adapters read VideoStatus items, joining their thumb and video paths to
 * utility.BASE_URL.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem;

import java.util.List;

public class ReelsDataItem {
    private String status ;

    private String msg ;

    private int paginationlimit ;

    private int count ;



    /**
     * Each entry is one video; null if the response had none, so callers must check before use.
     */
    private List<VideoStatus> statusvideo ;


    public List<Category> getCategorylist() {
        return this.categorylist;
    }

    public String getStatus() {
        return this.status;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getPaginationlimit() {
        return this.paginationlimit;
    }

    public int getCount() {
        return this.count;
    }

    public List<VideoStatus> getStatusvideo() {
        return this.statusvideo;
    }

    private List<Category> categorylist ;

    /**
     * An id and display name pair for one category; both are kept as strings.
     */
    public static class Category {


        private String id;
        private String category;

        public String getId() {
            return this.id;
        }

        public String getCategory() {
            return this.category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    /**
     * One video entry; the id is passed to PlayerFragment under "id", and views is kept as text
     * rather than a number.
     */
    public static class VideoStatus {


        private String id ;

        /**
         * Relative path of the thumbnail; AdopterVideos prefixes it with utility.BASE_URL before
         * loading.
         */
        private String statusthumb ;
        /**
         * Relative path of the video file; ViewPager2FragmentAdopter prefixes it with
         * utility.BASE_URL to build the player URL.
         */
        private String statusvideo ;

        private String views ;

        public void setId(String id) {
            this.id = id;
        }

        public void setStatusthumb(String statusthumb) {
            this.statusthumb = statusthumb;
        }

        public void setStatusvideo(String statusvideo) {
            this.statusvideo = statusvideo;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getId() {
            return this.id;
        }

        public String getStatusthumb() {
            return this.statusthumb;
        }

        public String getStatusvideo() {
            return this.statusvideo;
        }

        public String getViews() {
            return this.views;
        }
    }
}
