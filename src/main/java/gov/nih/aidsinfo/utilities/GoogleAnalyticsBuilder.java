/*
 * Holds string constants for analytics reporting: private category and action names, and public
 * labels for page views, random-term sources, toggles, sharing channels, search and UX events. The
 * class has no methods, so it only supplies fixed values to other code.
 */
package gov.nih.aidsinfo.utilities;

public class GoogleAnalyticsBuilder {
    /**
     * The private names can be used only inside this class; the public groups below are what other
     * classes can reference.
     */
    private static final String PAGE_VIEWS = "Page View";
    private static final String CATEGORY_UX = "UX";
    private static final String CLICK_ACTION = "Click Action";
    private static final String APP_SHARE_ACTION = "App Share Action";
    private static final String SEARCH_ACTION = "Search";
    private static final String SLIDING_ACTION = "Sliding Action";
    private static final String TOGGLE_ACTION = "Toggle Action";
    private static final String SHARE_ACTION = "Share Term Action";
    private static final String RANDOM_TERM_VIEW = "Random Term View";
    /**
     * Two labels for how a random term was reached: one by tapping the random icon and one by
     * flipping a page.
     */
    public static final String RANDOM_ICON_CLICK = "Random via Randon Icon Click";
    public static final String PAGE_FLIP = "Random via Page Flip";

    /*Page Views*/
    public static final String FAVORITES = "Favorites Page";
    /**
     * These values are compile-time constants, so they are copied into each class that uses them;
     * a changed value takes effect there only after that class is recompiled.
     */
    public static final String HOME = "Home Page";
    public static final String SETTINGS = "Settings Page";
    public static final String TERM_LIST ="Terms List";
    public static final String TERM = "Terms Page";
    public static final String IMAGE_LIST = "Image List";
    public static final String IMAGE = "Full Screen Image Page";
    public static final String DETAILS = "Term Details Page";
    public static final String RANDOM = "Random Page";

    /*Toggle Actions*/
    public static final String FONT_CHANGE = "Font Change";
    public static final String APP_LANGUAGE_CHANGE = "App Language Change";
    public static final String TERM_LANGUAGE_CHANGE = "Term Language Change";

    /*Sharing Actions*/
    public static final String SHARE_FB = "Share via Facebook";
    public static final String SHARE_MAIL = "Share via Mail";
    public static final String SHARE_TEXT = "Share via Text";
    public static final String SHARE_TWITTER = "Share via Twitter";

    /*Search Actions*/
    public static final String TERM_CLICK = "Term Click";


    /*UX Actions*/
    public static final String ADD_FAVORITE = "Add To Favorites";
    public static final String AUDIO_BUTTON_CLICK = "Audio Button Click";
    public static final String FEATURED_TERM_CLICK = "Featured Term Click";
    public static final String PLUS_BUTTON_CLICK = "Plus Button Click";
    public static final String REMOVE_FAVORITE = "Remove From Favorites";
    public static final String TERM_SELECTION = "Term Selection";
    public static final String PRIVACY_POLICY = "Privacy Policy Button Click";
    public static final String VIEW_ALL_TERM_CLICK = "View All Term Click";

}
