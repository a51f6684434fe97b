/*
 * Wraps one row of a multi-type list. The adapter library reads getItemType to choose a layout,
 * and spanSize says how many grid columns the row takes. Each row carries a head payload of type T
 * and a view payload of type Y, plus an optional text set after construction.
 */
package cn.landania.app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem<T,Y> implements MultiItemEntity {
    /**
     * These are span sizes to pass as spanSize. The constructor does not check the argument
     * against them.
     */
    public static final int IMG_TEXT_SPAN_SIZE = 4;
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 2;
    public static final int TEXT_SPAN_SIZE = 3;
    public static final int IMG_SPAN_SIZE = 1;

    /**
     * These are item types to pass as itemType. getItemType returns whatever was stored.
     */
    public static final int HEAD_VIEW = 1;
    public static final int DATA_VIEW = 2;

    private int itemType;
    private int spanSize;

    private T headData;
    private Y viewData;

    public MultipleItem(int itemType, int spanSize, T headData, Y viewData) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.headData = headData;
        this.viewData = viewData;
    }

    /**
     * content is not a constructor argument, so it stays null until setContent is called.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public T getHeadData() {
        return headData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Y getViewData() {
        return viewData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadData(T headData) {
        this.headData = headData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setViewData(Y viewData) {
        this.viewData = viewData;
    }
}
