package com.cyderia.android.widget.sectionlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * List adapter grouped in sections: each row is made by {@link #getAmazingView} and told by
 * {@link #bindSectionHeader} whether it is the first of its section and so shows the header.
 */
public abstract class SectionListAdapter extends BaseAdapter implements SectionIndexer {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are passed back in, so bindSectionHeader() must both show and hide the
        // header.
        View view = getAmazingView(position, convertView, parent);
        int section = getSectionForPosition(position);
        // Only the first row of its section shows the header, and a negative section shows none.
        // If section 2 starts at position 10, row 10 shows the header and row 11 does not.
        bindSectionHeader(view, position, section >= 0 && getPositionForSection(section) == position);
        return view;
    }

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    /**
     * Fills a header pinned over the list's top with the section of the given position.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
