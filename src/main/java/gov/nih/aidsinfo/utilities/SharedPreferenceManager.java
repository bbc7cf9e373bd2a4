package gov.nih.aidsinfo.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * This class has utility methods for raw shared preference
 * 
 */
public class SharedPreferenceManager {

	public static final String APP_LANGUAGE = "APP_LANGUAGE";
	public static final String FILE_LIST = "FILE_LIST";
	public static final String GLOSSARY_TERMS_MAP = "GLOSSARY_TERMS_MAP";
	public static final String IMAGES_MAP = "GLOSSARY_IMAGES_MAP";
	public static final String PRIVACY_MAP = "GLOSSARY_PRIVACY_MAP";
	public static final String CURRENT_RANDOM_TERM = "CURRENT_RANDOM_TERM";
	public static final String FAVORITES_MAP = "FAVORITES_MAP";
	/**
	 * Name of the single private preferences file that holds every key in this class.
	 */
	private static final String SHARED_PREFERENCE_KEY = "SHARED_PREFERENCE_KEY";

	public static final String HAS_DATA = "HAS_DATA";

	public static final String FONT_SIZE = "FONT_SIZE";

	public static final String RANDOM_ENGLISH_LIST = "RANDOM_ENGLISH_LIST";

	public static final String IS_PRIVACY_POLICY_ENABLED = "IS_PRIVACY_POLICY_ENABLED";
	public static final String IS_TRACKING_ENABLED = "IS_TRACKING_ENABLED";
	public static final String IS_BUGSNAG_TRACKING_ENABLED = "IS_BUGSNAG_TRACKING_ENABLED";

	public static final String HAS_PRIVACY_DATA = "HAS_PRIVACY_DATA";
	public static final String IS_IMAGE_DOWNLOAD_IN_PROGRESS = "IS_IMAGE_DOWNLOAD_IN_PROGRESS";
	public static final String IS_FIRST_TIME = "IS_FIRST_TIME";

	public static final String GRID_CURRENT_ENGLISH_LIST = "GRID_CURRENT_ENGLISH_LIST";
	public static final String GRID_CURRENT_SPANISH_LIST = "GRID_CURRENT_SPANISH_LIST";

	public static final String CURRENT_GLOSSARY_TERM = "CURRENT_GLOSSARY_TERM";

	public static final String SEEK_PROGRESS = "SEEK_PROGRESS";

	public static final String PAGE_TYPE = "PAGE_TYPE";

	public static final String HAS_JSON_DATA = "HAS_JSON_DATA";

	public static final String HAS_SET_LANGUAGE = "HAS_SET_LANGUAGE";

	public static final String HAS_IMAGE_DATA = "HAS_IMAGE_DATA";

	public static final String HAS_IMAGE_UPDATE = "HAS_IMAGE_UPDATE";

	/**
	 * Set any key-value pair to the shared preference
	 * 
	 * @param key
	 * @param value
	 * @param context
	 */
	public static final void setPreferences(String key, Object value,
			Context context) {
		try {

			Gson gson = new Gson();
			// Every value, including booleans and numbers, is stored as a JSON string. Reads must
			// go through getPreferences with the matching type; getBoolean and similar readers
			// would fail on these entries.
			String objectString = gson.toJson(value);

			SharedPreferences sp = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, objectString);
			// commit writes synchronously and blocks the calling thread until the write is done.
			editor.commit();

		} catch (Exception ex) {
			// Failures are only logged, and the previously stored value stays.
			Log.d("ERROR Prefs(set)", ex.getMessage());
		}
	}

	/**
	 * Get saved object for given key from the Shared preference
	 * 
	 * @param key
	 * @param type
	 * @param context
	 * @return the saved object, or null if it could not be read
	 */
	public static final Object getPreferences(String key, Class<?> type,
			Context context) {

		Object object = null;

		try {
			SharedPreferences sp = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			Gson gson = new Gson();
			// A missing key yields "", which Gson turns into null, so an absent key and an
			// unreadable value both return null.
			String savedObjString = sp.getString(key, "");
			object = gson.fromJson(savedObjString, type);

		} catch (Exception ex) {
			Log.d("ERROR Prefs(get)", ex.getMessage());
		}

		return object;
	}

	/**
	 * Get saved object for given key from the Shared preference
	 * 
	 * @param key
	 * @param type
	 * @param context
	 * @return the saved object, or null if it could not be read
	 */
	public static final Object getPreferences(String key, Type type,
			Context context) {

		Object object = null;

		try {
			SharedPreferences sp = context.getSharedPreferences(
					SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
			Gson gson = new Gson();
			String savedObjString = sp.getString(key, "");

			// Use this overload for generic types such as Map<Integer, List<GlossaryTerm>>, built
			// with a Gson TypeToken. With a plain Class, Gson builds nested objects as generic
			// maps.
			object = gson.fromJson(savedObjString, type);
		} catch (Exception ex) {
			Log.d("ERROR Prefs(get)", ex.getMessage());
		}

		return object;
	}

}
