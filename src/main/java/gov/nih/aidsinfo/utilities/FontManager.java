package gov.nih.aidsinfo.utilities;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
	public static final String VARELA_ROUND = "VarelaRound-Regular.ttf";

	/**
	 * fileName is relative to assets/fonts/, as in VARELA_ROUND.
	 */
	public static Typeface getTypeFace(Context context, String fileName) {
		return Typeface
				.createFromAsset(context.getAssets(), "fonts/" + fileName);
	}
}
