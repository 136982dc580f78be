/*
 * Handles the answer to the splash's ad-config request. A body is flattened into the default
 * preferences key by key, and then ConfigApi.ready is raised for the splash's countdown to see. A
 * missing body is treated as a failure, and failure sends the splash straight on.
 */
package app.adconfig;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daldelin.freedownloader.videodownload.activity.SplashActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores every key of the ad-config answer in the default preferences (booleans, whole numbers
 * and strings as such) and marks the config ready. Without an answer the splash goes on at once.
 */
public class ConfigCallback implements Callback<JsonObject> {

    public final SplashActivity activity;

    public ConfigCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // An error status arrives here with a null body, so it is routed into onFailure with the
        // code in the message, for example "HTTP 500".
        if (response.body() == null) {
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        for (Map.Entry<String, JsonElement> entry : response.body().entrySet()) {
            // Nested objects, arrays and JSON null are skipped, so only scalar keys reach the
            // preferences.
            if (!entry.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                editor.putBoolean(entry.getKey(), value.getAsBoolean());
            } else if (value.isNumber()) {
                // Every number is stored as an int, so a value such as 2.5 is cut to 2 by
                // getAsInt.
                editor.putInt(entry.getKey(), value.getAsInt());
            } else {
                editor.putString(entry.getKey(), value.getAsString());
            }
        }
        // commit writes synchronously before ready is set, so code that reads the preferences
        // after seeing ready finds the new values.
        editor.commit();
        ConfigApi.ready = true;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.startMainActivity("config_failed");
    }
}
