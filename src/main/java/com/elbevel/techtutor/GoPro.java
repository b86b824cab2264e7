/*
 * Sells ad-free premium packages. Each package button stores the chosen amount and package key in
 * the PREMIUM preferences. It then starts an Instamojo payment if a phone number is already saved,
 * or asks for one first. On a payment result, the success handler from initListener splits the
 * response into order, transaction, payment and token values and passes them to submitPremium.
 * submitPremium reads the pending amount and package back, adds the user's name and email from the
 * LOGED_IN preferences plus the device model and Android ID, and posts them through the Retrofit
 * ApiInterface. onCreate must run first, because it sets apiInterface and the name and email sent
 * with each purchase.
 */
package com.elbevel.techtutor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.utils.User;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import es.dmoral.toasty.Toasty;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoPro extends AppCompatActivity{

    /**
     * Preference file holding the signed-in user's name, email and profile picture, read once in
     * onCreate.
     */
    private static final String SHARED_PREF_NAME = "LOGED_IN";

    public ImageView circle_image_view_profile_nav_header;
    public TextView text_view_name_nave_header;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static and reassigned in every onCreate; submitPremium calls through it, so it must be set
     * before any payment completes.
     */
    public static ApiInterface apiInterface;

    /**
     * sp starts on the LOGED_IN file, but each package handler and submitPremium repoint it at the
     * PREMIUM file, and the payment failure handler relies on that when it clears the pending
     * keys.
     */
    SharedPreferences sp,sp1;
    SharedPreferences.Editor editor;

    /**
     * AMOUNT and PACKAGE mark a purchase in progress: a package handler writes them before
     * payment, and they are removed once the payment fails or the server answers ok, exist or
     * error.
     */
    private static final String KEY_AMOUNT = "AMOUNT";
    private static final String KEY_PACKAGE = "PACKAGE";
    private static final String SHARED_PREF_PREMIUM = "PREMIUM";

    private static final String KEY_PHONE ="PHONE";

    /**
     * Copies of the last payment's values, set in submitPremium just before they are sent.
     */
    String sp_paymentId,sp_orderId,sp_txnId,sp_token;
    Integer sp_amount;
    String sp_status,sp_package,Phone;




    private static final String KEY_NAME ="NAME";
    private static final String KEY_EMAIL = "EMAIL";
    private static final String KEY_PROFILE ="PROFILE";

    String checkName,checkEmail,checkProfile;

    InstapayListener listener;
    /**
     * Filled by the success handler from the payment response; mainResopnse keeps the raw text.
     */
    String mainResopnse, status,orderId,txnId,paymentId,token;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gopro);
        setTitle("GoPro - Remove Ads");



        sp = getSharedPreferences(SHARED_PREF_NAME,MODE_PRIVATE);
        checkName = sp.getString(KEY_NAME,null);
        checkEmail = sp.getString(KEY_EMAIL,null);
        checkProfile = sp.getString(KEY_PROFILE,null);

        apiInterface = Apiclient.getApiclient().create(ApiInterface.class);



        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        // A null phone means none has been saved yet, so the dialog opens on first entry; each
        // purchase tap checks again.
        Phone = sp1.getString(KEY_PHONE,null);

        if (Phone==null){showPhoneDialog();}



    }
    /**
     * Builds a dialog that the back button cannot dismiss and saves the typed number under PHONE
     * only when it has exactly 10 characters; a 9- or 11-character entry only shows a toast.
     * Either button closes the dialog, so after a rejected entry the user must tap a package again
     * to be asked once more.
     */
    public void showPhoneDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.item_phone, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        final EditText edt = dialogView.findViewById(R.id.etPhone);

        dialogBuilder.setTitle("Enter Phone Number");
        dialogBuilder.setMessage("To get premium you need to provide your phone number");
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String Phone = edt.getText().toString();
                if (Phone.length() == 10){
                    // The number is only saved here and no payment starts; the package handlers
                    // read it on the next tap.
                    SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE).edit();
                    editor.putString(KEY_PHONE,Phone);
                    editor.apply();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Invalid Phone Number",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Cancel leaves PHONE unset, so every package tap reopens this dialog until a 10-character
        // number is stored.
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });


        dialogBuilder.create().show();
    }

    /**
     * Hands a payment request to the Instamojo library; the amount travels as text, e.g. the
     * one-day handler's 19 arrives as "19".
     */
    private void callInstamojoPay(String email, String phone, String amount, String purpose, String buyername) {
        final Activity activity = this;

        InstamojoPay instamojoPay = new InstamojoPay();
        // The InstamojoPay object is registered as a broadcast receiver for this action before
        // start is called.
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        registerReceiver(instamojoPay, filter);
        JSONObject pay = new JSONObject();//email,phone,purpose,amount,name,send_sms,send_email

        try {
            pay.put("email", email);
            pay.put("phone", phone);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", buyername);
            pay.put("send_sms", false);
            pay.put("send_email", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Must come before start, which receives the listener field; without it no handler would
        // be set for the result.
        initListener();

        instamojoPay.start(activity, pay, listener);

    }

    /**
     * Replaces the listener field with a handler whose success path forwards the parsed ids to
     * submitPremium and whose failure path clears the pending purchase.
     */
    private void initListener() {
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {

                mainResopnse = response;
                // The response is read as at least five colon-separated parts in a fixed order:
                // status, order id, transaction id, payment id, token. Each part keeps only the
                // text after its first '=', so "orderId=42" gives "42". A part without '=' is kept
                // whole, because indexOf returns -1 and -1 + 1 is 0. Fewer than five parts throws
                // ArrayIndexOutOfBoundsException.
                String data[] = mainResopnse.split(":");
                status = data[0].substring(data[0].indexOf("=") + 1);
                orderId = data[1].substring(data[1].indexOf("=") + 1);
                txnId = data[2].substring(data[2].indexOf("=") + 1);
                paymentId = data[3].substring(data[3].indexOf("=") + 1);
                token = data[4].substring(data[4].indexOf("=") + 1);

                // status is parsed but not checked; every success callback posts to the server.
                submitPremium(orderId,txnId,paymentId,token);

            }

            @Override
            public void onFailure(int code, String reason) {

                // sp points at the PREMIUM file here because the package handler that started this
                // payment repointed it.
                editor=sp.edit();
                editor.remove(KEY_AMOUNT);
                editor.remove(KEY_PACKAGE);
                editor.apply();
                Toast.makeText(getApplicationContext(),"Failed: " + reason, Toast.LENGTH_LONG).show();


            }
        };
    }




    /**
     * Reads the pending purchase back from the PREMIUM file and sends it with the user and device
     * details. The amount defaults to 0 and the package to null if those keys are missing. Only
     * the replies ok, exist and error are acted on; any other reply leaves AMOUNT and PACKAGE in
     * place.
     */
    public void submitPremium(String orderid, String txnid, String paymentid, String token){

        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);

        Integer amount = sp.getInt(KEY_AMOUNT,0);
        String package_name = sp.getString(KEY_PACKAGE,null);

        sp_orderId = orderid;
        sp_txnId = txnid;
        sp_paymentId = paymentid;
        sp_token = token;
        sp_amount = amount;
        sp_package = package_name;

        String deviceModel = Build.MODEL;
        // ANDROID_ID identifies the device to the server alongside the model name.
        String deviceSerial = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        apiInterface.performUserPremium(checkName,checkEmail,deviceModel,deviceSerial,sp_orderId,sp_txnId,sp_paymentId,sp_token,sp_amount,sp_package).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {

                if (response.body().getUserResponse().equals("ok")) {
                    editor = sp.edit();
                    editor.remove(KEY_AMOUNT);
                    editor.remove(KEY_PACKAGE);
                    editor.apply();

                    Toasty.success(getApplicationContext(),"Payment Success - Enjoy Pro Version",Toast.LENGTH_LONG).show();

                    // After 1300 ms, which gives the toast time to show, the app's launch intent
                    // is started in a fresh task and this process is killed, so the app starts
                    // again from its launcher entry point.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mStartActivity);

                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }, 1300);
                }else if (response.body().getUserResponse().equals("exist")){
                    // exist and error clear the pending purchase the same way ok does, but they do
                    // not restart the app.
                    editor = sp.edit();
                    editor.remove(KEY_AMOUNT);
                    editor.remove(KEY_PACKAGE);
                    editor.apply();

                    Toasty.success(getApplicationContext(),"Payment Success - Not Reflected In Our Database",Toast.LENGTH_LONG).show();
                }else if (response.body().getUserResponse().equals("error")){
                    editor = sp.edit();
                    editor.remove(KEY_AMOUNT);
                    editor.remove(KEY_PACKAGE);
                    editor.apply();
                    Toasty.error(getApplicationContext(),"Something Went Wrong...",Toast.LENGTH_LONG).show();

                }
            }
            // A network failure is ignored, leaving the pending purchase keys stored.
            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });
    }
    /**
     * Each package handler follows the same steps with its own amount and key: store AMOUNT and
     * PACKAGE, then pay if a phone is saved, or ask for one. This one uses 19 and one_day; the
     * others use 119/one_week, 399/one_month, 999/three_months, 1999/six_months and 2999/one_year.
     */
    public void onClickOneDay(View view) {

        Integer amount = 19  ;
        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(KEY_AMOUNT,amount);
        editor.putString(KEY_PACKAGE,"one_day");
        editor.apply();

        // The phone is reread on every tap, so a number saved by the dialog since onCreate is
        // picked up.
        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        Phone = sp1.getString(KEY_PHONE,null);
        if (Phone!=null){
            callInstamojoPay(checkEmail,Phone,String.valueOf(amount),"Spyder GoPro",checkName);
        }else {
            // Without a phone no payment starts, but AMOUNT and PACKAGE stay stored until a later
            // payment result clears them.
            showPhoneDialog();
        }



    }
    public void onClickOneWeek(View view) {

        Integer amount = 119;
        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(KEY_AMOUNT,amount);
        editor.putString(KEY_PACKAGE,"one_week");
        editor.apply();
        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        Phone = sp1.getString(KEY_PHONE,null);
        if (Phone!=null){
            callInstamojoPay(checkEmail,Phone,String.valueOf(amount),"Spyder GoPro",checkName);
        }else {
            showPhoneDialog();
        }


    }
    public void onClickOneMonth(View view) {

        Integer amount = 399;
        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(KEY_AMOUNT,amount);
        editor.putString(KEY_PACKAGE,"one_month");
        editor.apply();
        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        Phone = sp1.getString(KEY_PHONE,null);
        if (Phone!=null){
            callInstamojoPay(checkEmail,Phone,String.valueOf(amount),"Spyder GoPro",checkName);
        }else {
            showPhoneDialog();
        }

    }
    public void onClickThreeMonths(View view) {

        Integer amount = 999;
        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(KEY_AMOUNT,amount);
        editor.putString(KEY_PACKAGE,"three_months");
        editor.apply();

        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        Phone = sp1.getString(KEY_PHONE,null);
        if (Phone!=null){
            callInstamojoPay(checkEmail,Phone,String.valueOf(amount),"Spyder GoPro",checkName);
        }else {
            showPhoneDialog();
        }

    }
    public void onClickSixMonths(View view) {

        Integer amount = 1999;
        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(KEY_AMOUNT,amount);
        editor.putString(KEY_PACKAGE,"six_months");
        editor.apply();
        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        Phone = sp1.getString(KEY_PHONE,null);
        if (Phone!=null){
            callInstamojoPay(checkEmail,Phone,String.valueOf(amount),"Spyder GoPro",checkName);
        }else {
            showPhoneDialog();
        }

    }
    public void onClickOneYear(View view) {

        Integer amount = 2999;
        sp = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(KEY_AMOUNT,amount);
        editor.putString(KEY_PACKAGE,"one_year");
        editor.apply();
        sp1 = getSharedPreferences(SHARED_PREF_PREMIUM,MODE_PRIVATE);
        Phone = sp1.getString(KEY_PHONE,null);
        if (Phone!=null){
            callInstamojoPay(checkEmail,Phone,String.valueOf(amount),"Spyder GoPro",checkName);
        }else {
            showPhoneDialog();
        }
    }

    /**
     * Alternative phone prompt built with LovelyTextInputDialog; its filter accepts text only when
     * PhoneNumberUtils.isGlobalPhoneNumber approves it and otherwise shows the "Invalid Phone
     * Number" error.
     */
    public void phoneDialoge(){
        new LovelyTextInputDialog(this, R.style.TintTheme)
                .setTopColorRes(R.color.colorAccent)
                .setTitle("Enter Phone Number")
                .setMessage("To Get Pro Version You Need To Provide Your Phone Number")
                .setIcon(R.drawable.ic_call)
                .setInputFilter("Invalid Phone Number", new LovelyTextInputDialog.TextFilter() {
                    @Override
                    public boolean check(String text) {
                        if (PhoneNumberUtils.isGlobalPhoneNumber(text)) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                })

                .setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                    @Override
                    public void onTextInputConfirmed(String text) {
                    }
                })
                .show();
    }


}
