package gov.nih.aidsinfo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.services.JSONFileDownloadService;
import gov.nih.aidsinfo.services.PrivacyJSONDownloadService;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.Log;
import gov.nih.aidsinfo.utilities.RetrofitUtility;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.asyntasks.ConfigureAppDataTask;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application class that initializes the SDKs and the glossary data on startup.
 */

public class AIDSInfoGlossaryApplication extends Application {


    /**
     * App version reported to Bugsnag
     */
    private static final String BUG_SNAG_APP_VERSION = "1.0.0-Jul-21";
    /**
     * Request code is used to identify Intent.
     */
    private static final int REQUEST_CODE = 12345;

    /**
     * Delay before the first scheduled download, in milliseconds (10 minutes)
     *
     */
    private static final long TRIGGER_INTERVAL = 1000 * 60 * 10;
    /**
     * Dispatch period for Google Analytics
     *
     */
    private static final int GOOGLE_ANALYTICS_DISPATCH_PERIOD = 30 * 60;

    /**
     * To Track application usage
     */
    public static FirebaseAnalytics mAnalytics;

    /**
     * Interval for downloading JSON File
     */
    private static final long DOWNLOAD_INTERVAL = 1000 * 60 * 60 * 12;

    /**
     * Key to use in twitter to track sharing
     */
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";

    /**
     * Secret to use in twitter to track sharing
     */
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * Uses for appContext
     */
    private static Context mContext;


    /**
     * This map will have all the terms for both english and spanish.
     */
    private static Map<Integer, List<GlossaryTerm>> mLangTermsMap;

    /**
     * This map will have all the images for both english and spanish.
     */
    private static Map<Integer, List<GlossaryTerm>> mImageTermsMap;


    /**
     * This map will have the privacy policy data for both english and spanish.
     */
    private static Map<Integer, PrivacyData> mPrivacyMap;

