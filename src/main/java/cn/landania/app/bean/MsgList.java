/*
 * Holds one line of a message list. compare decides whether two lists of lines match field by
 * field, which tells a caller whether a freshly loaded list differs from the one it holds.
 */
package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Line of the live-auction message list: who (mark name), message type, text and tag.
 */
public class MsgList implements Serializable {

    private int uid;
    private String markName;
    private String msgType;
    private String content;
    private String tag;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * True when both lists hold the same messages in the same order.
     */
    public static boolean compare(List<MsgList> a, List<MsgList> b) {
        // The same reference, which includes both lists being null, counts as equal at once.
        if (a == b) return true;
        // One null list, or a difference in size, means the lists differ without any element being
        // checked.
        if (a == null || b == null || a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            // Each element must be non-null, because its uid is read directly.
            MsgList x = a.get(i), y = b.get(i);
            // Every field takes part: uid is compared by value and the strings through same. A
            // change in any single field, such as only the tag, makes the lists differ.
            if (x.uid != y.uid || !same(x.markName, y.markName) || !same(x.msgType, y.msgType)
                    || !same(x.content, y.content) || !same(x.tag, y.tag)) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(String s, String t) {
        // Null-aware string equality: two nulls match, but null against any text does not.
        return s == null ? t == null : s.equals(t);
    }
}
