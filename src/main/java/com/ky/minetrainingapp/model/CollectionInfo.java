/*
 * Exposes getters only, so its fields stay null until something writes them directly. deleteFlag
 * is a String, so its "0" is text, not a number.
 */
package com.ky.minetrainingapp.model;

import com.ky.minetrainingapp.entity.NewsEntity;

/**
 * One favourite or one browsing-history record: the article's title, when it was kept, whether the
 * article has been deleted ("0" = not deleted) and the article itself.
 */
public class CollectionInfo {
    private String newsTitle;
    private String createDate;
    private String deleteFlag;
    private NewsEntity newsEntity;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public NewsEntity getNewsEntity() {
        return newsEntity;
    }
}