    /**
     * Current visible activity
     */
    private static Activity mCurrentActivity = null;

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }


    public static void setCurrentActivity(Activity currentActivity) {
    }

    /**
     * Called when appication is started before any other Activity, Broadcast Receiver, or Service
     * in this package is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Create a new Twitter Auth Config
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                TWITTER_KEY,
                TWITTER_SECRET
        );

        // Configure Twitter Builder
        TwitterConfig.Builder twitterConfigBuilder = new TwitterConfig.Builder(
                this);
        twitterConfigBuilder.twitterAuthConfig(authConfig);

        // Initialize Twitter with the configured builder.
        Twitter.initialize(twitterConfigBuilder.build());

        // Every static helper below reads mContext through getAIDSInfoAppContext(), so this must
        // be assigned before Bugsnag, analytics, language, file paths and setTermsData run. Only
        // the Twitter setup above uses this directly and can come first.
        mContext = getApplicationContext();
        // Turns off Retrofit request logging before any request is made.
        RetrofitUtility.setLogLevel(RestAdapter.LogLevel.NONE);

        Log.setLOG(false);


        // Settings loaded from the manifest are kept, except that the app version and API key are
        // set here.
        Configuration bugSnagConfig = Configuration.load(this);
        bugSnagConfig.setAppVersion(BUG_SNAG_APP_VERSION);
        bugSnagConfig.setApiKey(getString(R.string.bugsnag_key));

        // Uses mContext, so it must stay after the context assignment.
        Bugsnag.start(mContext, bugSnagConfig);

        AppHelper.initImageLoader();

        configureGoogleAnalytics();
        configureAppLanguage();
        configureGlobalTextFont();
        deleteCachedImageFolder();
        // The bundled GlossaryTerm.json is written over the terms cache file on every launch.
        copyFileFromAssets(getTermsJsonFile(), Constants.GLOSSARY_TERMS_FILE);

        //Initial creation of image file.
        createFile(getImageJsonFile());

        // The bundled policy fills the cache only until a downloaded policy is kept there.
        if (!getPrivacyJsonFile().exists())
            copyFileFromAssets(getPrivacyJsonFile(),Constants.GLOSSARY_PRIVACY_FILE);

        // This runs after the asset copies, so any download service or ConfigureAppDataTask it
        // starts comes after the cache files are in place.
        setTermsData();

        // Hook-up AppCenter SDK to this app.
        AppCenter.start(this, "YOUR_APPCENTER_APP_SECRET", Analytics.class, Crashes.class);
    }


    public static void setTermsData() {
        // get map of terms from SharedPreferences
        Type type = new TypeToken<Map<Integer, List<GlossaryTerm>>>() {
        }.getType();
        final Map<Integer, List<GlossaryTerm>> terms = (Map<Integer, List<GlossaryTerm>>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.GLOSSARY_TERMS_MAP, type, mContext);

        // get map of images from SharedPreferences
        final Map<Integer, List<GlossaryTerm>> images = (Map<Integer, List<GlossaryTerm>>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IMAGES_MAP, type, mContext);

        //get map of privacy policy data from SharedPreferences
        final Map<Integer, PrivacyData> privacyMap = (Map<Integer, PrivacyData>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.PRIVACY_MAP, type, getAIDSInfoAppContext().getApplicationContext());

        //initialize privacy setting to default (if first launch of app)
        Boolean privacyPolicyEnabled = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, Boolean.class, mContext);
        // A null value means the key was never stored, which is taken as a first launch. Defaults
        // are written once: privacy policy off, tracking and Bugsnag tracking on.
        if (privacyPolicyEnabled == null)
        {
            SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, false, mContext);
            SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_TRACKING_ENABLED, true, mContext);
            SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_BUGSNAG_TRACKING_ENABLED, true, mContext);
        }

        // if the terms is null then automatically download the json files using scheduler
        if (terms == null) {
            // schedule downloading of terms and of the privacy policy
            scheduleDownloadService();
            schedulePrivacyDownloadService();
            // if the device is having network connection
            // then start the JSONFileDownloadService
            if (Helper.isDeviceConnected(getAIDSInfoAppContext())) {

                Intent intent = new Intent(getAIDSInfoAppContext(), JSONFileDownloadService.class);
                getAIDSInfoAppContext().startService(intent);
            } else {
                new ConfigureAppDataTask().execute();
            }

        } else {
            // set terms, image and privacy map
            setTermsMap(terms);
            // The images and privacy maps are stored as read and may be null. The image getters
            // below return null for that case.
            setImagesMap(images);
            setPrivacyDataMap(privacyMap);
        }
    }


    /**
     * Provides terms list from map
     *
     * @return list of GlossaryTerm
     */
    public static List<GlossaryTerm> getTermsList(int languageId) {
        // Returns null when no terms are stored for languageId (0 English, 1 Spanish, as set in
        // configureAppLanguage).
        return mLangTermsMap.get(languageId);
    }

    /**
     * Provides terms list from map of terms for user selected language
     *
     * @return list of GlossaryTerm
     */
    public static List<GlossaryTerm> getTermsList() {
        // Requires the terms map to have been set by setTermsData or setTermsMap.
        return mLangTermsMap.get(AppHelper.getAppLanguage(mContext));
    }

    /**
     * Provides terms list which are having images from map
     *
     * @return list of GlossaryTerm
     */
    public static List<GlossaryTerm> getTermsListWithImage() {

        // Returns null when the image map is not loaded or has no entry for the current language;
        // callers must handle null.
        if (mImageTermsMap != null && mImageTermsMap.containsKey(AppHelper.getAppLanguage(mContext))) {
            return mImageTermsMap.get(AppHelper.getAppLanguage(mContext));
        }
        return null;

    }

    /**
     * Provides list of search terms
     *
     * @return list of GlossaryTerm
     */
    public static List<GlossaryTerm> getSearchList(String text) {
        // list for user selected language
        List<GlossaryTerm> list = mLangTermsMap.get(AppHelper.getAppLanguage(mContext));
        // The terms map must hold a list for the current app language before this is called.
        Iterator<GlossaryTerm> searchIterator = list.iterator();
        // search list
        List<GlossaryTerm> searchList = new ArrayList<>();
        // search the text present in Terms and add them into searachList
        while (searchIterator.hasNext()) {
            GlossaryTerm term = searchIterator.next();
            String termText = term.getTerm();
            // Matching is a case-insensitive substring test on the cleaned term text, kept in list
            // order. An empty search text matches every term.
            if (AppHelper.cleanString(termText).toLowerCase().contains(text.toLowerCase())) {
                searchList.add(term);
            }
        }
        return searchList;
    }

    /**
     * Provides list of search terms which are having images
     *
     * @return list of GlossaryTerm
     */
    public static List<GlossaryTerm> getSearchListwithImage(String text) {


        // Returns null instead of an empty list when no image data exists for the current
        // language.
        if (mImageTermsMap != null && mImageTermsMap.containsKey(AppHelper.getAppLanguage(mContext))) {
            List<GlossaryTerm> list = mImageTermsMap.get(AppHelper.getAppLanguage(mContext));
            Iterator<GlossaryTerm> searchIterator = list.iterator();

            List<GlossaryTerm> searchList = new ArrayList<>();

            while (searchIterator.hasNext()) {
                GlossaryTerm term = searchIterator.next();
                String termText = term.getTerm();
                if (AppHelper.cleanString(termText).toLowerCase()
                        .contains(text.toLowerCase())) {
                    searchList.add(term);
                }
            }
            return searchList;
        } else
            return null;
    }

    /**
     * Set terms map to use throughout
     *
     * @param termsMap map of terms.
     */
    public static void setTermsMap(Map<Integer, List<GlossaryTerm>> termsMap) {
        mLangTermsMap = termsMap;
    }

    /**
     * Provide map of terms
     *
     * @return map of terms
     */
    public static Map<Integer, List<GlossaryTerm>> getTermsMap() {
        return mLangTermsMap;
    }

    /**
     * Set image map to use throughout.
     *
     * @param imagesMap map of terms having images
     */
    public static void setImagesMap(Map<Integer, List<GlossaryTerm>> imagesMap) {
        mImageTermsMap = imagesMap;
    }

    /**
     * Set privacy policy data map to use throughout.
     *
     * @param privacyDataMap map of privacy policy data
     */
    public static void setPrivacyDataMap(Map<Integer, PrivacyData> privacyDataMap) {
        mPrivacyMap = privacyDataMap;
    }

    public static Map<Integer, PrivacyData> getPrivacyDataMap() {
        return mPrivacyMap;
    }

    /**
     * Get application context
     *
     * @return Context
     */
    public static Context getAIDSInfoAppContext() {
        return mContext;
    }

    /**
     * Creates and provides File object for Image JSON.
     *
     * @return file object
     */
    public static File getImageJsonFile() {
        // Environment.getDataDirectory() is "/data", so this yields
        // "/data/data/<package>/JSON/GlossaryImagesCache.json". Needs mContext, so only valid
        // after onCreate has set it.
        String filePath = Environment.getDataDirectory() + "/data/" + AIDSInfoGlossaryApplication.getAIDSInfoAppContext().getPackageName()
                + "/JSON/GlossaryImagesCache.json";
        return new File(filePath);
    }

    /**
     * Creates and provides File object for Term JSON.
     *
     * @return file object
     */
    public static File getTermsJsonFile() {
        String filePath = Environment.getDataDirectory() + "/data/" + AIDSInfoGlossaryApplication.getAIDSInfoAppContext().getPackageName()
                + "/JSON/GlossaryTermsCache.json";
        return new File(filePath);
    }

    /**
     * Creates and provides File object for Privacy Policy JSON.
     *
     * @return file object
     */
    public static File getPrivacyJsonFile() {
        String filePath = Environment.getDataDirectory() + "/data/" + AIDSInfoGlossaryApplication.getAIDSInfoAppContext().getPackageName()
                + "/JSON/GlossaryPrivacyPolicyCache.json";
        return new File(filePath);
    }

    /**
     * Logs a screen view event to analytics when tracking is enabled
     *
     * @param title screen name
     */
    public static void sendGAData(String title) {
        // No event is logged while tracking is disabled. mAnalytics is assigned in onCreate, so
        // this must not run before it.
        if (AppHelper.isTrackingEnabled()) {
            Bundle params = new Bundle();
            params.putString("screen_view", title);
            mAnalytics.logEvent("custom_screen_view", params);
        }
    }

    /**
     * Configure global font face
     */
    private void configureGlobalTextFont() {
        try {
            CalligraphyConfig.initDefault(Constants.DEFAULT_FONT_PATH);
        } catch (Exception e) {
            // A font setup failure is only logged, and startup continues.
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Configure user language either by system language or the selection
     */
    private void configureAppLanguage() {
        Boolean setLanguage = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.HAS_SET_LANGUAGE, Boolean.class, getAIDSInfoAppContext());
        // Until HAS_SET_LANGUAGE is true, the app language follows the device on every launch: 1
        // for "es", otherwise 0.
        if (setLanguage == null || setLanguage != Boolean.TRUE) {
            if (AppHelper.getDeviceLanguage().equals("es")) {
                AppHelper.setAppLanguage(getAIDSInfoAppContext(), Constants.LANGUAGE_SPANISH);// setting
                // spanish
                // as
                // default for system language
            } else {
                AppHelper.setAppLanguage(getAIDSInfoAppContext(), Constants.LANGUAGE_ENGLISH);// setting
                // english
                // defaultd for system language
            }
        }
    }

    /**
     * This method will copy any file from assets to data folder
     */
    private void copyFileFromAssets(File fileDirectory, String fileName) {
        // Missing parent folders are created first so that the write below has a folder to write
        // into.
        createFile(fileDirectory);
        try {
            String result = Helper.readFromAssets(getAIDSInfoAppContext(), fileName);
            Helper.writeObjectToFile(fileDirectory, result);

        } catch (Exception e) {
            // A failed read or write is only logged, and startup continues.
            Log.d("", "#####copy error "
                    + e.getLocalizedMessage());
        }
    }

    /**
     * Creates the parent folders of the specified file if they are missing
     *
     * @param fileDirectory file whose parent folders are created
     */
    private void createFile(File fileDirectory) {
        if (fileDirectory.exists())
            return;
        // Only the parent folders are created, never the file itself.
        if (!fileDirectory.getParentFile().exists())
            fileDirectory.getParentFile().mkdirs();

    }

    /**
     * Deletes cached image files when running version code 8
     */
    private static void deleteCachedImageFolder() {
        PackageInfo pInfo = null;
        Integer versionCode = 0;
        try {
            pInfo = getAIDSInfoAppContext().getPackageManager().getPackageInfo(getAIDSInfoAppContext().getPackageName(), 0);
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Deletion runs only when the installed version code is exactly 8. If the package lookup
        // fails, versionCode stays 0 and nothing is deleted.
        if (versionCode == 8) {
            File dir = new File("/data/data/gov.nih.aidsinfo/images");
            try {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // Only the files directly inside the folder are removed. A null from listFiles
                    // or any other failure lands in the catch below and is only logged.
                    for (File fl : files) {
                        fl.delete();
                    }
                }
            } catch (Exception e) {
                Log.e("Error deleting cache dir", e.toString());
            }
        }
    }

    /**
     * Creates Pending Intent and passes to scheduler for execution.
     */
    private static void scheduleDownloadService() {

        Intent intent = new Intent(getAIDSInfoAppContext(), JSONFileDownloadService.class);
        // A PendingIntent is identified by its intent and request code, and setRepeating on an
        // equal PendingIntent replaces the earlier alarm, so calling this on each launch keeps a
        // single schedule.
        PendingIntent pendingIntent = PendingIntent.getService(getAIDSInfoAppContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getAIDSInfoAppContext().getSystemService(Context.ALARM_SERVICE);
        // The first run is 10 minutes from now (1000 * 60 * 10 = 600,000 ms), then every 12 hours
        // (1000 * 60 * 60 * 12 = 43,200,000 ms). RTC_WAKEUP wakes the device at that wall-clock
        // time.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TRIGGER_INTERVAL, DOWNLOAD_INTERVAL, pendingIntent);
    }

    /**
     * Creates Pending Intent and passes to scheduler for execution.
     */
    private static void schedulePrivacyDownloadService() {

        Intent intent = new Intent(getAIDSInfoAppContext(), PrivacyJSONDownloadService.class);
        // This intent targets a different service, so it is a separate PendingIntent from the
        // terms download even though the request code is shared.
        PendingIntent pendingIntent = PendingIntent.getService(getAIDSInfoAppContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getAIDSInfoAppContext().getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TRIGGER_INTERVAL, DOWNLOAD_INTERVAL, pendingIntent);
    }

    /**
     * Configure the Firebase analytics instance and enable collection when tracking is enabled
     */
    private void configureGoogleAnalytics() {
        mAnalytics = FirebaseAnalytics.getInstance(mContext);
        // Collection is only switched on here, never switched off, when tracking is enabled.
        if (AppHelper.isTrackingEnabled()) {
            mAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

}
