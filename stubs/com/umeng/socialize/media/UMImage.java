/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage), which no registry here
 * serves: an image to share, from a url or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    private final int resourceId;

    public UMImage(Context context, String url) {
        super(url);
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        super(null);
        this.resourceId = resourceId;
    }

    /** The drawable resource of the image, or 0 when it comes from a url. */
    public int getResourceId() {
        return resourceId;
    }
}
