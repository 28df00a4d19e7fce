/*
 * Wires the maker screen. A tap on a slot remembers that slot and opens the gallery. The picked
 * file's path goes through AppConstants.imagePath to the crop screen, and the crop comes back
 * through AppConstants.croppedBitmap into the remembered slot. The frame list and the sticker
 * strip share the space below the area; each button shows one and hides the other, and the strip
 * is refilled first with categories and then with a category's pictures. Save clears the sticker
 * selection, renders the whole area and hands the file's path on through
 * AppConstants.savedImagePath.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.PIN_sticker.PIN_StickerView;
import dual.direction.pindualphotoframe.PIN_util.PIN_SquareRelativeLayout;
import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AssetCatalog;
import unnamed.DrawableSticker;
import unnamed.FontItem;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.StickerItem;

/**
 * The maker: the chosen frame over two photo slots in a square area. A slot takes a picture from
 * the gallery through the crop screen; stickers and texts go on top; Save writes the area into the
 * app's album folder.
 */
public class PIN_ImageMakerActivity extends AppCompatActivity implements View.OnClickListener, FrameAdapter.OnFrameSelectListener {

    /**
     * Request codes that tell onActivityResult whether a gallery pick or a crop came back.
     */
    public static final int REQUEST_PICK = 1;
    public static final int REQUEST_CROP = 2;

