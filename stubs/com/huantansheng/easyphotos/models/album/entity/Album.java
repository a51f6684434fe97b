/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by any registry here:
 * the album: its folders (the first one holds all photos), in the order they were found.
 */
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Album {
    public ArrayList<AlbumItem> albumItems = new ArrayList<>();
    private final LinkedHashMap<String, AlbumItem> hasAlbumItems = new LinkedHashMap<>();

    public void clear() {
        albumItems.clear();
        hasAlbumItems.clear();
    }

    public boolean isEmpty() {
        return albumItems.isEmpty();
    }

    public AlbumItem getAlbumItem(String name) {
        return hasAlbumItems.get(name);
    }

    public AlbumItem getAlbumItem(int currIndex) {
        return albumItems.get(currIndex);
    }

    /** The folder of that name, added at the end if new. */
    public AlbumItem addAlbumItem(String name, String folderPath, String coverImagePath) {
        AlbumItem albumItem = hasAlbumItems.get(name);
        if (albumItem == null) {
            albumItem = new AlbumItem(name, folderPath, coverImagePath);
            hasAlbumItems.put(name, albumItem);
            albumItems.add(albumItem);
        }
        return albumItem;
    }
}
