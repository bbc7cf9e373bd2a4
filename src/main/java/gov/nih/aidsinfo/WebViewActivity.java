/*
 * Sets up the settings-coloured toolbar and status bar, titles the screen, then puts a new
 * InAppWebViewFragment into the fragment frame.
 */
package gov.nih.aidsinfo;

import android.os.Bundle;

import gov.nih.aidsinfo.fragments.InAppWebViewFragment;

/**
 * Shows the privacy policy page in InAppWebViewFragment, with the settings colours.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarColor(getResources().getColor(R.color.settings_primary));
        setStatusBarColor(getResources().getColor(R.color.settings_primary_dark));
        setToolbarTitle(getString(R.string.privacy_policy));
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the one already there, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, InAppWebViewFragment.newInstance())
                    .commit();
        }
    }
}
