/*
 * Robolectric tests for the album screen, driven through its views as a user would. The setup
 * saves two pictures with the maker's save button and then opens the album, so every test starts
 * with two files in the album folder and two grid entries. One test walks a picture from the grid
 * into preview, pinch zoom, share and back out. The other walks the delete dialog, first on one
 * previewed picture and then from the grid on all of them. The helpers read the header, answer the
 * delete dialog and build two-finger touch events.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.PIN_util.PIN_TouchImageView;
import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PIN_CreationActivityTest {

    /**
     * Folder under external storage named after the app name string, where the maker writes its
     * pictures; tests look at files here directly instead of trusting the grid.
     */
    private File album;
    private PIN_CreationActivity activity;
    private RecyclerView grid;

    /** Two pictures saved through the maker, then the album opened. */
    @Before
    public void saveTwoPicturesAndOpenTheAlbum() {
        PIN_ImageMakerActivity maker = Robolectric.setupActivity(PIN_ImageMakerActivity.class);
        maker.findViewById(R.id.btnSave).performClick();
        maker.findViewById(R.id.btnSave).performClick();
        // Runs work the two saves posted to the main thread, so both files exist before the album
        // lists the folder.
        shadowOf(Looper.getMainLooper()).idle();
        album = new File(Environment.getExternalStorageDirectory(), maker.getString(R.string.app_name));
        activity = Robolectric.setupActivity(PIN_CreationActivity.class);
        grid = activity.findViewById(R.id.recyclerView);
    }

    /**
     * In preview mode the header holds the shown file's name, which the tests join to the album
     * folder; in grid mode it holds the Album string.
     */
    private String title() {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    /**
     * Takes a DialogInterface.BUTTON_* constant, presses it on the newest dialog and idles the
     * main looper so the deletion's follow-up has run before the caller asserts.
     */
    private void answerDelete(int button) {
        activity.findViewById(R.id.layDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a two-pointer event centred on x 160, y 200 with the fingers span pixels apart; for
     * span 220 they sit at x 50 and 270.
     */
    private static MotionEvent pinch(int action, float span) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = 160 + (i == 0 ? -span : span) / 2;
            coords[i].y = 200;
        }
        // ACTION_DOWN carries only the first pointer, every other action carries both; the
        // trailing arguments leave meta state, buttons, device, edges, source and flags at zero
        // with precision 1.
        return MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 1 : 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gridPreviewZoomShareAndBack() {
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noImage).getVisibility());
        grid.getChildAt(1).performClick();
        String name = title();
        assertTrue(new File(album, name).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layBottom).getVisibility());

        // Advances main-thread time by 50 ms so delayed work runs before the preview's drawable is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        PIN_TouchImageView preview = activity.findViewById(R.id.imgFull);
        assertTrue(preview.getDrawable() != null);
        float[] before = new float[9];
        preview.getImageMatrix().getValues(before);
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, 220));
        // The shifted 1 marks pointer index 1 as the finger going down; the moves then widen the
        // span from 220 to 300, a factor of about 1.36, well past the 10% growth asserted.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 260));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        float[] after = new float[9];
        preview.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.1F);

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.sharebtn).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, so the stream is read from
        // the inner one.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media/"));

        // The first back returns from preview to the grid without finishing; only the second back
        // closes the screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.Album), title());
        assertEquals(View.GONE, activity.findViewById(R.id.layBottom).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteOneAfterYesAndAllAfterYes() {
        grid.getChildAt(0).performClick();
        File first = new File(album, title());
        // No keeps the file; Yes then deletes it and drops back to the grid with one item.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.Album), title());

        // Delete pressed from the grid, with no picture open, removes every remaining file.
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, album.list().length);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layDelete).getVisibility());

        // A fresh instance reads the now empty folder and still shows the empty notice, so that
        // state comes from the folder, not from the first instance.
        PIN_CreationActivity reopened = Robolectric.setupActivity(PIN_CreationActivity.class);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.noImage).getVisibility());
    }
}
