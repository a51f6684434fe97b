package cn.landania.app.widget.XlistView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list for screens that load older rows above the ones shown (messages): the
 * pull-down asks for the earlier page, and the screen keeps its place with setSelection.
 */
public class XListUpLoadView extends XListView {

	/**
	 * Behaves exactly as XListView; only the XML constructor is provided, so it can't be built
	 * from code with a context alone.
	 */
	public XListUpLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
