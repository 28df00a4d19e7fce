/*
 * Robolectric tests for the theme grid. A tap stores the position in
 * AppConstants.selectedThemePosition and opens the maker; while the activity's interstitialAd is
 * loaded a loading dialog shows first and the maker starts only after a delay, while a destroyed
 * ad skips both. The showGrid helper lays the grid out large enough that all of its items exist as
 * children.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PIN_ImageThemeActivityTest {

    private RecyclerView showGrid(PIN_ImageThemeActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // RecyclerView only creates children for the laid-out area; 4000 pixels of height fits all
        // ten items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        return grid;
    }

    @Test
    public void tapShowsLoadingDialogThenOpensMakerWithThePosition() {
        PIN_ImageThemeActivity activity = Robolectric.setupActivity(PIN_ImageThemeActivity.class);
        RecyclerView grid = showGrid(activity);
        // Ten items in two columns: children 0 and 1 share a row and child 2 starts the next.
        assertEquals(10, grid.getChildCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());

        grid.getChildAt(3).performClick();
        assertEquals(3, AppConstants.selectedThemePosition);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Right after the tap only the dialog shows; nothing has started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing 3000 ms of main-thread time runs the delayed start of the maker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(PIN_ImageMakerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALoadedAdTheMakerOpensAtOnce() {
        PIN_ImageThemeActivity activity = Robolectric.setupActivity(PIN_ImageThemeActivity.class);
        // Destroying the ad before the tap makes the maker start at once with no dialog.
        activity.interstitialAd.destroy();
        showGrid(activity).getChildAt(0).performClick();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(PIN_ImageMakerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdGoneDuringTheWaitStillOpensTheMaker() {
        PIN_ImageThemeActivity activity = Robolectric.setupActivity(PIN_ImageThemeActivity.class);
        showGrid(activity).getChildAt(0).performClick();
        // Destroying the ad during the wait must still end with the dialog closed and the maker
        // started.
        activity.interstitialAd.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(PIN_ImageMakerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
