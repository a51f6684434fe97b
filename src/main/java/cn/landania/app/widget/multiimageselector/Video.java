package cn.landania.app.widget.multiimageselector;

import java.io.Serializable;

/**
 * A video file found on the device: its path, display name, length in milliseconds and the path
 * of its thumbnail (empty when the system has none). Two entries with the same path are equal.
 */
public class Video implements Serializable {

    public String path;
    public String name;
    public long time;
    public String localPic;

    public Video(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Video)) {
            return false;
        }
        Video other = (Video) o;
        // Only the path counts, ignoring case; name, time and localPic play no part.
        return path != null ? path.equalsIgnoreCase(other.path) : other.path == null;
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps the hash consistent with the case-insensitive equals.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
