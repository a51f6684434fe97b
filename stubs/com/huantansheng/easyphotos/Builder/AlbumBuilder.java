/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by any registry here:
 * sets up one pick (count, videos, menus...) and starts the album screen for a result.
 */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;

public class AlbumBuilder {

    private final WeakReference<Activity> mActivity;

    private AlbumBuilder(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        clear();
        Setting.isShowCamera = isShowCamera;
        Setting.useWidth = useWidth;
        Setting.imageEngine = imageEngine;
        return new AlbumBuilder(activity);
    }

    /** Resets the shared settings to their defaults. */
    public static void clear() {
        Setting.clear();
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        Setting.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** The most items the user may pick. */
    public AlbumBuilder setCount(int selectorMaxCount) {
        Setting.count = selectorMaxCount;
        return this;
    }

    /** Whether videos are shown with the pictures. */
    public AlbumBuilder setVideo(boolean shouldShow) {
        Setting.showVideo = shouldShow;
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int minSecond) {
        Setting.videoMinSecond = minSecond;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int maxSecond) {
        Setting.videoMaxSecond = maxSecond;
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        Setting.showGif = shouldShow;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        Setting.showPuzzleMenu = shouldShow;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        Setting.showCleanMenu = shouldShow;
        return this;
    }

    /** Opens the album; the picked photos come back to onActivityResult with this request code. */
    public void start(int requestCode) {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
    }
}
