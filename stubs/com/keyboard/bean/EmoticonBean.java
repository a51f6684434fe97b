/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * one emoticon: the text it stands for (e.g. "(微笑)"), its icon's uri and an event type.
 */
package com.keyboard.bean;

public class EmoticonBean {

    private long eventType;
    private String iconUri;
    private String content;

    public EmoticonBean() {
    }

    public EmoticonBean(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public long getEventType() {
        return eventType;
    }

    public void setEventType(long eventType) {
        this.eventType = eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
