/*
 * Builds Retrofit service proxies, with each call making a new RestAdapter for the given endpoint
 * or the default glossary endpoint, and log output going to standard output. The shared static log
 * level is read when an adapter is built, so setLogLevel affects only adapters created afterwards.
 */
package gov.nih.aidsinfo.utilities;

import retrofit.RestAdapter;

public class RetrofitUtility {
	public static RestAdapter.LogLevel mLogLevel = RestAdapter.LogLevel.FULL;

	/**
	 * Retrieves Rest adapter for Retrofit using the default glossary endpoint
	 */
	public static <T> T getRestAdapter(final Class<T> endService) {
		return getRestAdapter(endService,
				"https://api.glossary.example/api/glossary/json");
	}

	public static <T> T getRestAdapter(final Class<T> endService,
			String endPoint) {
		RestAdapter.Builder builder = new RestAdapter.Builder();
		builder.setEndpoint(endPoint);
		builder.setLogLevel(mLogLevel).setLog(new RestAdapter.Log() {

			@Override
			public void log(String msg) {
				System.out.println("@@@log " + msg);

			}
		});

		RestAdapter adapter = builder.build();

		return adapter.create(endService);
	}

	/**
	 * Change Logging Level of Retrofit
	 * 
	 * @param logLevel
	 */
	public static void setLogLevel(RestAdapter.LogLevel logLevel) {
		RetrofitUtility.mLogLevel = logLevel;
	}
}
