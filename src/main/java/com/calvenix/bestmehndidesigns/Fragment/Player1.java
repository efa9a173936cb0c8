/*
 * Plays one local video file in a looping ExoPlayer inside a fragment. onCreateView inflates the
 * layout and passes the "url" argument to playnew, which builds a new player, binds it to the
 * PlayerView and prepares the file paused. The lifecycle callbacks then start playback on resume,
 * pause it on pause, and stop and release the player on destroy. Every lifecycle method uses the
 * shared player field, so playnew must run first; onCreateView does this before onResume can run.
 */
package com.calvenix.bestmehndidesigns.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvenix.bestmehndidesigns.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class Player1 extends Fragment {

    /**
     * Set in onCreateView before playnew calls it, because playnew binds the new player to this
     * view.
     */
    private PlayerView playerView;
    /**
     * The current player. Each playnew call replaces it, and onDestroy releases it.
     */
    SimpleExoPlayer player;

    private ImageButton  exoplay;
    String id_2;
    public Player1() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.short_video_player, container, false);
        playerView = rootview.findViewById(R.id.video_view);
        exoplay = rootview.findViewById(com.google.android.exoplayer2.R.id.exo_play);
        // Expects an arguments bundle holding "url". Here the value is a file-system path, not a
        // web address, because playnew wraps it with Uri.fromFile.
        playnew(getArguments().getString("url"));
        return rootview;
    }


    /**
     * Builds a player with adaptive track selection, default renderers and the default load
     * control. It then prepares a progressive source that reads through a default data source
     * factory, which also reports to a bandwidth meter. The player is left paused.
     */
    public void playnew(String videoPath){

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        if (player != null) player.release();   // the player of the view this fragment had before
        player = new SimpleExoPlayer.Builder(requireContext(), new DefaultRenderersFactory(requireContext())).setTrackSelector(new DefaultTrackSelector(requireContext(), trackSelectionFactory)).setLoadControl(new DefaultLoadControl()).build();

        playerView.setPlayer(player);
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(requireContext(), Util.getUserAgent(requireContext(), "Exo2"), bandwidthMeterA);
        Log.i("hjjjjj",videoPath);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
        // The two flags reset the position to the start and keep the player's existing state
        // instead of clearing it.
        player.prepare(mediaSource, true, false);

        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        playerView.setUseController(true);
        // REPEAT_MODE_ONE loops the single item without end.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Starts paused. Only onResume begins playback, so the video plays only while the fragment
        // is resumed.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping before releasing ends loading. After release the player must not be used again.
        player.stop();
        player.release();
    }


}
