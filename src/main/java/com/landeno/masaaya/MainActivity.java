/*
 * Shows the app's single screen full-screen, fills its native and banner placements through the
 * shared AppManage, and wires the button to an interstitial. The web page opens only from the
 * interstitial callback, so it waits until the ad flow has ended.
 */
package com.landeno.masaaya;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.landeno.masaaya.moduleAds.AppManage;
import com.landeno.masaaya.moduleAds.Utils;

public class MainActivity extends AppCompatActivity {

    CardView logo;
    ImageView btn;
    TextView mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the status bar for this window, using the same flag value as both the flags and
        // the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logo = findViewById(R.id.logo);
        btn = findViewById(R.id.btn);
        mText = findViewById(R.id.mText);

        // Each placement is filled at once if a preloaded ad is waiting; otherwise it is filled
        // when a fresh request loads.
        AppManage.getInstance(MainActivity.this).show_native_ad(Utils.FB, findViewById(R.id.nativeBody));
        AppManage.getInstance(this).show_banner_ad(Utils.FB, findViewById(R.id.bannerBody));


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OnCall runs after the ad is dismissed, skipped by the counter or failed to load,
                // so the link opens in every one of those cases.
                AppManage.getInstance(MainActivity.this).show_Interstitial(Utils.FB, MainActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void OnCall() {

                                Uri uri = Uri.parse("http://www.game-portal.example/?g=104325958&c=1");
                                // An ACTION_VIEW intent for an http address is handled by whatever
                                // app the system picks for web links.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                    }
                });

            }
        });

    }
}
