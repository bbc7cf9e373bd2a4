package gov.nih.aidsinfo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gov.nih.aidsinfo.services.ImageJSONDownloadService;
import gov.nih.aidsinfo.services.JSONFileDownloadService;
import gov.nih.aidsinfo.services.PrivacyJSONDownloadService;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

/**
 * Class used to detect the network change.
 * This class handles the network change and call the necessary service class to Download the JSON file.
 * In this change, if app has terms json present then app checks for image json file.
 * If the app has both json file, then it checks for privacy json file.
 * If the app doesn't have terms json file, it will call {@link JSONFileDownloadService} and if app doesn't have images json, it
 * call {@link ImageJSONDownloadService}
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * When connected, starts at most one download per broadcast, in the order terms, images,
     * privacy. A later file is requested only when the flags for all earlier ones are true.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Helper.isDeviceConnected(context)) {

            Boolean hasTermsData = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.HAS_JSON_DATA, Boolean.class, context);
            Boolean hasImagesData = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.HAS_IMAGE_DATA, Boolean.class, context);
            Boolean hasPrivacyData = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.HAS_PRIVACY_DATA, Boolean.class, context);

            // A missing preference counts the same as false, meaning not yet downloaded.
            if ((hasTermsData != null) && (hasTermsData != Boolean.FALSE)) {
                if ((hasImagesData != null) && (hasImagesData != Boolean.FALSE)) {
                    if ((hasPrivacyData == null) || (hasPrivacyData == Boolean.FALSE)) {
                        Intent privacyIntent = new Intent(context, PrivacyJSONDownloadService.class);
                        context.startService(privacyIntent);
                    }
                } else {
                    Intent imagesIntent = new Intent(context, ImageJSONDownloadService.class);
                    context.startService(imagesIntent);
                }
            } else {
                Intent termsIntent = new Intent(context, JSONFileDownloadService.class);
                context.startService(termsIntent);
            }
        }
    }
}
