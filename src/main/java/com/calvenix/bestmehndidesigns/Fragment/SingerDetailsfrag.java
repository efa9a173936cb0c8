/*
 * Bottom sheet that shows a name and an HTML-formatted description, passed in its arguments under
 * "name" and "desc".
 */
package com.calvenix.bestmehndidesigns.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvenix.bestmehndidesigns.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SingerDetailsfrag extends BottomSheetDialogFragment {

    private ImageView img81, img82;
    private static Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.singer_desc, container, false);

        TextView nameText = root.findViewById(R.id.textView56);
        TextView descText = root.findViewById(R.id.textView57);

        String name = getArguments().getString("name");
        String desc = getArguments().getString("desc");

        // Concatenating with an empty string turns a missing value into the visible text "null"
        // instead of passing null to setText.
        nameText.setText("" + name);
        // Html.fromHtml renders the markup as styled text. For example, <b>x</b> shows x in bold.
        descText.setText(Html.fromHtml("" + desc));

        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Uses the default bottom-sheet dialog unchanged.
        return super.onCreateDialog(savedInstanceState);
    }
}
