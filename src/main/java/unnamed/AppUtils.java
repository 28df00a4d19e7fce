package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

	/**
	 * Opens the app's store page, the link that the share text carries.
	 */
	public static void handleGifClick(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
	}
}
