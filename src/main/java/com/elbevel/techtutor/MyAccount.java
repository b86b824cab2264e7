/*
 * Shows the signed-in user's picture, name and email from the LOGED_IN preferences. When a premium
 * record is stored, it also shows the package, its price and the activation and expiry details.
 * The record comes from the PREMIUM_USER file, which is separate from the PREMIUM file GoPro uses
 * for pending purchases, and it counts only when all three of its keys are present. With a record,
 * the go-pro panel is hidden; without one, a banner ad is requested and the time and price views
 * are hidden. Tapping the go-pro button opens GoPro and finishes this screen.
 */
package com.elbevel.techtutor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyAccount extends AppCompatActivity {

    private static final String SHARED_PREF_NAME = "LOGED_IN";

    public ImageView profile_image;
    public TextView profile_name,profile_email;

    SharedPreferences sp,sp_premium;
    private static final String KEY_NAME ="NAME";
    private static final String KEY_EMAIL = "EMAIL";
    private static final String KEY_PROFILE ="PROFILE";

    String Name,Email,Profile;

    /**
     * Keys in PREMIUM_USER. ACTIVATED and EXPIRY each hold two whitespace-separated parts, and
     * PACKAGE holds one of GoPro's package keys.
     */
    private static final String KEY_ACTIVATED_PREMIUM = "ACTIVATED";
    private static final String KEY_EXPIRY_PREMIUM= "EXPIRY";
    private static final String KEY_PACKAGE_PREMIUM= "PACKAGE";

    private static final String SHARED_PREF_NAME_PREMIUM = "PREMIUM_USER";

    String Activated,Expiry,Package;

    RelativeLayout relativeLayout;
    TextView tv_activated,tv_expiry,tv_package_name,tv_ac_time,tv_ex_time,tv_pa_price;

    SharedPreferences.Editor editor;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's system decorations; it is
        // set only from KitKat up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Immersive sticky mode hides the navigation bar, which reappears only briefly after a
        // swipe from the edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        relativeLayout = findViewById(R.id.goPro);

        tv_activated = findViewById(R.id.activated);
        tv_expiry = findViewById(R.id.expiry);
        tv_package_name = findViewById(R.id.package_name);
        tv_ac_time = findViewById(R.id.activated_time);
        tv_ex_time = findViewById(R.id.expiry_time);
        tv_pa_price = findViewById(R.id.package_price);


        sp = getSharedPreferences(SHARED_PREF_NAME,MODE_PRIVATE);
        Name = sp.getString(KEY_NAME,null);
        Email = sp.getString(KEY_EMAIL,null);
        Profile = sp.getString(KEY_PROFILE,null);

        profile_image = findViewById(R.id.image_view_profile_user_activity);
        profile_name = findViewById(R.id.user_name);
        profile_email = findViewById(R.id.user_email);

        Glide.with(this)
                .load(Profile)
                .into(profile_image);
        profile_name.setText(Name);
        profile_email.setText(Email);

        //Showing Premium Details
        sp_premium = getSharedPreferences(SHARED_PREF_NAME_PREMIUM,MODE_PRIVATE);
        Activated = sp_premium.getString(KEY_ACTIVATED_PREMIUM,null);
        Expiry = sp_premium.getString(KEY_EXPIRY_PREMIUM,null);
        Package = sp_premium.getString(KEY_PACKAGE_PREMIUM,null);


        // All three values must exist; a partial record is treated the same as no premium.
        if (Activated != null && Expiry !=null && Package !=null){
            // Splits on runs of whitespace and uses the first two parts, e.g. "A B" gives A for
            // the date view and B for the time view. A value with no whitespace has no second part
            // and throws ArrayIndexOutOfBoundsException.
            String[] one = Activated.split("\\s+");
            String aw = one[0];
            String ap = one[1];

            String[] two = Expiry.split("\\s+");
            String bw = two[0];
            String bp = two[1];

            // Matching ignores case and uses GoPro's package keys and prices, e.g. one_week shows
            // One Week at ₹ 119.00. Any other key falls through to the free label at ₹ 00.00.
            if (Package.equalsIgnoreCase("one_day")){
                tv_package_name.setText("One Day");
                tv_pa_price.setText("₹ 19.00");
            }else if (Package.equalsIgnoreCase("one_week")){
                tv_package_name.setText("One Week");
                tv_pa_price.setText("₹ 119.00");
            }else if (Package.equalsIgnoreCase("one_month")){
                tv_package_name.setText("One Months");
                tv_pa_price.setText("₹ 399.00");
            }else if (Package.equalsIgnoreCase("three_months")){
                tv_package_name.setText("Three Months");
                tv_pa_price.setText("₹ 999.00");
            }else if (Package.equalsIgnoreCase("six_months")){
                tv_package_name.setText("Six Months");
                tv_pa_price.setText("₹ 1,999.00");
            }else if (Package.equalsIgnoreCase("one_year")){
                tv_package_name.setText("One Year");
                tv_pa_price.setText("₹ 2,999.00");
            }else {
                tv_package_name.setText("Free With Ads)");
                tv_pa_price.setText("₹ 00.00");
            }
            tv_activated.setText(aw);
            tv_expiry.setText(bw);
            tv_ac_time.setText(ap);
            tv_ex_time.setText(bp);

            // A premium user does not see the upgrade panel.
            relativeLayout.setVisibility(View.GONE);
        }else {
            // Without premium, the activated and expiry views stay visible with whatever text the
            // layout gives them.
            showAdsBanner();
            tv_ac_time.setVisibility(View.GONE);
            tv_ex_time.setVisibility(View.GONE);
            tv_pa_price.setVisibility(View.GONE);

        }

    }

    public void onClickGoPro(View view) {
        Intent intent = new Intent(this,GoPro.class);
        startActivity(intent);
        // finish removes this screen, so backing out of GoPro does not return here.
        finish();
    }


    /**
     * Requests a banner for the adView in the layout; the view is set visible only when onAdLoaded
     * fires, so a failed load changes nothing here.
     */
    private void showAdsBanner(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

}
