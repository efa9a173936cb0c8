/*
 * Supplies full-screen pages from a list of Festival wallpaper items, one full_view_gif layout per
 * item. Each page's GifImageView is filled by Glide. The image URL is built the same way as in
 * LiveAdop. There is no click handling; pages only display the image.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.Adop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.bumptech.glide.Glide;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LivePagerAdop extends RecyclerView.Adapter<LivePagerAdop.ViewHolder> {

    private Context ctx;
    private List<WallpaperDataItem.Festival> list_images;

    /**
     * Any context is accepted; inflation uses it directly, while Glide always gets its application
     * context.
     */
    public LivePagerAdop(Context applicationContext, List<WallpaperDataItem.Festival> list_images1) {
        this.ctx = applicationContext;
        this.list_images = list_images1;
    }

    @Override
    public LivePagerAdop.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from ctx rather than the parent's context means the page takes its theme from
        // the stored context.
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.full_view_gif, parent, false);
        return new LivePagerAdop.ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(LivePagerAdop.ViewHolder holder, final int position) {

        final WallpaperDataItem.Festival img = list_images.get(position);
        Glide.with(ctx.getApplicationContext()).load(utility.BASE_URL + utility.wall + img.getImgavatar()).into(holder.images);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; unlike LiveAdop there is no null check, so a null list throws
        // here.
        return list_images.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        GifImageView images;

        public ViewHolder(View itemView) {
            super(itemView);

            // Holds the only view the binder touches; full_view_gif must contain imageView.
            images = itemView.findViewById(R.id.imageView);

        }
    }

}
