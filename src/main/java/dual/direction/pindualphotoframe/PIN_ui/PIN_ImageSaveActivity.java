/*
 * Shows the image just saved at AppConstants.savedImagePath over a blurred copy of itself, and
 * offers sharing through a chooser or to one fixed target app. onCreate shows the banner ad only
 * when a network is up, then calls initViews, loadImages and setListeners in that order.
 * loadImages needs the views that initViews looked up, and it sets imageUri, which every share
 * method later sends as EXTRA_STREAM. scanMediaFile may later replace imageUri with the Uri the
 * media scanner reports. Each of the four share buttons first rebuilds shareText through
 * buildShareText, so the shared text always carries the app name and a store link.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cunoraz.gifview.library.GifView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import dual.direction.pindualphotoframe.R;

import java.io.File;

import unnamed.AppConstants;
import unnamed.AppUtils;

/**
 * Acts as the click listener that initViews sets on the four share buttons and on home; back and
 * the gif get their own listeners in setListeners.
 */
public class PIN_ImageSaveActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so anonymous listeners can hand this screen on as an Activity.
     */
    public Activity activity = this;
    public GifView gifView;
    public TextView pathText;
    public ImageView shareImage, blurredImage;
    public LinearLayout shareButton, instagramButton, whatsappButton, facebookButton, backButton, homeButton;
    public LinearLayout bannerBottom;
    public AdView adView; //Facebook Banner Ad

    /**
     * Parsed from the saved path in loadImages, and possibly replaced by the scan callback in
     * scanMediaFile; it stays null until loadImages runs.
     */
    public Uri imageUri;
    /**
     * Stays empty until a share button calls buildShareText.
     */
    public String shareText = "";
    /**
     * Set to the app name in loadImages; shareGeneric adds the subject extras only when this is
     * non-null.
     */
    public String shareSubject;

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception maps to false.
     */
    public final boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.pin_instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final boolean isFacebookInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.pin_facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the DATA column of the first row the content resolver returns; a null cursor falls
     * back to the Uri's own path component.
     */
    public final String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Only the first row is read, and the cursor is closed before the path is returned.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * Checks installation first and shows a toast instead of launching, while shareToWhatsapp
     * tries the launch and catches ActivityNotFoundException.
     */
    public final void shareToFacebook() {
        if (isFacebookInstalled()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/text");
            // setPackage limits the intent to that one app, so no chooser appears.
            share.setPackage("com.pin_facebook.katana");
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(share);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_share);

        bannerBottom = findViewById(R.id.baannnerbottom);
        // Offline at create time, the container is hidden and adView stays null, which is why
        // onDestroy checks it.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // loadImages and setListeners both use fields that initViews fills, so this order is
        // required.
        initViews();
        loadImages();
        setListeners();
    }

    @Override
    public void onDestroy() {
        //Facebook Banner Ad
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Asks the media scanner to index the file behind imageUri; the callback runs later and
     * overwrites imageUri with the Uri the scanner reports, so shares started after that send the
     * scanner's Uri.
     */
    public void scanMediaFile() {
        if (imageUri != null) {
            MediaScannerConnection.scanFile(this,
                    new String[]{new File(getRealPathFromUri(imageUri)).toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            imageUri = uri;
                        }
                    });
        }
    }

    public final void shareToInstagram() {
        if (!isInstagramInstalled()) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/text");
            // On API 23 and up, the read grant lets the receiving app open a content Uri passed in
            // EXTRA_STREAM.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setPackage("com.pin_instagram.android");
            startActivity(share);
        }
    }

    /**
     * Wraps the intent in a chooser so the user picks the target; a non-null shareSubject goes
     * both as sms_body and as EXTRA_SUBJECT.
     */
    public final void shareGeneric() {
        Intent share = new Intent(Intent.ACTION_SEND);
        if (shareSubject != null) {
            share.putExtra("sms_body", shareSubject);
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        }
        share.setType("image/text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share image by..."));
    }

    /**
     * Launches straight away and relies on ActivityNotFoundException when no activity matches the
     * package, showing a toast in that case.
     */
    public final void shareToWhatsapp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/text");
        share.setPackage("com.pin_whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * backButton and gifView are looked up here but get their listeners in setListeners.
     */
    public final void initViews() {
        shareButton = findViewById(R.id.sharebtn);

        instagramButton = findViewById(R.id.instagram_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton = findViewById(R.id.fb_btn);

        shareImage = findViewById(R.id.shareImg);
        blurredImage = findViewById(R.id.blurImg);

        backButton = findViewById(R.id.imgBack);
        homeButton = findViewById(R.id.imgHome);
        gifView = findViewById(R.id.gifView);
        pathText = findViewById(R.id.txtPath);

        shareButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    /**
     * Back only finishes this screen, returning to whatever started it; gif taps are handed to
     * AppUtils.handleGifClick with this activity.
     */
    public final void setListeners() {

        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.handleGifClick(activity);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Example: for package a.b the text becomes "Created by :- " plus the app name, a newline, and
     * the store details URL ending in id=a.b.
     */
    public void buildShareText() {
        String packageName = activity.getPackageName();
        String shareLink = "http://play.google.com/store/apps/details?id=" + packageName;
        shareText = "Created by :- " + getResources().getString(R.string.app_name) + "\n" + shareLink;
    }

    /**
     * The path string feeds three uses: the Uri for sharing and scanning, the visible path text,
     * and the bitmap decoded for the blur.
     */
    public final void loadImages() {
        imageUri = Uri.parse(AppConstants.savedImagePath);
        scanMediaFile();
        pathText.setText(AppConstants.savedImagePath);
        shareSubject = getString(R.string.app_name);

        // decodeFile gets the Uri's string form; for a path without a scheme, Uri.parse keeps the
        // string unchanged, so this is savedImagePath itself.
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
        // A radius of 24 sits inside the 0 to 25 range that ScriptIntrinsicBlur.setRadius accepts.
        blurredImage.setImageBitmap(blurBitmap(bitmap, 24));
        shareImage.setImageURI(imageUri);
    }

    /**
     * A null active network counts as offline; otherwise connected or still connecting both count
     * as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    //Facebook Banner Ad
    public final void loadBannerAd() {
        // Builds a 50dp-high banner from the id in resources and adds it to banner_container; the
        // listener only logs errors.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Copies the input into ARGB_8888 first so the input allocation has the four-bytes-per-pixel
     * layout that the U8_4 blur expects; if the copy throws, the original bitmap is used. Each
     * call returns a new bitmap of the same size and creates and destroys its own RenderScript
     * context.
     */
    @SuppressLint("NewApi")
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        try {
            bitmap = copyBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(getApplicationContext());
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(radius);
        theIntrinsic.forEach(tmpOut);
        // The result must be copied out of tmpOut before rs.destroy tears down the allocations.
        tmpOut.copyTo(outputBitmap);
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Reads every pixel into one int array of width times height entries (1080 by 1920 gives
     * 2,073,600 ints) and writes them into a fresh ARGB_8888 bitmap of the same size.
     */
    public final Bitmap copyBitmap(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        Bitmap copyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copyBitmap.setPixels(pixels, 0, copyBitmap.getWidth(), 0, 0, copyBitmap.getWidth(), copyBitmap.getHeight());

        return copyBitmap;
    }

    public final void handleClick(View view) {

        // Ids other than these five do nothing.
        switch (view.getId()) {
            case R.id.sharebtn:
                buildShareText();
                shareGeneric();
                break;
            case R.id.instagram_btn:
                buildShareText();
                shareToInstagram();
                break;
            case R.id.whatsapp_btn:
                buildShareText();
                shareToWhatsapp();
                break;
            case R.id.fb_btn:
                buildShareText();
                shareToFacebook();
                break;
            case R.id.imgHome:
                Intent intent = new Intent(getApplicationContext(), PIN_StartActivity.class);
                // If PIN_StartActivity is already in the task, CLEAR_TOP removes the activities
                // above it; finish also closes this screen in any case.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
