package unnamed;

import android.app.Activity;

public class AppUtils {

	public static void handleGifClick(Activity activity) {
	}
}
