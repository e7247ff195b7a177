/*
 * Immutable value for one more-apps entry: the constructor sets all four fields once and the
 * getters only read them, so one instance can be shared freely between the list and the adapter.
 */
package com.alvano.kinjaldavephotoframe.MoreActivity;

/**
 * One entry of the More apps list, as the app-list server sends it: a title, an image URL, a
 * rating out of 5 and the URL a tapped card opens.
 */
public class MoreAppModel {

    private final String title;
    private final String image;
    private final float rating;
    private final String url;

    public MoreAppModel(String title, String image, float rating, String url) {
        this.title = title;
        this.image = image;
        this.rating = rating;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public float getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
    }
}
