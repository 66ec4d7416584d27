/*
 * Opens a URL by passing it to the static AppActivity.openURL method.
 */
package jp.co.bravalix.fsplugin;

import com.jaldarix.greekkaigai.AppActivity;

public class FSWebUtil {

	public static void openUrl(String url) {
		AppActivity.openURL(url);
	}
}
