package gov.nih.aidsinfo.utilities;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the app's message dialogs.
 */
public class Dialogs {

    /**
     * A dialog with a title, a message and an OK button that dismisses it. The caller shows it.
     */
    public static AlertDialog newMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
