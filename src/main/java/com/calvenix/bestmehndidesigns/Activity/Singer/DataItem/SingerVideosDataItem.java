/*
 * Holds a singer-detail response: one singerdetails block of contact and social-profile fields,
 * the list of the singer's videos, and a status, message and count. The top level and
 * singerdetails expose getters only, while singervideos also has setters, so its entries can be
 * changed after parsing. Both nested classes are inner, non-static classes, so each instance is
 * bound to an enclosing SingerVideosDataItem.
 */
package com.calvenix.bestmehndidesigns.Activity.Singer.DataItem;

import java.util.List;

public class SingerVideosDataItem {
    private singerdetails singerdetails;
    private String status;
    private String msg;
    /**
     * Kept as a String here, unlike the int count in SingerDataItem, so a caller must parse it
     * before doing arithmetic.
     */
    private String count;
    private List<singervideos> singervideos;

    public SingerVideosDataItem.singerdetails getSingerdetails() {
        return singerdetails;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getCount() {
        return count;
    }

    public List<singervideos> getSingervideos() {
        return singervideos;
    }

    public class singerdetails {
        private String id;
        private String phone;
        private String shortdesc;
        private String facebook;
        private String instagram;
        private String youtube;
        private String website;
        private String twitter;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getShortdesc() {
            return shortdesc;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getYoutube() {
            return youtube;
        }

        public String getWebsite() {
            return website;
        }

        public String getTwitter() {
            return twitter;
        }
    }

    public class singervideos{
        private String id;
        private String lyricsTitle;
        /**
         * Singer_Video_Adop uses this as the key for the YouTube thumbnail and shows lyricsTitle
         * as the row text.
         */
        private String videoId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLyricsTitle() {
            return lyricsTitle;
        }

        public void setLyricsTitle(String lyricsTitle) {
            this.lyricsTitle = lyricsTitle;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
