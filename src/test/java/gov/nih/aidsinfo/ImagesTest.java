/*
 * Tests of term images in the details pager and in the full-screen ImageActivity viewer. setUp
 * runs SyncTest.syncFirstLaunch before each test so image files are downloaded, and mServer runs
 * throughout except where a test stops it. shownImage finds the current page as the one whose left
 * edge equals the pager's scroll offset. Images load asynchronously, so each test waits with
 * idleUntil until a drawable is set.
 */
package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.idleUntil;
import static gov.nih.aidsinfo.DetailsTest.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.widgets.TouchImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Before
    public void setUp() {
        SyncTest.syncFirstLaunch();
    }

    /**
     * Pages sit side by side, so the page shown starts at the scroll offset. If no page lines up,
     * for example before layout, the method throws an AssertionError.
     */
    static ImageView shownImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.image);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void detailsPagerShowsEachImageAndOpensTheFullScreenViewerAtThatPage() {
        DetailsActivity details = DetailsTest.details(term("e3", 0));
        ViewPager pager = details.findViewById(R.id.imageViewPager);
        // Term e3 has two images, so the indicator shows. runFrames lets the pager settle on page
        // 1 before the shown page is looked up.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.indicator).getVisibility());
        pager.setCurrentItem(1);
        AppDriver.runFrames(details);
        ImageView image = shownImage(pager);
        assertTrue(idleUntil(() -> image.getDrawable() != null, 5000));

        image.performClick();
        Intent full = shadowOf(app()).getNextStartedActivity();
        // Clicking the image starts the viewer with POSITION 1, and the viewer opens at that page.
        assertEquals(1, full.getIntExtra("POSITION", -1));
        ImageActivity viewer = AppDriver.launch(ImageActivity.class, full);
        ViewPager viewerPager = viewer.findViewById(R.id.imageViewPager);
        assertEquals(1, viewerPager.getCurrentItem());
        AppDriver.runFrames(viewer);
        TouchImageView fullImage = (TouchImageView) shownImage(viewerPager);
        assertTrue(idleUntil(() -> fullImage.getDrawable() != null, 5000));
        // A pinch zooms in from the fitted image and back out to it.
        fullImage.zoom(2f, 10, 10);
        // Zooming by 2 from the fitted image switches to MATRIX, and zooming by 0.25 back out
        // returns it to FIT_CENTER.
        assertEquals(ImageView.ScaleType.MATRIX, fullImage.getScaleType());
        fullImage.zoom(0.25f, 10, 10);
        assertEquals(ImageView.ScaleType.FIT_CENTER, fullImage.getScaleType());
        // Moving the viewer to page 0 and then pressing back stores 0 in CURRENT_IMAGE_POSITION.
        viewerPager.setCurrentItem(0);
        viewer.onBackPressed();
        assertEquals(0, AppHelper.CURRENT_IMAGE_POSITION);
    }

    @Test
    public void aSingleImageNotDownloadedIsLoadedFromItsUrl() {
        // The image folder is found from the first listed file. Deleting img5.png means e5's only
        // image must load from its URL, and with a single image the indicator is gone.
        File file = new File(AppHelper.getFileList().get(0)).getParentFile();
        assertTrue(new File(file, "img5.png").delete());
        DetailsActivity details = DetailsTest.details(term("e5", 0));
        ViewPager pager = details.findViewById(R.id.imageViewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, details.findViewById(R.id.indicator).getVisibility());
        ImageView image = shownImage(pager);
        assertTrue(idleUntil(() -> image.getDrawable() != null, 5000));
    }

    @Test
    public void downloadedImagesShowOffline() {
        // mServer is stopped and no active network is reported, so e1's image can only come from
        // its downloaded file.
        mServer.stop();
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DetailsActivity details = DetailsTest.details(term("e1", 0));
        ImageView image = shownImage(details.findViewById(R.id.imageViewPager));
        assertTrue(idleUntil(() -> image.getDrawable() != null, 5000));
    }
}
