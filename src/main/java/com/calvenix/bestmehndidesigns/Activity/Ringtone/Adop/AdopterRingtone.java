/*
 * Shows a list of ringtone titles and streams previews through one MediaPlayer that every row
 * shares. Tapping a row's card or its play button does one of two things. If that row already owns
 * the player, the tap pauses or resumes it. Otherwise the tap releases the player, resets the
 * previous row's icon to play and builds a new looping player for the tapped row's audio.
 * playingPos and playingHolder record which row owns the player. The ring, notification and alarm
 * buttons do no audio work and only report to the registered ItemClickListener. PlayerRelease is
 * the only place that frees the player without starting another.
 */
package com.calvenix.bestmehndidesigns.Activity.Ringtone.Adop;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Ringtone.DataItem.RingtonePojo;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.IOException;
import java.util.List;

public class AdopterRingtone extends RecyclerView.Adapter<AdopterRingtone.MyViewHolder> {

    /**
     * Rows are read from this list by index, and a null list shows zero rows.
     */
    private List<RingtonePojo.ringtone> item_list;
    private Context mContext;
    private String f_name;
    /**
     * Position of the row that owns mediaPlayer. It starts at 0, but it is only compared once
     * mediaPlayer is non-null, and that happens only after a tap has set it.
     */
    private int playingPos=0;
    /**
     * Null until the first tap and again after PlayerRelease. A null player sends the next tap
     * straight to building a fresh one.
     */
    private MediaPlayer mediaPlayer;
    private ItemClickListener clickListener;
    /**
     * Holder of the row that owns mediaPlayer, used to switch that row's icon back to play when it
     * is paused or when another row takes over.
     */
    MyViewHolder playingHolder;
    public AdopterRingtone(Context mContext, List<RingtonePojo.ringtone> item_list) {
        this.mContext=mContext;
        this.item_list=item_list;
    }

