/*
 * Holds one page of the wallpaper API response: status and message, total item count, a page-size
 * limit, the wallpaper entries and a category list. The outer class has getters only, so its
 * values come from whatever builds it, such as the Retrofit callback in the live wallpaper screen,
 * which checks the status against "Success", appends the entries and derives its page count from
 * the count.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem;

import java.util.List;

public class WallpaperDataItem {
    private int count;
    /**
     * Entries of this page only; the live wallpaper screen appends them to its running list.
     */
    private List<WallpaperDataItem.Festival> wallpapers;
    private List<WallpaperDataItem.Cat> categorylist;
    private String status;
    private String msg;
    private int paginationlimit;

    public int getPaginationlimit() {
        return this.paginationlimit;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns the categorylist field.
     */
    public List<WallpaperDataItem.Cat> getCategory() {
        return this.categorylist;
    }

    public String getStatus() {
        return this.status;
    }

    public String getMsg() {
        return this.msg;
    }

    public List<WallpaperDataItem.Festival> getWallpapers() {
        return this.wallpapers;
    }


    /**
     * One wallpaper; imgavatar is appended to the base URL and wall path to form the download URL,
     * and id is what gets reported to the action counter.
     */
    public static class Festival {
        private String title;
        private String id;
        private String imgavatar;
        private String views;

        public String getTitle() {
            return this.title;
        }

        public String getId() {
            return this.id;
        }

        public String getImgavatar() {
            return this.imgavatar;
        }

        public String getViews() {
            return this.views;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setImgavatar(String imgavatar) {
            this.imgavatar = imgavatar;
        }
        public void setViews(String views) {
            this.views = views;
        }
    }

    public static class Cat {
        private String id;

        public String getId() {
            return this.id;
        }
        private  String category;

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
}
