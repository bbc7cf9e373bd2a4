/*
 * Pages through a list of image ids, one fragment per id. The five-argument constructor makes an
 * inline pager whose ImageFragments get the stored resolution, width and height. The two-argument
 * constructor makes a full-screen pager of FullScreenImageFragments, leaving those sizes at zero.
 */
package gov.nih.aidsinfo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import gov.nih.aidsinfo.fragments.FullScreenImageFragment;
import gov.nih.aidsinfo.fragments.ImageFragment;

import java.util.List;

/**
 * The <code>PagerAdapter</code> serves the fragments when paging.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mImageIDList;
    private int mResolution;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Set once by the chosen constructor and read in getItem to pick the fragment type.
     */
    private boolean mIsFullScreenPager;

    public ImagePagerAdapter(List<String> imageIDList, int resolution, int width, int height, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mImageIDList = imageIDList;
        this.mResolution = resolution;
        this.mImageHeight = height;
        this.mImageWidth = width;
        mIsFullScreenPager = false;
    }
    public ImagePagerAdapter(List<String> imageIDList, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mImageIDList = imageIDList;
        mIsFullScreenPager = true;
    }

    @Override
    public Fragment getItem(int position) {

        if(mIsFullScreenPager) return FullScreenImageFragment.newInstance(mImageIDList.get(position));
        return ImageFragment.newInstance(mImageIDList.get(position),mResolution,mImageWidth,mImageHeight);

    }

    @Override
    public int getCount() {
        // The page count follows the id list, which must be non-null.
        return mImageIDList.size();
    }
}
