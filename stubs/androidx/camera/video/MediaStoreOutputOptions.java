/*
 * Stand-in for CameraX (androidx.camera.video.MediaStoreOutputOptions), which no registry here
 * serves. Where a recording is saved: a new MediaStore entry with these values.
 */
package androidx.camera.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Holds the resolver, collection Uri and values for a new MediaStore entry; unlike CameraX, only
 * getContentResolver is exposed, with no getter for the Uri or values.
 */
public final class MediaStoreOutputOptions {
    private final ContentResolver contentResolver;
    private final Uri collectionUri;
    private final ContentValues contentValues;

    private MediaStoreOutputOptions(Builder builder) {
        this.contentResolver = builder.contentResolver;
        this.collectionUri = builder.collectionUri;
        this.contentValues = builder.contentValues;
    }

    public ContentResolver getContentResolver() {
        return contentResolver;
    }



    public static final class Builder {
        private final ContentResolver contentResolver;
        private final Uri collectionUri;
        private ContentValues contentValues = new ContentValues();

        public Builder(ContentResolver contentResolver, Uri collectionUri) {
            this.contentResolver = contentResolver;
            this.collectionUri = collectionUri;
        }

        public Builder setContentValues(ContentValues contentValues) {
            this.contentValues = contentValues;
            return this;
        }

        public MediaStoreOutputOptions build() {
            return new MediaStoreOutputOptions(this);
        }
    }
}
