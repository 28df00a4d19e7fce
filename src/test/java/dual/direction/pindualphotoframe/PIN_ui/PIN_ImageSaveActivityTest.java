/*
 * Robolectric tests for the screen shown after saving. The setup writes a 100 by 100 JPEG, red on
 * the left half and blue on the right, to external storage and sets AppConstants.savedImagePath
 * before the activity starts and reads it. The tests check the shown path, the preview and its
 * blurred copy, the share and store intents, the home and back buttons, and three app-specific
 * share buttons. The click helper taps a view and returns the next started intent, or null when
 * none was started.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PIN_ImageSaveActivityTest {

    private PIN_ImageSaveActivity activity;

    /** A saved picture, red on the left half and blue on the right. */
    @Before
    public void openSavedPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG shifts colours slightly, so the pixel checks below use thresholds rather than
            // exact values.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AppConstants.savedImagePath = file.getPath();
        activity = Robolectric.setupActivity(PIN_ImageSaveActivity.class);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheBlurredPictureAndSharesIt() {
        assertEquals(AppConstants.savedImagePath, ((TextView) activity.findViewById(R.id.txtPath)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.shareImg)).getDrawable() != null);
        Bitmap blurred = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.blurImg)).getDrawable()).getBitmap();
        // Pixel (50, 50) sits on the red and blue border, so the blur mixes both above 60; pixel
        // (3, 50) lies far from it and stays mostly red.
        assertTrue(Color.red(blurred.getPixel(50, 50)) > 60 && Color.blue(blurred.getPixel(50, 50)) > 60);
        assertTrue(Color.red(blurred.getPixel(3, 50)) > 200 && Color.blue(blurred.getPixel(3, 50)) < 40);

        // The started intent wraps the share intent; its text is a credit line with the app name
        // followed by a store link built from the package name.
        Intent share = click(R.id.sharebtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media/"));
        String storeLink = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        assertEquals("Created by :- " + activity.getString(R.string.app_name) + "\n" + storeLink, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent gif = click(R.id.gifView);
        assertEquals(Intent.ACTION_VIEW, gif.getAction());
        assertEquals(storeLink, gif.getDataString());

        Intent home = click(R.id.imgHome);
        assertEquals(PIN_StartActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal CLEAR_TOP alone, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareTargetsToastWhenMissingAndGoToTheirAppWhenPresent() {
        // With activity checks on, starting an intent no installed activity handles fails, so each
        // button must show its not-installed toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[] toasts = {"Instagram is not installed in device.", "WhatsApp is not installed in device.", "Facebook is not installed in device."};
        int[] buttons = {R.id.instagram_btn, R.id.whatsapp_btn, R.id.fb_btn};
        String[] packages = {"com.pin_instagram.android", "com.pin_whatsapp", "com.pin_facebook.katana"};
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // With checks off again, each package is installed in turn and its button must aim its
        // intent at that package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(activity.getPackageManager()).installPackage(info);
            assertEquals(packages[i], click(buttons[i]).getPackage());
        }
    }

    @Test
    public void backClosesTheScreen() {
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
