/*
 * Holds shared compile-time values: file names for bundled and cached glossary JSON, server and
 * sharing addresses, an HTML privacy notice, string keys, menu positions, language codes and text
 * sizes. Its int values are compared directly elsewhere, such as Constants.LANGUAGE against a menu
 * row position and LANGUAGE_ENGLISH against AppHelper.getAppLanguage.
 */
package gov.nih.aidsinfo.constants;

import android.os.Environment;

public class Constants {

    public static final String GLOSSARY_TERMS_FILE = "GlossaryTerm.json";
    public static final String GLOSSARY_PRIVACY_FILE = "GlossaryPrivacyPolicy.json";
    public static final String CACHED_TERMS_FILE = "GlossaryTermsCache.json";
    public static final String CACHED_PRIVACY_FILE = "GlossaryPrivacyPolicyCache.json";
    public static final String CACHED_IMAGE_FILE = "GlossaryImagesCache.json";
    
    /**
     * The glossary data and audio bases are both built on this server address, so changing it
     * moves both.
     */
    public static final String MOBILE_API_SERVER_URL = "https://mobile-api.example";
    public static final String BASE_GLOSSARY_FILE_URL = MOBILE_API_SERVER_URL + "/api/glossary/json";
    /**
     * These relative paths start with a slash and have no host, so they form a full address only
     * when joined to a base.
     */
    public static final String TERMS_FILE_URL = "/glossaryterm.json";
    public static final String IMAGE_FILE_URL = "/glossaryimages.json";
    public static final String AUDIO_BASE_URL = MOBILE_API_SERVER_URL + "/api/glossary/audio/";
    public static final String PRIVACY_FILE_URL = "/GlossaryPrivacyPolicy.json";
    /**
     * Holds HTML markup with links, so it has to be rendered as HTML rather than shown as plain
     * text.
     */
    public static final String PRIVACY_POLICY_CONTENT = "<p>We’ve updated our Privacy Policy! To use our app, please review and agree to our <a href=\"https://clinicalinfo.hiv.gov/en/privacy-policy\">Privacy Policy</a>."
    		+ "Please <a href=\"mailto:contact@support.example\">contact us</a> if you have nay questions about our policies</p>";
    
    /**
     * Resolved once, when the class loads, from the device data directory plus a fixed folder
     * path.
     */
    public static final String IMAGE_PATH = Environment.getDataDirectory()+"/data/gov.nih.aidsinfo/images/";
    
    public static final String BITLY_BASE_URL = "https://api-ssl.bitly.com";
    public static final String BITLY_SHORTEN_URL = "/v3/shorten?domain=bit.ly&format=json&access_token=YOUR_BITLY_ACCESS_TOKEN";
    public static final String IMAGE_EXTENSION = ".png";
    public static final String SPANISH_LANGUAGE_PREFIX = "es";
    public static final String SHARE_ENGLISH_URL = "https://clinicalinfo.hiv.gov/en/glossary";
    public static final String SHARE_SPANISH_URL = "https://clinicalinfo.hiv.gov/es/glossary";
    
    /**
     * Each key's value is the same as its name, so keys stay unique as long as names do.
     */
    public static final String IMAGE_ID = "IMAGE_ID";
    public static final String GLOSSARY_TERM = "GLOSSARY_TERM";
    public static final String POSITION = "POSITION";
    
    public static final String RES_ID = "RES_ID";
    public static final String TYPE = "TYPE";
    public static final String HEIGHT = "HEIGHT";
    public static final String WIDTH = "WIDTH";
    public static final String RESOLUTION = "RESOLUTION";
    public static final String IMAGE_URL = "IMAGE_URL";
    
    
    public static final String IS_LANGUAGE_CHANGE = "IS_LANGUAGE_CHANGE";
    public static final String IS_FAVORITE = "IS_FAVORITE";
    public static final String IS_SYNONYM = "IS_SYNONYM";
    public static final String IS_RANDOM = "IS_RANDOM";
    public static final String IS_PREVIEW = "IS_PREVIEW";
    public static final String IS_PREVIEW_TOGGLE = "IS_PREVIEW_TOGGLE";
    
    
    /**
     * Menu row positions, 0 to 5; SlideMenuListAdapter indexes its title, color and icon arrays by
     * position, and position 5 is the row that shows the language radios.
     */
    public static final int HOME = 0;
    public static final int TERMS = 1;
    public static final int FAVORITES = 2;
    public static final int RANDOM = 3;
    public static final int SETTINGS = 4;
    public static final int LANGUAGE = 5;
    
    public static final String FROM_MULTIPANE_ACTIVITY = "FROM_MULTIPANE_ACTIVITY";
    public static final String FROM_DRAWER_MENU = "FROM_DRAWER_MENU";
    
    public static final String DEFAULT_FONT_PATH = "fonts/VarelaRound-Regular.ttf";
    public static final String APP_FONT_CHANGE_ACTION = "APP_FONT_CHANGE_ACTION";
    public static final String SCREEN_TOUCH_ACTION = "SCREEN_TOUCH_ACTION";
    public static final String IMAGE_DOWNLOAD_ACTION = "IMAGE_DOWNLOAD_ACTION";
    
    public static final String DETAILS_FRAGMENT = "DETAILS_FRAGMENT";
    
    /**
     * Language codes stored and read through AppHelper; SlideMenuListAdapter checks the Spanish
     * radio for any value other than LANGUAGE_ENGLISH.
     */
    public static final int LANGUAGE_ENGLISH = 0;
    public static final int LANGUAGE_SPANISH = 1;
    /**
     * Sizes in sp, passed to AppHelper.getAppFontSize as a base rather than applied directly.
     */
    public static final int TEXT_SIZE_12 = 12;
    public static final int TEXT_SIZE_16 = 16;
    public static final int TEXT_SIZE_17 = 17;
    public static final int TEXT_SIZE_18 = 18;
    public static final int TEXT_SIZE_20 = 20;
    public static final int TEXT_SIZE_22 = 22;
    public static final int TEXT_SIZE_24 = 24;
}
