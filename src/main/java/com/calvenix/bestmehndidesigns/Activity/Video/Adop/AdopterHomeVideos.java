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

public class AdopterHomeVideos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext ;

    private List<VideoDataItem.VideoBhajan> item_list;
    private ItemClickListener clickListener;

    private int check_fav;



     public AdopterHomeVideos(Context mContext, List<VideoDataItem.VideoBhajan> lstAnimal) {
        this.mContext = mContext;
        this.item_list = lstAnimal;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder   {

        private CardView lin;
        private ImageView img;

        private TextView txt;

        public MyViewHolder(View itemView) {
            super(itemView);
            lin = (CardView) itemView.findViewById(R.id.clv);
            img = (ImageView) itemView.findViewById(R.id.imageView);
            txt = (TextView) itemView.findViewById(R.id.textView39);
        }

      }

    public class MyViewHolder1 extends RecyclerView.ViewHolder{

        public MyViewHolder1(View itemView) {
            super(itemView);

        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType==-2) {
            View view ;
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

                view = mInflater.inflate(R.layout.myadlayout, parent, false);
            return new MyViewHolder1(view);
        }
        else{
            View view ;
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

                view = mInflater.inflate(R.layout.singeradopter, parent, false);
            return new MyViewHolder(view);
        }


    }





    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof MyViewHolder){

                final VideoDataItem.VideoBhajan meInfo = item_list.get(position);

                Picasso.get().load("https://img.youtube.com/vi/"+meInfo.getVideoId()+"/mqdefault.jpg").placeholder(R.drawable.logos).into(((MyViewHolder) holder).img);

                ((MyViewHolder) holder).txt.setText(meInfo.getLyricsTitle()+"");

                ((MyViewHolder) holder).lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.itemclickme2(v, position);
                    }
                });

            }
            if(holder instanceof MyViewHolder1){



            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public int getItemCount() {
        if(item_list !=null){
            return item_list.size();
        }
        return  0;
    }

    @Override
    public int getItemViewType(int position) {
        if(item_list.get(position)==null){
            return  -2;
        }
        else
        {
            return 1;
        }

    }

    public interface ItemClickListener {
        void itemclickme2(View xx, int position);

    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
