/*
 * Gives ViewPager2 one Player1 fragment per local file. Each fragment's "url" argument is the
 * file's absolute path rather than a web address. The list must not be null, because getItemCount
 * reads its size directly.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi.Adop;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calvenix.bestmehndidesigns.Fragment.Player1;

import java.io.File;
import java.util.List;

public class ViewPager2FragmentAdopter1 extends FragmentStateAdapter {

    private List<File> list_images;
    public ViewPager2FragmentAdopter1(FragmentActivity fragmentActivity, List<File> items) {
        super(fragmentActivity);
        list_images=items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
       File item = list_images.get(position);

        Player1 fragment = new Player1();
        Bundle bundle = new Bundle();
        // Player1 receives a filesystem path under the key "url", the same key name used for web
        // addresses in ViewPager2FragmentAdopter.
        bundle.putString("url", item.getAbsolutePath());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return list_images.size();
    }

}
