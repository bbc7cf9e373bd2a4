package gov.nih.aidsinfo.utilities.api;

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
	  @GET("/v3/shorten?domain=bit.ly&format=json&access_token=YOUR_BITLY_ACCESS_TOKEN")
	    void shortenURL(@Query("longUrl") String url, Callback<BitlyResponse> callback);
}
