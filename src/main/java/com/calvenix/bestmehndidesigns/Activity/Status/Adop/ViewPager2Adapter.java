/*
 * Pages of full-screen, zoomable festival pictures, likely for a ViewPager2 given its name, each
 * loaded by Picasso from utility.BASE_URL plus the item's avatar path. The image is delivered to a
 * Target kept on the view holder. When a bitmap arrives it is shown, and Palette then works out
 * the picture's dark vibrant colour in the background and paints it behind the image.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Adop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.TouchImageView;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ViewPager2Adapter extends  RecyclerView.Adapter<ViewPager2Adapter.ViewHolder>{
    private Context ctx;
    private List<StatusDataItem.Festival> list_images;

public ViewPager2Adapter(Context ctx, List<StatusDataItem.Festival> list_images) {
        this.ctx = ctx;
        this.list_images = list_images;

        }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses image_fullsacreen, whose imageView9 must be a TouchImageView for the holder lookup
        // and the zoom call to work.
        View view = LayoutInflater.from(ctx).inflate(R.layout.image_fullsacreen, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
    StatusDataItem.Festival festival = list_images.get(position);
        // Storing the new Target on the holder before the load starts replaces any earlier one, so
        // a late result for an earlier binding fails the identity test below.
        Picasso.get().load(utility.BASE_URL + festival.getImgavatar()).placeholder(R.drawable.logos).into(holder.target = new Target() {
     @Override
       public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (holder.target != this) return;   // the picture of the page this holder showed before
        holder.images.setImageBitmap(bitmap);
       // generate with a listener runs off the main thread and calls back later with the swatches.
       Palette.from(bitmap).generate(palette -> {
          // 0 is a fully transparent colour, so a picture with no dark vibrant swatch gets no
          // visible background.
          int defaultColor = 0;
          int darkVibrantColor = palette.getDarkVibrantColor(defaultColor);
            holder.images.setBackgroundColor(darkVibrantColor);
                                              });

              }

     // Both callbacks are empty, so the placeholder drawable handed to onPrepareLoad and any load
     // error leave the view showing whatever it held before.
     @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {}
         });

        // Zoom is capped at four times the fitted size and is set again on every bind.
        holder.images.setMaxZoom(4f);


    }


    @Override
    public int getItemCount() {
       // The list must not be null, since size is called on it directly.
       return list_images.size();
    }

public static class ViewHolder extends RecyclerView.ViewHolder{
    TouchImageView images;
    Target target;   // held here: Picasso keeps its targets only weakly

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        images = itemView.findViewById(R.id.imageView9);

    }
}

}
