/*
 * Bottom sheet for choosing between two languages, stored as the boolean "flag" in the "lang"
 * SharedPreferences. The visibility of the two tick images, hRight and eRight, is the only
 * selection state: it starts from the stored flag, changes when either row is tapped and is read
 * back when OK is pressed. OK writes the flag, restarts MainActivity so its screens read the new
 * value, and closes the sheet.
 */
package com.calvenix.bestmehndidesigns.Activity.Language.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LangBottom extends BottomSheetDialogFragment {

    private ImageView hRight, eRight;

    private Context context;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public LangBottom(){

    }

    public LangBottom(Context context){
        this.context = context;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lang_bottomsheet, container, false);



        Button ok = view.findViewById(R.id.button11);
        LinearLayout hindi = view.findViewById(R.id.Hlang);
        LinearLayout english = view.findViewById(R.id.Elang);
        hRight = view.findViewById(R.id.imageView190w);
        eRight = view.findViewById(R.id.imageView190);
        TextView selectLanguage = view.findViewById(R.id.textView56);

        SharedPreferences languagePrefs = requireContext().getSharedPreferences("lang"
                , Context.MODE_PRIVATE);
        // An unset flag counts as false. That preselects the hindi row and labels the sheet with
        // the changelang and selectlanguage strings.
        boolean lang = languagePrefs.getBoolean("flag", false);

        if (lang == false) {

            hRight.setVisibility(View.VISIBLE);
            eRight.setVisibility(View.INVISIBLE);

            ok.setText(getString(R.string.changelang));
            selectLanguage.setText(getString(R.string.selectlanguage));
        } else {

            eRight.setVisibility(View.VISIBLE);
            hRight.setVisibility(View.INVISIBLE);

            ok.setText(getString(R.string.changelange));
            selectLanguage.setText(getString(R.string.selectlanguagee));

        }

        // A row tap only moves the tick; nothing is stored until OK is pressed.
        hindi.setOnClickListener(v -> {

            hRight.setVisibility(View.VISIBLE);
            eRight.setVisibility(View.INVISIBLE);

        });

        english.setOnClickListener(v -> {

            eRight.setVisibility(View.VISIBLE);
            hRight.setVisibility(View.INVISIBLE);

        });

        ok.setOnClickListener(v -> {
            // The visible tick decides the value stored: the hindi tick stores false, and anything
            // else stores true.
            if (hRight.getVisibility() == View.VISIBLE) {

                SharedPreferences.Editor edit = languagePrefs.edit();
                edit.putBoolean("flag", false);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the restarted MainActivity already sees the new value.
                edit.apply();

            } else {
                SharedPreferences.Editor edit = languagePrefs.edit();
                edit.putBoolean("flag", true);
                edit.apply();

            }


            Intent intent = new Intent(requireContext(), MainActivity.class);
            // With CLEAR_TOP and no SINGLE_TOP, an existing MainActivity in the task and
            // everything above it are finished and a new instance is started. Its texts are then
            // rebuilt under the new flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            dismiss();

        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }
}
