/*
 * Shows a single glossary image full screen, with a progress bar while it loads. onCreate reads
 * the image id from the arguments, builds the local file path from it and looks up the image's URL
 * in AppHelper's image list. onCreateView injects the views, and onActivityCreated loads from the
 * local file when it is present, otherwise from the URL.
 */
package gov.nih.aidsinfo.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;
import gov.nih.aidsinfo.widgets.TouchImageView;

import java.io.File;
import java.util.List;

public class FullScreenImageFragment extends Fragment {
    private String mImageId;
    private String mImageURL;
    private ProgressDialog mProgressDialog;
    private List<GlossaryImage> mImageList;
    private String mFilePath;
    

    @InjectView(R.id.image)
    TouchImageView mImage;
    @InjectView(R.id.progress_bar)
    CircleProgressBar mProgressBar;


    public static FullScreenImageFragment newInstance(String imageID) {
        Bundle args = new Bundle();
        args.putString(Constants.IMAGE_ID, imageID);
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance, so a fragment made some other way has none and
        // this line fails.
        mImageId = getArguments().getString(Constants.IMAGE_ID);
        // For an id "12" the path is Constants.IMAGE_PATH + "12" + Constants.IMAGE_EXTENSION.
        mFilePath = Constants.IMAGE_PATH +mImageId+Constants.IMAGE_EXTENSION;
	    mImageList = AppHelper.getGlossaryImageList();
        if (mImageList != null) {
            // The first entry whose id matches wins; with no match or no list, mImageURL stays
            // null.
            for (GlossaryImage glossaryImage : mImageList) {
                if (glossaryImage.getId().equals(mImageId)) {
                    mImageURL = glossaryImage.getUrl();
                    break;
                }
            }
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.full_screen_image_fragment, container, false);
        ButterKnife.inject(this, layoutView);
        return layoutView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	    // The local file is used only when it exists on disk and AppHelper's file list also
	    // contains this path.
	    if ((new File(mFilePath)).exists() && AppHelper.getFileList().contains(mFilePath)) {
		    mImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		    AppHelper.loadImageFileUsingUIL(mFilePath, mImage, mProgressBar);
	    }
	    else {
		    mImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		    // Otherwise the image is loaded from mImageURL, which may be null if no list entry
		    // matched the id.
		    AppHelper.loadImageUsingUIL(mImageURL, mImage, mProgressBar);
	    }
    }


}
