/*
 * Static helpers for common Android chores: pixel and screen-size lookups, keyboard and
 * progress-dialog handling, network checks, reading an asset as text, and saving or loading a
 * Java-serialized object. The methods keep no state of their own. showProgress reuses
 * dismissProgress. The file and dialog helpers swallow failures and return null, an empty string
 * or nothing, so callers must check results rather than catch exceptions.
 */
package gov.nih.aidsinfo.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Helper {

	private static final String TAG = "Helpers";

	/**
	 * A null context returns dp unchanged. Otherwise dp is scaled by the display density and
	 * truncated, so 15 dp at density 1.5 gives 22.5, returned as 22.
	 */
	public static int dpToPx(Context context, int dp) {
		if (context == null)
			return dp;

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Null is accepted and any exception from dismiss is ignored, so callers can call this without
	 * checking the dialog's state.
	 */
	public static void dismissProgress(ProgressDialog dialog) {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception ex) {
			}
		}
	}

	public static int getDeviceHeight(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getDeviceWidth(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.widthPixels;
	}

	public static void hideKeyboard(Activity act) {
		View view = act.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * A network that is still connecting counts as connected, and having no active network gives
	 * false.
	 */
	public static boolean isDeviceConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * Returns the asset's bytes decoded with the platform default charset. It returns an empty
	 * string when the asset can't be opened or read, so an empty result does not tell a missing
	 * file from an empty one.
	 */
	public static String readFromAssets(Context context, String fileName) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			InputStream fileIn = context.getAssets().open(fileName);
			byte[] readbuffer = new byte[1024];
			int read = 0;
			while ((read = fileIn.read(readbuffer)) != -1) {

				// Bytes are decoded once at the end, so a character split between reads stays whole.
				buffer.write(readbuffer, 0, read);
			}
			String data = buffer.toString();
			fileIn.close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * obj and everything it references must be serializable. Any failure is only logged, so the
	 * caller can't tell whether the file was written.
	 */
	public static void writeObjectToFile(File file, Object obj) {
		try (FileOutputStream fout = new FileOutputStream(file);
			 ObjectOutputStream oos = new ObjectOutputStream(fout)) {
			oos.writeObject(obj);
		} catch (Exception ex) {
			android.util.Log.d(TAG, "@@@@Write file Exception " + ex.getLocalizedMessage());
		}
	}

	/**
	 * Returns null when the file is missing, unreadable or not a serialized object, and also when
	 * null was stored. The caller must cast the result.
	 */
	public static Object readObjectFromFile(File file) {
		Object obj = null;
		try (FileInputStream fin = new FileInputStream(file);
			 ObjectInputStream ois = new ObjectInputStream(fin)) {
			obj = ois.readObject();
		} catch (Exception ex) {
			android.util.Log.d(TAG, "@@@@Read file Exception " + ex.getLocalizedMessage());
		}

		return obj;
	}

	/**
	 * Dismissing first means a dialog that is already showing isn't shown twice. A null dialog
	 * makes show throw inside the try, and that is only logged.
	 */
	public static void showProgress(ProgressDialog dialog) {
		try {
			Helper.dismissProgress(dialog);
			dialog.show();
		} catch (Exception ex) {
			android.util.Log.d(TAG, "@@@@showProgress " + ex.getLocalizedMessage());
		}
	}

	/**
	 * True when at least one activity can handle the intent, so startActivity can then be called
	 * without an ActivityNotFoundException.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		return intent.resolveActivity(context.getPackageManager()) != null;
	}
}
