/*
 * Shows a glossary term's details with a parallax image pager, plays the term's audio and shares a
 * shortened link to the term. Audio is read from a per-term file in the app's data directory; when
 * that file is missing, it is first downloaded there with Ion and then played through a
 * MediaPlayer. Each share method records the share type, shows a progress dialog and asks
 * BitlyUtility for a short URL; the result arrives in onSuccess, which builds a mail or SMS intent
 * or hands off to the listener. Toggling the language looks up the same term in the other language
 * and swaps in a new tablet or phone details fragment.
 */
package gov.nih.aidsinfo.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.viewpagerindicator.CirclePageIndicator;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.BaseActivity;
import gov.nih.aidsinfo.ImageActivity;
import gov.nih.aidsinfo.MultipaneActivity;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.adapters.ImagePagerAdapter;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.BitlyCallback;
import gov.nih.aidsinfo.utilities.BitlyUtility;
import gov.nih.aidsinfo.utilities.Dialogs;
import gov.nih.aidsinfo.utilities.GoogleAnalyticsBuilder;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.Log;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.widgets.CustomSlidingTabStrip;
import gov.nih.aidsinfo.widgets.InterceptScrollView;

import java.io.File;

public class BaseDetailsFragment extends BaseSearchFragment
        implements BitlyCallback {

    /**
     * Appended to the term id to form both the local audio file name and the download path.
     */
    public static final String AUDIO_FILE_EXTENSION = ".mp3";
    /**
     * Extra key that the messaging app reads as the prefilled message body.
     */
    private static final String TYPE_SMS = "sms_body";
    /**
     * MIME type of an email message, so the send intent is offered to mail apps.
     */
    private static final String TYPE_MAIL = "message/rfc822";
    private static final String SMS = "sms:";
    /**
     * Share types stored in mShareType by the share methods and switched on in onSuccess once the
     * short URL arrives.
     */
    private static final int TEXT_SHARE = 1;
    private static final int MAIL_SHARE = 2;
    private static final int TWITTER_SHARE = 3;
    private static final int FB_SHARE = 4;
    private static final float IMAGE_DAMPING = 0.5f;
    private static final String NEW_LINE = "\n";
    /**
     * Receives Facebook and Twitter shares; onSuccess calls it directly, so it must be set before
     * such a share completes.
     */
    public OnFragmentInteractionListener mListener;
    private MediaPlayer mMediaPlayer;
    /**
     * Set on an audio tap and cleared by resetMediaPlayer, a failed download or the no-network
     * branch; while it is set, onAudioIconClick returns right after the analytics call.
     */
    private boolean mIsLoading;
    /**
     * Channel waiting for the short URL; a later share call overwrites it before the earlier
     * result arrives.
     */
    private int mShareType;
    /**
     * Tracks whether the tab strip is currently translated, so its translation is reset only once
     * when the header comes back into view.
     */
    private boolean mIsPagerTabOffScreen;
    /**
     * Created in onCreate, shown by each share method and dismissed in onSuccess.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Secondary progress shown as soon as a download starts, before the first progress callback
     * arrives.
     */
    private static final int PROGRESS_OFFSET = 5;
    /**
     * Scale for progress values: a download fraction of 0.42 becomes 42, and 100 marks the audio
     * as ready.
     */
    private static final int FINAL_PROGRESS = 100;
    @InjectView(R.id.scrollview)
    InterceptScrollView mScrollView;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.details_view)
    RelativeLayout mDetailsView;
    @InjectView(android.R.id.list)
    ListView mFilterList;
    @InjectView(R.id.filter_view)
    FrameLayout mFilterView;
    @InjectView(R.id.audio_icon)
    ImageView mAudioIcon;
    @InjectView(R.id.progress)
    ProgressBar mProgress;
    /* image pager */
    @InjectView(R.id.imageViewPager)
    ViewPager mImageViewPager;
    @InjectView(R.id.headerFrame)
    FrameLayout mHeader;
    @InjectView(R.id.indicator)
    CirclePageIndicator mPageIndicator;
    @InjectView(R.id.pager_indicator)
    @Optional
    CustomSlidingTabStrip mPagerTabIndicator;
    /**
     * Most actions return early while this is null, so setGlossaryTerm must be called before
     * audio, images or a language change do anything.
     */
    private GlossaryTerm mGlossaryTerm;
    /**
     * Last damped scroll value; -1 means there is no baseline yet. It is reset in onResume.
     */
    private int mLastImageDampedScroll = -1;
    /**
     * Latest download fraction, written in the progress callback and read by the runnable posted
     * to the UI thread.
     */
    private float mProgressValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared image position, so a newly created details screen starts at its first
        // image when setImageAdapter reads it.
        AppHelper.CURRENT_IMAGE_POSITION = 0;
        // The dialog is built with the activity as its context, which is available once the
        // fragment is created.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the baseline so that the first scroll event after resuming records a new one
        // instead of offsetting against a stale value.
        mLastImageDampedScroll = -1;
    }


    /**
     * Click event handle for audio button.
     */
    @OnClick(R.id.audio_frame)
    public void onAudioIconClick() {
        if (mGlossaryTerm == null)
            return;
        // The tap is reported to analytics even when a load is already under way.
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.AUDIO_BUTTON_CLICK);
        if (mIsLoading) {
            return;
        }
        // Set before any file or network work, so repeated taps during a download are ignored.
        mIsLoading = true;
        // Audio is cached per term id in an audio folder under the package's data directory, for
        // example id 123 gives audio/123.mp3 there.
        final String filePath = Environment.getDataDirectory() + "/data/" + getActivity().getPackageName() + "/audio/"
                + mGlossaryTerm.getId() + AUDIO_FILE_EXTENSION;
        final File file = new File(filePath);
        // A cached file plays at once without any network access.
        if (file.exists()) {
            playAudioFile(filePath);
        } else if (Helper.isDeviceConnected(getActivity())) {
            // Creates the audio folder on the first download, because the file is written into it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // A small initial secondary progress shows that the download has started.
            mProgress.setSecondaryProgress(PROGRESS_OFFSET);
            Ion.with(getActivity()).load("https://media.example/api/glossary/audio/" + mGlossaryTerm.getId() + AUDIO_FILE_EXTENSION)
                    .progress(new ProgressCallback() {
                        @Override
                        public void onProgress(final long downloaded, final long total) {
                            // Fraction downloaded; for example, 300 of 1200 bytes gives 0.25,
                            // shown as 25 on the progress bar.
                            mProgressValue = downloaded / (float) total;
                            // The progress bar is updated on the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgress.setSecondaryProgress((int) (mProgressValue * FINAL_PROGRESS));
                                }
                            });
                        }
                    })
                    .write(file)
                    .setCallback(
                            new FutureCallback<File>() {
                                @Override
                                public void onCompleted(Exception e, File result) {
                                    // On failure the partial file is deleted, so the next tap does
                                    // not find and play an incomplete cached file, and loading is
                                    // cleared to allow a retry.
                                    if (e != null) {
                                        Log.d("", e.getLocalizedMessage());
                                        mIsLoading = false;
                                        file.delete();
                                    } else {
                                        // Plays the newly written file from the same path that the
                                        // cached branch uses.
                                        playAudioFile(filePath);
                                    }
                                }
                            });
        } else {
            // There is no cached file and no network, so loading is cleared to let a later tap
            // retry, and a warning is shown.
            mIsLoading = false;
            Dialogs.newMessageDialog(getActivity(),
                    getString(R.string.warning), getString(R.string.network_alert)).show();
        }
    }

    /**
     * Receives the short URL from BitlyUtility and finishes the share chosen by the most recent
     * share method.
     */
    @Override
    public void onSuccess(String result) {
        // Dismisses the dialog shown by the share method before handing off to another app or to
        // the listener.
        Helper.dismissProgress(mProgressDialog);
        switch (mShareType) {
            case MAIL_SHARE:
                final Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType(TYPE_MAIL);
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // Mail uses the full app name and HTML-rendered text, followed by the short link
                // on its own line.
                mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getShareMessage() + NEW_LINE + result));
                // The activity is started only when some app can handle the intent; otherwise
                // nothing further happens after the dialog closes.
                if (Helper.isIntentAvailable(getActivity(), mailIntent)) {
                    getActivity().startActivity(mailIntent);
                }
                break;

            case TEXT_SHARE:
                final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // SMS uses the plain-name variant of the message, put in as plain text without
                // HTML rendering.
                smsIntent.putExtra(TYPE_SMS, getShareMessage(false) + NEW_LINE + result);
                // An sms: URI with no number opens a compose screen with the body prefilled.
                smsIntent.setData(Uri.parse(SMS));
                if (Helper.isIntentAvailable(getActivity(), smsIntent)) {
                    getActivity().startActivity(smsIntent);
                }
                break;

            // Facebook and Twitter shares are passed to the listener with the term and the short
            // link.
            case FB_SHARE:
                mListener.onFBShareClick(mGlossaryTerm, result);
                break;

            case TWITTER_SHARE:
                mListener.onTwitterShareClick(mGlossaryTerm, result);
                break;
        }
    }

    /**
     * reset the audio icon.
     */
    public void resetAudioIcon() {
        // Restores the idle icon, fills the primary progress and clears the download or ready
        // indicator.
        mAudioIcon.setBackgroundResource(R.drawable.audio);
        mProgress.setProgress(FINAL_PROGRESS);
        mProgress.setSecondaryProgress(0);
    }

    /**
     * This will start to buffering the audio file to start playing.
     */
    public void playAudioFile(String filePath) {
        try {
            // Releases any earlier player first, so only one player exists at a time; this also
            // clears mIsLoading, so taps are no longer blocked while the new player prepares.
            resetMediaPlayer();
            mMediaPlayer = new MediaPlayer();
            // Uses the music stream, so the media volume controls playback.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what,
                                               int extra) {
                            resetMediaPlayer();
                            resetAudioIcon();
                            String message = getString(R.string.audio_error);
                            // The extra code picks a more specific message; any other code keeps
                            // the generic audio error.
                            switch (extra) {
                                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                                    message = getString(R.string.malformed_url);
                                    break;
                                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                                    message = getString(R.string.timeout);
                                    break;
                                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                                    message = getString(R.string.unsupported);
                                    break;
                            }
                            Dialogs.newMessageDialog(getActivity(),
                                    getString(R.string.warning), message).show();
                            // Returning true marks the error as handled, so the completion
                            // listener is not called as well.
                            return true;
                        }
                    });
            mMediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {

                            // The icon turns blue and the secondary progress fills only after
                            // preparation, just before playback starts.
                            mAudioIcon
                                    .setBackgroundResource(R.drawable.audio_blue);
                            mProgress.setSecondaryProgress(FINAL_PROGRESS);
                            mMediaPlayer.start();
                        }
                    });
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(final MediaPlayer mp) {
                            // When playback ends, the player is released and the idle icon is
                            // restored.
                            resetMediaPlayer();
                            resetAudioIcon();
                        }
                    });
            // Preparation runs asynchronously; playback starts in the prepared listener.
            mMediaPlayer.prepareAsync();
        } catch (Exception ignored) {
            // Any setup failure, such as a data source that cannot be set, restores the icon
            // without showing a message.
            resetAudioIcon();
        }
    }

    /**
     * This will reset the media player if the player is currently running or
     * else nothing will happen.
     */
    public void resetMediaPlayer() {
        mIsLoading = false;
        if (mMediaPlayer != null) {
            // A playing player is paused before release; with no player, only the fields are
            // cleared.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.release();
        }
        // Clearing the field lets later calls see that no player exists.
        mMediaPlayer = null;
    }

    /**
     * This will set the content of the image pager.
     */
    public void setImageAdapter(int resolution, int width, int height) {
        if (mGlossaryTerm == null)
            return;
        // Terms without image ids leave the pager untouched.
        if (mGlossaryTerm.getImageID() != null) {
            // The adapter gets the child fragment manager, so its pages are managed inside this
            // fragment.
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(
                    mGlossaryTerm.getImageID(), resolution, width, height, getChildFragmentManager());
            mImageViewPager.setAdapter(imagePagerAdapter);
            // Restores the shared image position, which onCreate resets to 0.
            mImageViewPager.setCurrentItem(AppHelper.CURRENT_IMAGE_POSITION);
            // The dot indicator appears only for two or more images.
            if (mGlossaryTerm.getImageID().size() > 1) {
                mPageIndicator.setVisibility(View.VISIBLE);
                mPageIndicator.setViewPager(mImageViewPager);
            } else {
                mPageIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroll the view.
     *
     * @param top - top margin.
     */
    public void onScrollChange(int top) {
        // The image moves at half the scroll speed. For example, a scroll from 200 to 300 changes
        // the damped value from 100 to 150, so the pager moves down by 50.
        // Without a baseline (-1, after creation or resume) the first event only records one.
        int dampedScroll = (int) (top * IMAGE_DAMPING);
        int offset = mLastImageDampedScroll == -1 ? 0 : mLastImageDampedScroll - dampedScroll;
        // The offset is the last value minus the new one, so it is negated to move the pager the
        // same way as the damped scroll.
        mImageViewPager.offsetTopAndBottom(-offset);
        mLastImageDampedScroll = dampedScroll;

        // Only phone layouts pin the tab strip, which may be null in layouts without it; tablets
        // skip this block.
        if (!AppHelper.isTablet(getActivity())) {
            // keep the pager tabs pinned once the header scrolls off screen
            final int offsetY = mHeader.getBottom() - top;
            // While the header's bottom is still at or below the scroll position, the strip sits
            // in place, and its translation is reset once on the way back.
            if (offsetY >= 0) {
                if (mIsPagerTabOffScreen) {
                    mPagerTabIndicator.setTranslationY(0);
                    mIsPagerTabOffScreen = false;
                }
            } else {
                // Past the header, the strip is moved down by the overshoot; for example, a header
                // bottom of 400 and a scroll of 450 give offsetY -50 and a translation of 50.
                mPagerTabIndicator.setTranslationY(-offsetY);
                mIsPagerTabOffScreen = true;
            }
        }
    }


    /**
     * Search input is ignored on details screens.
     */
    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onSearchTextChange(String newText) {

    }

    /**
     * Returns the link for sharing based on the language.
     */
    public String getShareLink() {
        // Without a term, the link is just the base URL for the language.
        String link = "";
        if (mGlossaryTerm != null) {
            // The term is turned from HTML into plain text before it is used as the last path
            // segment.
            final String term = Html.fromHtml(mGlossaryTerm.getTerm()).toString();
            // For example, id 42 and term CD4 give /42/CD4.
            link = "/" + mGlossaryTerm.getId() + "/" + term;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Language 0 selects the English base URL, and any other value selects the Spanish one.
        if (AppHelper.SELECTED_LANGUAGE_FOR_DETAILS == 0) {
            stringBuilder.append(Constants.SHARE_ENGLISH_URL).append(link);
        } else {
            stringBuilder.append(Constants.SHARE_SPANISH_URL).append(link);
        }
        return stringBuilder.toString();
    }

    /**
     * This will return the message for share.
     */
    public String getShareMessage() {
        return getShareMessage(true);
    }

    /**
     * This will return the message for share, with the full or plain app name.
     */
    public String getShareMessage(boolean showFullName) {
        // true selects the full app name string, and false selects the plain one used for SMS.
        final String title = getString(showFullName ? R.string.aidsinfo : R.string.aidsinfo_plain);
        if (mGlossaryTerm == null) {
            // Together with the newline added in onSuccess, this trailing newline leaves a blank
            // line before the short link.
            return String.format(getString(R.string.share_message_fallback), title) + NEW_LINE;
        } else {
            // Uses the formatted term text, converted from HTML to plain text.
            final String term = Html.fromHtml(mGlossaryTerm.getTermwithformat()).toString();
            return String.format(getString(R.string.share_message), term, title) + NEW_LINE;
        }
    }

    /**
     * This will share the content using mail app.
     */
    public void shareByMail() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_MAIL);
        // The dialog stays up until onSuccess dismisses it.
        Helper.showProgress(mProgressDialog);
        // The type is stored before the request, so onSuccess knows which channel to finish.
        this.mShareType = MAIL_SHARE;
        // BitlyUtility reports the shortened share link back through onSuccess on this fragment.
        new BitlyUtility(getShareLink(), this).getBitlyURL();
    }

    /**
     * This will share the content using text message.
     */
    public void shareByText() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_TEXT);
        Helper.showProgress(mProgressDialog);
        // Same flow as shareByMail, finishing with an SMS intent.
        this.mShareType = TEXT_SHARE;
        new BitlyUtility(getShareLink(), this).getBitlyURL();
    }

    /**
     * This will share the content using twitter.
     */
    public void shareByTwitter() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_TWITTER);
        Helper.showProgress(mProgressDialog);
        // Same flow as shareByMail, finishing through the listener's Twitter callback.
        this.mShareType = TWITTER_SHARE;
        new BitlyUtility(getShareLink(), this).getBitlyURL();

    }

    /**
     * This will share the content using fb.
     */
    public void shareByFB() {
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.SHARE_FB);
        Helper.showProgress(mProgressDialog);
        // Same flow as shareByMail, finishing through the listener's Facebook callback.
        this.mShareType = FB_SHARE;
        new BitlyUtility(getShareLink(), this).getBitlyURL();
    }

    /**
     * Item selection event callback from image pager. Opens the image screen
     * at the current pager position.
     *
     * @param imageUrl - image URL.
     * @param filePath - local image file path.
     */
    public void onImageClick(String imageUrl, String filePath) {
        // Ignores clicks on pages with no URL or no local file.
        if (!TextUtils.isEmpty(imageUrl) && filePath != null) {
            final Intent intent = new Intent(getActivity(), ImageActivity.class);
            // The image screen receives the current pager position and the whole term, not the
            // clicked URL or path.
            intent.putExtra(Constants.POSITION, mImageViewPager.getCurrentItem());
            intent.putExtra(Constants.GLOSSARY_TERM, mGlossaryTerm);
            ((BaseActivity) getActivity()).startActivityWithoutAnimation(intent);
        }
    }

    /**
     * This will toggle the content language of the term and reload the details.
     *
     * @param isRandom - whether the term was opened as a random term.
     */
    public void handleLanguageAction(boolean isRandom) {
        if (mGlossaryTerm == null)
            return;
        AIDSInfoGlossaryApplication.sendGAData(GoogleAnalyticsBuilder.TERM_LANGUAGE_CHANGE);
        // Flips the shared language between 0 and 1; getShareLink reads this value.
        AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = AppHelper.SELECTED_LANGUAGE_FOR_DETAILS == 0 ? 1 : 0;
        // Fetches the same term id in the newly selected language.
        final GlossaryTerm glossaryTerm = AppHelper.getGlossaryTermForId(mGlossaryTerm.getId(),
                AppHelper.SELECTED_LANGUAGE_FOR_DETAILS);
        loadDetailsFragment(glossaryTerm, isRandom);
    }

    /**
     * set the glossary term object.
     */
    public void setGlossaryTerm(GlossaryTerm glossaryTerm) {
        this.mGlossaryTerm = glossaryTerm;
    }

    /**
     * Replaces the current details fragment with one showing the given term.
     */
    private void loadDetailsFragment(GlossaryTerm glossaryTerm, boolean isRandom) {
        Fragment fragment;
        if (AppHelper.isTablet(getActivity())) {
            fragment = new TabDetailFragment();
        } else {
            fragment = new PhoneDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.IS_RANDOM, isRandom);
        // Marks the new fragment as opened by a language change, together with whether the term
        // was random.
        bundle.putBoolean(Constants.IS_LANGUAGE_CHANGE, true);
        bundle.putSerializable(Constants.GLOSSARY_TERM, glossaryTerm);
        fragment.setArguments(bundle);
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Only a MultipaneActivity on a tablet hosts details in their own frame with back-stack
        // entries.
        if (AppHelper.isTablet(getActivity()) && getActivity() instanceof MultipaneActivity) {
            FragmentManager manager = ((MultipaneActivity) getActivity()).getSupportFragmentManager();
            // On a multipane tablet, the previous details entry is popped first. Each language
            // toggle then replaces that entry instead of adding to the back stack. The details
            // shown again by the pop write their own language back, so the new one is restored.
            if (manager != null && manager.getBackStackEntryCount() > 0) {
                int language = AppHelper.SELECTED_LANGUAGE_FOR_DETAILS;
                // The pop runs synchronously, so the saved language is written back only after the
                // fragments it shows again have finished changing it.
                manager.popBackStackImmediate();
                AppHelper.SELECTED_LANGUAGE_FOR_DETAILS = language;
            }
            transaction.replace(R.id.details_frame, fragment, Constants.DETAILS_FRAGMENT);
            transaction.addToBackStack(null);
        } else {
            // Phones and other hosts replace the main frame without adding a back-stack entry.
            transaction.replace(R.id.fragment_frame, fragment);
        }
        transaction.commit();
    }

    /**
     * Base interface to interact with the fragment changes etc in activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * This will change the content of the details fragment based on the id
         * of the term.
         *
         * @param id -glossary id.
         */
        void onRelatedTermClick(String id);

        /**
         * This event will notify the details fragment to refresh its content
         * while swiping using the tab adapter.
         */
        void onPageSwipe();

        /**
         * Share the details glossary content to facebook.
         */
        void onFBShareClick(GlossaryTerm glossaryTerm, String url);

        /**
         * Reload the glossary term.
         */
        void onReloadTerm(GlossaryTerm glossaryTerm);

        /**
         * This will share the content of the details using twitter.
         */
        void onTwitterShareClick(GlossaryTerm glossaryTerm, String url);

        /**
         * Default item selection handler of a fragment.
         *
         * @param isRandom - true - on pressing random term and false otherwise.
         */
        void onItemSelection(GlossaryTerm glossaryTerm, boolean isRandom);
    }
}
