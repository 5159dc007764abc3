/*
 * Declares the app's HTTP calls for Retrofit, which builds each method from its annotations,
 * resolving the relative paths against the client's base URL. Each method returns a Call that the
 * caller runs or enqueues to get the decoded body. One group, under v1/, sends POST bodies built
 * from maps or a JsonObject and reads results such as login, tokens and invoices. The other
 * fetches .json files whose names are built from a code or number. Most calls decode into the
 * ApiResponse wrapper; the leaderboard, quiz submission, quizzes, questions, topics and topic
 * categories decode straight into their models.
 */
package com.sytatia.alkitabkidung.common;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.model.QuestModel;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.model.RankModel;
import com.sytatia.alkitabkidung.model.TopicCategoryModel;
import com.sytatia.alkitabkidung.model.TopicModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("v1/quiz/leaderboard")
    Call<List<RankModel>> getLeaderboard();

    /**
     * The map is serialized as the JSON request body. The reply is decoded as a leaderboard-shaped
     * list of RankModel, the same type getLeaderboard returns.
     */
    @POST("v1/quiz")
    Call<List<RankModel>> submitQuiz(@Body Map<String, Object> body);

    @POST("v1/sabda")
    Call<ApiResponse> submitSabda(@Body Map<String, Object> body);

    @POST("v1/ads")
    Call<ApiResponse> submitVote(@Body Map<String, Object> body);

    @POST("v1/user")
    Call<ApiResponse> userUpdate(@Body Map<String, Object> body);

    /**
     * Sends no body and no parameters, so the request carries nothing that names a user.
     */
    @DELETE("v1/user")
    Call<ApiResponse> userRemove();

    @POST("v1/features")
    Call<ApiResponse> submitFeature(@Body Map<String, Object> body);

    @GET("v1/master/detail/dashboard")
    Call<ApiResponse> getInfoDashboard();

    @POST("v1/auth/login")
    Call<ApiResponse> userLogin(@Body Map<String, Object> body);

    @POST("v1/auth/register")
    Call<ApiResponse> userRegister(@Body Map<String, Object> body);

    @POST("v1/auth/token")
    Call<ApiResponse> getNewToken(@Body Map<String, Object> body);

    @GET("sinode.json")
    Call<ApiResponse> getListSinode();

    /**
     * The id is spliced into the file name: 5 requests anggota_5.json.
     */
    @GET("anggota_{id}.json")
    Call<ApiResponse> getListGereja(@Path("id") int id);

    /**
     * The code fills one path segment, which Retrofit URL-encodes: "abc" requests
     * renungan/abc.json.
     */
    @GET("renungan/{code}.json")
    Call<ApiResponse> getRenungan(@Path("code") String code);

    @GET("ayat/{code}.json")
    Call<ApiResponse> getAyat(@Path("code") String code);

    @GET("doa/{code}.json")
    Call<ApiResponse> getDoa(@Path("code") String code);

    @GET("warta/{code}.json")
    Call<ApiResponse> getWarta(@Path("code") String code);

    @GET("liturgi/{code}.json")
    Call<ApiResponse> getIbadah(@Path("code") String code);

    @GET("static/{code}.json")
    Call<ApiResponse> getBookInfo(@Path("code") String code);

    @GET("book_gallery-v2.json")
    Call<ApiResponse> getAlkitabGallery();

    @GET("kidung_gallery.json")
    Call<ApiResponse> getKidungGallery();

    @GET("cover_gallery_v2.json")
    Call<ApiResponse> getCoverGallery();

    /**
     * The no-cache headers and a t value that changes per call keep caches from serving a stored
     * copy; t=12345 requests versionv2.json?t=12345.
     */
    @GET("versionv2.json")
    @Headers({"Cache-Control: no-cache", "Pragma: no-cache"})
    Call<ApiResponse> getAppVersion(@Query("t") long timestamp);

    /**
     * Varies the URL with t like getAppVersion, but sends no no-cache headers.
     */
    @GET("slide.json")
    Call<ApiResponse> getAppSlide(@Query("t") long timestamp);

    @GET("static/themes.json")
    Call<ApiResponse> getThemes();

    @GET("video/master.json")
    Call<ApiResponse> getVideoFloor();

    @GET("video/{id}.json")
    Call<ApiResponse> getVideoList(@Path("id") String id);

    /**
     * Decoded straight into a list of QuizModel, with no ApiResponse wrapper.
     */
    @GET("quiz/quizes.json")
    Call<List<QuizModel>> getQuizes();

    @GET("quiz/{code}.json")
    Call<List<QuestModel>> getQuestions(@Path("code") String code);

    @GET("mood/{topic}.json")
    Call<TopicModel> getTopics(@Path("topic") String topic);

    @GET("mood/categories.json")
    Call<List<TopicCategoryModel>> getTopicCategories();

    /**
     * The parameter named id fills the {page} placeholder: 2 requests affiliate/2.json.
     */
    @GET("affiliate/{page}.json")
    Call<ApiResponse> getProducts(@Path("page") int id);

    @GET("static/charity.json")
    Call<ApiResponse> getCharityInfo();

    @GET("v1/xendit/check/{id}")
    Call<ApiResponse> checkInvoice(@Path("id") String id);

    /**
     * The JsonObject is sent as the body exactly as the caller built it.
     */
    @POST("v1/xendit/create")
    Call<ApiResponse> createInvoice(@Body JsonObject object);

    @GET("v1/master/detail/gereja/{id}")
    Call<ApiResponse> getInfoGereja(@Path("id") int id);

    /**
     * The number sits between dots in the file name: 3 requests city.3.json.
     */
    @GET("city.{id}.json")
    Call<ApiResponse> getCities(@Path("id") int id);

    @GET("district.{id}.json")
    Call<ApiResponse> getDistricts(@Path("id") int id);

    @GET("provinces.json")
    Call<ApiResponse> getProvinces();

    @GET("subscriptions.{id}.json")
    Call<ApiResponse> getSubscriptions(@Path("id") int id);
}
