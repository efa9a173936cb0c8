/*
 * Binds banner entries from HomeData1 to a RecyclerView, one image per item. Each bind loads the
 * banner image with Glide from utility.BASE_URL plus the item's image path. It also attaches a
 * click handler that reads the item's mode to choose a screen and passes modeid as the extra that
 * screen reads. The list and Context are kept from construction, and the adapter never changes the
 * list.
 */
package com.calvenix.bestmehndidesigns.adop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Darshan.FullViewDarshan;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.YoutubeActivity;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.HomeData1;
import com.calvenix.bestmehndidesigns.util.utility;
import com.bumptech.glide.Glide;

import java.util.List;

public class SliderAdapter1 extends RecyclerView.Adapter<SliderAdapter1.SliderViewHolder> {

    /**
     * Kept by reference, so the caller must call the adapter's notify methods after changing this
     * list, or the item count and the bound items fall out of step.
     */
    private final List<HomeData1.HomeBanners> mSliderItems;
    /**
     * Every activity the banners open is started from this Context, and no FLAG_ACTIVITY_NEW_TASK
     * is added to the intents, so it should be an Activity context.
     */
    private Context ctx;

    public SliderAdapter1(List<HomeData1.HomeBanners> mSliderItems ,Context ctx) {
        this.mSliderItems = mSliderItems;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public SliderAdapter1.SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderAdapter1.SliderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_sesign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SliderAdapter1.SliderViewHolder holder, final int position) {
        HomeData1.HomeBanners sliderItem = mSliderItems.get(position);
        // Any load failure is swallowed so one bad image path cannot abort the bind; the click
        // handler below is still attached.
        try {
            Glide.with(holder.itemView).load(utility.BASE_URL + sliderItem.getImgavatar()).fitCenter().into(holder.imageView);
        }catch (Exception ignored){}
        holder.imageView.setOnClickListener(v -> {
            // Modes are compared case-insensitively, so "Video" and "VIDEO" both match, and a mode
            // not listed here makes the click do nothing. video and live take the same path,
            // passing modeid to the player as videoid.
            if (sliderItem.getMode().equalsIgnoreCase("video")){
                Intent i = new Intent(ctx, YoutubeActivity.class);
                i.putExtra("videoid",sliderItem.getModeid());
                ctx.startActivity(i);
            }else if(sliderItem.getMode().equalsIgnoreCase("live")){
                Intent i = new Intent(ctx, YoutubeActivity.class);
                i.putExtra("videoid",sliderItem.getModeid());
                ctx.startActivity(i);
            }
            else if(sliderItem.getMode().equalsIgnoreCase("darshan")){
                // darshan, status and wallpaper all open the same full-screen viewer, with modeid
                // passed as its url extra.
                Intent i = new Intent(ctx, FullViewDarshan.class);
                i.putExtra("url",sliderItem.getModeid());
                ctx.startActivity(i);
            }else if(sliderItem.getMode().equalsIgnoreCase("status")){
                Intent i = new Intent(ctx, FullViewDarshan.class);
                i.putExtra("url",sliderItem.getModeid());
                ctx.startActivity(i);
            }else if(sliderItem.getMode().equalsIgnoreCase("wallpaper")){
                Intent i = new Intent(ctx, FullViewDarshan.class);
                i.putExtra("url",sliderItem.getModeid());
                ctx.startActivity(i);
            }
            else if(sliderItem.getMode().equalsIgnoreCase("ringtone")){

                // ringtone and singer ignore modeid and only open their list screens.
                Intent i = new Intent(ctx, RingtoneActivity.class);
                ctx.startActivity(i);
            }
            else if(sliderItem.getMode().equalsIgnoreCase("singer")){

                Intent i = new Intent(ctx, SingersActivity.class);
                ctx.startActivity(i);
            }  else if(sliderItem.getMode().equalsIgnoreCase("app")){
                // For app, modeid is used as a package id: the market: URI is tried first, and if
                // no app can handle it, the ActivityNotFoundException triggers a fallback to the
                // store web page for the same id.
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id="+sliderItem.getModeid()));
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + sliderItem.getModeid())));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mSliderItems.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it caches the one
     * ImageView looked up in the inflated slider layout.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);

        }
    }
}
