/*
 * Bottom sheet that lets the user choose between two WhatsApp options for the URL in its
 * arguments, and reports the choice through a callback. Each row dismisses the sheet, then calls
 * whatsapChoose with false for the first row or true for the second, passing the same url.
 */
package com.calvenix.bestmehndidesigns.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvenix.bestmehndidesigns.Fragment.Interface.whatsappchooserCallback;
import com.calvenix.bestmehndidesigns.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class WhatsappChooser extends BottomSheetDialogFragment {


    /**
     * Set by the one-argument constructor; otherwise filled from the host activity in
     * onCreateView.
     */
    whatsappchooserCallback callback;


    /**
     * The system needs this no-argument constructor to recreate the fragment. When it is used,
     * callback stays null until onCreateView.
     */
    public WhatsappChooser() {
    }

    public WhatsappChooser(whatsappchooserCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.whatsappchooser, container, false);

        LinearLayout whatsapp = root.findViewById(R.id.lin1);
        LinearLayout whatsappBusiness = root.findViewById(R.id.lin2);

        String url =getArguments().getString("url");
        // The host activity must implement whatsappchooserCallback, or this cast throws
        // ClassCastException.
        if (callback == null) callback = (whatsappchooserCallback) requireActivity();   // made again by the system: the screen showing it answers

        whatsapp.setOnClickListener(v ->
        {
            // The sheet is dismissed before the callback runs. url was read once, when the view
            // was built.
            WhatsappChooser.this.dismiss();
            callback.whatsapChoose(false,url);

        });

        whatsappBusiness.setOnClickListener(v ->
        {
            WhatsappChooser.this.dismiss();
            callback.whatsapChoose(true,url);

        });

        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

}
