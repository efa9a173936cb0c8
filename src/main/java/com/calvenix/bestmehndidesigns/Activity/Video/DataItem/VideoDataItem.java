/*
 * Holds one video-list response: status and message text, paging numbers, the category list, the
 * video entries and a list of singers reused from SingerDataItem. The outer class has only getters
 * and nothing in it assigns its fields, so they read as null lists and zero ints until something
 * outside fills them, while the nested CategoryW and VideoBhajan types also have setters.
 */
package com.calvenix.bestmehndidesigns.Activity.Video.DataItem;

import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerDataItem;

import java.util.List;

public class VideoDataItem {
    private List<CategoryW> categorylist;
    private String status;
    private String msg;
    /**
     * paginationlimit and count are primitive ints, so a value that is never set reads as 0 rather
     * than null.
     */
    private int paginationlimit;
    private int count;
    private List<VideoBhajan> bhajanvideo;
    private List<SingerDataItem.Singers> totalsingers;

    public List<SingerDataItem.Singers> getTotalsingers() {
        return totalsingers;
    }

    public List<CategoryW> getCategorylist() {
        return categorylist;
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

    public int getCount() {
        return count;
    }

    public List<VideoBhajan> getBhajanvideo() {
        return bhajanvideo;
    }

    public static class CategoryW{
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

    /**
     * One video entry pairing a title and singer name with videoId; nothing here checks the
     * strings, so any of them may be null.
     */
    public static class VideoBhajan{
        private String id;
        private String lyricsTitle;
        private String videoId;
        private String singerName;

        public String getId() {
            return id;
        }

        public String getLyricsTitle() {
            return lyricsTitle;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLyricsTitle(String lyricsTitle) {
            this.lyricsTitle = lyricsTitle;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }
    }
}
