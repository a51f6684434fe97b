/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by any registry here:
 * reads the device's pictures (and videos, when the settings ask for them) from the media store
 * on a background thread into the album, then calls back.
 */
package com.huantansheng.easyphotos.models.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.Album;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumModel {

    private static AlbumModel instance;

    public Album album = new Album();
    private volatile boolean canRun = true;

    private AlbumModel() {
    }

    public static synchronized AlbumModel getInstance() {
        if (instance == null) {
            instance = new AlbumModel();
        }
        return instance;
    }

    /** Reads the media store into the album on a background thread, then calls back on that thread. */
    public void query(final Context context, final CallBack callBack) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        canRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                album.clear();
                initAlbum(appContext);
                if (callBack != null) {
                    callBack.onAlbumWorkedCallBack();
                }
            }
        }).start();
    }

    public void stopQuery() {
        canRun = false;
    }

    private void initAlbum(Context context) {
        boolean onlyVideo = Setting.isOnlyVideo();
        boolean withVideo = onlyVideo || Setting.showVideo || Setting.filterTypes.contains("video");
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                "duration"
        };
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder("(");
        if (!onlyVideo) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (withVideo) {
            if (!args.isEmpty()) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        String allName = onlyVideo ? "所有视频" : "所有图片";
        AlbumItem all = album.addAlbumItem(allName, "", null);
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(contentUri, projection, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext() && canRun) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String name = cursor.getString(2);
                long time = cursor.getLong(3);
                String type = cursor.getString(4);
                int width = cursor.getInt(5);
                int height = cursor.getInt(6);
                long size = cursor.getLong(7);
                int mediaType = cursor.getInt(8);
                long duration = cursor.isNull(9) ? 0 : cursor.getLong(9);
                if (type == null) {
                    type = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "video/*" : "image/*";
                }
                boolean video = type.contains("video");
                if (video && (duration < Setting.videoMinSecond * 1000L || duration > Setting.videoMaxSecond * 1000L)) {
                    continue;
                }
                if (!video && !Setting.showGif && type.contains("gif")) {
                    continue;
                }
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri = ContentUris.withAppendedId(base, id);
                Photo photo = new Photo(name, uri, path, time, width, height, size, duration, type);
                if (all.coverImagePath == null) {
                    all.coverImagePath = path;
                }
                all.addImageItem(photo);
                File folder = path == null ? null : new File(path).getParentFile();
                if (folder != null) {
                    album.addAlbumItem(folder.getName(), folder.getAbsolutePath(), path).addImageItem(photo);
                }
            }
        } catch (RuntimeException e) {
            // no media store access: the album stays empty
        }
    }


    /** The photos of the folder at that index (0 = all). */
    public ArrayList<Photo> getCurrAlbumItemPhotos(int currAlbumItemIndex) {
        if (currAlbumItemIndex < 0 || currAlbumItemIndex >= album.albumItems.size()) {
            return new ArrayList<>();
        }
        return album.getAlbumItem(currAlbumItemIndex).photos;
    }

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }
}
