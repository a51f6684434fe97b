/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by any registry here:
 * one folder of the album (or "all"), with its photos.
 */
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public String folderPath;
    public String coverImagePath;
    public ArrayList<Photo> photos = new ArrayList<>();

    AlbumItem(String name, String folderPath, String coverImagePath) {
        this.name = name;
        this.folderPath = folderPath;
        this.coverImagePath = coverImagePath;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }
}
