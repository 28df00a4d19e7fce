/*
 * Keeps a stack of stickers drawn in onDraw, a full-size dashed border child drawn over them, and
 * two corner icons drawn last in dispatchDraw while a sticker is selected. A down tests the icons
 * first, then the stickers from the top. A miss clears the selection and returns false, so the
 * gesture goes to the views beneath. Each move rebuilds the sticker's matrix from the state saved
 * at the down, then calls select to re-place the border and icons. This class itself sets
 * touchMode only to drag or none.
 */
package dual.direction.pindualphotoframe.PIN_sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dual.direction.pindualphotoframe.R;

import java.util.ArrayList;

import unnamed.BaseStickerTouchListener;
import unnamed.DashedFrameView;
import unnamed.DrawableSticker;
import unnamed.TouchableSticker;

/**
 * Holds and draws the stickers over the maker's area. A touch on a sticker selects and drags it;
 * the selected one gets a dashed border and a delete and a scale-rotate icon at its corners. A
 * touch on no sticker clears the selection and goes on to the views below.
 */
public class PIN_StickerView extends FrameLayout {

    /**
     * Values of touchMode: none between gestures, drag after a down on a sticker's body, and one
     * mode for each icon.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_DELETE = 2;
    public static final int MODE_SCALE_ROTATE = 3;
    public static final int ICON_DELETE = 0;
    public static final int ICON_SCALE_ROTATE = 1;

    public ArrayList<DrawableSticker> stickers = new ArrayList<>();
    /**
     * Built once in the constructor, delete first; select re-places them, and they are drawn or
     * hit-tested only while a sticker is selected.
     */
    public ArrayList<TouchableSticker> icons = new ArrayList<>();
    public DrawableSticker selectedSticker;
    /**
     * The icon the current gesture went down on, or null for a drag on a sticker's body; cleared
     * on up or cancel.
     */
    public TouchableSticker touchedIcon;
    public DashedFrameView border;
    public int touchMode = MODE_NONE;
    /**
     * The matrix and finger point at the down. Each move starts again from these, so a gesture's
     * change is measured from its start rather than summed over the moves.
     */
    public Matrix downMatrix = new Matrix();
    public float downX;
    public float downY;

