/*
 * Fetches glossary images that are not yet on disk. doInBackground marks a download as in
 * progress, picks a size from the device type, creates the image folder and starts one
 * asynchronous Ion request per saved image. Each completion either deletes the partial file or
 * records its path in the saved file list, and broadcasts the image URL in both cases.
 * onPostExecute clears the in-progress flag.
 */
package gov.nih.aidsinfo.utilities.asyntasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import gov.nih.aidsinfo.AIDSInfoGlossaryApplication;
import gov.nih.aidsinfo.constants.Constants;
import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Log;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;
import gov.nih.aidsinfo.utilities.data.GlossaryImage;

import java.io.File;
import java.util.List;

/**
 * This class handles image download for Lexicon terms. It checks for any
 * updated images and updates the old ones with new ones
 */
public class DownloadImageTask extends AsyncTask<Void, Void, Void> {
	/**
	 * The size is 1600 for tablets and 600 otherwise, and is passed to
	 * AppHelper.getURLForResolution to build the request URL.
	 */
	private static final int RESOLUTION_TABLET = 1600;
	
	private static final int RESOLUTION_PHONE = 600;
	private List<String> mFileList;
	
	private Context mContext;
	
	public DownloadImageTask() {
		mContext = AIDSInfoGlossaryApplication.getAIDSInfoAppContext();
	}

	@Override
	protected Void doInBackground(Void... params) {

		SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_IMAGE_DOWNLOAD_IN_PROGRESS, true, mContext);
		
		int resolution = AppHelper.isTablet(mContext) ? RESOLUTION_TABLET
				: RESOLUTION_PHONE;
		File dir = new File(Constants.IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		List<GlossaryImage> imageList = AppHelper.getGlossaryImageList();
		if(imageList != null){
			for (final GlossaryImage image : imageList) {
				final File imageFile = new File(Constants.IMAGE_PATH + image.getId() + Constants.IMAGE_EXTENSION);
				// An image whose file already exists is skipped, so this task never fetches it
				// again.
				if (imageFile.exists()) { 
					continue;
				}
				
				Ion.with(mContext)
				.load(AppHelper.getURLForResolution(image.getUrl(), resolution)).write(imageFile)
				.setCallback(new FutureCallback<File>() {
				    @Override
				    public void onCompleted(Exception e, File file) {
				    	if(e != null){
				    		Log.d("DownloadImageTask", "####download error");
				    		// Deleting the partial file keeps the existence check above from
				    		// skipping this image on the next run.
				    		imageFile.delete();
				    		notifyDownloadAction(image.getUrl());
				    	}else{
				    		Log.d("DownloadImageTask", "####onComlete" + file.getPath());
				    		// The list is re-read from preferences on each completion, and a path
				    		// is added only once.
				    		mFileList = AppHelper.getFileList();
				    		if(!mFileList.contains(file.getPath())){
				    			mFileList.add(file.getPath());
				    			SharedPreferenceManager.setPreferences(SharedPreferenceManager.FILE_LIST, mFileList, mContext);
				    		}
				    		notifyDownloadAction(image.getUrl());
				    	}
				        
				    }


				});
			}
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Ion requests return at once, so this runs after every request has been started, and
		// downloads may still be running when the flag turns false.
		SharedPreferenceManager.setPreferences(SharedPreferenceManager.IS_IMAGE_DOWNLOAD_IN_PROGRESS, false, mContext);
		
	}

	private void notifyDownloadAction(String url) {
		Intent intent = new Intent(Constants.IMAGE_DOWNLOAD_ACTION);
		intent.putExtra(Constants.IMAGE_URL, url);
		mContext.sendBroadcast(intent);
	}

}
