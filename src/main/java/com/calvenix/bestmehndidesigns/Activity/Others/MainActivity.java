/*
 * Hosts the main screen: a custom action bar, a four-item bottom navigation bar and the four
 * fragments it switches between. onCreate picks title and tab labels from the "lang" preference,
 * shows the first fragment and wires both selection listeners to setFragment. setFragment hides
 * the outgoing fragment and then shows or adds the chosen one. onResume reads an optional
 * "mode"/"content" extra pair to open a matching screen. It also registers a back handler that
 * sends the user to the first tab, or shows an exit-and-rate dialog when the first tab is already
 * selected.
 */
package com.calvenix.bestmehndidesigns.Activity.Others;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvenix.bestmehndidesigns.Activity.Darshan.FullViewDarshan;
import com.calvenix.bestmehndidesigns.Activity.Language.Fragment.LangBottom;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.God_Fragment1;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.ImageStatusActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.AartiFragment;
import com.calvenix.bestmehndidesigns.Activity.Video.YoutubeActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.WallpaperActivity;
import com.calvenix.bestmehndidesigns.Fragment.Home_Fragment;
import com.calvenix.bestmehndidesigns.Fragment.sett_menu;
import com.calvenix.bestmehndidesigns.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is reachable without an instance of this activity; it is reassigned on every
     * onCreate.
     */
    public static BottomNavigationView bottomNavigationView;
    /**
     * Indexed by tab position 0 to 3, in the same order the listeners assign to positiontab.
     */
    ArrayList<Fragment> fragments;
    /**
     * The fragment setFragment hides; it is recomputed from lastpos on every call.
     */
    Fragment pre_selected_fragment;
    public static String path ="";
    private String mode;
    private String content;
    /**
     * An item id that matches none of the four pages keeps the previous value, so the last chosen
     * tab is shown again.
     */
    private int positiontab = 0;
    /**
     * Index of the fragment currently visible; it starts at 0 to match the fragment placed in
     * onCreate.
     */
    int lastpos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts the ads SDK asynchronously; the completion callback does nothing, so nothing here
        // waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // setDisplayOptions replaces every display flag with just the custom-view flag, so
        // abs_layout fills the bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        TextView titletxt = getSupportActionBar().getCustomView().findViewById(R.id.textView20);
        ImageView langbtn = getSupportActionBar().getCustomView().findViewById(R.id.imageView155);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // A stored true selects the labels ending in "e"; with no stored value the default false
        // picks the other set.
        boolean english = getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false);
        if(!english)
        {
            titletxt.setText(getString(R.string.app_name_show));
            // Menu items are addressed by position, so the item order in the menu resource must
            // match these four lines.
            bottomNavigationView.getMenu().getItem(0).setTitle(R.string.home);
            bottomNavigationView.getMenu().getItem(1).setTitle(R.string.video);
            bottomNavigationView.getMenu().getItem(2).setTitle(R.string.reels);
            bottomNavigationView.getMenu().getItem(3).setTitle(R.string.menu);
        }
        else
        {
            titletxt.setText(getString(R.string.app_name_showe));
            bottomNavigationView.getMenu().getItem(0).setTitle(R.string.homee);
            bottomNavigationView.getMenu().getItem(1).setTitle(R.string.videoe);
            bottomNavigationView.getMenu().getItem(2).setTitle(R.string.reelse);
            bottomNavigationView.getMenu().getItem(3).setTitle(R.string.menue);
        }

        langbtn.setOnClickListener(view -> {
            // Opens the language picker as a bottom sheet on top of this activity.
            LangBottom modalBottomSheet = new LangBottom(MainActivity.this);
            modalBottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
        });

        fragments = new ArrayList<>();
        fragments.add(new Home_Fragment());
        fragments.add(new AartiFragment());
        fragments.add(new God_Fragment1());
        fragments.add(new sett_menu());
        // Only the home fragment is placed at start. The others are added on first selection and
        // afterwards only hidden or shown, so each keeps its view state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragments.get(0)).commit();
        pre_selected_fragment = fragments.get(0);


        // Menu ids map to list indexes: page_1 to 0, page_2 to 1, page_4 to 2, page_5 to 3.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.page_1) {
                positiontab = 0;
            } else if (item.getItemId() == R.id.page_2) {
                positiontab = 1;
            } else if (item.getItemId() == R.id.page_4) {
                positiontab = 2;
            }
            else if (item.getItemId() == R.id.page_5) {
                positiontab = 3;
            }
            setFragment(positiontab);
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });


        // Reselecting the current tab calls setFragment with the same index, which hides and shows
        // the same fragment in one transaction.
        bottomNavigationView.setOnItemReselectedListener(item -> {
            if (item.getItemId() == R.id.page_1) {
                positiontab = 0;
            } else if (item.getItemId() == R.id.page_2) {
                positiontab = 1;
            }
            else if (item.getItemId() == R.id.page_4) {
                positiontab = 2;
            }
            else if (item.getItemId() == R.id.page_5) {
                positiontab = 3;
            }
            setFragment(positiontab);

        });
    }


    /**
     * The outgoing fragment is read from lastpos before lastpos is overwritten, so the order of
     * the first two steps matters. Example: on tab 0, choosing tab 2 hides fragments[0], sets
     * lastpos to 2 and adds fragments[2]. Choosing tab 0 afterwards hides fragments[2] and shows
     * fragments[0], which is already added.
     */
    private void setFragment(int position) {

        pre_selected_fragment = fragments.get(this.lastpos);

        this.lastpos = position;
        // isAdded separates a first visit, which needs add, from later visits, which only need
        // show; adding the same fragment again would throw.
        if(fragments.get(position).isAdded()) {
            getSupportFragmentManager().beginTransaction().
                    hide(pre_selected_fragment).show(fragments.get(position)).commit();

        } else {
            getSupportFragmentManager().beginTransaction().
                    hide(pre_selected_fragment).add(R.id.fragment_container,fragments.get(position)).commit();
        }

    }



    /**
     * onResume runs every time the activity comes to the foreground, so the launch extras must be
     * consumed or they would act again on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            if (getIntent().getStringExtra("mode") != null) {
                try {

                    mode = getIntent().getStringExtra("mode");
                    content = getIntent().getStringExtra("content");
                    // Removing "mode" stops the same target from opening on the next resume;
                    // "content" stays in the intent but is ignored once "mode" is gone.
                    getIntent().removeExtra("mode");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // "video" and "live" both open the player and pass content as the video id.
                if (mode.equalsIgnoreCase("video")) {
                    Intent intent = new Intent(this, YoutubeActivity.class);
                    intent.putExtra("videoid", content);
                    startActivity(intent);
                } else if (mode.equalsIgnoreCase("live")) {
                    Intent intent = new Intent(this, YoutubeActivity.class);
                    intent.putExtra("videoid", content);
                    startActivity(intent);
                } else if (mode.equalsIgnoreCase("darshan")) {
                    Intent intent = new Intent(this, FullViewDarshan.class);
                    intent.putExtra("url", content);
                    startActivity(intent);
                } else if (mode.equalsIgnoreCase("status")) {
                    // For "status" and "wallpaper", empty content opens the list screen; non-empty
                    // content is passed as the image URL for the full view.
                    if (!content.equals("")) {
                        Intent intent = new Intent(this, FullViewDarshan.class);
                        intent.putExtra("url", content);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, ImageStatusActivity.class));
                    }
                } else if (mode.equalsIgnoreCase("wallpaper")) {
                    if (!content.equals("")) {
                        Intent intent = new Intent(this, FullViewDarshan.class);
                        intent.putExtra("url", content);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, WallpaperActivity.class));
                    }
                } else if (mode.equalsIgnoreCase("ringtone")) {
                    startActivity(new Intent(this, RingtoneActivity.class));
                } else if (mode.equalsIgnoreCase("singer")) {
                    startActivity(new Intent(this, SingersActivity.class));
                } else if (mode.equalsIgnoreCase("app")) {
                    // "app" opens the store listing for the package name given in content; if
                    // nothing can open it, the outer catch swallows the exception.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + content));
                    startActivity(goToMarket);
                }
            }
        } catch (Exception ignored) {

        }

        // Back Button Custom Method
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // On the home tab, back shows the exit dialog instead of leaving.
                        if (bottomNavigationView.getSelectedItemId()==R.id.page_1){
                            showRateDialog();
                        }else{
                            // On any other tab, the home item is checked and setFragment(0) is
                            // called directly, so the bar and the visible fragment change
                            // together.
                            bottomNavigationView.getMenu().findItem(R.id.page_1).setChecked(true);
                            setFragment(0);
                        }
                    }
                }
        );
    }
    /**
     * Builds the exit dialog from custom_dialog_rate with labels in the stored language. Yes
     * closes every activity in the task through finishAffinity, no only dismisses, and tapping the
     * rate row opens the store.
     */
    private void showRateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        @SuppressLint("InflateParams") final View sheetView = this.getLayoutInflater().inflate(R.layout.custom_dialog_rate, null);
        dialog.setView(sheetView);
        Button yes = sheetView.findViewById(R.id.btn_yes);
        Button no = sheetView.findViewById(R.id.btn_no);
        TextView txtr2 = sheetView.findViewById(R.id.txtr2);
        TextView txtr1 = sheetView.findViewById(R.id.txtr1);
        boolean english = getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false);
        if(!english)
        {
            txtr2.setText(getString(R.string.backratingtitle));
            txtr1.setText(getString(R.string.backratingtitle1));
            yes.setText(getString(R.string.backratingtitle2));
            no.setText(getString(R.string.backratingtitle3));
        }
        else
        {
            txtr2.setText(getString(R.string.backratingtitlee));
            txtr1.setText(getString(R.string.backratingtitle1e));
            yes.setText(getString(R.string.backratingtitle2e));
            no.setText(getString(R.string.backratingtitle3e));
        }
        LinearLayout lin_rate = sheetView.findViewById(R.id.lin_rate);
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lin_rate.setOnClickListener(view -> RateApp());
        no.setOnClickListener(view -> {
            dialog.dismiss();

        });
        yes.setOnClickListener(view -> {
            dialog.dismiss();
            finishAffinity();

        });
        // A dialog shown on an activity that is being torn down would fail, so showing is skipped
        // then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Tries the store app's market: URI first and falls back to the web listing for the same
     * package when no app handles it; any other exception is only printed.
     */
    private void RateApp() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
