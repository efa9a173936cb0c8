/*
 * Supplies full-screen wallpaper pages to a RecyclerView, one Festival item per page. Each bind
 * starts a Picasso load into a fresh Target stored on the holder. When the bitmap arrives it is
 * shown only if that Target is still the holder's current one. Palette then derives a dark vibrant
 * color from the bitmap in the background and paints it behind the image.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Adop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.TouchImageView;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ViewPager2AdapterW extends RecyclerView.Adapter<ViewPager2AdapterW.ViewHolder> {

    private Context ctx;
    /**
     * Must be non-null, since getItemCount reads its size with no check.
     */
    private List<WallpaperDataItem.Festival> list_images;

    public ViewPager2AdapterW(Context ctx, List<WallpaperDataItem.Festival> list_images) {
        this.ctx = ctx;
        this.list_images = list_images;
    }

    @Override
    public ViewPager2AdapterW.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.image_fullsacreen, parent, false);
        return new ViewPager2AdapterW.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewPager2AdapterW.ViewHolder holder, int position) {

        final WallpaperDataItem.Festival item = list_images.get(position);
        // Assigning the new Target to holder.target before the load starts marks any earlier load
        // for this reused holder as stale, which the identity check in onBitmapLoaded relies on.
        Picasso.get().load(utility.BASE_URL + utility.wall + item.getImgavatar()).placeholder(R.drawable.logos).into(holder.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (holder.target != this) return;   // the picture of the page this holder showed before
                holder.images.setImageBitmap(bitmap);
                // Palette works off the main thread and delivers its result later through
                // onGenerated.
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // 0x000000 has zero alpha, so when the bitmap has no dark vibrant swatch
                        // the background becomes fully transparent rather than black.
                        int defaultValue = 0x000000;
                        int darkVibrantColor = palette.getDarkVibrantColor(defaultValue);
                        holder.images.setBackgroundColor(darkVibrantColor);
                    }
                });
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });

        // Set on every bind because holders are reused across pages.
        holder.images.setMaxZoom(4f);
    }


    @Override
    public int getItemCount() {
        return list_images.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TouchImageView images;
        Target target;   // held here: Picasso keeps its targets only weakly

        public ViewHolder(View itemview) {
            super(itemview);
            images = itemview.findViewById(R.id.imageView9);
        }
    }
}
