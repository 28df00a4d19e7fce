/*
 * Robolectric test that the two home buttons open the theme list and the album.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dual.direction.pindualphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PIN_StartActivityTest {

    @Test
    public void buttonsOpenThemeListAndAlbum() {
        PIN_StartActivity activity = Robolectric.setupActivity(PIN_StartActivity.class);
        activity.findViewById(R.id.btnStart).performClick();
        // The shadow hands back started intents in order, so each check reads the intent from the
        // click just before it.
        assertEquals(PIN_ImageThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnAlbum).performClick();
        assertEquals(PIN_CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
