/*
 * Fills a RecyclerView from a list of VideoDataItem.VideoBhajan entries using the playeradop card,
 * and turns null entries into myadlayout rows. getItemViewType marks each position as -2 for null
 * or 1 otherwise, onCreateViewHolder inflates the layout for that type, and onBindViewHolder puts
 * the video thumbnail and title into card holders only. Card taps are passed to the
 * ItemClickListener as itemclickme1 with the bound position.
 */
package com.calvenix.bestmehndidesigns.Activity.Video.Adop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Video.DataItem.VideoDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class playerAdop extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext ;

    /**
     * Kept by reference, not copied, so the caller's edits show after the adapter is notified.
     */
    private List<VideoDataItem.VideoBhajan> item_list;
    private ItemClickListener clickListener;

    private int check_fav;



     public playerAdop(Context mContext, List<VideoDataItem.VideoBhajan> items) {
        this.mContext = mContext;
        this.item_list = items;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder   {

        private CardView lin;
        private ImageView img;
        private ImageView img2;
        private TextView txt;
        private TextView txt2;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Of these views, binding sets only img and txt and puts the click handler on lin.
            lin = itemView.findViewById(R.id.cardView2);
            img = itemView.findViewById(R.id.imageView);
            img2 = itemView.findViewById(R.id.imageView2);
            txt = itemView.findViewById(R.id.textView3);
            txt2 = itemView.findViewById(R.id.textView);
        }

      }

    public class AdViewHolder extends RecyclerView.ViewHolder{

        public AdViewHolder(View itemView) {
            super(itemView);

        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A null entry gives type -2, which gets myadlayout; type 1 gets the card.
        if(viewType==-2) {
            View view ;
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

                view = mInflater.inflate(R.layout.myadlayout, parent, false);
            return new AdViewHolder(view);
        }
        else{
            View view ;
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

                view = mInflater.inflate(R.layout.playeradop, parent, false);
            return new MyViewHolder(view);
        }


    }





    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof MyViewHolder){

                // Any failure from here, such as a position outside the list, is caught below and
                // only printed, leaving the holder unchanged.
                final VideoDataItem.VideoBhajan item = item_list.get(position);

                // The thumbnail address comes from the item's video id on img.youtube.com, with
                // the logos drawable shown while it loads.
                Picasso.get().load("https://img.youtube.com/vi/"+item.getVideoId()+"/mqdefault.jpg").placeholder(R.drawable.logos).into(((MyViewHolder) holder).img);

                ((MyViewHolder) holder).txt.setText(item.getLyricsTitle());

                ((MyViewHolder) holder).lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, and does nothing until
                        // setClickListener has given a listener.
                        if (clickListener != null) clickListener.itemclickme1(v, position);
                    }
                });

            }
            if(holder instanceof AdViewHolder){



            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public int getItemCount() {
        // With a null list the RecyclerView gets zero rows.
        if(item_list !=null){
            return item_list.size();
        }
        return  0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [null, video] gives the types -2, 1, so the first row uses myadlayout and
        // the second a card.
        if(item_list.get(position)==null){
            return  -2;
        }
        else
        {
            return 1;
        }

    }

    /**
     * The host implements this to learn which card was tapped, from the view and its position.
     */
    public interface ItemClickListener {
        void itemclickme1(View view, int position);

    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
