/*
 * Declares the server calls as a Retrofit interface. Apiclient's Retrofit builds the
 * implementation through create(ApiInterface.class), and each method returns a Call that the
 * caller runs with execute() or enqueue(). GET methods send their arguments as query parameters.
 * POST methods marked @FormUrlEncoded send them as form fields, which Retrofit requires for
 * @Field. Gson turns each answer into the declared type.
 */
package com.elbevel.techtutor.constants;

import com.elbevel.techtutor.utils.Comment;
import com.elbevel.techtutor.utils.Support;
import com.elbevel.techtutor.utils.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The API server's calls. List answers hold the status in element 0 and the data in element 1.
 */
public interface ApiInterface {

    /**
     * The tests read element 1's getGetDetails().get(0) for the package bought under this email.
     */
    @GET("premium/status")
    Call<List<DataResponse>> getPremiumStatus(@Query("email") String email);

    /**
     * Answers with a single User rather than a list; the tests expect getUserResponse to be "ok"
     * when the purchase is recorded. amount is a whole number, 119 for one_week in the tests.
     */
    @FormUrlEncoded
    @POST("premium/buy")
    Call<User> performUserPremium(@Field("name") String name, @Field("email") String email,
                                  @Field("device_model") String deviceModel, @Field("device_serial") String deviceSerial,
                                  @Field("order_id") String orderId, @Field("txn_id") String txnId,
                                  @Field("payment_id") String paymentId, @Field("token") String token,
                                  @Field("amount") Integer amount, @Field("package") String packageName);

    @FormUrlEncoded
    @POST("support/write")
    Call<Support> writeSupport(@Field("name") String name, @Field("email") String email,
                               @Field("message") String message);

    /**
     * Element 1's getSupport holds the requests sent under this email.
     */
    @GET("support/requests")
    Call<List<DataResponse>> getRequests(@Query("email") String email);

    @GET("posts/tag")
    Call<List<DataResponse>> getTagPosts(@Query("page") int page, @Query("count") int count,
                                         @Query("tag") String tag);

    @GET("comments")
    Call<List<DataResponse>> getComments(@Query("email") String email, @Query("post_id") Integer postId);

    /**
     * The date is whatever the client passes, so the stored comment time comes from the caller,
     * not from the server clock.
     */
    @FormUrlEncoded
    @POST("comments/write")
    Call<Comment> writeComment(@Field("email") String email, @Field("post_id") Integer postId,
                               @Field("comment") String comment, @Field("date") String date);
}