    /**
     * Indexed at start by the theme chosen before this screen, and afterwards by adapter position
     * minus one.
     */
    public ArrayList<FrameItem> frameItems = AssetCatalog.frameItems();
    public PIN_SquareRelativeLayout mainLayout;
    public ImageView frameImage;
    public ImageView[] slots;
    /**
     * The slot last tapped, kept across both round trips, since neither result says which slot it
     * was for.
     */
    public ImageView selectedSlot;
    public RecyclerView frameList;
    public PIN_StickerView stickerView;
    public View stickerScroll;
    public LinearLayout stickerStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_image_maker);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mainLayout = findViewById(R.id.layMain);
        frameImage = findViewById(R.id.imgFrame);
        // The frame first shown comes from the static theme position, which is set before this
        // screen starts.
        frameImage.setImageResource(frameItems.get(AppConstants.selectedThemePosition).getFrameResId());
        slots = new ImageView[]{findViewById(R.id.imgLeft), findViewById(R.id.imgRight)};
        for (ImageView slot : slots) {
            slot.setOnClickListener(this);
        }

        frameList = findViewById(R.id.frameList);
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(new FrameAdapter(this, frameItems));

        stickerView = findViewById(R.id.stickerView);
        stickerScroll = findViewById(R.id.stickerScroll);
        stickerStrip = findViewById(R.id.stickerStrip);

        findViewById(R.id.btnFrames).setOnClickListener(this);
        findViewById(R.id.btnSticker).setOnClickListener(this);
        findViewById(R.id.btnText).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
            case R.id.imgRight:
                selectedSlot = (ImageView) view;
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.btnFrames:
                // The frames button shows the list and hides the strip; showStrip does the
                // reverse.
                stickerScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSticker:
                showStickerCategories();
                break;
            case R.id.btnText:
                showTextDialog();
                break;
            case R.id.btnSave:
                saveImage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            // The path, not the URI, is handed on through the static field; the crop screen is
            // started with no extras.
            AppConstants.imagePath = getRealPathFromUri(data.getData());
            startActivityForResult(new Intent(this, PIN_ImageCutActivity.class), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && selectedSlot != null) {
            // The crop arrives only in the static bitmap; if selectedSlot is null it is dropped.
            selectedSlot.setImageBitmap(AppConstants.croppedBitmap);
        }
    }

    /**
     * A content URI gives the file path of its DATA column; any other URI its own path.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    /**
     * Adapter position n shows frame n - 1, since the adapter's leading cell takes position 0.
     */
    @Override
    public void onFrameSelected(int position) {
        frameImage.setImageResource(frameItems.get(position - 1).getFrameResId());
    }

    public void onBackItemClick() {
        frameList.setVisibility(View.GONE);
    }

    /**
     * Draws the square area into a JPEG under a new name in the album folder, has the media scanner
     * index it and opens the share screen on it.
     */
    public void saveImage() {
        // Clearing the selection first hides the border and icons, so only the frame, slots and
        // stickers are drawn into a bitmap the full size of the square area.
        stickerView.select(null);
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mainLayout.draw(new Canvas(bitmap));
        // The album folder is named after the app and sits under external storage; mkdirs does
        // nothing when it already exists.
        File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name));
        dir.mkdirs();
        long name = System.currentTimeMillis();
        File file = new File(dir, name + ".jpg");
        // Bumps the name until it is free: if 1000.jpg exists, 1001.jpg is tried next.
        while (file.exists()) {
            file = new File(dir, ++name + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Full quality; try-with-resources closes the stream even when compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            // A failed write logs and returns before the scan, the hand-off and the save screen.
            e.printStackTrace();
            return;
        }
        // Lets the media store index the new file.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        // The save screen is started without extras; the path reaches it through this field.
        AppConstants.savedImagePath = file.getPath();
        startActivity(new Intent(this, PIN_ImageSaveActivity.class));
    }

    /**
     * Fills the strip under the area with a picture for each entry and shows it.
     */
    public final void showStrip(ArrayList<?> entries, View.OnClickListener listener) {
        frameList.setVisibility(View.GONE);
        stickerScroll.setVisibility(View.VISIBLE);
        // Clearing first means a category's pictures replace the category list rather than
        // following it.
        stickerStrip.removeAllViews();
        for (Object entry : entries) {
            ImageView image = new ImageView(this);
            // Entries must be StickerItems or Bitmaps; anything else fails the cast.
            if (entry instanceof StickerItem) {
                image.setImageResource(((StickerItem) entry).getThumbResId());
            } else {
                image.setImageBitmap((Bitmap) entry);
            }
            // The tag carries the entry to the click listener.
            image.setTag(entry);
            image.setOnClickListener(listener);
            // The width equals the strip's layout height, so each cell is square.
            stickerStrip.addView(image, new LinearLayout.LayoutParams(stickerStrip.getLayoutParams().height, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void showStickerCategories() {
        showStrip(AssetCatalog.stickerItems(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category's name is the assets folder its pictures load from.
                showStickers(((StickerItem) view.getTag()).getName());
            }
        });
    }

    /**
     * A category's pictures come from its folder under assets; a chosen one becomes a sticker.
     */
    public void showStickers(String folder) {
        showStrip(AssetCatalog.loadAssetBitmaps(this, folder), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped cell's bitmap becomes a sticker, which addSticker centres and
                // selects, and then the strip closes.
                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), (Bitmap) view.getTag())));
                stickerScroll.setVisibility(View.GONE);
            }
        });
    }

    public void showTextDialog() {
        final ArrayList<FontItem> fonts = AssetCatalog.fontItems();
        String[] fontNames = new String[fonts.size()];
        for (int i = 0; i < fontNames.length; i++) {
            fontNames[i] = fonts.get(i).getName();
        }
        final EditText editText = new EditText(this);
        // The list starts with the first font checked and has no listener; the checked position is
        // read only when Add is pressed.
        new AlertDialog.Builder(this).setTitle("Text").setView(editText).setSingleChoiceItems(fontNames, 0, null)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int font = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        addText(editText.getText().toString(), fonts.get(font));
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Draws the text in the font's file under assets and adds it as a sticker; an empty text adds
     * nothing.
     */
    public void addText(String text, FontItem font) {
        if (text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), font.getFileName()));
        // The text is 64 pixels, black and antialiased; this size sets the bitmap's size before
        // any scaling by addSticker.
        paint.setTextSize(64.0F);
        paint.setColor(Color.BLACK);
        Rect bounds = new Rect();
        // Bounds are relative to the baseline origin, so top is negative and left may be positive.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Eight pixels of padding on each side. Bounds (2, -46, 90, 14) give an 88 by 60 box and a
        // 104 by 76 bitmap; drawing at (6, 54) puts the glyphs from 8 to 96 across and from 8 to
        // 68 down.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 16, bounds.height() + 16, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 8 - bounds.left, 8 - bounds.top, paint);
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
