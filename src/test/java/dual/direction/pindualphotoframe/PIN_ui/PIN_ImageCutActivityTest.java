/*
 * Robolectric tests for the crop screen. The setup writes a 200 by 100 PNG whose colour encodes
 * each pixel's position, puts its path in AppConstants.imagePath and only then starts the
 * activity, which reads the picture from there. Each helper call taps ratio or rotate buttons,
 * then Done, and takes the result from AppConstants.croppedBitmap, which the tests compare pixel
 * by pixel against the source. Calls on one activity build on each other, so rotations add up
 * across calls.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PIN_ImageCutActivityTest {

    private Bitmap picture;
    private PIN_ImageCutActivity activity;

    /** A 200 x 100 picture in which every pixel has its own colour. */
    @Before
    public void openPicture() throws Exception {
        picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Red is x, green is y and blue is 255 minus x; every value fits one channel, so
                // no two pixels share a colour, and the lossless PNG keeps them exact.
                picture.setPixel(x, y, Color.rgb(x, y, 255 - x));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConstants.imagePath = file.getPath();
        activity = Robolectric.setupActivity(PIN_ImageCutActivity.class);
    }

    /**
     * Asserts RESULT_OK and finishing on each call before handing back the shared static bitmap.
     */
    private Bitmap cropWith(int... buttonIds) {
        for (int id : buttonIds) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return AppConstants.croppedBitmap;
    }

    /**
     * Checks size, then that each crop pixel equals the source pixel offset by left and top.
     */
    private void assertRegion(Bitmap crop, int left, int top, int width, int height) {
        assertEquals(width, crop.getWidth());
        assertEquals(height, crop.getHeight());
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                assertEquals(picture.getPixel(left + x, top + y), crop.getPixel(x, y));
            }
        }
    }

    @Test
    public void doneReturnsThePixelsInsideTheSquareFrame() {
        // The largest square on 200 by 100 has side 100, centred at left (200 - 100) / 2 = 50.
        assertRegion(cropWith(R.id.button1_1), 50, 0, 100, 100);
    }

    @Test
    public void eachRatioTakesTheLargestCentredFrame() {
        assertRegion(cropWith(R.id.buttonFree), 0, 0, 200, 100);
        // Height stays 100 for each ratio: 3:4 gives width 75 at left 62, 16:9 gives width 177 at
        // left 11, and the custom frame is 140 wide at (200 - 140) / 2 = 30.
        assertRegion(cropWith(R.id.button3_4), 62, 0, 75, 100);
        assertRegion(cropWith(R.id.button16_9), 11, 0, 177, 100);
        assertRegion(cropWith(R.id.buttonCustom), 30, 0, 140, 100);
        assertRegion(cropWith(R.id.buttonFitImage), 0, 0, 200, 100);
    }

    @Test
    public void circleMasksTheCornersOfItsSquare() {
        // The circle uses the same 100 square as 1:1; corner pixel (2, 2) lies outside the circle
        // and is transparent, while the centre matches source (100, 50).
        Bitmap crop = cropWith(R.id.buttonCircle);
        assertEquals(100, crop.getWidth());
        assertEquals(0, Color.alpha(crop.getPixel(2, 2)));
        assertEquals(picture.getPixel(100, 50), crop.getPixel(50, 50));
    }

    @Test
    public void rotationTurnsThePicture() {
        // After a right turn the picture is 100 by 200 and its bottom-left pixel (0, 99) becomes
        // the top-left one.
        Bitmap crop = cropWith(R.id.buttonRotateRight, R.id.buttonFree);
        assertEquals(100, crop.getWidth());
        assertEquals(200, crop.getHeight());
        assertEquals(picture.getPixel(0, 99), crop.getPixel(0, 0));
        // Adding two left turns leaves one net left turn, which brings the top-right pixel (199,
        // 0) to the top-left.
        crop = cropWith(R.id.buttonRotateLeft, R.id.buttonRotateLeft);
        assertEquals(picture.getPixel(199, 0), crop.getPixel(0, 0));
    }

    @Test
    public void eachButtonChangesTheFrameDrawn() {
        View cropView = activity.findViewById(R.id.cropImageView);
        // Without measure and layout the view has zero size and draws nothing to compare.
        cropView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 300, 300);
        Set<String> drawn = new HashSet<>();
        int[] buttons = {R.id.buttonFree, R.id.buttonFitImage, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16,
                R.id.button16_9, R.id.buttonCustom, R.id.buttonCircle, R.id.buttonRotateLeft};
        for (int id : buttons) {
            activity.findViewById(id).performClick();
            Bitmap screen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            cropView.draw(new Canvas(screen));
            int[] pixels = new int[300 * 300];
            screen.getPixels(pixels, 0, 300, 0, 0, 300, 300);
            // The whole pixel array becomes one string, so identical drawings fall together in the
            // set.
            drawn.add(java.util.Arrays.toString(pixels));
        }
        // Free and Fit both frame the whole picture; every other button draws a frame of its own.
        assertEquals(buttons.length - 1, drawn.size());
    }

    @Test
    public void cancelClosesWithoutACrop() {
        // Cleared first so a bitmap left in the static by an earlier crop cannot pass the final
        // check.
        AppConstants.croppedBitmap = null;
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertEquals(null, AppConstants.croppedBitmap);
    }
}
