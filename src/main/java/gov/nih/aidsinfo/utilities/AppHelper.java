/*
 * Static helpers shared across the glossary app. User settings (app language, font scale, tracking
 * switches, favorites, current term, file list) are read from and written to
 * SharedPreferenceManager. Glossary terms, images and privacy text are loaded from files through
 * Helper: they are parsed with Gson when the file holds a JSON string, and cast otherwise.
 * Favorites live in one persisted map from language index (0 and 1) to a map of term ID to term,
 * rewritten whole on each change. SELECTED_LANGUAGE_FOR_DETAILS is mutable shared state that
 * decides the locale of detail resources and which favorites map a term belongs to, and images are
 * shown through Universal Image Loader, which initImageLoader must set up first.
 */
package gov.nih.aidsinfo.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.R;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.data.GlossaryData;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AppHelper {
    /**
     * Names used to look up the platform's own status bar and navigation bar heights as dimension
     * resources in the android package.
     */
    private static final String RESOURCE_TYPE = "dimen";
    private static final String RESOURCE_PACKAGE = "android";
    private static final String RESOURCE_NAME_STATUS_BAR = "status_bar_height";
    private static final String RESOURCE_NAME_NAVIGATION_BAR = "navigation_bar_height";

    /**
     * Shared display options with memory and disk caching, EXIF-based orientation and RGB_565
     * bitmaps at two bytes per pixel instead of four; initImageLoader installs them as the
     * loader's defaults.
     */
    public static DisplayImageOptions sDisplayOptions;
    public static ImageLoader sImageLoader;
    /**
     * Language index for the term-details screen: 0 gives English in getResourceForLocale and any
     * other value gives Spanish. addFavorite, removeFavorite and isFavorite also read it, so it
     * must be set before they run.
     */
    public static int SELECTED_LANGUAGE_FOR_DETAILS;

    public static int CURRENT_IMAGE_POSITION;

    private static final String LOCALE_LANGUAGE = "es";
    private static final String LOCALE_COUNTRY = "ES";

    /**
     * Cache for getGlossaryImageList, cleared by resetImageList.
     */
    private static List<GlossaryImage> mImageList;

    static {
        sDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Returns the ISO language code of the default locale, such as "en", independent of the in-app
     * language setting.
     */
    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }


    /**
     * Falls back to 0 when nothing has been stored.
     */
    public static int getAppLanguage(Context context) {
        Integer lang = (Integer) SharedPreferenceManager.getPreferences(SharedPreferenceManager.APP_LANGUAGE, Integer.class, context);
        return lang == null ? 0 : lang;
    }

    public static void setAppLanguage(Context context, int language) {
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.APP_LANGUAGE, language, context);
    }

    public static boolean isLanguageEnglish(Context context) {
        int lang = getAppLanguage(context);
        return lang == Constants.LANGUAGE_ENGLISH;
    }

    /**
     * Uses the application context rather than a caller's, so it needs no Activity; any language
     * other than LANGUAGE_ENGLISH maps to Spanish as used in Spain.
     */
    public static Locale getLocale() {
        int lang = getAppLanguage(AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        if (lang == Constants.LANGUAGE_ENGLISH) {
            return Locale.ENGLISH;
        } else {
            return new Locale(LOCALE_LANGUAGE, LOCALE_COUNTRY);
        }
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isOrientationLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels for this display;
     * returns 0 if the theme does not define it.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        return 0;
    }

    /**
     * Looks the height up by resource name in the platform package; getIdentifier returns 0 when
     * no such resource exists, which leaves the result at 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier(RESOURCE_NAME_STATUS_BAR, RESOURCE_TYPE,
                        RESOURCE_PACKAGE);
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Same lookup as getStatusBarHeight, for the navigation bar; returns 0 when the platform has
     * no such dimension.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        int id = resources.getIdentifier(RESOURCE_NAME_NAVIGATION_BAR,
                RESOURCE_TYPE, RESOURCE_PACKAGE);
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Scales the given size by the stored font factor, so 16 with a stored 1.25 gives 20.0; with
     * no stored factor the size is returned unchanged.
     */
    public static float getAppFontSize(int fontSize) {
        Float f = (Float) SharedPreferenceManager.getPreferences(SharedPreferenceManager.FONT_SIZE, Float.class, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        return f == null ? fontSize : (fontSize * f);
    }

    /**
     * Replaces every run of three or four digits with h, so "img_800x600.png" with h 1080 becomes
     * "img_1080x1080.png". Longer runs are matched in chunks of up to four digits, so "12345"
     * becomes h followed by 5, and runs of one or two digits are left alone.
     */
    public static String getURLForResolution(String string, int h) {
        return string.replaceAll("([\\d]{3,4})", String.valueOf(h));
    }

    /**
     * Builds a separate Resources object on a copy of the activity's configuration with the
     * details language set (0 gives English, anything else Spanish). The activity's own resources
     * and locale stay unchanged; strings fetched from the result use the chosen language.
     */
    public static Resources getResourceForLocale(Activity activity) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        if (SELECTED_LANGUAGE_FOR_DETAILS == 0) {
            config.locale = new Locale("en");
        } else {
            config.locale = new Locale("es");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Resources(activity.getAssets(), metrics, config);
    }

    public static void restoreLocale(Activity activity) {
        if(activity == null) {
            return;
        }
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        if (isLanguageEnglish(activity)) {
            config.locale = new Locale("en");
        } else {
            config.locale = new Locale("es");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(activity.getAssets(), metrics, config);
    }

    /**
     * Groups each GlossaryData's term list by its language ID. If two entries share an ID the
     * later one wins, and missing or empty data gives an empty map.
     */
    public static Map<Integer, List<GlossaryTerm>> getTermsList() {
        Map<Integer, List<GlossaryTerm>> map = new HashMap<Integer, List<GlossaryTerm>>();
        List<GlossaryData> glossaryDataList = AppHelper.getGlossaryData();
        if (glossaryDataList != null && glossaryDataList.size() > 0) {
            for (GlossaryData data : glossaryDataList) {
                ArrayList<GlossaryTerm> termList = data.getTerms();
                int language = data.getLanguageID();
                map.put(language, termList);
            }
        }
        return map;
    }

    public static GlossaryTerm getCurrentTerm() {
        return (GlossaryTerm) SharedPreferenceManager.getPreferences(SharedPreferenceManager.CURRENT_GLOSSARY_TERM, GlossaryTerm.class, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
    }

    /**
     * A null term is never stored, so the previously saved term stays current.
     */
    public static void setCurrentTerm(GlossaryTerm term) {
        if(term != null) {
            SharedPreferenceManager.setPreferences(SharedPreferenceManager.CURRENT_GLOSSARY_TERM, term, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        }
    }

    /**
     * The terms file may hold a JSON string, which is parsed with Gson into the list, or an
     * already built object, in which case the file is read again and the result is cast.
     */
    public static List<GlossaryData> getGlossaryData() {
        List<GlossaryData> dataList = null;
        Object readObject = Helper.readObjectFromFile(AIDSInfoGlossaryApplication.getTermsJsonFile());
        if (readObject instanceof String) {
            Type type = new TypeToken<List<GlossaryData>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            dataList = gson.fromJson(readObject.toString(), type);
        } else {
            dataList = (List<GlossaryData>) Helper.readObjectFromFile(AIDSInfoGlossaryApplication.getTermsJsonFile());
        }
        return dataList;
    }

    /**
     * Parses or casts the privacy file the same way as getGlossaryData and returns it as the
     * single entry under key 1, whose value may be null.
     */
    public static Map<Integer, PrivacyData> getPrivacyPolicyData() {
        Map<Integer, PrivacyData> privacyPolicyMap = new HashMap<Integer, PrivacyData>();
        PrivacyData data = null;

        Object readObject = Helper.readObjectFromFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile());
        if (readObject instanceof String) {
            Type type = new TypeToken<PrivacyData>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            data = gson.fromJson(readObject.toString(), type);
        } else {
            data = (PrivacyData) Helper.readObjectFromFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile());
        }
        privacyPolicyMap.put(1, data);
        return privacyPolicyMap;
    }

    /**
     * Loads the image list once and serves the cached copy afterwards; a null load is not cached,
     * so the file is read again on the next call.
     */
    public static List<GlossaryImage> getGlossaryImageList() {
        if (mImageList == null) {

            Object readObject = Helper.readObjectFromFile(AIDSInfoGlossaryApplication.getImageJsonFile());
            if (readObject instanceof String) {

                Type type = new TypeToken<List<GlossaryImage>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                mImageList = gson.fromJson(readObject.toString(), type);
            } else {
                mImageList = (List<GlossaryImage>) readObject;
            }
        }
        return mImageList;
    }

    /**
     * Removes every parenthesis, so "HIV (virus)" becomes "HIV virus"; s must not be null.
     */
    public static String cleanString(String s){
        return s.replace("(","").replace(")","");
    }

    /**
     * Only the first image ID of the term is used. Returns the URL of the first image whose ID
     * matches, or null when the term has no IDs, the image list is empty or nothing matches.
     */
    public static String getImageURLForGlossaryTerm(GlossaryTerm term) {
        if ((term.getImageID() != null && term.getImageID().size() > 0)) {
            String   imageID = term.getImageID().get(0);
                List<GlossaryImage> glossaryImages = getGlossaryImageList();
                if (glossaryImages != null && glossaryImages.size() > 0) {
                    for (GlossaryImage image : glossaryImages) {
                        if (imageID.equals(image.getId())) {
                            return image.getUrl();
                        }
                    }
                }
        }
        return null;
    }

    /**
     * The input is decoded from HTML, lowercased and stripped of accents, and so is each stored
     * term before the exact comparison. Returns the first match, or null.
     */
    public static GlossaryTerm getGlossaryTerm(String term, Integer language) {
        String termNorm = StringUtils.stripAccents(Html.fromHtml(term).toString().toLowerCase());
        List<GlossaryTerm> list = AIDSInfoGlossaryApplication.getTermsList(language);
        for (GlossaryTerm glossaryTerm : list) {
            String storedTerm = glossaryTerm.getTerm();
            // The stored term is only lowercased and stripped of accents, not HTML-decoded like
            // the input, and must equal the normalised input exactly; for example, "Célula" and
            // "celula" both become "celula".
            String storedTermNorm = StringUtils.stripAccents(storedTerm.toLowerCase());
            if (termNorm.equals(storedTermNorm)) {
                return glossaryTerm;
            }
        }
        return null;
    }

    /**
     * Finds the non-synonym term in the given language whose translation ID equals id, or returns
     * null. addFavorite passes a term's own ID here to fetch its counterpart in the other
     * language.
     */
    public static GlossaryTerm getGlossaryTermForId(String id, int language) {
        List<GlossaryTerm> list = AIDSInfoGlossaryApplication.getTermsList(language);
        for (GlossaryTerm glossaryTerm : list) {
            if (!glossaryTerm.isSynonym()) {
                String translationId = glossaryTerm.getTransalationid();
                if (translationId.equals(id)) {
                    return glossaryTerm;
                }
            }
        }
        return null;
    }


    /**
     * Chooses the favorites map by the app language (0 when English, else 1), not by
     * SELECTED_LANGUAGE_FOR_DETAILS, and returns its terms sorted with
     * GlossaryTerm.termComparator.
     */
    public static List<GlossaryTerm> getFavoriteTerms(Context context) {

        Map<Integer, HashMap<String, GlossaryTerm>> favoritesMap = getFavoriteMap(context);
        List<GlossaryTerm> list = new ArrayList<GlossaryTerm>();
        int lang = isLanguageEnglish(context) ? 0 : 1;
        HashMap<String, GlossaryTerm> map = favoritesMap.get(lang);
        if (!map.isEmpty()) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                list.add(map.get(key));
            }
        }

        Collections.sort(list, GlossaryTerm.termComparator);
        return list;
    }


    /**
     * Same as getFavoriteTerms, but keeps only terms whose first image ID is present and
     * non-empty.
     */
    public static List<GlossaryTerm> getFavoriteTermsWithImage(Context context) {

        Map<Integer, HashMap<String, GlossaryTerm>> favoritesMap = getFavoriteMap(context);
        List<GlossaryTerm> list = new ArrayList<GlossaryTerm>();
        int lang = isLanguageEnglish(context) ? 0 : 1;
        HashMap<String, GlossaryTerm> map = favoritesMap.get(lang);
        if (!map.isEmpty()) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                GlossaryTerm term = map.get(key);
                if (term.getImageID() != null && !term.getImageID().isEmpty() && !TextUtils.isEmpty(term.getImageID().get(0))) {
                    list.add(map.get(key));
                }
            }
        }
        Collections.sort(list, GlossaryTerm.termComparator);
        return list;
    }

    /**
     * Puts the term in the details-language map under its ID and its counterpart in the other map
     * under the term's translation ID, then persists both. For example, a language-0 term with ID
     * "12" and translation ID "34" goes to map0["12"], and map1["34"] gets the language-1 term
     * whose translation ID is "12", or null if none is found. Adding the same term again
     * overwrites the same keys.
     */
    public static void addFavorite(Context context, GlossaryTerm term) {
        int language = SELECTED_LANGUAGE_FOR_DETAILS;
        int otherLanguage = language == 0 ? 1 : 0;
        Map<Integer, HashMap<String, GlossaryTerm>> favoritesMap = getFavoriteMap(context);
        HashMap<String, GlossaryTerm> map = favoritesMap.get(language);
        HashMap<String, GlossaryTerm> otherMap = favoritesMap.get(otherLanguage);
        map.put(term.getId(), term);
        GlossaryTerm otherTerm = AppHelper.getGlossaryTermForId(term.getId(), otherLanguage);
        otherMap.put(term.getTransalationid(), otherTerm);
        // The map is cleared and refilled so that it holds exactly the two language entries when
        // saved.
        favoritesMap.clear();
        favoritesMap.put(language, map);
        favoritesMap.put(otherLanguage, otherMap);
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.FAVORITES_MAP, favoritesMap, context);
    }

    /**
     * Reverses addFavorite by removing the term's ID from the details-language map and its
     * translation ID from the other map. Keys that are absent are skipped, and the result is saved
     * whole.
     */
    public static void removeFavorite(Context context, GlossaryTerm term) {
        int language = SELECTED_LANGUAGE_FOR_DETAILS;
        int otherLanguage = language == 0 ? 1 : 0;
        Map<Integer, HashMap<String, GlossaryTerm>> favoritesMap = getFavoriteMap(context);
        HashMap<String, GlossaryTerm> map = favoritesMap.get(language);
        HashMap<String, GlossaryTerm> otherMap = favoritesMap.get(otherLanguage);
        if (map.containsKey(term.getId())) {
            map.remove(term.getId());
        }
        if (otherMap.containsKey(term.getTransalationid())) {
            otherMap.remove(term.getTransalationid());
        }
        favoritesMap.clear();
        favoritesMap.put(language, map);
        favoritesMap.put(otherLanguage, otherMap);
        SharedPreferenceManager.setPreferences(SharedPreferenceManager.FAVORITES_MAP, favoritesMap, context);
    }

    public static boolean isFavorite(Context context, GlossaryTerm term) {
        boolean result = false;
        int language = SELECTED_LANGUAGE_FOR_DETAILS;
        Map<Integer, HashMap<String, GlossaryTerm>> favorites = getFavoriteMap(context);
        if (favorites != null && term != null) {
            // Favorites are always looked up in the English map, keyed by the English term id
            int lang = 0;
            // With details in language 1, the translation ID is used, which is the key addFavorite
            // stored in map 0. For example, a term with ID "34" and translation ID "12" is found
            // under "12".
            String id = (language == 0) ? term.getId() : term.getTransalationid();
            result = favorites.get(lang).containsKey(id);
        }
        return result;
    }

    /**
     * Parses text in the pattern yyyy-MM-dd'T'HH:mm:ss in the default time zone; when parsing
     * fails, the exception is logged and the current time is returned.
     */
    public static Date getFormattedDate(String date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date convertedDate = new Date();
        try {
            convertedDate = formatter.parse(date);
        } catch (ParseException e) {
            Log.d("DATE FORMAT EXCPTN", "####exec" + e.getLocalizedMessage());
        }
        return convertedDate;
    }

    /**
     * The full generic type is passed so the stored value comes back as the nested map with
     * Integer keys. When nothing is stored, a new map with empty entries for 0 and 1 is returned,
     * which the favorites methods rely on when they call get on either index.
     */
    @SuppressWarnings("unchecked")
    private static Map<Integer, HashMap<String, GlossaryTerm>> getFavoriteMap(Context context) {
        Type type = new TypeToken<Map<Integer, HashMap<String, GlossaryTerm>>>() {
        }.getType();
        Map<Integer, HashMap<String, GlossaryTerm>> map = (Map<Integer, HashMap<String, GlossaryTerm>>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.FAVORITES_MAP, type, context);
        if (map == null) {
            map = new HashMap<Integer, HashMap<String, GlossaryTerm>>();
            map.put(0, new HashMap<String, GlossaryTerm>());
            map.put(1, new HashMap<String, GlossaryTerm>());
        }
        return map;
    }

    public static void resetImageList() {
        mImageList = null;
    }

    /**
     * Returns an empty list instead of null when no file list is stored.
     */
    public static List<String> getFileList() {
        List<String> fileList = (List<String>) SharedPreferenceManager.getPreferences(SharedPreferenceManager.FILE_LIST, List.class, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        return fileList == null ? new ArrayList<String>() : fileList;
    }

    /**
     * Synonyms show their plain term and other terms their formatted term; HTML markup is removed,
     * leaving plain text.
     */
    public static String getFormattedTermName(GlossaryTerm term) {
        CharSequence charSequence = Html.fromHtml(term.isSynonym() ? term.getTerm() : term.getTermwithformat());
        return charSequence.toString();
    }

    /**
     * Tracking counts as enabled until a false value is stored; the two methods below use the same
     * default.
     */
    public static boolean isTrackingEnabled() {
        Boolean trackingStatus = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_TRACKING_ENABLED, Boolean.class, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        return trackingStatus == null ? true : trackingStatus;
    }

    public static boolean isBugsnagTrackingEnabled() {
        Boolean bugsnagStatus = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_BUGSNAG_TRACKING_ENABLED, Boolean.class, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        return bugsnagStatus == null ? true : bugsnagStatus;
    }

    public static boolean isPrivacyPolicyEnabled() {
        Boolean privacyPolicyStatus = (Boolean) SharedPreferenceManager.getPreferences(SharedPreferenceManager.IS_PRIVACY_POLICY_ENABLED, Boolean.class, AIDSInfoGlossaryApplication.getAIDSInfoAppContext());
        return privacyPolicyStatus == null ? true : privacyPolicyStatus;
    }

    /**
     * Assigns sImageLoader, so this must run before any loadImage call; the options from the
     * static block become the loader's defaults.
     */
    public static void initImageLoader() {
        sImageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(AIDSInfoGlossaryApplication.getAIDSInfoAppContext()).defaultDisplayImageOptions(AppHelper.sDisplayOptions).build();
        sImageLoader.init(config);

    }

    public static void loadImageFileUsingUIL(String path, ImageView imageView, final CircleProgressBar progressBar) {
        loadImageUsingUIL("file://" + path, imageView, progressBar);
    }

    public static void loadImageUsingUIL(String path, ImageView imageView, final CircleProgressBar progressBar) {
        // A local file shows offline; a URL needs the network.
        if (!path.startsWith("file://") && !Helper.isDeviceConnected(AIDSInfoGlossaryApplication.getAIDSInfoAppContext())) {
            return;
        }

        // The progress bar, when one is given, is shown as loading starts and hidden on
        // completion, failure or cancellation.
        sImageLoader.displayImage(path, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

}
