/*
 * Fixes the bar's sections to 27 labels. On each touch it finds the label among the adapter's
 * sections and scrolls the ListView given to setListView to that section's first row. The
 * floating_header TextView is looked up in the parent, shows the letter while touched and is
 * hidden on release.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;

import cn.landania.app.R;

/**
 * Letter bar (A to Z, then #) for a list whose adapter is a SectionIndexer: touching a letter
 * scrolls the list to the first row of that section and shows the letter in the floating_header
 * text beside the bar.
 */
public class Sidebar extends SidebarEx {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ListView listView;
    private TextView header;

    public Sidebar(Context context) {
        super(context);
        setSections(Arrays.asList(LETTERS));
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSections(Arrays.asList(LETTERS));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onSectionTouched(String section, int position) {
        // The super call keeps the SidebarEx callback informed.
        super.onSectionTouched(section, position);
        TextView tip = getHeader();
        if (tip != null) {
            tip.setText(section);
            tip.setVisibility(View.VISIBLE);
        }
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // A ListView with header or footer views wraps its adapter, and the wrapped adapter is the
        // indexer.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] listSections = indexer.getSections();
        if (listSections == null) {
            return;
        }
        // Searched from the end, so when a label appears twice the later section wins. A letter
        // with no section leaves the list where it is, though the header still shows it.
        for (int i = listSections.length - 1; i >= 0; i--) {
            if (section.equals(String.valueOf(listSections[i]))) {
                // Adapter positions leave out header views, while setSelection counts them.
                listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
                return;
            }
        }
    }

    @Override
    protected void onSectionReleased() {
        super.onSectionReleased();
        TextView tip = getHeader();
        if (tip != null) {
            tip.setVisibility(View.INVISIBLE);
        }
    }

    private TextView getHeader() {
        // The view is looked up until it is found and then kept; while the parent has no such
        // view, every call searches again.
        if (header == null && getParent() instanceof View) {
            View v = ((View) getParent()).findViewById(R.id.floating_header);
            if (v instanceof TextView) {
                header = (TextView) v;
            }
        }
        return header;
    }
}
