/*
 * Shows video thumbnails in a RecyclerView and reports taps to the host. onCreateViewHolder
 * inflates one card per row. onBindViewHolder loads the thumbnail from utility.BASE_URL plus the
 * item's thumb path. It also wires the card so that a tap calls the ItemClickListener registered
 * through setClickListener with the tapped position. The adapter reads the caller's list by
 * reference, so changes to that list show only after a notify call on the adapter.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi.Adop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem.ReelsDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdopterVideos extends RecyclerView.Adapter<AdopterVideos.MyViewHolder> {
    private ItemClickListener clickListener;
    private Context mContext;
    private List<ReelsDataItem.VideoStatus> item_list;
    private int check_fav;

    public AdopterVideos(Context mContext, List<ReelsDataItem.VideoStatus> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // Any failure while binding, such as an index outside the list, is caught and printed,
            // and the holder keeps whatever it showed before.
            final ReelsDataItem.VideoStatus item=item_list.get(position);
            // Picasso loads the image off the main thread and shows R.drawable.logos until the
            // image is ready.
            Picasso.get()
                    .load(utility.BASE_URL + item.getStatusthumb())
                    .placeholder(R.drawable.logos)
                    .into(holder.img);

            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Block repeated taps for one second
                    holder.lin.setEnabled(false);
                    // The listener is read when the tap happens, not when the row is bound, so
                    // setClickListener may be called after rows are already on screen.
                    if (clickListener != null) {
                        clickListener.itemclickme2(view, position);

                    }

                    // Binding and clicks run on the main thread, so this Handler uses the main
                    // looper and the card is enabled again there after 1000 ms.
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    holder.lin.setEnabled(true);
                                }
                            }, 1000);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be attached before any data has
        // arrived.
        if (item_list != null) {
            return item_list.size();
        } else {return 0;}

    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemclickme2(View v, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private CardView lin;

        /**
         * Both views come from R.layout.images_layout; lin is the tappable card and img receives
         * the thumbnail.
         */
        public MyViewHolder(View view) {
            super(view);
            lin = view.findViewById(R.id.clv);
            img = view.findViewById(R.id.imageView);

        }


    }
}
