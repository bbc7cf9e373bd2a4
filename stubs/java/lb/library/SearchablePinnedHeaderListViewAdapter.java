package lb.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pinned-header list library's searchable adapter (not served). It shows the
 * subclass's getOriginalList(), or the rows of it that the subclass's doFilter keeps for the last
 * filter text; it tells rows and the pinned header of a PinnedHeaderListView which letter section
 * they belong to, from the section indexer; and it is the list's scroll listener, so the pinned
 * header follows the first visible row.
 */
public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter
        implements Filterable, AbsListView.OnScrollListener {

    private SectionIndexer mSectionIndexer;
    private int mPinnedHeaderBackgroundColor;
    private int mPinnedHeaderTextColor;
    /**
     * Positions in getOriginalList() of the rows shown, or null when no filter applies.
     */
    private List<Integer> mFilteredPositions;

    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract ArrayList<T> getOriginalList();

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        mPinnedHeaderBackgroundColor = color;
    }

    public void setPinnedHeaderTextColor(int color) {
        mPinnedHeaderTextColor = color;
    }

    @Override
    public int getCount() {
        return mFilteredPositions != null ? mFilteredPositions.size() : getOriginalList().size();
    }

    @Override
    public T getItem(int position) {
        return getOriginalList().get(originalPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int originalPosition(int position) {
        return mFilteredPositions != null ? mFilteredPositions.get(position) : position;
    }

    private int getSectionForRow(int position) {
        return mSectionIndexer.getSectionForPosition(originalPosition(position));
    }

    /**
     * True when the row at position is the first one shown of its letter section.
     */
    public boolean isFirstInSection(int position) {
        return position == 0 || getSectionForRow(position) != getSectionForRow(position - 1);
    }

    /**
     * Shows the section letter in the row's header on the first row of each section, and hides it
     * on the others. A divider, when given, is shown unless the next row starts a new section.
     */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        if (isFirstInSection(position)) {
            configurePinnedHeader(headerView, position);
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            boolean lastInSection = position + 1 < getCount() && isFirstInSection(position + 1);
            dividerView.setVisibility(lastInSection ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Writes the letter of the section of the row at position into the header, in the pinned
     * header colours.
     */
    public void configurePinnedHeader(View header, int position) {
        TextView textView = (TextView) header;
        textView.setText(String.valueOf(mSectionIndexer.getSections()[getSectionForRow(position)]));
        textView.setTextColor(mPinnedHeaderTextColor);
        textView.setBackgroundColor(mPinnedHeaderBackgroundColor);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Integer> positions = new ArrayList<>();
                List<T> items = getOriginalList();
                for (int i = 0; i < items.size(); i++) {
                    if (doFilter(items.get(i), constraint)) {
                        positions.add(i);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = positions;
                results.count = positions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mFilteredPositions = (List<Integer>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
