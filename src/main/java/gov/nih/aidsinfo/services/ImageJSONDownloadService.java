/*
 * Background service that fetches the glossary image list through Retrofit when the device is
 * online and no fetch of this class is running. On success it stores a flag, writes the list to
 * the image JSON file and runs ConfigureAppDataTask with true. A static flag, shared by every
 * instance of this service, blocks overlapping requests until a callback clears it.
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
import gov.nih.aidsinfo.utilities.data.GlossaryImage;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ImageJSONDownloadService extends IntentService {

    /**
     * Static, so it covers every instance; both callbacks reset it, whether the request succeeded
     * or failed.
     */
    private static boolean mIsLoading = false;
    Context aidsInfoAppContext;
    Callback<List<GlossaryImage>> mGlossaryImageFileCallback = new Callback<List<GlossaryImage>>() {
        @Override
        public void success(List<GlossaryImage> imageList, Response response) {
            mIsLoading = false;
            // A null body clears the loading flag but leaves HAS_IMAGE_DATA and the file
            // unchanged.
            if (imageList != null) {
                SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_IMAGE_DATA, true, aidsInfoAppContext);
                Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getImageJsonFile(), imageList);

                new ConfigureAppDataTask().execute(true);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mIsLoading = false;
        }
    };

    public ImageJSONDownloadService() {
        super("ImageJSONDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            // With no application context, the intent is dropped and nothing is fetched.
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
        // Nothing starts when offline or while an earlier request is still pending.
        if (Helper.isDeviceConnected(aidsInfoAppContext) && !mIsLoading) {
            mIsLoading = true;
            GlossaryFileDownloadManger glossaryFileDownloadManger = RetrofitUtility.getRestAdapter(GlossaryFileDownloadManger.class);
            glossaryFileDownloadManger.downloadGlossaryImageJSON(mGlossaryImageFileCallback);
        }
    }
}
