/*
 * Plays a chosen video in an embedded YouTube player and lists the other videos below it, so
 * tapping a row switches what plays. The intent extras "position" and "mode" pick the start index
 * and the list: mode 0 uses the shared utility.videoList with playerAdop, mode 2 uses
 * utility.singerVideoList with SingerPlayerAdop, and any other mode sets up neither. The player
 * instance arrives later in onReady and is kept in mPlayer, which back handling, onResume and the
 * row-click callbacks use once it is non-null. Scrolling to the bottom asks getData for the next
 * page, which appends to videoList in mode 0, while isLoading and isLastPage hold off repeat
 * requests. Immersive full-screen window mode is applied again whenever the window regains focus.
 */
package com.calvenix.bestmehndidesigns.Activity.Video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Video.Adop.SingerPlayerAdop;
import com.calvenix.bestmehndidesigns.Activity.Video.Adop.playerAdop;
import com.calvenix.bestmehndidesigns.Activity.Video.DataItem.VideoDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapters' click callbacks, but each mode creates only one adapter, so only the
 * matching callback is registered.
 */
public class Read_Activity extends AppCompatActivity implements playerAdop.ItemClickListener, SingerPlayerAdop.ItemClickListener {
    /**
     * Page count taken from the server's item count with integer division by 10; for example, a
     * count of 25 gives 2.
     */
    private int TOTAL_PAGES;
    /**
     * isLoading is set before a request and cleared in both callbacks; isLastPage, once set, is
     * never reset, so no further pages are requested.
     */
    private boolean isLastPage = false, isLoading = false;
    private GridLayoutManager hlay;
    private playerAdop adop1;
    private SingerPlayerAdop adop2;
    private YouTubePlayerView youTubePlayerView;
    private RecyclerView recyclerView;
    /**
     * Holds the player's fullscreen view while mode 0 is in fullscreen.
     */
    private FrameLayout fam;
    private TextView title;
    /**
     * Set only by the mode 0 fullscreen listener; decides whether back leaves fullscreen or leaves
     * the screen.
     */
    private boolean isFullscreen = false;
    /**
     * position indexes the active list and is also read by the share button; mode selects which
     * list is active.
     */
    private int position = 0, mode = 0, check_fav;

    private ProgressBar progressBar;
    private boolean flag = true, flagPlay = false;
    /**
     * Next page number to request, first derived in onCreate from how many items are already
     * loaded.
     */
    private int page = 1;

    /**
     * Stays null until the player reports ready, so every use checks for null or comes after that
     * point.
     */
    private YouTubePlayer mPlayer;

    @Override
    public void onBackPressed() {
        // While fullscreen, back toggles the player out of fullscreen instead of finishing the
        // activity.
        if (isFullscreen) {
            mPlayer.toggleFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player view's resources when the activity goes away.
        youTubePlayerView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView add any
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_);

        ImageView back = findViewById(R.id.imageView72);
        ImageView shareapp = findViewById(R.id.imageView188);
        shareapp.setOnClickListener(v -> {
            try {
                String share;
                // The stored language choice ("lang" preferences, key "flag") picks which of two
                // share messages is appended.
                if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)) {
                    share = getString(R.string.share);
                } else {
                    share = getString(R.string.sharee);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // the list playing: the singer's videos in singer mode
                String playingTitle = mode == 2 ? utility.singerVideoList.get(position).getLyricsTitle() : utility.videoList.get(position).getLyricsTitle();
                String playingId = mode == 2 ? utility.singerVideoList.get(position).getVideoId() : utility.videoList.get(position).getVideoId();
                // The shared text joins the playing title, a watch link built from its video id,
                // the chosen message and the app's store page.
                String shareBody = playingTitle + "\nhttps://www.youtube.com/watch?v=" + playingId + "\n" + share + "\n via " + getString(R.string.app_name) + " - \nhttp://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "Video");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception ignored) {
            }
        });


        fam = findViewById(R.id.fam);
        back.setOnClickListener(v -> {
            onBackPressed();
        });

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer, the player view follows the activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        recyclerView = findViewById(R.id.recycle);
        title = findViewById(R.id.textView18);
        progressBar = findViewById(R.id.load_video5);

