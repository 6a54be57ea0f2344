/*
 * Declares a Retrofit endpoint that asynchronously fetches one page of wallpaper search results
 * for given words and passes them to a callback.
 */
package com.daldatix.wallpaper.activity;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/*
    Service interface for Retrofit.
*/
public interface RigImageService {

    String SERVER_NAME = "http://wallpaper-server.example";

    @GET("/wallpaper")
    void search(@Query("bitch") String words, @Query("page") int page, Callback<RigResultContainer> callback);
}
