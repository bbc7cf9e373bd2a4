/*
 * Shows a glossary term's images in a full-screen pager. The term and the starting page arrive as
 * intent extras, and the pager zooms in on open. On back, it records the page being viewed in
 * AppHelper.CURRENT_IMAGE_POSITION before it closes with a fade.
 */
package gov.nih.aidsinfo;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;

import gov.nih.aidsinfo.adapters.ImagePagerAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;

public class ImageActivity extends AppCompatActivity {

    @InjectView(R.id.imageViewPager)
    ViewPager mImageViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_image);
        // Injection must follow setContentView, since the bound views are found in that layout.
        ButterKnife.inject(this);
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.IMAGE);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; a missing POSITION reads as 0, the first image.
        int selectedPosition = bundle.getInt(Constants.POSITION);
        GlossaryTerm glossaryTerm = (GlossaryTerm) bundle.get(Constants.GLOSSARY_TERM);
        ImagePagerAdapter adapter = new ImagePagerAdapter(glossaryTerm.getImageID(), getSupportFragmentManager());
        mImageViewPager.setAdapter(adapter);
        mImageViewPager.setCurrentItem(selectedPosition);
        // The indicator is wired up only for more than one image; INVISIBLE still keeps its layout
        // space.
        if (glossaryTerm.getImageID().size() > 1) {
            mPageIndicator.setViewPager(mImageViewPager);
            mPageIndicator.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.INVISIBLE);
        }
        mImageViewPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Read after super.onBackPressed, so the pager's current page is still there to be
        // recorded for the caller.
        AppHelper.CURRENT_IMAGE_POSITION = mImageViewPager.getCurrentItem();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
