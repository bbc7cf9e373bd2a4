/*
 * Background service that fetches glossary data in a chain through Retrofit. Each intent first
 * asks for the terms, then for the privacy data. Terms success stores them and requests the
 * images. Image success stores them and hands them to UpdateImageJSONTask to join them to the
 * terms. A failed terms or image fetch runs ConfigureAppDataTask with no argument. Privacy success
 * stores its file and flags and runs ConfigureAppDataTask with true. One static loading flag,
 * shared by every instance, guards the requests.
 */
package gov.nih.aidsinfo.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.RetrofitUtility;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.api.GlossaryFileDownloadManger;
import gov.nih.aidsinfo.utilities.asyntasks.ConfigureAppDataTask;
import gov.nih.aidsinfo.utilities.asyntasks.UpdateImageJSONTask;
import gov.nih.aidsinfo.utilities.data.GlossaryData;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in a service on a separate
 * handler thread.
 */
public class JSONFileDownloadService extends IntentService {

    Context aidsInfoAppContext;
    /**
     * Static and shared by all three requests of this class, so one pending request blocks the
     * others guarded by it.
     */
    private static boolean mIsLoading = false;
    Callback<List<GlossaryData>> mGlossaryTermFileCallback = new Callback<List<GlossaryData>>() {
        @Override
        public void success(List<GlossaryData> glossaryDataList, Response response) {
            // Cleared before the next step, which sets it again when it requests the images.
            mIsLoading = false;
            if (glossaryDataList != null) {
                // The flag is stored before the file is written, and the chain only goes on for a
                // non-null list.
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_JSON_DATA, true, aidsInfoAppContext);
                Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getTermsJsonFile(), glossaryDataList);

                // download Image json file
                downloadImageJsonFile();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mIsLoading = false;

            // Even without new terms, the app data is set up from what is already present.
            new ConfigureAppDataTask().execute();
        }
    };
    Callback<List<GlossaryImage>> mGlossaryImageFileCallback = new Callback<List<GlossaryImage>>() {
        @Override
        public void success(List<GlossaryImage> glossaryImageList, Response response) {
            mIsLoading = false;
            // A null list stops the chain here, and UpdateImageJSONTask does not run.
            if (glossaryImageList != null) {
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_IMAGE_DATA, true, aidsInfoAppContext);
                Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getImageJsonFile(), glossaryImageList);

                // Update the image json file to all the terms.
                new UpdateImageJSONTask().execute(glossaryImageList);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mIsLoading = false;

            new ConfigureAppDataTask().execute();
        }
    };
    Callback<PrivacyData> mGlossaryPrivacyFileCallback = new Callback<PrivacyData>() {
        @Override
        public void success(PrivacyData glossaryPrivacyData, Response response) {
            mIsLoading = false;
            if (glossaryPrivacyData != null) {

                SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_PRIVACY_DATA, true, aidsInfoAppContext);
                // Storing new privacy data also turns IS_PRIVACY_POLICY_ENABLED off.
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, false, aidsInfoAppContext);
                Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile(), glossaryPrivacyData);
                new ConfigureAppDataTask().execute(true);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mIsLoading = false;
        }
    };

    public JSONFileDownloadService() {
        super("JSONFileDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (AIDSInfoGlossaryApplication.getAIDSInfoAppContext() != null) {
                aidsInfoAppContext = AIDSInfoGlossaryApplication.getAIDSInfoAppContext();
                // The terms request runs first. While it is pending it leaves mIsLoading set, so
                // the privacy request below starts only if that flag is clear by then.
                handleDownloadAction();
                privacyDownloadAction();
            }
        }
    }

    /**
     * Handle action JSON Download in the background thread.
     */
    private void handleDownloadAction() {
        if (Helper.isDeviceConnected(aidsInfoAppContext) && !mIsLoading) {
            mIsLoading = true;
            GlossaryFileDownloadManger glossaryFileDownloadManger =
                    RetrofitUtility.getRestAdapter(GlossaryFileDownloadManger.class);
            glossaryFileDownloadManger.downloadGlossaryTermsJSON(mGlossaryTermFileCallback);
        }
    }

    /**
     * Has no mIsLoading check, since its only caller is the terms success callback, which has just
     * cleared the flag.
     */
    private void downloadImageJsonFile() {
        if (Helper.isDeviceConnected(aidsInfoAppContext)) {
            mIsLoading = true;
            GlossaryFileDownloadManger glossaryImageDownloadManger =
                    RetrofitUtility.getRestAdapter(GlossaryFileDownloadManger.class);
            glossaryImageDownloadManger.downloadGlossaryImageJSON(mGlossaryImageFileCallback);
        }
    }

    private void privacyDownloadAction() {
        // Skipped when offline or while another request of this class is pending.
        if (Helper.isDeviceConnected(aidsInfoAppContext) && !mIsLoading) {
            mIsLoading = true;
            GlossaryFileDownloadManger glossaryFileDownloadManger =
                    RetrofitUtility.getRestAdapter(GlossaryFileDownloadManger.class);
            glossaryFileDownloadManger.downloadGlossaryPrivacyJSON(mGlossaryPrivacyFileCallback);
        }
    }
}
