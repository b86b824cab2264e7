/*
 * Support form for a signed-in user. onCreate fills the email and name fields from the "LOGED_IN"
 * preferences, so usually only the message needs typing. submitSupport sends the three fields
 * through writeSupport, and onClickShowRequests opens ShowSupportRequests to list earlier
 * requests. The window is kept immersive: the flags are set in onCreate and set again in
 * onPostResume and after each tap outside a focused text field.
 */
package com.elbevel.techtutor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

public class SupportActivity extends AppCompatActivity {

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
    /**
     * Static, so one API proxy is shared by all instances and replaced on each onCreate.
     */
    public static ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        apiInterface = Apiclient.getApiclient().create(ApiInterface.class);
        sp = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Name = sp.getString(KEY_NAME, null);
        Email = sp.getString(KEY_EMAIL, null);
        Profile = sp.getString(KEY_PROFILE, null);
        emailET = findViewById(R.id.support_input_email);
        nameET = findViewById(R.id.support_input_name);
        messageET = findViewById(R.id.support_input_message);
        // With no saved login these are null, and TextView shows null as empty text.
        emailET.setText(Email);
        nameET.setText(Name);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final View current_focus = getCurrentFocus();
            if (current_focus instanceof EditText) {
                final Rect outRect = new Rect();
                current_focus.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    current_focus.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(current_focus.getWindowToken(), 0);
                    // Hiding the keyboard is followed by hiding the navigation bar again.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event);

    }

    @Override
    protected void onPostResume() {
        // Applied each time the activity returns to the foreground, so the navigation bar is
        // hidden again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onPostResume();
    }

    /**
     * Every field must be non-empty. The status check below is case-sensitive, and an unknown
     * status shows no toast.
     */
    public void submitSupport(View v) {
        String email = emailET.getText().toString();
        String name = nameET.getText().toString();
        String msg = messageET.getText().toString();
        if (!email.isEmpty() && !name.isEmpty() && !msg.isEmpty()) {
            apiInterface.writeSupport(name, email, msg).enqueue(new Callback<Support>() {
                @Override
                public void onResponse(@NonNull Call<Support> call, @NonNull Response<Support> response) {
                    // An HTTP error status has no body and is reported as a failed request.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getSupportResponse().equals("ok")) {
                        Toasty.success(getApplicationContext(), "Request Sent Successfully", Toast.LENGTH_LONG).show();
                        // Only the message is cleared; the prefilled name and email stay for the
                        // next request.
                        messageET.setText("");
                    } else if (response.body().getSupportResponse().equals("error")) {
                        Toasty.error(getApplicationContext(), "Try Again...", Toast.LENGTH_LONG).show();
                    } else if (response.body().getSupportResponse().equals("oops")) {
                        Toasty.error(getApplicationContext(), "Something Went Wrong...", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Support> call, @NonNull Throwable t) {
                    // Covers both a failed call and an HTTP error handed over from onResponse.
                    Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toasty.error(getApplicationContext(), "Please fill all fields...", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens the request list on top of this form, which stays on the back stack.
     */
    public void onClickShowRequests(View view) {
//        show my requests details
        Intent intent = new Intent(SupportActivity.this,ShowSupportRequests.class);
        startActivity(intent);
    }
}
