/*
 * Plain serializable content for a social post (title, description, URL and image path), handed as
 * is to PocketShareAdapter.socialPlugin; all fields start null.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

public class SocialParams implements Serializable {
    private String title;
    private String desc;
    private String url;
    private String photoPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
