/*
 * Serializable bean for one album, holding its name, cover path, password, sort key, two string
 * flags and its image list, all read and written through plain getters and setters.
 */
package com.mirato.wrapper;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumWrapper implements Serializable {

    String AlbumName = "";
    String CoverPath = "";
    String Password = "";
    String sort = "";
    /**
     * Both flags are strings that start at "0"; the setters accept any string.
     */
    String isChecked = "0";
    String isSecure = "0";
    /**
     * Starts as an empty list, not null. The getter returns this same list, so callers that add to
     * it change the album directly. Serializing an album needs every ImageWrapper in it to be
     * serializable too.
     */
    ArrayList<ImageWrapper> imagesData = new ArrayList<ImageWrapper>();

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public ArrayList<ImageWrapper> getImagesData() {
        return imagesData;
    }

    public void setImagesData(ArrayList<ImageWrapper> imagesData) {
        this.imagesData = imagesData;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsSecure() {
        return isSecure;
    }

    public void setIsSecure(String isSecure) {
        this.isSecure = isSecure;
    }
}
