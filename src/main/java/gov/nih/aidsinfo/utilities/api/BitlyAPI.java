package gov.nih.aidsinfo.utilities.api;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.data.BitlyResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * This class  is to shorten  given URL through bit.ly API
 * 
 */
public interface BitlyAPI {
	/**
	 * API method
	 * @param url
	 * @param callback
	 */
	  @GET(Constants.BITLY_SHORTEN_URL)
	    void shortenURL(@Query("longUrl") String url, Callback<BitlyResponse> callback);
}
