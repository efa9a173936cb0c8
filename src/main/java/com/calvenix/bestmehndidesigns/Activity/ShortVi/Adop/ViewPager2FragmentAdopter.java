/*
 * Gives ViewPager2 one PlayerFragment per video item. Each fragment receives the full video URL,
 * built as utility.BASE_URL plus the item's video path, and the item id as Bundle arguments. The
 * list is held by reference and must not be null, because getItemCount reads its size directly.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi.Adop;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem.ReelsDataItem;
import com.calvenix.bestmehndidesigns.Fragment.PlayerFragment;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.List;

public class ViewPager2FragmentAdopter extends FragmentStateAdapter {

    private List<ReelsDataItem.VideoStatus> list_images;
    public ViewPager2FragmentAdopter(FragmentActivity fragmentActivity, List<ReelsDataItem.VideoStatus> items) {
        super(fragmentActivity);
        list_images=items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls createFragment only for pages it needs, and it can recreate a
        // page later, so the arguments must carry everything the fragment needs.
        ReelsDataItem.VideoStatus item = list_images.get(position);

        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", utility.BASE_URL+item.getStatusvideo());
        bundle.putString("id", item.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return list_images.size();
    }

}