        // Both extras default to 0, so a bare intent plays the first item of the main list.
        position = getIntent().getIntExtra("position", 0);
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            try {
                // Assumes 10 items per page; with 23 items loaded, 23 / 10 + 1 gives page 3 as the
                // next request.
                page = (utility.videoList.size() / 10) + 1;
                recyclerView.setHasFixedSize(true);
                // A span count of 1 makes the grid a single vertical column.
                hlay = new GridLayoutManager(Read_Activity.this, 1, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(hlay);
                adop1 = new playerAdop(this, utility.videoList);
                recyclerView.setAdapter(adop1);
                adop1.setClickListener(this);
                adop1.notifyDataSetChanged();
                // controls(1) and fullscreen(1) show the player's controls and its fullscreen
                // button.
                IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();
                youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        // If the lookup throws, videoId stays null and nothing is played, but the
                        // player is still saved so later row taps can load videos.
                        String videoId = null;
                        try {
                            videoId = utility.videoList.get(position).getVideoId();
                            youTubePlayer.loadVideo(videoId, 0);
                        } catch (Exception ignored) {
                        }
                        if (videoId != null) {
                            if (videoId.length() == 11) {
                                youTubePlayer.loadVideo(videoId, 0);
                            }
                            youTubePlayer.play();
                        }
                        mPlayer = youTubePlayer;
                    }
                }, iFramePlayerOptions);
                youTubePlayerView.addFullscreenListener(new FullscreenListener() {
                    @Override
                    public void onEnterFullscreen(@NotNull View view, @NotNull Function0<Unit> function0) {
                        // Entering fullscreen switches to landscape, hides the inline player and
                        // moves the view supplied by the library into fam; leaving reverses each
                        // step and empties fam.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isFullscreen = true;
                        youTubePlayerView.setVisibility(View.GONE);
                        fam.setVisibility(View.VISIBLE);
                        fam.addView(view);

                    }

                    @Override
                    public void onExitFullscreen() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        isFullscreen = false;
                        youTubePlayerView.setVisibility(View.VISIBLE);
                        fam.setVisibility(View.GONE);
                        fam.removeAllViews();
                    }
                });
                title.setText(utility.videoList.get(position).getLyricsTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mode == 2) {
            try {
                // Same page derivation as mode 0, applied to the singer list.
                page = (utility.singerVideoList.size() / 10) + 1;
                recyclerView.setHasFixedSize(true);
                hlay = new GridLayoutManager(Read_Activity.this, 1, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(hlay);
                adop2 = new SingerPlayerAdop(this, utility.singerVideoList);
                recyclerView.setAdapter(adop2);
                adop2.setClickListener(this);
                adop2.notifyDataSetChanged();
                title.setText(utility.singerVideoList.get(position).getLyricsTitle());
                IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();
                youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        String videoId = utility.singerVideoList.get(position).getVideoId();
                        youTubePlayer.loadVideo(videoId, 0);
                        if (videoId.length() == 11) {
                            youTubePlayer.loadVideo(videoId, 0);
                        }
                        youTubePlayer.play();
                        mPlayer = youTubePlayer;
                    }
                }, iFramePlayerOptions);
                // In mode 2 both fullscreen callbacks are empty, so isFullscreen stays false and
                // fam is never filled.
                youTubePlayerView.addFullscreenListener(new FullscreenListener() {
                    @Override
                    public void onEnterFullscreen(@NotNull View view, @NotNull Function0<Unit> function0) {
                    }

                    @Override
                    public void onExitFullscreen() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("NewApi")
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the list can't scroll further down
                if (!recyclerView.canScrollVertically(+1)) {
                    if (!isLoading && !isLastPage) {
                        isLoading = true;
                        // The request always uses the "allVideosss" type and the current page,
                        // whatever the mode; only mode 0 appends the results.
                        getData("allVideosss", "id", page);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes playback on return only once the player is ready; any exception is printed
            // rather than thrown.
            if (mPlayer != null)
                mPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemclickme1(View view, int position) {
        // Updating position keeps the share button in step with the tapped row; the new video
        // starts from 0 seconds.
        this.position = position;
        title.setText(utility.videoList.get(position).getLyricsTitle());
        if (mPlayer != null) {
            try {
                String videoId = utility.videoList.get(position).getVideoId();
                mPlayer.loadVideo(videoId, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getData(String type, String categoryId, int page) {
        // Shown for each call and hidden again in both the response and the failure path.
        progressBar.setVisibility(View.VISIBLE);
        if (type.equals("allVideosss"))  {
            API.getClient(utility.BASE_URL).getVideos(type, page, utility.appid).enqueue(new Callback<VideoDataItem>() {
                @Override
                public void onResponse(@NonNull Call<VideoDataItem> call, @NonNull Response<VideoDataItem> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Cleared before the body is read, so a null or malformed body still
                        // allows a later retry.
                        isLoading = false;
                        int count = response.body().getCount();
                        // Trace: with page 3 and a count of 25, TOTAL_PAGES is 2, so 3 <= 2 fails
                        // and isLastPage is set; with a count of 40, TOTAL_PAGES is 4 and page
                        // advances to 4.
                        TOTAL_PAGES = count / 10;
                        if (Read_Activity.this.page <= TOTAL_PAGES) {
                            Read_Activity.this.page++;
                        } else
                            isLastPage = true;
                        // The page number has already advanced by this point, whatever status the
                        // server returns.
                        if (response.body().getStatus().equals("Success")) {

                            if (mode == 0) {
                                utility.videoList.addAll(response.body().getBhajanvideo());
                                adop1.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VideoDataItem> call, @NonNull Throwable t) {
                    // On failure, page stays the same, so the next time the list hits bottom the
                    // same page is requested again.
                    Log.d("response1", t.toString());
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                }
            });
        }

    }

    @Override
    public void itemclickme12(View view, int position) {
        // Same flow as itemclickme1 for the singer list, without a try block around the lookup.
        this.position = position;
        title.setText(utility.singerVideoList.get(position).getLyricsTitle());
        if (mPlayer != null) {
            String videoId = utility.singerVideoList.get(position).getVideoId();
            mPlayer.loadVideo(videoId, 0);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after things such as the share chooser close, so the system bars are
        // hidden again each time.
        if (hasFocus) {
            hideSystemUI();
        }

    }

    /**
     * Sticky immersive mode lets a swipe show the bars for a moment, after which they hide again
     * without losing focus.
     */
    private void hideSystemUI() {
        // Sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemUI() {
        // Keeps the layout flags but drops the hide flags, so the bars show while the content
        // stays laid out behind them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


}
