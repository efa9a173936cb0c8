/*
 * Shows the splash layout for three seconds on a background thread, then starts MainActivity and
 * finishes. When a "content" extra is present, it is passed on together with "mode" and "title" so
 * MainActivity's onResume can open the targeted screen.
 */
package com.calvenix.bestmehndidesigns.Activity.Others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvenix.bestmehndidesigns.R;

public class Splash_Screen extends Activity {
    String mode,content,title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_lay);

        // The extras are copied into fields here because the background thread reads them later.
        if(getIntent()!=null){

            try{
                content=getIntent().getStringExtra("content");
                title=getIntent().getStringExtra("title");
                mode=getIntent().getStringExtra("mode");

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        Thread splash = new Thread(){
            @Override
            public void run() {

                try{
                    // The three-second wait runs off the main thread, so the layout is drawn and
                    // stays responsive.
                    sleep(3000);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                finally {

                    if (isFinishing()) return;   // the user left during the wait
                    Intent i;
                    // With no content, mode and title are not passed on and MainActivity opens on
                    // the home tab.
                    if(content==null)
                    {
                        i = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                    else{
                        i = new Intent(getApplicationContext(),MainActivity.class);
                        // If MainActivity already exists in this task, that instance is brought to
                        // the front instead of a new one being created.
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.putExtra("mode",mode);
                        i.putExtra("content",content);
                        i.putExtra("title",title);
                        startActivity(i);
                        finish();
                    }
                }
            }
        };

        splash.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the splash finishes it, which makes isFinishing true so the thread skips the
        // pending launch.
        finish();
    }
}
