/*
 * Shows a full-screen splash ad on launch and then opens the main activity named by
 * Constants.MAIN_ACTIVITY. onCreate sets the window flags and calls loadAd, which either
 * configures and loads a PPSSplashView or calls jump at once when no usable ad position id is
 * configured or the ad SDK reports no ad available. jump is reached from the ad's dismiss
 * callback, from a delayed timeout message, or from onRestart. The hasPaused flag is shared by
 * these paths so that only the first jump starts the main activity, and onStop uses the same flag
 * and cancels the timeout while the screen is hidden.
 */
package org.garlebex.hms.media;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.util.ArrayList;
import java.util.List;

import org.garlebex.util.IOUtils;
import org.garlebex.util.UiHelper;

public class SplashActivity extends Activity {
    public static final String SPLASH_ADID = "YOUR_SPLASH_AD_ID";
    private static final int SPLASH_TIME_OUT = 3000;

    /**
     * Delay in milliseconds before the timeout message forces a jump, counted from when loadAd
     * queues it.
     */
    private static final int AD_TIMEOUT = 10000;
    private static final int MSG_AD_TIMEOUT = 1001;
    private static final String TAG = "HMS_MEDIA";
    /**
     * Static reference set only inside jump after the main activity is started, so finishActivity
     * can reach it afterwards.
     */
    private static Activity mHost = null;
    private int defaultSlogan;
    private int deviceType = DeviceType.PHONE;

    public static void finishActivity() {
        Log.d(TAG, "SplashActivity" + " -> finish");

        mHost.finish();
    }

