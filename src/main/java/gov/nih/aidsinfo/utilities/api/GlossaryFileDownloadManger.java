package gov.nih.aidsinfo.utilities.api;

import gov.nih.aidsinfo.utilities.data.GlossaryData;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * Paths are relative to the endpoint passed to RetrofitUtility.getRestAdapter. Each call runs
 * asynchronously and reports through its Callback.
 */
public interface GlossaryFileDownloadManger {
	  @GET("/glossaryterm.json")
	    void downloadGlossaryTermsJSON( Callback<List<GlossaryData>> listCallback);
	  
	  @GET("/glossaryimages.json")
	  void downloadGlossaryImageJSON( Callback<List<GlossaryImage>> imageListCallback);
	  
	  @GET("/GlossaryPrivacyPolicy.json")
	  void downloadGlossaryPrivacyJSON( Callback<PrivacyData> listCallback);
}
