package dual.direction.pindualphotoframe.PIN_ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.PIN_util.PIN_SquareRelativeLayout;
import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AssetCatalog;
import unnamed.FrameAdapter;
import unnamed.FrameItem;

/**
 * The maker: the chosen frame over two photo slots in a square area. A slot takes a picture from
 * the gallery through the crop screen; Save writes the area into the app's album folder.
 */
public class PIN_ImageMakerActivity extends AppCompatActivity implements View.OnClickListener, FrameAdapter.OnFrameSelectListener {

    public static final int REQUEST_PICK = 1;
    public static final int REQUEST_CROP = 2;

    public ArrayList<FrameItem> frameItems = AssetCatalog.frameItems();
    public PIN_SquareRelativeLayout mainLayout;
    public ImageView frameImage;
    public ImageView[] slots;
    public ImageView selectedSlot;
    public RecyclerView frameList;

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
        frameImage.setImageResource(frameItems.get(AppConstants.selectedThemePosition).getFrameResId());
        slots = new ImageView[]{findViewById(R.id.imgLeft), findViewById(R.id.imgRight)};
        for (ImageView slot : slots) {
            slot.setOnClickListener(this);
        }

        frameList = findViewById(R.id.frameList);
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(new FrameAdapter(this, AssetCatalog.frameItems()));

        findViewById(R.id.btnFrames).setOnClickListener(this);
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
                frameList.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSave:
                saveImage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            AppConstants.imagePath = getRealPathFromUri(data.getData());
            startActivityForResult(new Intent(this, PIN_ImageCutActivity.class), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && selectedSlot != null) {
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
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mainLayout.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name));
        dir.mkdirs();
        long name = System.currentTimeMillis();
        File file = new File(dir, name + ".jpg");
        while (file.exists()) {
            file = new File(dir, ++name + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        AppConstants.savedImagePath = file.getPath();
        startActivity(new Intent(this, PIN_ImageSaveActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