    /**
     * Fallback for an ad that never dismisses: ten seconds after loadAd queues the message, jump
     * runs, but only if this window still has focus at that moment; returning false marks the
     * message as not consumed.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if (SplashActivity.this.hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    // 1 = portrait, 0 = landscape
    private int orientation = 1;

    /**
     * Looks up a resource of this package by name at runtime; Android returns 0 when no such
     * resource exists, and loadAd and onCreate treat 0 as absent.
     */
    private int getResourceId(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    private boolean hasPaused = false;

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isMultiWin() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return false;
        }
        return false;
    }

    /**
     * Runs at most once per visible period: hasPaused is set before starting the activity, so
     * later calls from the ad listener or the timeout do nothing. If the class lookup throws, the
     * flag stays true and nothing more happens until onRestart clears it.
     */
    private void jump() {
        if (!this.hasPaused) {
            this.hasPaused = true;
            Log.d(TAG, "SplashActivity" + " -> jump into activity " + Constants.MAIN_ACTIVITY);
            try {
                this.startActivity(new Intent(this, Class.forName(Constants.MAIN_ACTIVITY)));
                mHost = this;
                this.finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadAd() {

        Log.d(TAG, "SplashActivity" + " -> loadAd" + " user=" + HiAd.getInstance(this).isEnableUserInfo());

        // The layout must be set before the findViewById calls below and after onCreate has
        // applied the full-screen flags.
        setContentView(getResourceId("layout", "zhexin_hms_activity_splash"));
        if (isMultiWin()) {
            this.jump();
        } else if ((!IOUtils.isEmpty(Constants.LAND_SPLASH_POS_ID) && !Constants.LAND_SPLASH_POS_ID.equals("0"))||
                (!IOUtils.isEmpty(Constants.SPLASH_POS_ID) && !Constants.SPLASH_POS_ID.equals("0"))) {
            HiAd.getInstance(this).enableUserInfo(true);
            // The current orientation picks which single position id goes into the list: landscape
            // uses LAND_SPLASH_POS_ID and stores 0, portrait uses SPLASH_POS_ID and stores 1.
            orientation = UiHelper.isLandscape(this) ? 0 : 1;
            List<String> adIdList = new ArrayList<String>(1);
            if(orientation==0){
                Log.d(TAG, "SplashActivity" + " -> loadAd" + " id=" + Constants.LAND_SPLASH_POS_ID);
                adIdList.add(Constants.LAND_SPLASH_POS_ID);
            }else{
                Log.d(TAG, "SplashActivity" + " -> loadAd" + " id=" + Constants.SPLASH_POS_ID);
                adIdList.add(Constants.SPLASH_POS_ID);
            }

            final AdSlotParam.Builder builder = new AdSlotParam.Builder();
            builder.setAdIds(adIdList).setTest(Constants.IS_TEST).setDeviceType(deviceType).setOrientation(orientation);
            HiAdSplash.getInstance(this).setSloganDefTime(2000);
            // When the SDK reports no ad for these slot parameters, the user goes to the main
            // activity immediately instead of waiting for the timeout.
            if (!HiAdSplash.getInstance(this).isAvailable(builder.build())) {
                this.jump();
            } else {
                final PPSSplashView splashAdView = findViewById(getResourceId("id", "splash_ad_view"));
                splashAdView.setAdSlotParam(builder.build());
                // defaultSlogan holds the id of the hw_splash_pic drawable, and it is 0 when the
                // app has no such drawable.
                if (defaultSlogan != 0) {
                    splashAdView.setSloganResId(defaultSlogan);
                }
                splashAdView.setLogo(findViewById(getResourceId("id", "logo")));
                splashAdView.setLogoResId(getResourceId("drawable", "app_icon"));
                splashAdView.setMediaNameResId(getResourceId("string", "app_name"));
                splashAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdDismissed() {
                        Log.d(TAG, "SplashActivity" + " -> onAdDismissed");
                        jump();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG, "SplashActivity" + " -> onAdFailedToLoad: " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "SplashActivity" + " -> onAdLoaded");

                    }
                });
                // Without a slogan image the ad loads at once; with one, a background thread waits
                // 1500 ms and then calls loadAd on the UI thread, because the view must be touched
                // from the main thread. An interrupted sleep is ignored and the load simply starts
                // early.
                if(defaultSlogan==0){
                    splashAdView.loadAd();
                }else{
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (Exception e) {
                            }
                            SplashActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //代码执行到这儿已经是在主线程中工作了
                                    splashAdView.loadAd();
                                }
                            });

                        }
                    }).start();

                }

                // Clearing first leaves at most one pending timeout if loadAd runs more than once.
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
            }
        } else {
            Log.d(TAG, "SplashActivity" + " -> No splash, go to main activity.");

            this.jump();
        }
    }

    private void showSplashPic(final Intent intent){
        Log.d("ROID_PLAYER", "PlayerSplashActivity" + " -> showSplashPic()");
        FrameLayout fl = new FrameLayout(this);
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //获取id
        int resid = this.getResources().getIdentifier("splash_pic","mipmap", this.getPackageName());
        //设置资源图片
        fl.setBackgroundResource(resid);
        addContentView(fl, fl_lp);
        Log.d("ROID_PLAYER", "PlayerSplashActivity" + " -> showSplashPic: finish adding layout");

        new Handler().postDelayed(new Runnable() {
            public void run() {
                try{
                    Log.d("ROID_PLAYER", "PlayerSplashActivity" + " -> showSplashPic: " + intent);
                    startActivity(intent);
                    overridePendingTransition(
                            getResourceId("anim", "zhexin_slide_in_right"), getResourceId("anim", "zhexin_slide_out_left"));
                    finish();
                }catch(Exception ex){
                    Log.e("ROID_PLAYER", "PlayerSplashActivity" + " -> showSplashPic error: " + ex.getMessage());
                    ex.printStackTrace();
                }

            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isMultiWin()) {
            this.jump();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved before loadAd runs, because loadAd reads it to choose between an immediate load
        // and a delayed one.
        defaultSlogan = getResourceId("drawable", "hw_splash_pic");
        Log.d(TAG, "SplashActivity" + " defaultSlogan=" + defaultSlogan);
        // Window flags are applied here, before loadAd calls setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.hasPaused = false;
        this.jump();
    }

    @Override
    protected void onStop() {
        this.timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        this.hasPaused = true;
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

}
