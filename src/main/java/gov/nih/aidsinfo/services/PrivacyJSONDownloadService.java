package gov.nih.aidsinfo.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.RetrofitUtility;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.api.GlossaryFileDownloadManger;
import gov.nih.aidsinfo.utilities.asyntasks.ConfigureAppDataTask;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PrivacyJSONDownloadService extends IntentService {

    /**
     * Static, so it is shared across service instances. A new request is skipped while one is
     * pending, and both callbacks clear the flag.
     */
    private static boolean mIsLoading = false;
    Context aidsInfoAppContext;
    Callback<PrivacyData> mGlossaryPrivacyFileCallback = new Callback<PrivacyData>() {
        @Override
        public void success(PrivacyData glossaryPrivacyData, Response response) {
            mIsLoading = false;
            // Defaults to now, so a missing or unparsable API date counts as newer than any cached
            // date in the past.
            Date apiDate = new Date();

            if (glossaryPrivacyData != null) {

                // Get privacy policy date from cached file
                Date cacheDate = getPrivacyDateFromCacheFile();

                // Get privacy policy date from api response
                String apiPrivacyDate = glossaryPrivacyData.getPrivacyPolicyDate();

                // Parse the api date; the current date is kept if parsing fails
                try {
                    // The pattern has no zone or fraction, so the text is read in the device's
                    // default time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    apiDate = formatter.parse(apiPrivacyDate);

                } catch (Exception e) {
                    e.getMessage();
                }

                // check to see if the downloaded privacy policy date is after the cached one
                if (apiDate.after(cacheDate)) {
                    //set the boolean value in shared preference to false
                    SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, false, aidsInfoAppContext);

                }
                // HAS_PRIVACY_DATA is set and the file overwritten whether or not the date was
                // newer.
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_PRIVACY_DATA, true, aidsInfoAppContext);
                Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile(), glossaryPrivacyData);
                new ConfigureAppDataTask().execute(true);
            }
        }

        // Reads the cached privacy file, which holds the bundled JSON text until a download
        // replaces it. If its date is absent or does not match the pattern, it returns now, so an
        // API date in the past is then not treated as newer.
        public Date getPrivacyDateFromCacheFile() {
            PrivacyData cachedPrivacyData = AppHelper.getPrivacyPolicyData().get(1);
            String privacyPolicyDate = cachedPrivacyData.getPrivacyPolicyDate();
            Date date = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                date = formatter.parse(privacyPolicyDate);

            } catch (Exception e) {
                e.getMessage();
            }
            return date;
        }

        @Override
        public void failure(RetrofitError error) {
            mIsLoading = false;
        }
    };

    public PrivacyJSONDownloadService() {
        super("PrivacyJSONDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            if (AIDSInfoGlossaryApplication.getAIDSInfoAppContext() != null) {
                aidsInfoAppContext = AIDSInfoGlossaryApplication.getAIDSInfoAppContext();
                handleDownloadAction();
            }
        }
    }

    /**
     * Handle action download in the background thread.
     */
    private void handleDownloadAction() {

        if (Helper.isDeviceConnected(aidsInfoAppContext) && !mIsLoading) {
            mIsLoading = true;
            GlossaryFileDownloadManger glossaryFileDownloadManger = RetrofitUtility.getRestAdapter(GlossaryFileDownloadManger.class);
            glossaryFileDownloadManger.downloadGlossaryPrivacyJSON(mGlossaryPrivacyFileCallback);
        }
    }


    /**
     * Returns null for null or empty input. Other text that does not match the pattern throws
     * ParseException.
     */
    public Date getDateFromString(String value) throws ParseException {
        if (value != null && !value.isEmpty()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            return formatter.parse(value);
        }
        return null;
    }
}
