package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    /**
     * Builds a new client on every call. Connecting may wait one minute, reading 30 s and writing
     * 15 s, and passing any limit reaches the caller's onFailure. The base URL is the system
     * property sport11.baseUrl, if set.
     */
    public static Retrofit getClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sport11.baseUrl", "https://sport-api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
