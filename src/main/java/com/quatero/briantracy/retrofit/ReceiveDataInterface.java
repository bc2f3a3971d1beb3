/*
 * Declares the one request: a GET of "exec", relative to the client's base address, with id and
 * sheet as query parameters and the whole body parsed by Gson into a JsonObject.
 */
package com.quatero.briantracy.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The sheet service: answers {"SHEET": [ {column: cell, ...}, ... ]} for a sheet of a spreadsheet.
 */
public interface ReceiveDataInterface {

    @GET("exec")
    Call<JsonObject> getData(@Query("id") String id, @Query("sheet") String sheet);
}
