/*
 * Lists the images this app saved into a media-store album named after the app, shows them in a
 * two-column grid, and lets the user preview, delete and share them. onCreate shows a banner ad
 * only when a network is up, binds the views, queries MediaStore for matching paths and wires the
 * back and delete buttons. The title text acts as the mode flag: the Album string means grid mode,
 * and anything else means a preview opened through showPreview. showPreview also sets imageUri,
 * imagePosition and shareUri, which the delete and share actions read afterwards. Delete asks for
 * confirmation first, then removes one image through the adapter or empties the album folder on
 * external storage.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import dual.direction.pindualphotoframe.PIN_util.PIN_TouchImageView;
import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.CreationAdapter;
import unnamed.AppConstants;

public class PIN_CreationActivity extends AppCompatActivity {

    /**
     * The same object as this, typed as Activity and passed wherever a Context is needed: queries,
     * dialogs, media scans and intents.
     */
    public Activity activity = this;

    /**
     * Absolute file paths from the MediaStore DATA column, refilled by loadImagePaths and handed
     * to the adapter; onFileDeleted clears it before refreshing the adapter.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public RecyclerView recyclerView;
    public CreationAdapter adapter;
    /**
     * Only the DATA column of this projection is read, in loadImagePaths.
     */
    public String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * The single placeholder is bound to the app_name string in loadImagePaths, so only images
     * whose bucket display name equals the app name exactly are listed.
     */
    public String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

    public TextView noImageText;
    public LinearLayout backButton,deleteButton;
    public TextView titleText;
    public PIN_TouchImageView fullImageView;
    public LinearLayout instagramButton, facebookButton, whatsappButton, shareButton;
    public RelativeLayout bottomLayout;

    /**
     * imageUri and imagePosition are set by showPreview and read by the delete-one dialog to tell
     * the adapter which grid entry to remove.
     */
    public Uri imageUri;
    public int imagePosition;
    public Intent shareIntent;
    /**
     * Starts as AppConstants.imagePath parsed in initViews and is replaced by the previewed uri in
     * showPreview. It is replaced again, later, by the content uri the media scanner reports;
     * every share intent sends it as EXTRA_STREAM.
     */
    public Uri shareUri;
    /**
     * Filled by buildShareText just before each share action runs.
     */
    public String shareText;
    public String shareSubject;

    /*Banner adds*/
    public AdView adView;
    public LinearLayout bannerBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_creation);

        // With no network the banner strip is GONE, so it takes no room in the layout, and no ad
        // is requested.
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // initViews must run first because loadGallery and setupClickListeners use the views it
        // looks up.
        initViews();
        loadGallery();
        setupClickListeners();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        noImageText = findViewById(R.id.noImage);
        bottomLayout = findViewById(R.id.layBottom);
        backButton = findViewById(R.id.layBack);
        deleteButton = findViewById(R.id.layDelete);
        titleText = findViewById(R.id.txtTitle);
        fullImageView = findViewById(R.id.imgFull);

        instagramButton = findViewById(R.id.instagram_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton = findViewById(R.id.fb_btn);
        shareButton = findViewById(R.id.sharebtn);

        shareUri = Uri.parse(AppConstants.imagePath);
        scanSharedFile();
        shareSubject = getString(R.string.app_name);
    }


    /**
     * Turns shareUri into a file path with resolveFilePath and asks the media scanner to index
     * that file. scanFile is asynchronous, so shareUri keeps its old value until the callback
     * replaces it with the uri the scanner reports.
     */
    public void scanSharedFile() {
        if (shareUri != null) {
            String filePath = resolveFilePath(shareUri);
            File shareFile = new File(filePath);
            MediaScannerConnection.scanFile(activity, new String[]{shareFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    shareUri = uri;
                }
            });
        }
    }

    public final void setupClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClicked();
            }
        });
    }

    /**
     * For an app name "Frames", shareText becomes "Created by :- Frames", a newline, then the Play
     * Store details URL ending in this package name.
     */
    public void buildShareText() {
        String url = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String tag = "Created by :- ";
        this.shareText = tag + activity.getResources().getString(R.string.app_name) + "\n" + url;
    }

    /**
     * Returns to grid mode: hides the preview's share bar and restores the Album title that
     * onBackPressed and onDeleteClicked test.
     */
    public void showAlbumTitle() {
        bottomLayout.setVisibility(View.GONE);
        titleText.setText(getString(R.string.Album));
    }

    @Override
    public void onBackPressed() {
        // In preview mode back only returns to the grid; a second back, with the Album title
        // showing, leaves the activity.
        if (!titleText.getText().equals(getString(R.string.Album))) {
            showAlbumTitle();
        } else {
            super.onBackPressed();
        }
    }

    public final void onDeleteClicked() {
        // A visible share bar means a preview is open, so delete targets that one image; in grid
        // mode it targets the whole album.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            showDeleteOneDialog();
        } else {
            showDeleteAllDialog();
        }
    }

    public final void showDeleteOneDialog() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // One listener serves both buttons and tells them apart by the button id the
                // dialog passes in.
                switch (id) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        return;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Removal is delegated to the adapter with the uri string and grid
                        // position that showPreview stored; afterwards the screen returns to grid
                        // mode.
                        PIN_CreationActivity.this.adapter.removeImage(String.valueOf(PIN_CreationActivity.this.imageUri), PIN_CreationActivity.this.imagePosition);
                        PIN_CreationActivity.this.showAlbumTitle();
                        dialog.dismiss();
                        return;
                    default:
                        return;
                }
            }
        };

        new AlertDialog.Builder(this.activity).setMessage("Are you sure to delete?").setPositiveButton("Yes", onClickListener).setNegativeButton("No", onClickListener).show();
    }

    public final void showDeleteAllDialog() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                switch (id) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        return;
                    case DialogInterface.BUTTON_POSITIVE:
                        PIN_CreationActivity.this.deleteAllImages();
                        dialog.dismiss();
                        return;
                    default:
                        return;
                }
            }
        };
        new AlertDialog.Builder(this.activity).setMessage("Are you sure to delete all images?").setPositiveButton("Yes", onClickListener).setNegativeButton("No", onClickListener).show();
    }

    /**
     * Deletes every entry in the folder named after the app under external storage root. Each file
     * is handed to onFileDeleted, which rescans it and resets the grid to empty. If the path is
     * not a directory, nothing changes.
     */
    public void deleteAllImages() {
        File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name));
        if (dir.isDirectory()) {
            for (String fileName : dir.list()) {
                File file = new File(dir, fileName);
                // The return value of delete is not checked; onFileDeleted runs whether or not the
                // file was removed.
                file.delete();
                onFileDeleted(file);
            }
        }
    }

    @Override
    public void onDestroy() {
        // adView is only created when loadBannerAd ran, which happens only if the network was up
        // in onCreate.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Counts a connecting network as available; it is checked once, in onCreate, and never again.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Builds a 50dp Audience Network banner using the placement id from the banner_fb resource and
     * places it in banner_container. Load errors are only logged, and the strip stays visible even
     * if no ad arrives.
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

        this.adView.setAdListener(adListener);
        this.adView.loadAd();
    }

    public final void loadGallery() {
        loadImagePaths();
        // The adapter is built after loadImagePaths, so it starts with the paths already queried.
        this.adapter = new CreationAdapter(this.activity, this.imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.recyclerView.setAdapter(this.adapter);
        // With no matching images the empty-state text is shown over the empty grid.
        if (this.imagePaths.size() == 0) {
            this.noImageText.setVisibility(View.VISIBLE);
        } else {
            noImageText.setVisibility(View.GONE);
        }
        showAlbumTitle();
        // INVISIBLE rather than GONE keeps the delete button's space in the header while there is
        // nothing to delete.
        updateDeleteVisibility(this.imagePaths.size());
        titleText.setText(getString(R.string.Album));
    }

    public void updateDeleteVisibility(int count) {
        if (count == 0) {
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the list and then runs the bucket-name query. Rows are read by moving to the first
     * row and then stepping once per row for getCount rows. An empty cursor adds nothing, and a
     * null cursor leaves the list empty.
     */
    public final void loadImagePaths() {
        imagePaths.clear();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, this.selection, new String[]{getResources().getString(R.string.app_name)}, null);
        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                imagePaths.add(imagePath);
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    public void showNoImageText() {
        noImageText.setVisibility(View.VISIBLE);
    }

    /**
     * Before KitKat this broadcasts MEDIA_MOUNTED for the whole external storage to trigger a
     * rescan. From KitKat on it rescans only the deleted path, so the media store drops that
     * entry.
     */
    public void onFileDeleted(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String s, Uri uri) {
                }
            });
        }
        // The list is cleared, the adapter refreshed, and the grid marked empty, whichever file
        // was just deleted.
        this.imagePaths.clear();
        this.adapter.refresh();
        showNoImageText();
        updateDeleteVisibility(0);
    }


    /**
     * Switches to preview mode by setting the title, showing the share bar and loading the full
     * image. It stores the uri and position for delete and rescans so shareUri becomes a
     * media-store uri. Each call replaces the four share listeners; every listener rebuilds
     * shareText before sharing.
     */
    public void showPreview(Uri uri, String title, int position, String scaledImagePath) {
        this.titleText.setText(title);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.imageUri = uri;
        this.imagePosition = position;
        this.fullImageView.setImageURI(uri);
        this.shareUri = uri;
        scanSharedFile();
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType("image/*");
        this.shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PIN_CreationActivity.this.buildShareText();
                PIN_CreationActivity.this.shareToInstagram();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PIN_CreationActivity.this.buildShareText();
                PIN_CreationActivity.this.shareToWhatsapp();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PIN_CreationActivity.this.buildShareText();
                PIN_CreationActivity.this.shareToFacebook();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PIN_CreationActivity.this.buildShareText();
                PIN_CreationActivity.this.shareToChooser();
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException when no package with that name is installed,
     * which is mapped to false.
     */
    public final boolean isInstagramInstalled() {
        try {
            this.activity.getPackageManager().getApplicationInfo("com.pin_instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    public final boolean isFacebookInstalled() {
        try {
            this.activity.getPackageManager().getApplicationInfo("com.pin_facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * Lets the user choose any app that accepts the send intent. The app name goes in as both
     * subject and sms_body, along with shareText and shareUri. From Android M on, the intent also
     * asks to grant read access to the stream uri.
     */
    public final void shareToChooser() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (this.shareSubject != null) {
            sendIntent.putExtra("sms_body", this.shareSubject);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.shareSubject);
        }
        sendIntent.setType("image/text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        sendIntent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
        this.activity.startActivity(Intent.createChooser(sendIntent, "Share image by..."));
    }

    public final void shareToInstagram() {
        // The package check comes first, so a missing app gives a toast instead of starting the
        // intent; setPackage limits delivery to that one package.
        if (isInstagramInstalled()) {
            Intent instagramIntent = new Intent(Intent.ACTION_SEND);
            instagramIntent.setType("image/text");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            instagramIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            instagramIntent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
            instagramIntent.setPackage("com.pin_instagram.android");
            this.activity.startActivity(instagramIntent);
            return;
        }
        Toast.makeText(this.activity, "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
    }

    /**
     * No install check here: startActivity throws ActivityNotFoundException when no activity in
     * that package handles the intent, and that becomes the toast.
     */
    public final void shareToWhatsapp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("image/text");
        whatsappIntent.setPackage("com.pin_whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
        try {
            this.activity.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this.activity, "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    public final void shareToFacebook() {
        // Same pattern as shareToInstagram, but without the read-permission flag.
        if (isFacebookInstalled()) {
            Intent fbIntent = new Intent(Intent.ACTION_SEND);
            fbIntent.setType("image/text");
            fbIntent.setPackage("com.pin_facebook.katana");
            fbIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            fbIntent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
            this.activity.startActivity(fbIntent);
            return;
        }
        Toast.makeText(this.activity, "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
    }

    /**
     * Queries the uri and reads its _data column to get a file path, such as for the content uri
     * the scanner returns. If the resolver gives no cursor, the uri's own path part is returned.
     */
    public final String resolveFilePath(Uri uri) {
        Cursor cursor = this.activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String res = cursor.getString(cursor.getColumnIndex("_data"));
        cursor.close();
        return res;
    }

}
