/*
 * Retrofit service declaring three asynchronous GET requests, with paths taken from Constants,
 * that fetch the glossary terms list, the image metadata list and the privacy data. Results arrive
 * through the passed Callback, not as return values.
 */
package gov.nih.aidsinfo.utilities.api;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.data.GlossaryData;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface GlossaryFileDownloadManger {
	  @GET(Constants.TERMS_FILE_URL)
	    void downloadGlossaryTermsJSON( Callback<List<GlossaryData>> listCallback);
	  
	  @GET(Constants.IMAGE_FILE_URL)
	  void downloadGlossaryImageJSON( Callback<List<GlossaryImage>> imageListCallback);
	  
	  @GET(Constants.PRIVACY_FILE_URL)
	  void downloadGlossaryPrivacyJSON( Callback<PrivacyData> listCallback);
}
