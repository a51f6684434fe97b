package cn.landania.app.widget.XlistView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list of product cells laid out in setColumnNumber columns.
 */
public class XFlowListView extends XThreeListView {

	/**
	 * Adds nothing to XThreeListView; only the XML constructor is provided.
	 */
	public XFlowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