    public PIN_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the stickers would not be drawn.
        setWillNotDraw(false);
        border = new DashedFrameView(context);
        border.hideBorder();
        // As a child, the border is drawn in dispatchDraw, after the stickers and before the
        // icons.
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        icons.add(createIcon(R.drawable.pin_ic_delete, ICON_DELETE, MODE_DELETE));
        icons.add(createIcon(R.drawable.pin_ic_scale_rotate, ICON_SCALE_ROTATE, MODE_SCALE_ROTATE));
    }

    public final TouchableSticker createIcon(int drawableId, int type, final int mode) {
        TouchableSticker icon = new TouchableSticker(getResources().getDrawable(drawableId), type);
        icon.setTouchListener(new BaseStickerTouchListener() {
            @Override
            public int getTouchMode() {
                return mode;
            }
        });
        return icon;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    /**
     * Adds the sticker in the centre of the view, shrunk to half its width when larger, and
     * selects it.
     */
    public void addSticker(DrawableSticker sticker) {
        // Never enlarges. In a 1080-pixel view a 120-pixel sticker gets min(1, 540 / 120) = 1,
        // while a 1000 by 500 one gets 540 / 1000 = 0.54.
        float scale = Math.min(1.0F, getWidth() / 2.0F / Math.max(sticker.getWidth(), sticker.getHeight()));
        // setScale replaces any earlier transform; the translate then centres the scaled size,
        // (1080 - 120) / 2 = 480 on each axis of a 1080 square.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        select(sticker);
    }

    public void select(DrawableSticker sticker) {
        selectedSticker = sticker;
        if (sticker == null) {
            border.hideBorder();
        } else {
            // The border gets the sticker's unturned extent about its mapped centre, plus the turn
            // in radians. A 120-pixel sticker at scale 1.5 centred at 540 gives 450 to 630; the
            // int casts drop fractions.
            float[] center = sticker.mapPoint(sticker.getWidth() / 2.0F, sticker.getHeight() / 2.0F);
            float halfWidth = sticker.getWidth() * sticker.getScale() / 2;
            float halfHeight = sticker.getHeight() * sticker.getScale() / 2;
            border.setDashedRect((int) (center[0] - halfWidth), (int) (center[1] - halfHeight), (int) (center[0] + halfWidth), (int) (center[1] + halfHeight), sticker.getAngle());
            for (TouchableSticker icon : icons) {
                // The delete icon sits on the top left corner, the scale-rotate icon on the bottom right.
                float[] corner = icon.getType() == ICON_DELETE ? sticker.mapPoint(0, 0) : sticker.mapPoint(sticker.getWidth(), sticker.getHeight());
                // The offset is the corner's point on the view, which findIcon measures touches
                // against; the matrix puts the icon's centre on it.
                icon.setOffsetX(corner[0]);
                icon.setOffsetY(corner[1]);
                icon.matrix.setTranslate(corner[0] - icon.getWidth() / 2.0F, corner[1] - icon.getHeight() / 2.0F);
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /**
     * The icons are drawn after the border, over everything else.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedSticker != null) {
            for (TouchableSticker icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    public TouchableSticker findIcon(float x, float y) {
        if (selectedSticker != null) {
            for (TouchableSticker icon : icons) {
                // A circle of radius getMinSize about the corner. With the corner at (600, 600)
                // and a min size of 48, a touch at (630, 630) is 42.4 away and hits. Where the two
                // icons overlap, delete is tested first.
                if (Math.hypot(x - icon.getOffsetX(), y - icon.getOffsetY()) <= icon.getMinSize()) {
                    return icon;
                }
            }
        }
        return null;
    }

    public DrawableSticker findSticker(float x, float y) {
        // Searches from the last added, so the sticker drawn on top takes the touch.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are tested first because half of each sticks out past the sticker's
                // corner, where findSticker would miss.
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    touchedIcon.onTouchDown(this, event);
                } else {
                    select(findSticker(x, y));
                    // Returning false on a down means this view gets no more of the gesture, and
                    // the touch goes on to the views beneath.
                    if (selectedSticker == null) {
                        return false;
                    }
                    touchMode = MODE_DRAG;
                }
                downMatrix.set(selectedSticker.matrix);
                downX = x;
                downY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedSticker == null) {
                    return false;
                }
                if (touchMode == MODE_DRAG) {
                    selectedSticker.matrix.set(downMatrix);
                    selectedSticker.matrix.postTranslate(x - downX, y - downY);
                } else if (touchMode == MODE_SCALE_ROTATE) {
                    scaleAndRotate(x, y);
                }
                if (touchedIcon != null) {
                    touchedIcon.onTouchMove(this, event);
                }
                select(selectedSticker);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Deletion waits for the up or cancel, wherever the finger then is, so a down on
                // the delete icon followed by any lift removes the sticker.
                if (touchMode == MODE_DELETE && selectedSticker != null) {
                    stickers.remove(selectedSticker);
                    select(null);
                }
                if (touchedIcon != null) {
                    touchedIcon.onTouchUp(this, event);
                }
                touchedIcon = null;
                touchMode = MODE_NONE;
                return true;
        }
        return false;
    }

    /**
     * Scales and turns the selected sticker about its centre by how far and which way the finger
     * has moved from where it went down.
     */
    public final void scaleAndRotate(float x, float y) {
        // Example: the centre is at (540, 540), the finger went down at (600, 600) and is now at
        // (450, 630). The distances 84.9 and 127.3 give scale 1.5. The angles 45 and 135 degrees
        // give a 90-degree turn, clockwise on screen since y grows downward.
        selectedSticker.matrix.set(downMatrix);
        float[] center = selectedSticker.mapPoint(selectedSticker.getWidth() / 2.0F, selectedSticker.getHeight() / 2.0F);
        float scale = (float) (Math.hypot(x - center[0], y - center[1]) / Math.hypot(downX - center[0], downY - center[1]));
        double degrees = Math.toDegrees(Math.atan2(y - center[1], x - center[0]) - Math.atan2(downY - center[1], downX - center[0]));
        selectedSticker.matrix.postScale(scale, scale, center[0], center[1]);
        selectedSticker.matrix.postRotate((float) degrees, center[0], center[1]);
    }
}
