/*
 * Test screen with two button pairs that exercise MoPub ads through the AdController interface.
 * Each load button builds a new controller and starts loading it. Each show button displays the
 * last controller built: the interstitial with no container, the native ad inside ad_container. No
 * listener is set on either controller, so the screen does not react to load results.
 */
package com.briveto.admodule;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.mopub.MoPubInterstitialAd;
import com.briveto.admodule.mopub.MoPubNativeAd;

public class MainActivity extends AppCompatActivity {

    private Button interLoadButton;
    private Button interShowButton;
    private AdController interAd;
    private AdController nativeAd;
    private Button nativeLoadButton;
    private Button nativeShowButton;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These ids must exist in activity_main. Otherwise findViewById returns null and
        // setOnClickListener throws.
        interLoadButton=findViewById(R.id.inter);
        interShowButton=findViewById(R.id.inter_show);
        interLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces interAd, so show always targets the newest controller.
                interAd = new MoPubInterstitialAd(MainActivity.this,"YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
                interAd.loadAd();
            }
        });
        interShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load tap interAd is null, and this tap does nothing.
                if(interAd != null){
                    interAd.show(null);
                }
            }
        });


        nativeLoadButton = findViewById(R.id.nativeAd);
        nativeShowButton = findViewById(R.id.nativeAd_show);
        adContainer = findViewById(R.id.ad_container);
        nativeLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd = new MoPubNativeAd(MainActivity.this,"YOUR_MOPUB_NATIVE_AD_UNIT_ID");
                nativeAd.loadAd();
            }
        });
        nativeShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nativeAd != null){
                    nativeAd.show(adContainer);
                }
            }
        });
    }
}
