/*
 * Full-screen viewer for one image, which it downloads through ShareWallpaper from the path in the
 * "url" intent extra, showing the progress bar until onEnd puts the bitmap into img46. The save,
 * share, WhatsApp-share and set-as buttons all read that bitmap back from img46, write it as a
 * JPEG into the app's private files directory with getContentUri, and pass the resulting
 * FileProvider content URI to other apps. Each action reports the "id" extra through
 * utility.countAction. The boolean "flag" in the "lang" preferences picks between two sets of
 * string resources for the texts shown or sent.
 */
package com.calvenix.bestmehndidesigns.Activity.Darshan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync.ShareWallpaper;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FullViewDarshan extends AppCompatActivity {
    private ImageView imageView7, imageView8, imageView32, imageView42, img46;
    ProgressBar progressBar1;

    private String urll = "", id_2 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_darshan);
        Objects.requireNonNull(getSupportActionBar()).hide();


        ImageView back_btn = findViewById(R.id.imageView6);
        imageView7 = findViewById(R.id.imageView7);
        imageView8 = findViewById(R.id.imageView8);
        imageView32 = findViewById(R.id.imageView32);
        imageView42 = findViewById(R.id.imageView42);

        progressBar1 = findViewById(R.id.load_video2);

        img46 = findViewById(R.id.imageView46);

        // Either extra may be null. A null "url" skips the download and leaves img46 with whatever
        // the layout gave it, while a null id is passed on to countAction as it is.
        urll = getIntent().getStringExtra("url");
        id_2 = getIntent().getStringExtra("id");

        if (urll != null) {
            // onStart and onEnd show and hide the progress bar around the download. The bitmap
            // given to onEnd goes straight into img46, and every button action reads it from
            // there.
            new ShareWallpaper(new ShareWallpaper.ContactListenner() {
                @Override
                public void onStart() {

                    progressBar1.setVisibility(View.VISIBLE);

                }

                @Override
                public void onEnd(Bitmap bitmap) {
                    img46.setImageBitmap(bitmap);
                    progressBar1.setVisibility(View.GONE);
                }

            }, FullViewDarshan.this).execute(utility.BASE_URL + urll);
        }

        back_btn.setOnClickListener(view -> onBackPressed());
        // Any failure while sharing is swallowed here without feedback, including the cast of
        // img46's drawable when it is not a BitmapDrawable.
        imageView32.setOnClickListener(view -> {
            try {
                shareImageOnWhatsapp();
            } catch (Exception ignored) {
            }
        });
        imageView42.setOnClickListener(view -> setWall());
        // saveImage re-enables imageView7 on its normal path. Setting it again here restores the
        // button when saveImage throws partway through, after it has disabled the button.
        imageView7.setOnClickListener(view -> {
            try {
                saveImage();
            } catch (Exception ignored) {
            }
            imageView7.setEnabled(true);
        });
        imageView8.setOnClickListener(view -> {
            try {
                shareImage();
            } catch (Exception ignored) {
            }
        });


    }

    private void shareImage() {

        SharedPreferences languagePrefs = getSharedPreferences("lang"
                , MODE_PRIVATE);
        // A missing flag reads as false, which selects R.string.share; true selects
        // R.string.sharee. The same flag picks between savedmsg and savedmsge further down.
        boolean lang = languagePrefs.getBoolean("flag", false);

        String share;

        if (lang == false) {

            share = getString(R.string.share);
        } else {

            share = getString(R.string.sharee);

        }

        img46.invalidate();
        Drawable drawable = img46.getDrawable();
        // The cast only works once img46 holds a BitmapDrawable, which setImageBitmap in onEnd
        // provides. Any other drawable makes the cast throw, and so does a null drawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
        i.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
        // The file name comes only from a string resource, so every share overwrites the same file
        // in the files directory.
        final Uri imageUri = getContentUri(FullViewDarshan.this, bitmap, getString(R.string.darshan_share_text) + ".jpg");
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(i, "Share via"));

        imageView8.setEnabled(true);

        // Share, WhatsApp share, save and set-as all report the same "darshanshare" action name.
        utility.countAction(id_2, "darshanshare");
    }


    private void shareImageOnWhatsapp() {
        try {

            img46.invalidate();
            Drawable drawable = img46.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            SharedPreferences languagePrefs = getSharedPreferences("lang"
                    , MODE_PRIVATE);
            boolean lang = languagePrefs.getBoolean("flag", false);

            String share;

            if (lang == false) {

                share = getString(R.string.share);
            } else {

                share = getString(R.string.sharee);

            }

            Intent i = new Intent(Intent.ACTION_SEND);
            // setPackage limits resolution to the named package, so only that app's share targets
            // can handle the intent. FLAG_GRANT_READ_URI_PERMISSION lets it read the content URI.
            i.setPackage("com.whatsapp");
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
            i.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            final Uri imageUri = getContentUri(FullViewDarshan.this, bitmap, "mere_ram_daily_darshan.jpg");
            i.putExtra(Intent.EXTRA_STREAM, imageUri);
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);

            startActivity(Intent.createChooser(i, "Share via"));

            imageView8.setEnabled(true);

            utility.countAction(id_2, "darshanshare");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a file named imageName inside getFilesDir(),
     * replacing any existing file of that name. It returns a FileProvider content URI under the
     * utility.providerid authority, or null when opening or writing the file throws IOException.
     * The finally block closes the stream on every path.
     */
    public Uri getContentUri(Context context, Bitmap bitmap, String imageName) {
        FileOutputStream fOut = null;
        Uri outputFileUri = null;

        try {
            File root = new File(context.getFilesDir(), imageName);

            fOut = new FileOutputStream(root);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            outputFileUri = FileProvider.getUriForFile(context, utility.providerid, root);

        } catch (IOException e) {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e1) {

                }
            }
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                }
            }
        }
        return outputFileUri;
    }

    private void saveImage() {

        // Saving runs synchronously on the main thread, and the button stays disabled while it
        // does.
        imageView7.setEnabled(false);

        progressBar1.setVisibility(View.VISIBLE);

        img46.invalidate();
        Drawable d = img46.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // The pattern gives the day, the abbreviated month name in the default locale and a
        // four-digit year. Saves made on the same day therefore reuse one file name and overwrite
        // each other.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String current_date = dateFormat.format(date);
        // The returned URI is not needed here; the call is used only to write the file into the
        // files directory.
        getContentUri(this, bitmap, "mere_ram_daily_darshan-" + current_date + ".jpg");

        progressBar1.setVisibility(View.GONE);

        imageView7.setEnabled(true);

        utility.countAction(id_2, "darshanshare");

        SharedPreferences languagePrefs = getSharedPreferences("lang"
                , MODE_PRIVATE);
        boolean lang = languagePrefs.getBoolean("flag", false);

        if (lang == false) {

            Toast.makeText(this, getString(R.string.savedmsg)
                    , Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(this, getString(R.string.savedmsge)
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the image to apps that accept ACTION_ATTACH_DATA, passing the content URI with a read
     * grant through a chooser. The "mimeType" extra repeats the type already set on the intent.
     */
    private void setWall() {
        try {

            img46.invalidate();
            Drawable drawable = img46.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String current_date = dateFormat.format(date);
            // Here the date is appended straight after the resource text, with no hyphen as in
            // saveImage's file name.
            Uri imageUri = getContentUri(FullViewDarshan.this, bitmap, getString(R.string.darshan_share_text) + current_date + ".jpg");

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Set as:"));

            utility.countAction(id_2, "darshanshare");

        } catch (Exception e) {
            // Any failure in building or launching the intent, such as a drawable that is not a
            // BitmapDrawable, is only logged under the WALLPAPER tag.
            Log.e("WALLPAPER", "failed to set wallpaper");
        }
    }

}
