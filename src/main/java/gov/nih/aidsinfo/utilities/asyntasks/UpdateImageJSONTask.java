/*
 * Merges a freshly downloaded image list into the saved one. For a saved image with a matching id,
 * a later downloaded date marks it as updated and the new date is copied over. When anything
 * changed, the merged list replaces the stored image file and HAS_IMAGE_UPDATE is set.
 * ConfigureAppDataTask then runs in every case.
 */
package gov.nih.aidsinfo.utilities.asyntasks;

import android.content.Context;
import android.os.AsyncTask;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;

import java.util.ArrayList;
import java.util.List;

/**
 * This class check for latest updates of the images
 * 
 */
public class UpdateImageJSONTask extends AsyncTask<List<GlossaryImage>, Void, Void>{
	boolean mHasUpdate = false;
	List<GlossaryImage> mUpdatedList = new ArrayList<GlossaryImage>();
	Context mContext;
	public UpdateImageJSONTask() {
		mContext = AIDSInfoGlossaryApplication.getAIDSInfoAppContext();
	}
	@Override
	protected Void doInBackground(List<GlossaryImage>... params) {
		List<GlossaryImage> downloadedList = params[0];
		
		List<GlossaryImage> savedList = AppHelper.getGlossaryImageList();
		for(GlossaryImage savedItem: savedList){
			for(GlossaryImage downloadedItem: downloadedList){
				
				// An equal or older downloaded date leaves the saved entry alone, and the break
				// stops at the first matching id.
				if(savedItem.getId().equals(downloadedItem.getId())){
					// newer date on the downloaded entry marks the image as updated
					if(AppHelper.getFormattedDate(downloadedItem.getDate())
							.compareTo(AppHelper.getFormattedDate(savedItem.getDate())) > 0){
						savedItem.setHasUpdate(true);
						savedItem.setDate(downloadedItem.getDate());
						mHasUpdate = true;
					}
					break;
				}
			}
			
			// Every saved item is kept, whether matched or not. Ids that appear only in the
			// downloaded list are not added.
			mUpdatedList.add(savedItem);
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The follow-up ConfigureAppDataTask gets an empty argument array, so it rebuilds the
		// terms lists instead of keeping them.
		super.onPostExecute(result);
			if(mUpdatedList != null && mHasUpdate){
				
				AppHelper.resetImageList();
				
				Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getImageJsonFile(), mUpdatedList);
				
				SharedPreferenceManager.setPreferences(SharedPreferenceManager.HAS_IMAGE_UPDATE, true, mContext);
			}
			
			//configure application 
			new ConfigureAppDataTask().execute(new Boolean[]{});
	}

}
