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


    whatsappchooserCallback wch;


    public WhatsappChooser() {
    }

    public WhatsappChooser(whatsappchooserCallback wch) {
        this.wch = wch;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.whatsappchooser, container, false);

        LinearLayout lin1 = root.findViewById(R.id.lin1);
        LinearLayout lin2 = root.findViewById(R.id.lin2);

        String url =getArguments().getString("url");
        if (wch == null) wch = (whatsappchooserCallback) requireActivity();   // made again by the system: the screen showing it answers

        lin1.setOnClickListener(v ->
        {
            WhatsappChooser.this.dismiss();
            wch.whatsapChoose(false,url);

        });

        lin2.setOnClickListener(v ->
        {
            WhatsappChooser.this.dismiss();
            wch.whatsapChoose(true,url);

        });

        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

}
