/*
 * Crops the image stored at AppConstants.imagePath and hands the crop back to the caller in
 * AppConstants.croppedBitmap. onCreate shows a banner ad when online, sets up a toolbar with an up
 * arrow and registers this activity as the listener for every crop button. It then decodes the
 * file with BitmapLoader into the CropImageView. Each click goes to handleCropAction, which
 * changes the crop mode or rotation in place, or on Done saves the crop, sets the result code and
 * finishes. Cancel and the toolbar's home item both leave through onBackPressed.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

import dual.direction.pindualphotoframe.R;

import java.io.File;

import unnamed.BitmapLoader;
import unnamed.AppConstants;

public class PIN_ImageCutActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity = this;
    /**
     * Holds the decoded source image; it stays null if loading throws.
     */
    public Bitmap sourceBitmap;
    public CropImageView cropView;
    public LinearLayout bannerBottom;

    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_image_cut);

        // Hidden with no network, so no ad is requested and the strip takes no room.
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }



        // The toolbar and crop views must be set up before the load, because the loaded bitmap
        // goes into cropView.
        setupToolbar();
        initCropViews();

        // Any failure while decoding or showing the image is only printed; the screen stays open
        // with an empty crop view.
        try {
            sourceBitmap = new BitmapLoader(this.activity).load(new File(AppConstants.imagePath));
            this.cropView.setImageBitmap(this.sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getSupportActionBar is non-null here because setSupportActionBar has just installed the
     * toolbar as the action bar.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ImageCutActivity));
    }


    @Override
    public void onDestroy() {
        // adView is null when the network was down in onCreate, because loadBannerAd never ran.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Builds a 50dp Audience Network banner from the banner_fb placement id inside
     * banner_container; load errors are only logged.
     */
    public final void loadBannerAd() {
        this.adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded(final Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onError(final Ad ad, final AdError error) {
                // Ad error callback
                Log.e("Banner Error:: ", error.getErrorMessage() + " " + error.getErrorCode());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        this.adView.setAdListener(adListener);
        this.adView.loadAd();
    }

    @Override
    public void onClick(View view) {
        handleCropAction(view);
    }

    public final void initCropViews() {
        this.cropView = findViewById(R.id.cropImageView);
        // Every button shares this activity as its listener, and handleCropAction tells them apart
        // by view id.
        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
        findViewById(R.id.buttonFitImage).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button3_4).setOnClickListener(this);
        findViewById(R.id.button4_3).setOnClickListener(this);
        findViewById(R.id.button9_16).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonCustom).setOnClickListener(this);
        findViewById(R.id.buttonCircle).setOnClickListener(this);
    }


    /**
     * Ratio buttons set a fixed crop frame shape. FIT_IMAGE matches the frame to the image, FREE
     * lets the user drag any shape, and the rotate buttons turn the image by 90 degrees either
     * way.
     */
    public final void handleCropAction(View view) {
        switch (view.getId()) {
            case R.id.button16_9:
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.button1_1:
                this.cropView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            case R.id.button3_4:
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.button4_3:
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                return;
            case R.id.button9_16:
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.buttonCancel:
                onBackPressed();
                return;
            case R.id.buttonCircle:
                this.cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                return;
            case R.id.buttonCustom:
                // A custom frame 7 units wide by 5 high, a ratio of 1.4.
                this.cropView.setCustomRatio(7, 5);
                return;
            case R.id.buttonDone:
                // The result travels through the static AppConstants field, not the result intent;
                // RESULT_CANCELED when there is no crop, as after a failed load.
                AppConstants.croppedBitmap = this.cropView.getCroppedBitmap();
                setResult(AppConstants.croppedBitmap != null ? RESULT_OK : RESULT_CANCELED);
                finish();
                return;
            case R.id.buttonFitImage:
                this.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            case R.id.buttonFree:
                this.cropView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image 90 degrees counter-clockwise; ROTATE_90D below turns
                // it clockwise.
                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.buttonRotateRight:
                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            // Ids not listed above do nothing.
            default:
                return;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item, enabled as up by setupToolbar, acts like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