    @Override
    public AdopterRingtone.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_lay,parent,false);
        return new AdopterRingtone.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdopterRingtone.MyViewHolder holder, int position) {
        try {

            RingtonePojo.ringtone item=item_list.get(position);
            holder.title.setText(item.getTitle());
            // Card tap: the same row toggles pause and resume, another row replaces the player,
            // and no player yet means one is created.
            holder.lin.setOnClickListener(v -> {
                if (mediaPlayer != null) {
                    try {
                        // position is the value captured when this holder was bound.
                        if (playingPos==position){
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                playingHolder.playPause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                            } else {
                                mediaPlayer.start();
                                holder.playPause.setImageResource(R.drawable.ic_baseline_pause_24);
                            }
                        }else {

                            // The old player is released and its row's icon is reset before a new
                            // player replaces it in the shared field.
                            mediaPlayer.release();
                            playingHolder.playPause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                            try {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(utility.BASE_URL+item.getImgavatar());
                                // prepareAsync returns at once, so the loading spinner stays
                                // visible until onPrepared fires. Looping makes the preview repeat
                                // until it is paused or released.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setLooping(true);
                                holder.loading.setVisibility(View.VISIBLE);

                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.start();
                                        holder.loading.setVisibility(View.GONE);
                                        holder.playPause.setImageResource(R.drawable.ic_baseline_pause_24);

                                    }
                                });


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    try {
                        mediaPlayer = new MediaPlayer();

                        mediaPlayer.setDataSource(utility.BASE_URL+item.getImgavatar());
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setLooping(true);
                        holder.loading.setVisibility(View.VISIBLE);


                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                holder.loading.setVisibility(View.GONE);
                                holder.playPause.setImageResource(R.drawable.ic_baseline_pause_24);

                            }
                        });


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Set on every tap, even when setDataSource failed, so the tapped row becomes the
                // owner either way.
                playingHolder=holder;
                playingPos=position;
            });

            // Each button passes its own type code, 1 for ring, 2 for notification and 3 for
            // alarm, along with its own progress bar so the listener can show work on the right
            // row. Taps are ignored while no listener is set.
            holder.ring.setOnClickListener(v->{
                if (clickListener != null) {
                    clickListener.itemclickme2(v, position,1,holder.ringtoneProgress);

                }
            });

            holder.notif.setOnClickListener(v->{
                if (clickListener != null) {
                    clickListener.itemclickme2(v, position,2,holder.notificationProgress);
                }
            });

            holder.alarm.setOnClickListener(v->{
                if (clickListener != null) {
                    clickListener.itemclickme2(v, position,3,holder.alarmProgress);
                }
            });

            // Follows the same three-way choice as the card tap. Here only IllegalStateException
            // is caught around the toggle, and release errors are caught separately so that a new
            // player is still built.
            holder.playPause.setOnClickListener(v->{

                if (mediaPlayer != null) {

                    if (playingPos==position){
                        try {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                playingHolder.playPause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                            } else {
                                mediaPlayer.start();
                                holder.playPause.setImageResource(R.drawable.ic_baseline_pause_24);
                            }

                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    else {

                        try {
                            mediaPlayer.release();
                            playingHolder.playPause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mediaPlayer = new MediaPlayer();

                            mediaPlayer.setDataSource(utility.BASE_URL+item.getImgavatar());
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setLooping(true);
                            holder.loading.setVisibility(View.VISIBLE);


                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                    holder.loading.setVisibility(View.GONE);
                                    holder.playPause.setImageResource(R.drawable.ic_baseline_pause_24);

                                }
                            });


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        mediaPlayer = new MediaPlayer();

                        mediaPlayer.setDataSource(utility.BASE_URL+item.getImgavatar());
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setLooping(true);
                        holder.loading.setVisibility(View.VISIBLE);


                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                holder.loading.setVisibility(View.GONE);
                                holder.playPause.setImageResource(R.drawable.ic_baseline_pause_24);

                            }
                        });


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                playingHolder=holder;

                playingPos=position;
            });
        }
        catch (Exception e)

        {
            // A failure while binding is only logged, and the row keeps whatever title and
            // listeners it had from any earlier binding.
            e.printStackTrace();
        }

    }



    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        int size=0;
        if (item_list!=null){
            size=item_list.size();
        }
        return size;
    }

    /**
     * Frees the shared player and sets it to null so the next tap creates a new one. The owning
     * row's icon is not changed here. A release error is logged and the field is still cleared.
     */
    public void PlayerRelease() {
        if (mediaPlayer!=null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    /**
     * Looks up a row's views once, when the row is inflated. The fields are private but are read
     * by the enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private ImageButton playPause;
        /**
         * loading is shown while audio prepares. The other three bars are handed to the listener
         * for the ring, notification and alarm actions.
         */
        private ProgressBar loading,ringtoneProgress,notificationProgress,alarmProgress;
        private CardView lin;
        private LinearLayout ring,notif,alarm;
        public MyViewHolder(View itemView) {
            super(itemView);
            lin=itemView.findViewById(R.id.clv);
            title =itemView.findViewById(R.id.textView37);
            playPause=itemView.findViewById(R.id.imageButton6);
            loading=itemView.findViewById(R.id.progressBar4);
            ringtoneProgress=itemView.findViewById(R.id.progressBar4a);
            notificationProgress=itemView.findViewById(R.id.progressBar4q);
            alarmProgress=itemView.findViewById(R.id.progressBar4w);
            ring=itemView.findViewById(R.id.ring);
            notif=itemView.findViewById(R.id.notif);
            alarm=itemView.findViewById(R.id.alarm);
        }
    }

    public void setClickListener(AdopterRingtone.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Receives ring, notification and alarm taps, where type is 1, 2 or 3 as set in
     * onBindViewHolder.
     */
    public interface ItemClickListener {
        void itemclickme2(View view, int position, int type,ProgressBar progress);
    }
}
