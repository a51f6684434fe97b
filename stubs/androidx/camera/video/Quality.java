/*
 * Stand-in for CameraX (androidx.camera.video.Quality), which no registry here serves. A video
 * quality: SD (480p, 4:3), HD (720p), FHD (1080p), UHD (2160p) (all 16:9), or the lowest/highest
 * the camera has.
 */
package androidx.camera.video;

public final class Quality {
    public static final Quality SD = new Quality("SD");
    public static final Quality HD = new Quality("HD");
    public static final Quality FHD = new Quality("FHD");
    public static final Quality UHD = new Quality("UHD");
    public static final Quality LOWEST = new Quality("LOWEST");
    public static final Quality HIGHEST = new Quality("HIGHEST");

    private final String name;

    private Quality(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
