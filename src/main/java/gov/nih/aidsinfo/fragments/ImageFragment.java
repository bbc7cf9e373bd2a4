/*
 * Shows one glossary image inside a pager, choosing between a cached local file and a remote URL.
 * newInstance packs the image id and resolution into arguments. onCreate derives the local file
 * path and looks up the image's URL in the shared image list. onActivityCreated then loads the
 * picture and routes taps to the parent fragment, which must implement
 * OnFragmentInteractionListener because onAttach casts it to that type. loadImage needs both the
 * bound view and the fields set in onCreate, so it only works after those steps.
 */
package gov.nih.aidsinfo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;

import java.io.File;
import java.util.List;

/**
 * Fragment for images view pager in detail activity.
 */

public class ImageFragment extends Fragment {

    /**
     * Resolution code passed to AppHelper.getURLForResolution when the image is fetched from the
     * network.
     */
    private int mResolution;
    private String mFilePath;
    private String mImageId;
    private OnFragmentInteractionListener mListener;
    private List<GlossaryImage> mImageList;
    private String mImageURL;

    @InjectView(R.id.image)
    ImageView mImage;

    /**
     * Arguments survive fragment re-creation, so onCreate reads the id and resolution back from
     * them instead of taking them from fields set here.
     */
    public static ImageFragment newInstance(String id, int resolution, int width, int height) {

        Bundle args = new Bundle();
        args.putString(Constants.IMAGE_ID, id);
        args.putInt(Constants.RESOLUTION, resolution);
        args.putInt(Constants.WIDTH, width);
        args.putInt(Constants.HEIGHT, height);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResolution = getArguments().getInt(Constants.RESOLUTION);
        mImageId = getArguments().getString(Constants.IMAGE_ID);
        // The cache path depends on the id alone, e.g. id "12" gives IMAGE_PATH + "12" +
        // IMAGE_EXTENSION, so the same file is found whatever the resolution.
        mFilePath = Constants.IMAGE_PATH + mImageId + Constants.IMAGE_EXTENSION;

        mImageList = AppHelper.getGlossaryImageList();

        // Takes the URL of the first image whose id matches; if none matches or the list is null,
        // mImageURL stays null and loadImage shows a black background.
        if (mImageList != null) {
            for (GlossaryImage image : mImageList) {
                if (image.getId().equals(mImageId)) {
                    mImageURL = image.getUrl();
                    break;
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.image_fragment, container, false);

        ButterKnife.inject(this, v);

        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        loadImage();

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPagerImageClick(mImageURL, mFilePath);

                }
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // A null parent leaves the listener null so taps do nothing, while a parent that does not
        // implement the interface throws ClassCastException here.
        mListener = (OnFragmentInteractionListener) getParentFragment();
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Clearing the listener stops a tap after detach from reaching the old parent.
        mListener = null;
    }


    /**
     * Picks one of three sources: no URL gives a plain black background; a file that both exists
     * on disk and appears in AppHelper's file list is loaded from disk; otherwise the URL is
     * adapted to mResolution and fetched. Because both checks must pass, a file on disk that is
     * missing from that list is still fetched from the network.
     */
    public void loadImage() {

        File image = new File(mFilePath);

        if (TextUtils.isEmpty(mImageURL)) {
            mImage.setBackgroundColor(getResources().getColor(R.color.black)); // set image background color black when there is no image
        } else if (image.exists() && AppHelper.getFileList().contains(mFilePath)) {
            mImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // if file exists, load image from file
            AppHelper.loadImageFileUsingUIL(mFilePath, mImage, null);

        } else {
            mImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // if file doesn't exist, load image from URL

            String imageURL = AppHelper.getURLForResolution(mImageURL, mResolution);
            AppHelper.loadImageUsingUIL(imageURL, mImage, null);
        }
    }


    /**
     * This interface must be implemented by the parent fragment of this fragment to allow an image click in this fragment to be communicated to it.
     */
    public interface OnFragmentInteractionListener {
        public void onPagerImageClick(String imageUrl, String filePath);
    }

}
