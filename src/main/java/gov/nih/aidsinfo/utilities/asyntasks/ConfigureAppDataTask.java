package gov.nih.aidsinfo.utilities.asyntasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryTerm;
import gov.nih.aidsinfo.utilities.data.PrivacyData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * This class configure the App data once app is created
 * 
 * 
 */
public class ConfigureAppDataTask extends AsyncTask<Boolean, Void, Void> {
	Context mContext;
	Map<Integer, List<GlossaryTerm>> mTermsMap;
	/**
	 * Holds the terms map taken at construction. doInBackground reads this instance, then clears
	 * and refills it.
	 */
	public ConfigureAppDataTask() {
		mContext = AIDSInfoGlossaryApplication.getAIDSInfoAppContext();
		mTermsMap = AppHelper.getTermsList();
	}

	@Override
	protected Void doInBackground(Boolean... params) {

		// set the privacy data
		setPrivacyData(AppHelper.getPrivacyPolicyData());
		
		// An empty argument array, which UpdateImageJSONTask passes, means the terms are rebuilt.
		boolean keepTerms = params.length > 0 && params[0] == Boolean.TRUE;

		
		// rebuild the terms unless asked to keep them, or if the terms map is missing
		if(!keepTerms ||
			AIDSInfoGlossaryApplication.getTermsMap() == null
				|| AIDSInfoGlossaryApplication.getTermsMap().isEmpty()){
			
			// setSynonymTerms reads keys 0 and 1 from mTermsMap, so both lists must be filled
			// before the clear below.
			List<GlossaryTerm> enTermsList = new ArrayList<GlossaryTerm>();
			List<GlossaryTerm> esTermsList = new ArrayList<GlossaryTerm>();
	
			// set the synonyms for English
			setSynonymTerms(0, enTermsList);
			// set the synonyms for Spanish
			setSynonymTerms(1, esTermsList);
	
			// Sorting after synonyms are added places each synonym entry alphabetically among the
			// headwords.
			Collections.sort(enTermsList, GlossaryTerm.termComparator);
			Collections.sort(esTermsList, GlossaryTerm.termComparator);
	
			mTermsMap.clear();
			mTermsMap.put(0, enTermsList);
			mTermsMap.put(1, esTermsList);
	
			SharedPreferenceManager.setPreferences(
					SharedPreferenceManager.GLOSSARY_TERMS_MAP, mTermsMap,
					mContext);
			AIDSInfoGlossaryApplication.setTermsMap(mTermsMap);
		}
		
		// Runs on every execution, even when the terms were kept.
		setImageMap();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// set the application configuration flag
		SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_DATA, true,
				mContext);

		// HAS_DATA is set only after the background work has finished. Images are fetched only
		// while a network is available.
		if (Helper.isDeviceConnected(mContext)) {
			// download glossary images if updated
			new DownloadImageTask().execute();
		}
	}

	/**
	 * sets the image data from the term list
	 */
	private void setImageMap() {
	
		List<GlossaryTerm> termList = new ArrayList<GlossaryTerm>();
		
		Map<Integer, List<GlossaryTerm>> imagesList = new HashMap<Integer, List<GlossaryTerm>>();
		List<GlossaryTerm> tempList = new ArrayList<GlossaryTerm>();
		for (Integer language : mTermsMap.keySet()) {
			tempList = new ArrayList<GlossaryTerm>();
			for (GlossaryTerm gt : mTermsMap.get(language)) {
				// featured English terms
				if(language == 0){
					// Featured terms are collected from English, key 0, only.
					if(gt.getFeatured() == 1){
						termList.add(gt);
					}
				}
				// A term with no image ids, or an empty first id, stays out of the image map but
				// can still be listed as featured, since that check comes first.
				if(gt.getImageID() == null || gt.getImageID().size() <= 0 || TextUtils.isEmpty(gt.getImageID().get(0))){
					continue;
				}
				tempList.add(gt);
			}
			
			
			imagesList.put(language, tempList);
		}
		
		SharedPreferenceManager.setPreferences(SharedPreferenceManager.IMAGES_MAP,
				imagesList, mContext);
		SharedPreferenceManager.setPreferences(SharedPreferenceManager.RANDOM_ENGLISH_LIST,
				termList, mContext);
		
		AIDSInfoGlossaryApplication.setImagesMap(imagesList);
	}

	/**
	 * Adds every term marked as non-synonym, then one entry per distinct non-empty synonym. Each
	 * synonym entry shares its term's id, translation id and image ids. Going through the HashSet
	 * leaves synonym order unspecified.
	 */
	private void setSynonymTerms(int language, List<GlossaryTerm> termsList) {
		Set<String> termsSet;
		for (GlossaryTerm gt : mTermsMap.get(language)) {
			gt.setIsSynonym(false);
			termsList.add(gt);

			if (gt.getSynonym() != null) {
				GlossaryTerm synonymTerm;
				termsSet = new HashSet<String>();
				termsSet.addAll(gt.getSynonym());
				for (String st : termsSet) {
					if (!TextUtils.isEmpty(st)) {
						synonymTerm = new GlossaryTerm();
						synonymTerm.setIsSynonym(true);
						synonymTerm.setId(gt.getId());
						synonymTerm.setTransalationid(gt
								.getTransalationid());
						// The term holds plain text with markup and accents removed, for example
						// "<b>Vía</b>" becomes "Via". termwithformat keeps the original markup.
						synonymTerm.setTerm(StringUtils.stripAccents(Html
								.fromHtml(st).toString()));
						synonymTerm.setTermwithformat(st);
						synonymTerm.setImageID(gt.getImageID());
						termsList.add(synonymTerm);
					}
				}
			}
		}
	}
	
	public void setPrivacyData(Map<Integer, PrivacyData> privacy){
		// The consent and tracking flags are left as they are: their defaults are written once at
		// the first launch, and a newer privacy policy clears the consent where it is downloaded.
		SharedPreferenceManager.setPreferences(SharedPreferenceManager.PRIVACY_MAP, privacy, mContext);
		
		AIDSInfoGlossaryApplication.setPrivacyDataMap(privacy);
	}
	
	
}
