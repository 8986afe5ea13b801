/*
 * Declares two Retrofit POST calls to the relative path "v1" that send a raw JSON string. One
 * converts the reply into ResponseModel and the other returns it as plain text.
 */
package cricket.fantasy.sport11.util;

import cricket.fantasy.sport11.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("v1")
    @Headers("Content-Type: application/json")
    Call<ResponseModel> getSportResponse(@Body String data);
    @POST("v1")
    @Headers("Content-Type: application/json")
    Call<String> getdata(@Body String data);
}
