/*
 * Feeds the two-column grid of animated status thumbnails. Each item's image is loaded from
 * utility.BASE_URL plus its image path, and a tap on a card is passed to the registered
 * ItemClickListener with the item's position. The activity that holds the list registers itself
 * through setClickListener after building the adapter; until then, taps only toggle the card. Each
 * tap disables the card for one second through a Handler on the main thread, so a fast double tap
 * cannot start two screens.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif.Adop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.bumptech.glide.Glide;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GifAdop extends RecyclerView.Adapter<GifAdop.MyViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller by reference: items the caller appends appear once the caller calls
     * notifyDataSetChanged. A null list counts as empty.
     */
    private List<StatusDataItem.Festival> item_list;
    private ItemClickListener clickListener;
    private int check_fav;
    public GifAdop(Context mContext, List<StatusDataItem.Festival> item) {
        this.mContext = mContext;
        this.item_list = item;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A failure while binding one row is printed and skipped, so the other rows still bind.
        try {
            final StatusDataItem.Festival item = item_list.get(position);
            Glide.with(mContext.getApplicationContext())
                    .load(utility.BASE_URL+item.getImgavatar())
                    .into(holder.img);
            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Block repeated taps for a second
                    holder.lin.setEnabled( false );
                    // The listener is optional; without one, the tap only disables and re-enables
                    // the card.
                    if( clickListener != null ){
                        // position is the value captured when this holder was bound, so it matches
                        // the item shown at that bind.
                        clickListener.itemclickme2(view,position);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.lin.setEnabled( true );

                        }
                    }, 1000);

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing during layout.
        if (item_list != null) {
            return item_list.size();
        } else {
            return 0;
        }
    }
    public void setClickListener( GifAdop.ItemClickListener clickListener ) {
        this.clickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private GifImageView img;
        private CardView lin;

        public MyViewHolder(View view) {
            super(view);
            lin=view.findViewById(R.id.clv);
            img=view.findViewById(R.id.imageView);


        }
    }
    /**
     * Callback for card taps; pos is the index into the list given to the adapter.
     */
    public interface ItemClickListener{

        void itemclickme2( View view, int pos );

    }

}
