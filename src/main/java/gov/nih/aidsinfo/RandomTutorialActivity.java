/*
 * Runs a tutorial that plays a prompt video, then watches the accelerometer's z axis for the phone
 * being turned over and plays a second video in another view. The videos are chosen by language
 * and screen width. onSensorChanged sets mIsSecondVideo when it accepts a flip. playVideo reads
 * that flag to decide which view is visible, and the completion listener reads it to decide
 * whether to leave. Finishing the second video marks the tutorial as seen and opens
 * RandomActivity, while the skip button opens RandomActivity without setting that preference.
 */
package gov.nih.aidsinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

public class RandomTutorialActivity extends AppCompatActivity implements
        SensorEventListener {

    private static final String BASE_PATH = "android.resource://gov.nih.aidsinfo" + "/";

    private static final int HD_RESOLUTION = 720;
    /**
     * Number of accelerometer events in a row whose z sign opposes mZGravity needed to confirm a
     * flip; a same-sign event in between restarts the count.
     */
    private static final int MAX_COUNT_GZ_CHANGE = 5;
    /**
     * Baseline z reading; 0 means there is none yet, and its sign marks face up or face down.
     */
    private float mZGravity;
    private int mTryVideoResId;
    private int mGoodJobVideoResId;
    private boolean mIsSecondVideo;
    private SensorManager mSensorManager;
    private int mEventCountSinceGZChanged = 0;
    @InjectView(R.id.video_view1)  VideoView mVideoView1;
    @InjectView(R.id.video_view2)  VideoView mVideoView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.random_tutorial_screen);
        ButterKnife.inject(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //Set video resource id as per current language.
        if (AppHelper.isLanguageEnglish(this)) {
            // Screens wider than 720 pixels get the full videos; screens 720 pixels or narrower
            // get the _low ones.
            mTryVideoResId = isHDDevice() ? R.raw.fp_en : R.raw.fp_en_low;
            mGoodJobVideoResId = isHDDevice() ? R.raw.gj_en : R.raw.gj_en_low;
        } else {
            mTryVideoResId = isHDDevice() ? R.raw.fp_es : R.raw.fp_es_low;
            mGoodJobVideoResId = isHDDevice() ? R.raw.gj_es : R.raw.gj_es_low;
        }

        setVideoListener(mVideoView1);
        setVideoListener(mVideoView2);
        playVideo(mVideoView1, mTryVideoResId);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Paired with the unregister in onPause, so readings arrive only while the activity is in
        // front.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float currentZGravity = event.values[2];
            //First time.
            if (mZGravity == 0) {
                mZGravity = currentZGravity;
                return;
            }

            // The product is negative only when the two readings have opposite signs; a zero
            // reading gives 0 and takes the else branch.
            float result = mZGravity * currentZGravity;
            //Can be happened before the video is finished playing.
            if (result < 0) {
                //Device orientation was changed since last time.
                mEventCountSinceGZChanged++;

                // Example: with a baseline of 9.6, five readings near -9.5 raise the count to 5,
                // the baseline becomes -9.5 and the second video starts. A positive reading at
                // count 3 would instead reset the count and re-seed the baseline.
                if (mEventCountSinceGZChanged == MAX_COUNT_GZ_CHANGE) {
                    //Device changed orientation long enough, let's show separate video.
                    mZGravity = currentZGravity;
                    mEventCountSinceGZChanged = 0;
                    // Turning back to positive z only moves the baseline.
                    if (currentZGravity < 0) {
                        // Set before playVideo, which reads it to show mVideoView2 and hide
                        // mVideoView1 regardless of which view is passed.
                        mIsSecondVideo = true;
                        playVideo(mVideoView2, mGoodJobVideoResId);
                    }
                }
            } else {
                //User wrestled a bit but returned to same orientation.
                if (mEventCountSinceGZChanged > 0) {
                    mZGravity = currentZGravity;
                    mEventCountSinceGZChanged = 0;
                }
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @OnClick(R.id.skip_button)
    public void onSkipVideoClick() {
        startActivity(new Intent(this, RandomActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private void setVideoListener(final VideoView videoView) {
        videoView.setMediaController(null);
        // While mIsSecondVideo is false a completion does nothing, so the first video ends and the
        // screen waits for the flip.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mIsSecondVideo) {
                    //User watched 2nd video to finish, it means that user has shown how
                    //the "Random" ordering works, so we do not need to play tutorial next times.
                    SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_FIRST_TIME, false, RandomTutorialActivity.this);
                    startActivity(new Intent(RandomTutorialActivity.this, RandomActivity.class));
                    finish();
                    overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                }
            }
        });
    }

    private void playVideo(final VideoView videoView, int videoResId) {
        if (mIsSecondVideo) {
            mVideoView1.setVisibility(View.GONE);
            mVideoView2.setVisibility(View.VISIBLE);
        } else {
            mVideoView1.setVisibility(View.VISIBLE);
            mVideoView2.setVisibility(View.GONE);

        }
        videoView.requestFocus();
        videoView.setVideoURI(Uri.parse(BASE_PATH + videoResId));
        // Playback starts from the prepared callback because setVideoURI prepares the media
        // asynchronously.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Play the video once it is prepared
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
    }


    private boolean isHDDevice() {
        return Helper.getDeviceWidth(this) > HD_RESOLUTION;
    }
}
