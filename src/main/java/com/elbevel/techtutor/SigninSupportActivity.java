/*
 * A form that sends a support message made of an email, a name and a message text. onCreate makes
 * the window immersive, creates the API client and reads name, email and profile from the
 * "LOGED_IN" preferences. The stored values are not put into the fields, so the user types all
 * three. submitSupport checks the fields, posts them with writeSupport and reports the server's
 * answer in toasts.
 */
package com.elbevel.techtutor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.utils.Support;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SigninSupportActivity extends AppCompatActivity {

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String Name, Email, Profile;
    private static final String SHARED_PREF_NAME = "LOGED_IN";
    private static final String KEY_NAME = "NAME";
    private static final String KEY_EMAIL = "EMAIL";
    private static final String KEY_PROFILE = "PROFILE";
    public ImageView circle_image_view_profile_nav_header;
    public TextView text_view_name_nave_header;
    EditText emailET, nameET;
    EditText messageET;
    public static ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_support);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decor. It is set only on
        // KitKat and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Hides the navigation bar. With IMMERSIVE_STICKY, a swipe shows the bar only briefly
        // before it hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        apiInterface = Apiclient.getApiclient().create(ApiInterface.class);
        sp = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Each of these is null when no login has been saved.
        Name = sp.getString(KEY_NAME, null);
        Email = sp.getString(KEY_EMAIL, null);
        Profile = sp.getString(KEY_PROFILE, null);
        emailET = findViewById(R.id.support_input_email);
        nameET = findViewById(R.id.support_input_name);
        messageET = findViewById(R.id.support_input_message);
    }
    /**
     * Public with a View parameter, the shape Android needs for a layout onClick handler. isEmpty
     * checks only length, so a message of a single space passes and is sent.
     */
    public void submitSupport(View v){
        String email=emailET.getText().toString();
        String name=nameET.getText().toString();
        String msg = messageET.getText().toString();
        if(!email.isEmpty() && !name.isEmpty() && !msg.isEmpty()){
            // The arguments are passed in the order name, email, message.
            apiInterface.writeSupport(name, email,msg).enqueue(new Callback<Support>() {
                @Override
                public void onResponse(@NonNull Call<Support> call, @NonNull Response<Support> response) {
                    // An HTTP error status has no body and is reported as a failed request.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The status is compared case-sensitively. A value such as "OK" matches none
                    // of the three branches and shows no toast at all.
                    if(response.body().getSupportResponse().equals("ok")){
                        Toasty.success(getApplicationContext(), "Request Sent Successfully", Toast.LENGTH_LONG).show();
                        // Only the message is cleared on success; name and email stay filled for
                        // another request.
                        messageET.setText("");
                    }
                    else if(response.body().getSupportResponse().equals("error")){
                        Toasty.error(getApplicationContext(),"Try Again...",Toast.LENGTH_LONG).show();
                    }
                    else if(response.body().getSupportResponse().equals("oops")) {
                        Toasty.error(getApplicationContext(), "Something Went Wrong...", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Support> call, @NonNull Throwable t) {
                    // Reached when the call itself fails or the server answers with an HTTP error.
                    // A server-side "error" status arrives through onResponse instead.
                    Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
                }
            });
        }
        else{
            Toasty.error(getApplicationContext(),"Please fill all fields...",Toast.LENGTH_LONG).show();
        }

    }
}
