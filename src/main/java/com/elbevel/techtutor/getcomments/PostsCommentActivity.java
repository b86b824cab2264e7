/*
 * Shows the comments on one post and lets the user add a new one. onCreate reads the post id,
 * email and date from the starting intent, creates the Retrofit API into a static field, and
 * fetches the comments. It expects a reply list whose first element carries the status and whose
 * second carries the comments. Sending a comment posts the text with the same id, email and date,
 * and an "ok" reply triggers onComment, which fetches the list again and replaces the adapter.
 * Each request shows its own progress bar and hides it on both success and failure.
 */
package com.elbevel.techtutor.getcomments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elbevel.techtutor.R;
import com.elbevel.techtutor.adapter.CommentsRecyclerAdapter;
import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.constants.DataResponse;
import com.elbevel.techtutor.utils.Comment;
import com.elbevel.techtutor.utils.GetPostComments;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class PostsCommentActivity extends AppCompatActivity {
    List<GetPostComments> getPostComments;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CommentsRecyclerAdapter adapter;
    String created_date, date;
    /**
     * Static, so it is shared by every instance and reassigned each time onCreate runs.
     */
    public static ApiInterface apiInterface;
    Integer id;    // POST ID
    String email;
    private ProgressBar progress_bar_comment_list; //progress bar

    EditText comments;
    Integer post_id;
    String user_email;

    //submitbutton
    Button submit_comment;
    private ProgressBar progressBar;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_bottomsheet);

        // getExtras() must be non-null and carry these keys; if "ID" is missing, getInt returns 0.
        id = getIntent().getExtras().getInt("ID");
        email = getIntent().getExtras().getString("EMAIL");
        // This date is sent unchanged with every comment posted from this screen.
        date = getIntent().getExtras().getString("DATE");
        apiInterface = Apiclient.getApiclient().create(ApiInterface.class); //apiInterface

        progress_bar_comment_list = findViewById(R.id.progress_bar_comment_list);
        recyclerView = findViewById(R.id.reyclerview_message_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        progress_bar_comment_list.setVisibility(View.VISIBLE);
        apiInterface.getComments(email, id).enqueue(new retrofit2.Callback<List<DataResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DataResponse>> call, @NonNull Response<List<DataResponse>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP reply, so that case is
                // routed to onFailure, which hides the bar and shows the error toast.
                List<DataResponse> mList = response.body();
                if (mList == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // When the status is "ok", the reply needs at least two elements: index 0 holds
                // the status and index 1 the comments. The status check ignores case.
                String string_status = mList.get(0).getStatus();
                if (string_status.equalsIgnoreCase("ok")) {
                    getPostComments = mList.get(1).getComments();
                    adapter = new CommentsRecyclerAdapter(getPostComments, PostsCommentActivity.this);
                    recyclerView.setAdapter(adapter);
                    progress_bar_comment_list.setVisibility(View.GONE);
                    // Scrolls to the last index, which holds the newest entry; with eight comments
                    // that is index 7.
                    recyclerView.smoothScrollToPosition(getPostComments.size() - 1);
                } else {
                    progress_bar_comment_list.setVisibility(View.GONE);
                    // Any status other than "ok" is treated as having no comments, whatever its
                    // value.
                    Toasty.warning(getApplicationContext(), "No comments found", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<DataResponse>> call, Throwable t) {
                progress_bar_comment_list.setVisibility(View.GONE);
                Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
            }
        });

        // Views for submitting a comment

        progressBar = findViewById(R.id.progressBar);
        submit_comment = findViewById(R.id.button_commentbox_send);
        comments = findViewById(R.id.edittext_commentbox);
        submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string_comments = comments.getText().toString();
                // Only an empty box is rejected; text made only of spaces passes this check and is
                // sent.
                if(string_comments.equalsIgnoreCase("")){
                    Toasty.warning(getApplicationContext(), "Write some comments", Toast.LENGTH_SHORT).show();
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    apiInterface.writeComment(email, id, comments.getText().toString(), date).enqueue(new retrofit2.Callback<Comment>() {
                        @Override
                        public void onResponse(@NonNull Call<Comment> call, @NonNull Response<Comment> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            // Only an exact "ok" reloads the list and clears the box. Any other
                            // value leaves the typed text in place.
                            if (response.body().getCommentResponse().equals("ok")){
                                onComment();
                                comments.setText("");
                            }
                            else if(response.body().getCommentResponse().equals("error")){
                                // These comparisons are case-sensitive, unlike the status check
                                // when loading. "error" and "oops" get separate toasts, and any
                                // other value shows nothing.
                                Toasty.error(getApplicationContext(), "Try Again...", Toast.LENGTH_LONG).show();
                            }
                            else if(response.body().getCommentResponse().equals("oops")){
                                Toasty.error(getApplicationContext(), "Something Went Wrong...", Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<Comment> call, @NonNull Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
    }

    // Reloads the comment list after a comment was posted
    public void onComment(){
        // Unlike the first load, this path does not check the status element and reads index 1
        // directly, so the reply must carry the comments there.
        progress_bar_comment_list.setVisibility(View.VISIBLE);
        apiInterface.getComments(email, id).enqueue(new retrofit2.Callback<List<DataResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DataResponse>> call, @NonNull Response<List<DataResponse>> response) {

                List<DataResponse> mList = response.body();
                if (mList == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                getPostComments = mList.get(1).getComments();
                adapter = new CommentsRecyclerAdapter(getPostComments, PostsCommentActivity.this);
                // A new adapter replaces the old one rather than updating it, so the list is
                // rebuilt entirely from the fresh reply.
                recyclerView.setAdapter(adapter);
                progress_bar_comment_list.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(getPostComments.size()-1);
            }
            @Override
            public void onFailure(Call<List<DataResponse>> call, Throwable t) {
                // A failure here only hides the bar: no message is shown and the previous list
                // stays on screen.
                progress_bar_comment_list.setVisibility(View.GONE);
            }
        });

    }

}
