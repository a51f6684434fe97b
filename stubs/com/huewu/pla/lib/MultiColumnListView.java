/*
 * Stand-in for PinterestLikeAdapterView's MultiColumnListView (com.huewu.pla), not served by any
 * registry here: a PLA_AbsListView with two columns unless told otherwise.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

public class MultiColumnListView extends PLA_AbsListView {

    public MultiColumnListView(Context context) {
        this(context, null);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
    }

    public void setColumnNumber(int columnNumber) {
        setColumnCount(columnNumber);
    }
}
