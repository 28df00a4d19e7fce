/*
 * Robolectric tests for the two-slot frame maker, driven as a user: pick a gallery picture for
 * each slot, crop it, change the frame and save. The screens pass data through AppConstants
 * statics: selectedThemePosition picks the first frame, imagePath carries the picked file to the
 * crop screen, croppedBitmap brings the crop back and savedImagePath names the saved file. The
 * static helpers make one-colour PNGs, fill a slot through the pick and crop round trip, read
 * which frame resource is shown and compare colours with a tolerance.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PIN_ImageMakerActivityTest {

    /**
     * Writes a 120 by 80 PNG of one colour to the app's cache folder.
     */
    static File pictureFile(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the slot, picks the file in the gallery and crops it square, as the user does. */
    static void fillSlot(PIN_ImageMakerActivity maker, int slotId, File picture) {
        maker.findViewById(slotId).performClick();
        ShadowActivity shadow = shadowOf(maker);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked file Uri makes the maker store the path and start the crop screen, whose intent
        // is read next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(picture.getPath(), AppConstants.imagePath);
        // The crop screen is built with the maker's own crop intent; 1:1 on 120 by 80 gives an 80
        // square.
        PIN_ImageCutActivity cutActivity = Robolectric.buildActivity(PIN_ImageCutActivity.class, crop).setup().get();
        cutActivity.findViewById(R.id.button1_1).performClick();
        cutActivity.findViewById(R.id.buttonDone).performClick();
        // Feeding the crop screen's result code back lets the maker put AppConstants.croppedBitmap
        // into the slot.
        shadow.receiveResult(crop, shadowOf(cutActivity).getResultCode(), null);
    }

    /**
     * Resource id the frame view's drawable was made from, as the Robolectric shadow records it.
     */
    static int frameShown(PIN_ImageMakerActivity maker) {
        return shadowOf(((ImageView) maker.findViewById(R.id.imgFrame)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each channel may differ by up to 11, which allows small colour changes in the saved picture.
     */
    static void assertColor(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void framePhotosFrameListAndSave() throws Exception {
        AppConstants.selectedThemePosition = 2;
        PIN_ImageMakerActivity maker = Robolectric.setupActivity(PIN_ImageMakerActivity.class);
        // Position 2 shows pin_frame3, so theme positions count from zero against the frame
        // numbers.
        assertEquals(R.drawable.pin_frame3, frameShown(maker));

        fillSlot(maker, R.id.imgLeft, pictureFile("left.png", Color.RED));
        // The slot holds the very bitmap object left in AppConstants, not a copy.
        assertSame(AppConstants.croppedBitmap, ((android.graphics.drawable.BitmapDrawable) ((ImageView) maker.findViewById(R.id.imgLeft)).getDrawable()).getBitmap());
        fillSlot(maker, R.id.imgRight, pictureFile("right.png", Color.BLUE));

        maker.findViewById(R.id.btnFrames).performClick();
        RecyclerView frameList = maker.findViewById(R.id.frameList);
        assertEquals(View.VISIBLE, frameList.getVisibility());
        // The list creates children only on layout; 2000 pixels wide makes child 5 exist.
        frameList.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        frameList.layout(0, 0, 2000, 100);
        // Child 0 holds the back control, so list child 5 maps to pin_frame5.
        frameList.getChildAt(5).findViewById(R.id.imageView).performClick();
        assertEquals(R.drawable.pin_frame5, frameShown(maker));
        frameList.getChildAt(0).findViewById(R.id.relBack).performClick();
        assertEquals(View.GONE, frameList.getVisibility());

        maker.findViewById(R.id.btnSave).performClick();
        File saved = new File(AppConstants.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), maker.getString(R.string.app_name)), saved.getParentFile());
        assertEquals(PIN_ImageSaveActivity.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is square; near the left edge the frame's colour shows, and at a
        // quarter and three quarters of the width the left and right photos show.
        int size = picture.getWidth();
        assertEquals(size, picture.getHeight());
        assertColor(Color.rgb(150, 50, 180), picture.getPixel(2, size / 2));
        assertColor(Color.RED, picture.getPixel(size / 4, size / 2));
        assertColor(Color.BLUE, picture.getPixel(size * 3 / 4, size / 2));
    }

    @Test
    public void cancelledPickOrCropLeavesTheSlotEmpty() {
        PIN_ImageMakerActivity maker = Robolectric.setupActivity(PIN_ImageMakerActivity.class);
        ShadowActivity shadow = shadowOf(maker);
        maker.findViewById(R.id.imgLeft).performClick();
        // A cancelled pick must not start the crop screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // A cancelled crop result, sent directly, must leave the slot without a drawable.
        maker.onActivityResult(PIN_ImageMakerActivity.REQUEST_CROP, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) maker.findViewById(R.id.imgLeft)).getDrawable());
    }
}
