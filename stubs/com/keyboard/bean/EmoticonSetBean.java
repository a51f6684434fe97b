/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * a named set of emoticons shown in pages of line x row cells, with the set's icon and layout.
 */
package com.keyboard.bean;

import java.util.ArrayList;

public class EmoticonSetBean {

    private String name;
    private int line;
    private int row;
    private String iconUri;
    private boolean showDelBtn;
    private int itemPadding;
    private int horizontalSpacing;
    private int verticalSpacing;
    private ArrayList<EmoticonBean> emoticonList;

    public EmoticonSetBean() {
    }

    public EmoticonSetBean(String name, int line, int row) {
        this.name = name;
        this.line = line;
        this.row = row;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLine() {
        return line;
    }


    public int getRow() {
        return row;
    }


    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public ArrayList<EmoticonBean> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(ArrayList<EmoticonBean> emoticonList) {
        this.emoticonList = emoticonList;
    }
}
