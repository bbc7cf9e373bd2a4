/*
 * Receives the URL to share, which is the original URL when shortening fails.
 */
package gov.nih.aidsinfo.utilities;

public interface BitlyCallback {
	public void onSuccess(String shortenedURL);
}
