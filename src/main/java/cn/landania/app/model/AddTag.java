package cn.landania.app.model;

import java.io.Serializable;

/**
 * Tag chosen from the tag list when publishing; it carries only its name.
 */
public class AddTag implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AddTag(String name) {
        this.name = name;
    }

    /**
     * Tags are the same when their names match, ignoring case, as the pickers compare them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddTag)) return false;
        String other = ((AddTag) o).name;
        // Two null names are equal. A null name never equals a named tag, in either order.
        return name == null ? other == null : name.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        // Lower-cased so that names equal ignoring case fall into the same hash bucket.
        return name == null ? 0 : name.toLowerCase().hashCode();
    }
}
