/*
 * Asks the Bitly API, through a Retrofit adapter, to shorten one URL and passes the result to a
 * BitlyCallback. getBitlyURL starts the request, and mApiCallback handles the reply.
 */
package gov.nih.aidsinfo.utilities;

import android.text.TextUtils;

import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.api.BitlyAPI;
import gov.nih.aidsinfo.utilities.data.BitlyResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BitlyUtility {

	private String mLongURL;
	private BitlyCallback mCallback;

	public BitlyUtility(String longURL, BitlyCallback callback) {
		mLongURL = longURL;
		mCallback = callback;
	}

	public void getBitlyURL() {
		BitlyAPI api = RetrofitUtility
				.getRestAdapter(BitlyAPI.class, Constants.BITLY_BASE_URL);

		api.shortenURL(mLongURL, mApiCallback);
	}

	/**
	 * A success with a non-empty URL in the response data passes that URL on. A null response,
	 * null data, an empty URL or a failure passes the original URL instead, and nothing is
	 * reported when no callback was given.
	 */
	Callback<BitlyResponse> mApiCallback = new Callback<BitlyResponse>() {

		@Override
		public void success(BitlyResponse response, Response rawResponse) {
			if (mCallback != null) {
				String finalURL = mLongURL;
				if(response != null && response.getBitlyData() != null) {
					if(TextUtils.isEmpty(response.getBitlyData().getUrl())) {
						finalURL = mLongURL;
					}
					else {
						finalURL = response.getBitlyData().getUrl();
					}
				}
				mCallback.onSuccess(finalURL);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			if (mCallback != null) {
				mCallback.onSuccess(mLongURL);
			}
		}
	};
}
