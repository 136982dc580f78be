package app.adconfig;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ad-config server: posts {"package_name": ...} and answers a flat JSON object of ad settings.
 */
public interface ConfigService {

    @POST("config")
    Call<JsonObject> fetchConfig(@Body RequestBody body);
}
