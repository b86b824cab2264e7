/*
 * Lists posts for the tag passed in the intent extra "TAG" and loads further pages as the user
 * scrolls down. onCreate shows a blocking dialog, fetches page 1 and builds a
 * SearchRecyclerAdapter from it. A scroll listener then calls performPagination, which appends
 * each later page with addPosts. page_number, isLoading and previous_total together gate paging. A
 * new page is requested only after the adapter's item count has grown past previous_total and the
 * end of the list comes within view_threshold items. Because of this, at most one page request is
 * pending at a time.
 */
package com.elbevel.techtutor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elbevel.techtutor.adapter.SearchRecyclerAdapter;
import com.elbevel.techtutor.constants.ApiInterface;
import com.elbevel.techtutor.constants.Apiclient;
import com.elbevel.techtutor.constants.DataResponse;
import com.elbevel.techtutor.utils.Posts;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TagsPosts extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page index. It is incremented before each page request and decremented when that
     * request fails.
     */
    private int page_number = 1;
    /**
     * Page size sent to the server. It is the same as view_threshold, so the next page is asked
     * for about one page before the end.
     */
    private int item_count = 4;
    private SearchRecyclerAdapter adapter;
    private ProgressBar progressBar;
    private ProgressDialog dialog;
    private ApiInterface apiInterface;
    /**
     * Starts true, so the first downward scroll only records previous_total before paging can
     * begin.
     */
    private boolean isLoading = true;
    List<Posts> posts;
    /**
     * Item count at the moment paging was last re-armed.
     */
    private int previous_total = 0;
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    private int view_threshold = 4;
    String search;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_posts);
        // The tag is required here. It is also used as the title and, lower-cased, in the loading
        // message.
        search=getIntent().getExtras().getString("TAG");
        setTitle(search);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading... "+search.toLowerCase());
        dialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss the dialog; only the callbacks close it.
        dialog.setCancelable(false);
        dialog.show();
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        apiInterface = Apiclient.getApiclient().create(ApiInterface.class);
        progressBar.setVisibility(View.VISIBLE);
        apiInterface.getTagPosts(page_number, item_count, search).enqueue(new Callback<List<DataResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DataResponse>> call, @NonNull Response<List<DataResponse>> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // "end", in any case, means the tag has no posts, and no adapter is set. Any other
                // status is treated as success and element 1 is read.
                if (response.body().get(0).getStatus().equalsIgnoreCase("end")) {
                    Toasty.warning(getApplicationContext(), "No Result Found", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                } else {
                    posts = response.body().get(1).getTagPosts();
                    // The adapter gets the application context rather than this activity.
                    adapter = new SearchRecyclerAdapter(posts, getApplicationContext());
                    recyclerView.setAdapter(adapter);
                    dialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<DataResponse>> call, Throwable t) {
                dialog.dismiss();
                progressBar.setVisibility(View.GONE);
                Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Upward scrolls (dy < 0) never trigger paging.
                if (dy > 0) {
                    if (isLoading) {
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    // Example: after page 1 there are 4 items with 3 visible and the first fully
                    // visible at 0. Then 4 - 3 = 1 ≤ 0 + 4, so page 2 is requested.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        page_number++;
                        performPagination();
                        // Stays true until the item count grows or the request fails, so a page
                        // that adds no items stops further requests.
                        isLoading = true;
                    }
                }
            }
        });
    }
    private void performPagination() {
        progressBar.setVisibility(View.VISIBLE);
        apiInterface.getTagPosts(page_number, item_count, search).enqueue(new Callback<List<DataResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<DataResponse>> call, @NonNull Response<List<DataResponse>> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().get(0).getStatus().equals("ok")) {
                    List<Posts> posts = response.body().get(1).getTagPosts();
                    // addPosts grows the adapter's item count. The next scroll sees it pass
                    // previous_total and re-arms paging.
                    adapter.addPosts(posts);
                } else {
                    // Unlike the first request, the status is compared case-sensitively here. Any
                    // value other than "ok" is taken to mean no more posts.
                    Toasty.info(getApplicationContext(), "No More Post Available", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<DataResponse>> call, Throwable t) {
                // The page did not arrive: the next scroll near the end asks for it again.
                page_number--;
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                Toasty.error(getApplicationContext(), "Request Failed...", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
