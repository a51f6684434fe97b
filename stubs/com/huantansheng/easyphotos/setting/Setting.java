/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by any registry here:
 * the album's settings for the current pick, set by AlbumBuilder and read by the album.
 */
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

import java.util.ArrayList;

public class Setting {
    public static int count = 1;
    public static boolean isShowCamera = false;
    public static boolean useWidth = false;
    public static boolean showPuzzleMenu = true;
    public static boolean showCleanMenu = true;
    public static boolean showGif = false;
    public static boolean showVideo = false;
    public static int videoMinSecond = 0;
    public static int videoMaxSecond = Integer.MAX_VALUE;
    public static String fileProviderAuthority = null;
    public static ImageEngine imageEngine = null;
    public static ArrayList<String> filterTypes = new ArrayList<>();

    /** Back to the defaults. */
    public static void clear() {
        count = 1;
        isShowCamera = false;
        useWidth = false;
        showPuzzleMenu = true;
        showCleanMenu = true;
        showGif = false;
        showVideo = false;
        videoMinSecond = 0;
        videoMaxSecond = Integer.MAX_VALUE;
        fileProviderAuthority = null;
        imageEngine = null;
        filterTypes.clear();
    }

    public static boolean isOnlyVideo() {
        return filterTypes.size() == 1 && filterTypes.get(0).equals("video");
    }
}
