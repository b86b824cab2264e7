/*
 * Splash screen that plays intro animations, opens IntroActivity after a four-second delay and
 * meanwhile refreshes the stored premium status. onCreate starts the animations and sends
 * getPremiumStatus only when a network is available and a login email is stored. onResume
 * schedules the navigation timer and onPause cancels it. Leaving before the delay ends stops the
 * jump, and coming back starts the full four seconds again. A successful premium reply writes
 * activation, expiry, package and email into the "PREMIUM_USER" preferences, a file separate from
 * the "LOGED_IN" one that holds the login email.
 */
package com.elbevel.techtutor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.constants.DataResponse;
import com.elbevel.techtutor.utils.NetworkCheck;
import com.elbevel.techtutor.utils.Premium;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {
    /**
     * First points at the login preferences; checkPremiumUser later reassigns it to the premium
     * file.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String Email;
    private static final String SHARED_PREF_NAME = "LOGED_IN";
    private static final String KEY_EMAIL = "EMAIL";
    private static final String SHARED_PREF_NAME_PREMIUM = "PREMIUM_USER";
    private static final String KEY_ACTIVATED_PREMIUM = "ACTIVATED";
    private static final String KEY_EXPIRY_PREMIUM = "EXPIRY";
    private static final String KEY_PACKAGE_PREMIUM = "PACKAGE";
    private static final String KEY_EMAIL_PREMIUM = "EMAIL";

    private ApiInterface apiInterface;
    /**
     * Holds the timer created by the latest onResume. onPause relies on onResume having run first,
     * which the activity lifecycle guarantees.
     */
    private Timer timer;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash_screen);
            apiInterface = Apiclient.getApiclient().create(ApiInterface.class);
            // Hides the status bar while the splash is shown.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setAnimation();
            sp = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            Email = sp.getString(KEY_EMAIL,null);
            // With no connection or no stored email the check is skipped, and any premium values
            // saved earlier stay as they are.
            if(NetworkCheck.isConnect(this) && Email!=null){
                checkPremiumUser();
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Runs on every resume; onPause cancels the earlier timer, so only one is pending.
            startProcess();
        }

        @Override
        protected void onPause() {
            super.onPause();
            // A cancelled java.util.Timer cannot schedule again, which is why
            // startActivityMainDelay creates a new one on every resume.
            timer.cancel();
        }

        private void startProcess() {
            startActivityMainDelay();
        }

        /**
         * The task runs on the Timer's own background thread. finish removes the splash, so Back
         * from IntroActivity does not return here.
         */
        private void startActivityMainDelay() {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashScreen.this, IntroActivity.class));
                    finish();
                }
            };
            timer = new Timer();
            // The 4000 ms count from each resume. The longest animation ends at 600 + 1400 = 2000
            // ms, well before the jump.
            timer.schedule(task, 4000);
        }

        /**
         * Two texts shrink to normal size while fading in. welcome_text goes from 5x over 1200 ms
         * after a 500 ms delay, ending at 1700 ms. company_text goes from 3x over 1400 ms after
         * 600 ms, ending 300 ms later at 2000 ms.
         */
        private void setAnimation() {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(findViewById(R.id.welcome_text), "scaleX", 5f, 1f);
            scaleDownX.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDownX.setDuration(1200);

            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(findViewById(R.id.welcome_text), "scaleY", 5f, 1f);
            scaleDownY.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDownY.setDuration(1200);

            ObjectAnimator alphaUp = ObjectAnimator.ofFloat(findViewById(R.id.welcome_text), "alpha", 0f, 1f);
            alphaUp.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaUp.setDuration(1200);

            AnimatorSet animatorSet = new AnimatorSet();
            // play().with() starts the three animators together, so scale and fade stay in step.
            animatorSet.play(scaleDownX).with(scaleDownY).with(alphaUp);
            animatorSet.setStartDelay(500);
            animatorSet.start();

            ObjectAnimator scaleDownX1 = ObjectAnimator.ofFloat(findViewById(R.id.company_text), "scaleX", 3f, 1f);
            scaleDownX1.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDownX1.setDuration(1400);

            ObjectAnimator scaleDownY1 = ObjectAnimator.ofFloat(findViewById(R.id.company_text), "scaleY", 3f, 1f);
            scaleDownY1.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDownY1.setDuration(1400);

            ObjectAnimator alphaUp1 = ObjectAnimator.ofFloat(findViewById(R.id.company_text), "alpha", 0f, 1f);
            alphaUp1.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaUp1.setDuration(1400);

            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(scaleDownX1).with(scaleDownY1).with(alphaUp1);
            animatorSet1.setStartDelay(600);
            animatorSet1.start();

            // The logo is made fully opaque before the translate animation from res/anim moves it.
            findViewById(R.id.imagelogo).setAlpha(1f);
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
            findViewById(R.id.imagelogo).startAnimation(myAnim);
        }
        /**
         * This call runs independently of the timer, so the preferences may be written after
         * IntroActivity has opened. A failed call is ignored and navigation goes on regardless.
         */
        public void checkPremiumUser(){
        apiInterface.getPremiumStatus(Email).enqueue(new Callback<List<DataResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DataResponse>> call, @NonNull Response<List<DataResponse>> response) {
                // Only a case-sensitive "ok" stores anything. Only the first entry of the details
                // list is used.
                if(response.body().get(0).getStatus().equals("ok")){
                    final List<Premium> getDetails = response.body().get(1).getGetDetails();
                    String activated = getDetails.get(0).getGetActivated();
                    String expiry = getDetails.get(0).getGetExpiry();
                    String packageapp = getDetails.get(0).getGetPackage();
                    sp = getSharedPreferences(SHARED_PREF_NAME_PREMIUM, Context.MODE_PRIVATE);
                    editor=sp.edit();
                    editor.putString(KEY_EMAIL_PREMIUM,Email);
                    editor.putString(KEY_ACTIVATED_PREMIUM,activated);
                    editor.putString(KEY_EXPIRY_PREMIUM,expiry);
                    editor.putString(KEY_PACKAGE_PREMIUM,packageapp);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Call<List<DataResponse>> call, Throwable t) {

            }
        });
        }

    }
