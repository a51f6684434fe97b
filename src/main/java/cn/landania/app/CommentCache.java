package cn.landania.app;

/**
 * Flags that the user's own data changed (a post was forwarded, the location was edited), so that
 * screens showing it reload it when they come back.
 */
public class CommentCache {

    /**
     * Static and not stored, so both flags are false again after every process start.
     */
    public static boolean firstFlag = false;

    public static boolean secondFlag = false;
}
