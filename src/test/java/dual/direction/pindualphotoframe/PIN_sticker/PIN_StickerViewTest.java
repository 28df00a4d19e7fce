/*
 * Runs the maker in Robolectric and drives it with real touch dispatch, clicks and dialog buttons,
 * then checks the sticker view's state, its drawn pixels and the saved file. The checks depend on
 * the bundled assets: five sticker categories, three pictures in the third, and a 120-pixel second
 * picture.
 */
package dual.direction.pindualphotoframe.PIN_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import dual.direction.pindualphotoframe.PIN_ui.PIN_ImageMakerActivity;
import dual.direction.pindualphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PIN_StickerViewTest {

    private PIN_ImageMakerActivity maker;
    private PIN_StickerView stickerView;

    @Before
    public void openMaker() {
        // Set before launch because onCreate picks the starting frame from it.
        AppConstants.selectedThemePosition = 2;
        maker = Robolectric.setupActivity(PIN_ImageMakerActivity.class);
        stickerView = maker.findViewById(R.id.stickerView);
    }

    private boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        // One move is enough: moves restart from the down state, so only the final point counts.
        touch(stickerView, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(stickerView, MotionEvent.ACTION_MOVE, toX, toY);
        touch(stickerView, MotionEvent.ACTION_UP, toX, toY);
    }

    private int pixel(float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    /** Sticker button, the Love category, its square picture. */
    private void addSquareSticker() {
        maker.findViewById(R.id.btnSticker).performClick();
        LinearLayout strip = maker.findViewById(R.id.stickerStrip);
        assertEquals(5, strip.getChildCount());
        strip.getChildAt(2).performClick();
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).performClick();
    }

    @Test
    public void stickerIsAddedDraggedTurnedAndDeleted() {
        addSquareSticker();
        // The width serves for both axes, so the sticker view is taken to be square.
        float center = stickerView.getWidth() / 2.0F;
        assertEquals(Color.rgb(140, 13, 26), pixel(center, center));
        int borderLeft = stickerView.border.left;

        // The drag is only a translate, so the border's left edge moves by exactly the 40 pixels
        // of x.
        drag(center, center, center + 40, center + 20);
        // At scale 1 the 120-pixel sticker now spans centre - 20 to centre + 100 across, so centre
        // + 80 is still on it.
        assertEquals(Color.rgb(140, 13, 26), pixel(center + 80, center));
        assertEquals(borderLeft + 40, stickerView.border.left);

        // The scale-rotate icon, a quarter turn clockwise about the centre and half as far again.
        float[] corner = stickerView.selectedSticker.mapPoint(120, 120);
        float[] middle = stickerView.selectedSticker.mapPoint(60, 60);
        // The target is the centre-to-corner vector given a quarter turn clockwise on screen, (dx,
        // dy) to (-dy, dx), and stretched by 1.5: from (60, 60) to (-90, 90).
        drag(corner[0], corner[1], middle[0] - (corner[1] - middle[1]) * 1.5F, middle[1] + (corner[0] - middle[0]) * 1.5F);
        assertEquals(middle[0], stickerView.selectedSticker.mapPoint(60, 60)[0], 0.01);
        assertEquals(1.5, stickerView.selectedSticker.getScale(), 0.01);
        assertEquals(Math.PI / 2, stickerView.selectedSticker.getAngle(), 0.3);
        assertEquals(stickerView.selectedSticker.getAngle(), stickerView.border.angle, 0.001);

        float[] topLeft = stickerView.selectedSticker.mapPoint(0, 0);
        // The down lands on the delete icon at the top-left corner and the finger lifts 5 pixels
        // away; deletion still happens on the up.
        drag(topLeft[0], topLeft[1], topLeft[0] + 5, topLeft[1]);
        assertTrue(stickerView.stickers.isEmpty());
        assertEquals(0, stickerView.border.paint.getColor());
    }

    @Test
    public void textInTwoFontsDrawsDifferentlyAndEmptyTextAddsNothing() {
        // The third round adds empty text, which must add nothing; the first two use the same text
        // in fonts 0 and 1.
        int[] fonts = {0, 1, 1};
        String[] texts = {"Ab", "Ab", ""};
        for (int i = 0; i < 3; i++) {
            maker.findViewById(R.id.btnText).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(texts[i]);
            dialog.getListView().setItemChecked(fonts[i], true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, stickerView.stickers.size());
        Bitmap first = ((android.graphics.drawable.BitmapDrawable) stickerView.stickers.get(0).drawable).getBitmap();
        Bitmap second = ((android.graphics.drawable.BitmapDrawable) stickerView.stickers.get(1).drawable).getBitmap();
        assertFalse(first.sameAs(second));
    }

    @Test
    public void touchOffTheStickersReachesTheSlotsAndSaveKeepsOnlyTheStickers() {
        addSquareSticker();
        View area = maker.findViewById(R.id.layMain);
        float center = area.getWidth() / 2.0F;
        // The down hits the sticker, which consumes the gesture, so the slot beneath never sees a
        // click.
        touch(area, MotionEvent.ACTION_DOWN, center, center);
        touch(area, MotionEvent.ACTION_UP, center, center);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(maker).getNextStartedActivity());

        // Off the sticker, the down is refused and the selection cleared, so the slot beneath
        // takes the click and opens the gallery.
        touch(area, MotionEvent.ACTION_DOWN, 30, 30);
        assertNull(stickerView.selectedSticker);
        touch(area, MotionEvent.ACTION_UP, 30, 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.content.Intent.ACTION_PICK, shadowOf(maker).getNextStartedActivity().getAction());

        // Reselected so that Save itself must clear the border and icons.
        stickerView.select(stickerView.stickers.get(0));
        int borderLeft = stickerView.border.left;
        maker.findViewById(R.id.btnSave).performClick();
        Bitmap saved = BitmapFactory.decodeFile(AppConstants.savedImagePath);
        int middle = Math.round(center);
        assertEquals(140, Color.red(saved.getPixel(middle, middle)), 12);
        for (int y = middle - 60; y < middle + 60; y++) {
            int color = saved.getPixel(borderLeft, y);
            // Down the border's former left column, no saved pixel may pass the colour test used
            // here to detect the dashed border.
            assertTrue(Color.blue(color) - Color.red(color) < 40);
        }
        // The top-left corner, where the delete icon would sit if the selection were kept.
        assertTrue(Color.green(saved.getPixel(borderLeft, middle - 60)) > 150);
    }
}
