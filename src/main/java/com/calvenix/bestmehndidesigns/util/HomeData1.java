/*
 * Holds the reply of the getHome request, filled by Gson, which matches JSON keys to these field
 * names, so renaming a field stops it from receiving its value. Every value except the banner list
 * is kept as a String, so callers must parse numbers and flags themselves. There are getters only,
 * and keys missing from the reply leave their fields null.
 */
package com.calvenix.bestmehndidesigns.util;

import java.util.List;

public class HomeData1 {

    private String appVersion;
    private String publisherId;
    private String bannerAdMode;
    private String bannerAdId;
    private String bannerAdType;
    private String interAdMode;
    private String interAdType;
    private String interAdId;
    private String interAdClick;
    private String nativeAdId;
    private String nativeAdMode;
    private String nativeAdType;
    private String positionAds;
    private String alldarshan;
    private String alldarshanid;
    private String popupAction;
    private String appvCode;
    private String appDescription;
    private String appUrl;
    private String cancelOption;
    private String livedarshan;
    private String predarshan;
    private String livemode;
    /**
     * Each entry becomes one item in SliderAdapter1; the field stays null if the reply has no
     * banners key.
     */
    private List<HomeBanners> banners;
    private String status;
    private String msg;

    public String getAppVersion() {
        return appVersion;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getBannerAdMode() {
        return bannerAdMode;
    }

    public String getBannerAdType() {
        return bannerAdType;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterAdMode() {
        return interAdMode;
    }

    public String getInterAdType() {
        return interAdType;
    }

    public String getInterAdId() {
        return interAdId;
    }

    public String getInterAdClick() {
        return interAdClick;
    }

    public String getNativeAdMode() {
        return nativeAdMode;
    }

    public String getNativeAdType() {
        return nativeAdType;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public String getPositionAds() {
        return positionAds;
    }

    public String getAlldarshanid() {
        return alldarshanid;
    }

    public String getPredarshan() {
        return predarshan;
    }

    public String getPopupAction() {
        return popupAction;
    }

    public String getAppvCode() {
        return appvCode;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getCancelOption() {
        return cancelOption;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<HomeBanners> getBanners() {
        return banners;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getAlldarshan() {
        return alldarshan;
    }

    public String getLivedarshan() {
        return livedarshan;
    }

    public String getLivemode() {
        return livemode;
    }

    /**
     * Banner entry read by SliderAdapter1: imgavatar is appended to utility.BASE_URL to load the
     * image, and mode chooses the screen to open, compared case-insensitively. modeid is the value
     * handed to that screen, or the package id for the app mode. Unlike the banners class in
     * Home_Data, this is a non-static inner class.
     */
    public class HomeBanners{
        private String id;
        private String imgavatar;
        private String mode;
        private String modeid;

        public String getId() {
            return id;
        }

        public String getImgavatar() {
            return imgavatar;
        }

        public String getMode() {
            return mode;
        }

        public String getModeid() {
            return modeid;
        }
    }

}
