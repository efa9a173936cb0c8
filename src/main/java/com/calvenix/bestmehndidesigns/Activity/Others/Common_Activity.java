/*
 * Shows one fixed text page in a text view, picked by the "action" intent extra. onCreate sets the
 * action-bar title from that extra and calls getData. getData fetches the page in the background
 * and fills the text view when the response arrives. The up arrow returns to the previous screen.
 */
package com.calvenix.bestmehndidesigns.Activity.Others;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.Home_Data;
import com.calvenix.bestmehndidesigns.util.utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Common_Activity extends AppCompatActivity {
    private ProgressBar load_video18;
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_);
        // Only "aboutpage" gets the about title; any other value gets the privacy title, and the
        // raw value is still sent to the server as the page key.
        String action=  getIntent().getStringExtra("action");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (action.equals("aboutpage")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.about));
        }
        else{
            getSupportActionBar().setTitle(getResources().getString(R.string.privacy));
        }
        // Both views must be bound before getData runs, because its callback writes to them.
        textView=findViewById(R.id.textView17);
        load_video18=findViewById(R.id.load_video18);
        getData(action);
    }

    private void getData(String page) {
        // The spinner is shown before the request and hidden only when a response is parsed; on a
        // network failure or an exception while reading the body it stays visible.
        load_video18.setVisibility(View.VISIBLE);
        API.getClient(utility.BASE_URL).getAbout("fixedPages",page,utility.appid).enqueue(new Callback<Home_Data>() {
            @Override
            public void onResponse(Call<Home_Data> call, Response<Home_Data> response) {
                try {
                    load_video18.setVisibility(View.INVISIBLE);
                    // A status other than "Success" leaves the text view unchanged; a null
                    // anywhere along the body chain ends up in the catch.
                    if (response.body().getStatus().equals("Success")) {
                        // The server returns HTML, which utility.fromHtml turns into styled text
                        // before it is shown.
                        textView.setText(utility.fromHtml(response.body().getCustomText().getAboutText()));
                    }
                }
                catch (Exception e){
                    load_video18.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<Home_Data> call, Throwable t) {
                load_video18.setVisibility(View.VISIBLE);
                Toast.makeText(getBaseContext(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves the same as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
