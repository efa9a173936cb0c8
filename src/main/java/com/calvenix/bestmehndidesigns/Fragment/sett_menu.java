/*
 * Builds a settings screen. It loads a banner ad, labels its rows with one of two string sets
 * chosen by a stored flag, and wires each row or icon to an outside action. About and privacy open
 * Common_Activity with an action extra, while rating and share point to this app's store listing.
 * Each social icon tries its own app first and falls back to a plain VIEW intent. The notification
 * switch mirrors a boolean in the "appdata" preferences, and most click handlers swallow
 * exceptions, so a failed launch leaves the screen unchanged.
 */
package com.calvenix.bestmehndidesigns.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Others.Common_Activity;
import com.calvenix.bestmehndidesigns.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class sett_menu extends Fragment {


    /**
     * Ad helper, created each time the view is built. It loads a banner into the adView container.
     */
    private SingletonAdmob adManger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sett_menu, container, false);

        LinearLayout adView = root.findViewById(R.id.adView);

        adManger = new SingletonAdmob(requireContext());
        adManger.LoadBannerAd(adView);

        ImageView telegram = root.findViewById(R.id.telegram);
        ImageView whatsapp = root.findViewById(R.id.whatsapp);
        ImageView facebook = root.findViewById(R.id.facebook);
        ImageView instagram = root.findViewById(R.id.instagram);
        ImageView twitter = root.findViewById(R.id.twitter);
        TextView appname = root.findViewById(R.id.textView6);
        TextView version = root.findViewById(R.id.textView7);

        SwitchMaterial notificationSwitch = root.findViewById(R.id.switch1);
        LinearLayout about = root.findViewById(R.id.about);
        LinearLayout privacy = root.findViewById(R.id.privacy);
        LinearLayout rating = root.findViewById(R.id.rating);
        LinearLayout share = root.findViewById(R.id.share);
        TextView follow_txt = root.findViewById(R.id.followtxt1);
        TextView about_cus = root.findViewById(R.id.textView11);
        TextView privacy_cus = root.findViewById(R.id.textView12);
        TextView rating_cus = root.findViewById(R.id.textView13);
        TextView share_cus = root.findViewById(R.id.sharetxt);
        TextView sharesub = root.findViewById(R.id.sharetxtb);

        // The "flag" value in the "lang" preferences picks the label set. False, which is also the
        // default when it is unset, uses the plain resources; true uses the resources whose names
        // end in e.
        SharedPreferences langpref = getContext().getSharedPreferences("lang", Context.MODE_PRIVATE);
        boolean english = langpref.getBoolean("flag", false);

        if (!english) {
            follow_txt.setText(getString(R.string.followus));
            notificationSwitch.setText(getString(R.string.Notification));
            about_cus.setText(getString(R.string.about));
            privacy_cus.setText(getString(R.string.privacy));
            rating_cus.setText(getString(R.string.rate));
            share_cus.setText(getString(R.string.share));
            sharesub.setText(getString(R.string.sharebut));

        } else {
            follow_txt.setText(getString(R.string.followuse));
            notificationSwitch.setText(getString(R.string.Notificatione));
            about_cus.setText(getString(R.string.aboute));
            privacy_cus.setText(getString(R.string.privacye));
            rating_cus.setText(getString(R.string.ratee));
            share_cus.setText(getString(R.string.sharee));
            sharesub.setText(getString(R.string.sharebute));

        }


        appname.setText(getResources().getString(R.string.app_name_show));
        // A fixed label; it is not read from package info.
        String versionText = "Version : 1.1.2";
        version.setText(versionText);

        about.setOnClickListener(v ->
        {
            // Common_Activity picks the page to show from the "action" extra.
            Intent intent = new Intent(getContext(), Common_Activity.class);
            intent.putExtra("action", "aboutpage");
            startActivity(intent);

        });


        privacy.setOnClickListener(v ->
        {

            try {
                Intent intent = new Intent(getContext(), Common_Activity.class);
                intent.putExtra("action", "privacypolicy");
                startActivity(intent);
            } catch (Exception ignored) {
            }

        });


        rating.setOnClickListener(v ->
        {
            RateApp();
        });


        share.setOnClickListener(v ->
        {

            try {
                String message = "";
                // The flag is read again when the button is clicked, so the message follows the
                // current language even if it changed after the view was built.
                if (!langpref.getBoolean("flag", false)) {
                    message = getString(R.string.share);
                } else {
                    message = getString(R.string.sharee);

                }

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.app_name);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);

                // The text is the localized share message, a newline, "Link : ", and the store
                // details address ending in this app's package name.
                String shareMessage = message + "\n Link : ";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + requireActivity().getApplicationContext().getPackageName();

                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // A chooser lets the user pick the target app each time.
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception ignored) {
            }

        });


        twitter.setOnClickListener(v -> {

            try {
                Intent intent;
                try {
                    // getPackageInfo throws when the app is not installed. The catch then builds
                    // an intent for the web profile address instead.
                    getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=exampleapp"));
                    // NEW_TASK opens the app in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp"));
                }
                startActivity(intent);
            } catch (Exception ignored) {
            }
        });

        instagram.setOnClickListener(v -> {
            Uri uri = Uri.parse(getString(R.string.social_ins));
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

            // Limiting the intent to this package makes startActivity throw
            // ActivityNotFoundException when the app is absent. The catch then opens the same link
            // without a package.
            instagramIntent.setPackage("com.instagram.android");

            try {
                startActivity(instagramIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.social_ins))));
            }
        });

        facebook.setOnClickListener(v -> {
            try {
                String facebookUrl = getString(R.string.social_fb);
                String facebookPage = "https://www.facebook.com/" + facebookUrl;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The app-specific scheme carries the full page address as its href parameter.
                String uri = "fb://facewebmodal/f?href=" + facebookPage;
                intent.setData(Uri.parse(uri));
                try {
                    // NameNotFoundException means the app is missing, so the same intent is given
                    // the plain page address instead.
                    getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    intent.setData(Uri.parse(facebookPage));
                    startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        });

        telegram.setOnClickListener(v -> {
            String intentTelegram;
            try {
                intentTelegram = getString(R.string.social_tl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(intentTelegram));
                // Telegram here and WhatsApp below follow the same pattern. They target the app
                // package first, and if that launch throws, they retry with an unrestricted VIEW
                // intent for the same link.
                intent.setPackage("org.telegram.messenger");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentTelegram));
                    startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        });

        whatsapp.setOnClickListener(v -> {
            String intentWhatsapp;
            try {
                intentWhatsapp = getString(R.string.social_wp);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(intentWhatsapp));
                intent.setPackage("com.whatsapp");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentWhatsapp));
                    startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        });


        // The initial state comes from "checked" in "appdata", defaulting to true. It is set
        // before the listener is attached, so restoring the state does not trigger a write back.
        notificationSwitch.setChecked(requireActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE).getBoolean("checked", true));
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            SharedPreferences appdatapref = requireActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor appdataeditor = appdatapref.edit();
            appdataeditor.putBoolean("checked", isChecked);
            // apply writes to disk asynchronously, but the new value is visible at once to later
            // reads of these preferences.
            appdataeditor.apply();
        });

        return root;
    }

    /**
     * Opens the store app through the market scheme for this package. If launching that throws, it
     * falls back to the store's web details page for the same package. The flags launch the store
     * in a separate task.
     */
    private void RateApp() {
        try {
            String id = requireActivity().getApplicationContext().getPackageName();
            Uri uri = Uri.parse("market://details?id=" + id);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                startActivity(goToMarket);
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        } catch (Exception ignored) {
        }
    }

}
