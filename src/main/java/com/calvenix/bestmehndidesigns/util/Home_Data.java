/*
 * Holds the reply of getAbout and sendToken, filled by Gson, which matches JSON keys to field
 * names. Besides status and msg, it carries an about-text block, a banner list, a bhajanvideo
 * list, pagination values and ad settings, with every scalar kept as a String. Some fields have
 * setters and some only getters; Gson does not need the setters, because it writes fields
 * directly.
 */
package com.calvenix.bestmehndidesigns.util;

import java.util.List;

public class Home_Data {
    private String status;
    private String msg;
    private customText customText;
    /**
     * Same shape as HomeData1.HomeBanners but a separate class, so this list cannot be handed to
     * SliderAdapter1 without converting it.
     */
    private List<banners> banners;
    private List<bhajanvideo> bhajanvideo;
    /**
     * Both are Strings, so a caller that needs numbers must parse them, and they stay null if the
     * reply omits them.
     */
    private String paginationlimit;
    private String count;

    public String getPaginationlimit() {
        return paginationlimit;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * These getters read fields declared further down, which Java allows inside method bodies.
     */
    public String getLivemode() {
        return livemode;
    }

    public String getAlldarshan() {
        return alldarshan;
    }

    public String getLivedarshan() {
         return livedarshan;
    }

    /**
     * livedarshan, livemode and alldarshan have getters but no setters, unlike the ad fields that
     * follow.
     */
    private String livedarshan;
    private String livemode;
    private String alldarshan;
    private String publisherId;
    private String bannerAdMode;
    private String bannerAdId;
    private String bannerAdType;
    private String interAdMode;
    private String interAdType;
    private String interAdId;

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getBannerAdType() {
        return bannerAdType;
    }

    public void setBannerAdType(String bannerAdType) {
        this.bannerAdType = bannerAdType;
    }

    public String getBannerAdMode() {

        return bannerAdMode;
    }

    public void setBannerAdMode(String bannerAdMode) {
        this.bannerAdMode = bannerAdMode;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public String getInterAdMode() {
        return interAdMode;
    }

    public void setInterAdMode(String interAdMode) {
        this.interAdMode = interAdMode;
    }

    public String getInterAdType() {
        return interAdType;
    }

    public void setInterAdType(String interAdType) {
        this.interAdType = interAdType;
    }

    public String getInterAdId() {
        return interAdId;
    }

    public void setInterAdId(String interAdId) {
        this.interAdId = interAdId;
    }


    public List<banners> getBanners() {
        return banners;
    }

    public customText getCustomText() {
        return customText;
    }

    public void setCustomText(customText customText) {
        this.customText = customText;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public List<bhajanvideo> getBhajanvideo() {
        return bhajanvideo;
    }

    public void setBhajanvideo(List<bhajanvideo> bhajanvideo) {
        this.bhajanvideo = bhajanvideo;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing Home_Data instance.
     */
    public static class banners {
        private String id;
        private String imgavatar;
        private String mode;
        private String modeid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgavatar() {
            return imgavatar;
        }

        public void setImgavatar(String imgavatar) {
            this.imgavatar = imgavatar;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getModeid() {
            return modeid;
        }

        public void setModeid(String modeid) {
            this.modeid = modeid;
        }
    }

    /**
     * Non-static inner class whose name matches the customText field; in that field declaration
     * the first customText is read as this type and the second as the field name.
     */
    public class customText {
        private String id;
        private String aboutText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAboutText() {
            return aboutText;
        }

        public void setAboutText(String aboutText) {
            this.aboutText = aboutText;
        }

    }

    /**
     * Static nested class like banners, with one instance per element of the bhajanvideo JSON
     * array.
     */
    public static class bhajanvideo {
        private String id;
        private String lyricsTitle;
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
