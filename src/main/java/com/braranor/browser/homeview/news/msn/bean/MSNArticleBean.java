/*
 * Holds one article from the news feed's JSON. MSNDataProvider fills it with fastjson from each
 * response, and also writes lists of it to a per-category cache file and reads them back. Fields
 * are public and also have getters and setters. @Keep keeps the class and its members through code
 * shrinking, which the name-based JSON mapping depends on.
 */
package com.braranor.browser.homeview.news.msn.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MSNArticleBean {

    public String author;                          //文章作者
    /**
     * Null when the JSON has no categories; the parsed list is stored as it is.
     */
    public List<String> categories;                //类型
    public String clickURL;                        //跳转的url
    public String id;                              //id
    public String impressionURL;                   //展示的url
    public String largeThumbnailURL;               //大缩略图url
    /**
     * When true, MSNDataProvider removes the article from the fetched list before the list is
     * returned or cached.
     */
    public boolean promoted;                       //是否推广
    /**
     * Kept as the raw string from the response; nothing here parses or checks its format.
     */
    public String publishTime;                     //发布时间
    public String shareURL;                        // 分享的url
    public String thumbnailURL;                    //  缩略图url
    public String title;                           //标题
    public String xlargeThumbnailURL;              //超大的缩略图url


    public String getAuthor() {
        return author;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getId() {
        return id;
    }

    public String getImpressionURL() {
        return impressionURL;
    }

    public String getLargeThumbnailURL() {
        return largeThumbnailURL;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getTitle() {
        return title;
    }

    public String getXlargeThumbnailURL() {
        return xlargeThumbnailURL;
    }

    /**
     * Named isPromoted rather than getPromoted, which is the JavaBean form for a boolean property
     * and what bean-based JSON binding looks for.
     */
    public boolean isPromoted() {
        return promoted;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Each setter stores the given reference unchanged, so a list passed here is shared with the
     * caller rather than copied.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }

    public void setLargeThumbnailURL(String largeThumbnailURL) {
        this.largeThumbnailURL = largeThumbnailURL;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXlargeThumbnailURL(String xlargeThumbnailURL) {
        this.xlargeThumbnailURL = xlargeThumbnailURL;
    }
}
