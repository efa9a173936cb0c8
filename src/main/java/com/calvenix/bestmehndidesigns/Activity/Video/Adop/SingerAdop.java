/*
 * Shows a list of SingerDataItem.Singers as cards, each with an avatar image and the singer's
 * name. There is only one view type, so onCreateViewHolder always inflates artist_home_adop and
 * onBindViewHolder fills it from the list entry at that position. Taps on each card's linx layout
 * go to the ItemClickListener, with a one-second lockout against repeated taps.
 */
package com.calvenix.bestmehndidesigns.Activity.Video.Adop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SingerAdop extends RecyclerView.Adapter<SingerAdop.MyViewHolder> {

    private Context mContext ;

    private List<SingerDataItem.Singers> item_list;
    private ItemClickListener clickListener;

    private int check_fav;



     public SingerAdop(Context mContext, List<SingerDataItem.Singers> items) {
        this.mContext = mContext;
        this.item_list = items;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder   {

        private CardView lin;
        private ImageView img;
        private LinearLayout linx;
        private TextView txt;

        public MyViewHolder(View itemView) {
            super(itemView);
            lin = itemView.findViewById(R.id.clv);
            img = itemView.findViewById(R.id.imageView);
            txt = itemView.findViewById(R.id.textView303);
            // linx, not the card lin, is the view that takes clicks in onBindViewHolder.
            linx = itemView.findViewById(R.id.linx);
        }

      }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view ;
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            view = mInflater.inflate(R.layout.artist_home_adop, parent, false);
            return new MyViewHolder(view);





    }





    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try{


                final SingerDataItem.Singers item = item_list.get(position);


                // The item's avatar path is appended to utility.BASE_URL to form the image
                // address, and the logos drawable shows while it loads.
                Picasso.get().load(utility.BASE_URL+item.getImgavatar()).placeholder(R.drawable.logos).into(holder.img);

                holder.txt.setText(item.getSingernamehn());


            holder.linx.setOnClickListener(v -> {

                // Disabling the view before calling the listener means a second tap within the
                // delay is ignored, so a quick double tap reports only once.
                holder.linx.setEnabled(false);

                if (clickListener != null) {
                    clickListener.itemclickme2Artist(v, position);
                }

                // The Handler posts on the thread that handles the click, and after 1000 ms the
                // same linx view accepts taps again.
                new Handler().postDelayed(() -> {

                    holder.linx.setEnabled(true);

                }, 1000);



            });

        }catch (Exception e){
            // Any failure while binding, such as a position outside the list, is only printed, and
            // the row keeps its old content.
            e.printStackTrace();
        }
    }




    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if(item_list !=null){
            return item_list.size();
        }
        return  0;
    }



    /**
     * The host implements this to learn which singer row was tapped, getting the tapped view and
     * its position.
     */
    public interface ItemClickListener {
        void itemclickme2Artist(View view, int position);

    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
