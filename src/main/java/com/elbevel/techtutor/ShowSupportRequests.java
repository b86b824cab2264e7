/*
 * Loads the signed-in user's support requests and shows them in a vertical RecyclerView. onCreate
 * reads the stored email from the "LOGED_IN" preferences, shows a progress bar and sends one
 * asynchronous getRequests call with that email. The callback either builds a
 * ShowRequestsRecyclerAdapter from the reply or hides the bar and shows a warning or error toast.
 */
package com.elbevel.techtutor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elbevel.techtutor.adapter.ShowRequestsRecyclerAdapter;
import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.constants.DataResponse;
import com.elbevel.techtutor.utils.Support;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShowSupportRequests extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private static final String SHARED_PREF_NAME = "LOGED_IN";
    private static final String KEY_EMAIL = "EMAIL";
    /**
     * Static, so one API proxy is shared by every instance of this activity and is replaced by
     * each onCreate.
     */
    public static ApiInterface apiInterface;
    private ShowRequestsRecyclerAdapter adapter;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    List<Support> requests;
    String Email;
    private ProgressBar progress_bar_comment_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_support_requests);
        setTitle("My Requests");
        apiInterface = Apiclient.getApiclient().create(ApiInterface.class);
        sp = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Null when no login has been saved; the value is still passed to getRequests.
        Email = sp.getString(KEY_EMAIL, null);
        progress_bar_comment_list=findViewById(R.id.progress_bar_comment_list);
        recyclerView = findViewById(R.id.reyclerview_message_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

            progress_bar_comment_list.setVisibility(View.VISIBLE);
            // Retrofit runs the request off the main thread and, on Android, delivers both
            // callbacks on the main thread, so views can be changed inside them.
            apiInterface.getRequests(Email).enqueue(new Callback<List<DataResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<DataResponse>> call, @NonNull Response<List<DataResponse>> response) {
                    // A missing body, as with an HTTP error status, is handed to onFailure so the
                    // bar is hidden and the error toast shown.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The reply list is positional: element 0 carries the status and element 1 the
                    // payload. The case is ignored, so "OK" and "ok" both count.
                    if(response.body().get(0).getStatus().equalsIgnoreCase("ok")){
                        requests = response.body().get(1).getSupport();
                    adapter = new ShowRequestsRecyclerAdapter(requests, ShowSupportRequests.this);
                    recyclerView.setAdapter(adapter);
                        progress_bar_comment_list.setVisibility(View.GONE);
                        // Scrolls to the last request; with 5 requests that is position 4.
                        recyclerView.smoothScrollToPosition(requests.size() - 1);
                    }
                    else{
                        progress_bar_comment_list.setVisibility(View.GONE);
                        // Any status other than "ok" is reported as an empty list, not as an
                        // error.
                        Toasty.warning(getApplicationContext(), "No requests found", Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFailure(Call<List<DataResponse>> call, Throwable t) {
                    // A failure hides the bar and tells the user. No adapter is set.
                    progress_bar_comment_list.setVisibility(View.GONE);
                    Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
                }
            });

    }
    }
