/*
 * Retrofit interface whose getAppList sends a GET to app_list.php with page and category_id query
 * parameters and returns the raw, unparsed response body.
 */
package com.alvano.kinjaldavephotoframe.Retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    //get app list from server
    @GET("app_list.php")
    Call<ResponseBody> getAppList(@Query("page") int pageCount,
                                  @Query("category_id") int category_id);


}
