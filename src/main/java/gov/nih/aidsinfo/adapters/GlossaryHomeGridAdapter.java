/*
 * Fills the home-screen grid with glossary terms, one cell per term, showing the formatted title
 * and a picture with a progress spinner when the term has an image URL. The constructor computes
 * one cell height from screen size, action bar height, column count and device type, and getView
 * gives it to each newly inflated cell. For the picture, getView uses a stored local file when one
 * is found and otherwise loads the remote URL.
 */
package gov.nih.aidsinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

import java.io.File;
import java.util.List;

public class GlossaryHomeGridAdapter extends BaseAdapter {
    /**
     * Padding in dp, converted to pixels; it is subtracted from each cell height, or from the
     * width before dividing in tablet landscape.
     */
    private static final int GRID_PADDING = 15;
    /**
     * The share of the screen height below the action bar that all phone rows fill together;
     * tablets in portrait use TABLET_GRID_VIEW_WEIGHT.
     */
    private static final float GRID_VIEW_WEIGHT = 0.67f;
    private static final float TABLET_GRID_VIEW_WEIGHT = 0.75f;
    private List<GlossaryTerm> mMenuItems;
    private Activity mContext;
    private int mCellHeight;

    public GlossaryHomeGridAdapter(Context context, List<GlossaryTerm> menuItemList) {
        // The cast needs an Activity; any other Context throws ClassCastException.
        mContext = (Activity) context;
        mMenuItems = menuItemList;
        int columnSize = mContext.getResources().getInteger(R.integer.grid_column_count);
        int actionBarHeight = AppHelper.getActionBarHeight(mContext);
        int deviceHeight = Helper.getDeviceHeight(mContext) - actionBarHeight;
        int totalPadding = Helper.dpToPx(mContext, GRID_PADDING);
        // Example, phone with 1920 px height, a 168 px action bar, 2 columns and 15 dp = 45 px:
        // (0.67 × 1752) / 2 = 586.92, truncated to 586, minus 45 gives 541 px. Tablet landscape
        // divides the width instead.
        if (AppHelper.isTablet(mContext)) {
            if (AppHelper.isOrientationLandscape(mContext)) {
                mCellHeight = (Helper.getDeviceWidth(mContext) - totalPadding) / columnSize;
            } else {
                mCellHeight = (int) ((TABLET_GRID_VIEW_WEIGHT * deviceHeight) / columnSize) - totalPadding;
            }
        } else {
            mCellHeight = (int) ((GRID_VIEW_WEIGHT * deviceHeight) / columnSize) - totalPadding;
        }

    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    public Object getItem(int position) {
        return mMenuItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.image) ImageView image;
        @InjectView(R.id.progress_bar) CircleProgressBar progressBar;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            view = inflater.inflate(R.layout.glossary_grid_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // Height is set only on inflation; recycled cells keep it because mCellHeight does not
            // change after construction.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mCellHeight));
            holder.progressBar.setColorSchemeResources(android.R.color.holo_blue_dark);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        setFontSize(holder);
        holder.title.setText(Html.fromHtml(mMenuItems.get(position).getTermwithformat()));
        String imageURL = AppHelper.getImageURLForGlossaryTerm(mMenuItems.get(position));

        // Spinner, picture and backgrounds are set in every branch because a recycled cell keeps
        // the previous term's state.
        if (TextUtils.isEmpty(imageURL)) {
            holder.progressBar.setVisibility(View.GONE);
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.drawable.grid_no_image_bg);
            view.setBackgroundResource(R.drawable.grid_no_image_bg);
        } else {
            view.setBackgroundResource(R.drawable.grid_image_bg);

            // The local path is built only from the first image id; when the list is null or
            // empty, no image is loaded even though the URL was non-empty.
            if(mMenuItems.get(position).getImageID()!= null && mMenuItems.get(position).getImageID().size()>0){
                String imageId = mMenuItems.get(position).getImageID().get(0);
                String uri = Constants.IMAGE_PATH + imageId + Constants.IMAGE_EXTENSION;
                File file = new File(uri);
                holder.image.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

                // Both checks must pass: the file is on disk and its exact path string is in
                // AppHelper.getFileList.
                if(file.exists() && AppHelper.getFileList().contains(uri)){
                    AppHelper.loadImageFileUsingUIL(uri, holder.image, holder.progressBar);
                }else{
                    // No local copy, load the image from its URL
                    AppHelper.loadImageUsingUIL(imageURL, holder.image, holder.progressBar);
                }



            }

        }
        return view;
    }

    /**
     * Sets font size of text from user selection
     */
    private void setFontSize(ViewHolder holder) {
        int defaultSize = Constants.TEXT_SIZE_20;
        // Phones pass TEXT_SIZE_20 and tablets TEXT_SIZE_22 to AppHelper.getAppFontSize, on every
        // bind so font changes reach recycled cells.
        if (AppHelper.isTablet(mContext)) {
            defaultSize = Constants.TEXT_SIZE_22;
        }
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppHelper.getAppFontSize(defaultSize));
    }

}
