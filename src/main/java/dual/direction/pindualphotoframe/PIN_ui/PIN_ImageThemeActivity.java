/*
 * Lists frame themes in a two-column grid and manages a banner and an interstitial ad around
 * opening PIN_ImageMakerActivity. onCreate loads the banner only when online but always starts
 * loading the interstitial, then sets up the toolbar, the RecyclerView and the adapter;
 * setupAdapter must come after initRecyclerView, which finds the view. openMakerAfterAd links
 * handler, loadingDialog and interstitialAd: it shows the dialog, posts a delayed run, and then
 * shows the ad. onDestroy clears all three, so a pending run cannot fire after the screen is gone.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import dual.direction.pindualphotoframe.R;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AssetCatalog;
import unnamed.ThemeListAdapter;

public class PIN_ImageThemeActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Passed to the adapter and used as the Context for intents built inside anonymous classes.
     */
    public Activity activity = this;
    public ThemeListAdapter themeAdapter;
    public AdView adView; //Facebook Banner Ad
    public LinearLayout bannerBottom;
    public AlertDialog loadingDialog;
    /**
     * Non-null after onCreate because loadInterstitialAd always runs there; openMakerAfterAd reads
     * it without a null check, so it relies on onCreate having run.
     */
    public InterstitialAd interstitialAd = null; //Facebook Interstitial Ad
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper
     * and may touch views and dialogs.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_image_theme);

        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        loadInterstitialAd();

        initToolbar();
        initRecyclerView();
        setupAdapter();
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onDestroy() {
        // The wait for the interstitial ends with this screen: its runnable and dialog go too.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        //Facebook Banner Ad
        if (adView != null) {
            adView.destroy();
        }
        //Facebook Interstitial Ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ImageThemeActivity));
    }

    public final void setupAdapter() {
        // The adapter gets the activity and the frame list from AssetCatalog.frameItems().
        themeAdapter = new ThemeListAdapter(activity, AssetCatalog.frameItems());
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(themeAdapter);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    //Facebook Banner Ad
    public final void loadBannerAd() {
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

    //Facebook Interstitial Ad
    public final void loadInterstitialAd() {
        // Loading starts whether or not a network is up; any failure is only logged by onError.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after each dismissal keeps an ad ready for the next tap; once
                // openMakerAfterAd swaps this listener out, dismissal no longer reloads.
                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Neither the builder nor the dialog can be cancelled, so the user waits for the delayed run;
     * the dialog is kept in loadingDialog so that run and onDestroy can dismiss it.
     */
    public void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.pin_dialog_ad, null);
        builder.setView(layout);
        builder.setCancelable(false);

        GifView gifView = layout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * With no ad loaded, the maker opens immediately. Otherwise a loading dialog shows for 3000
     * ms, then the ad is shown and the maker opens once the ad is dismissed or fails to show; an ad
     * no longer loaded by then opens the maker at once.
     */
    public void openMakerAfterAd() {
        if (!interstitialAd.isAdLoaded()) {
            startActivity(new Intent(activity, PIN_ImageMakerActivity.class));
        } else {
            showLoadingDialog();
            // The ad's state is checked again when the run fires, because it may no longer be
            // loaded 3000 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        // Replaces the reloading listener so that either a dismissal or an error
                        // opens the maker.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                startActivity(new Intent(activity, PIN_ImageMakerActivity.class));
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                startActivity(new Intent(activity, PIN_ImageMakerActivity.class));
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                        // The dialog closes before show so it does not stay behind the ad.
                        loadingDialog.dismiss();
                        interstitialAd.show();
                    } else {
                        // With no ad ready anymore, the dialog closes and the maker opens at once.
                        loadingDialog.dismiss();
                        startActivity(new Intent(activity, PIN_ImageMakerActivity.class));
                    }
                }
            }, 3000);
        }
    }
}
