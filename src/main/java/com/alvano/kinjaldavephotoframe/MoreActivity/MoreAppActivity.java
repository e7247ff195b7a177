/*
 * Fetches one page of the more-apps list and shows it as cards. onCreate sets up the toolbar, the
 * list and its adapter, builds a Retrofit service and enqueues a single call. The callback hides
 * the progress bar, parses the raw body with parseApps, appends the entries to mMoreApps and
 * notifies the adapter. Every failure ends in the same short toast. onDestroy cancels the call,
 * and onFailure returns early when the call was cancelled.
 */
package com.alvano.kinjaldavephotoframe.MoreActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.Retrofit.ApiInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The More apps screen: fetches the first page of the app list for the configured category from
 * the server at more_apps_base_url and shows it as cards. The body is raw JSON of the shape
 * {"data":[{"title":..,"image":..,"rating":..,"url":..}]}. A failed request, a non-2xx answer or
 * bad JSON shows more_apps_load_failed.
 */
public class MoreAppActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list by reference, so it is filled in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private final List<MoreAppModel> mMoreApps = new ArrayList<>();
    private MoreAppAdapter mAdapter;
    private ProgressBar mProgressBar;
    /**
     * Kept so onDestroy can cancel the request if the screen goes away before the answer arrives.
     */
    private Call<ResponseBody> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.more_apps_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mProgressBar = findViewById(R.id.progressMoreApps);
        RecyclerView recyclerView = findViewById(R.id.rvMoreApps);
        recyclerView.setLayoutManager(new WrapContentLinearLayot(this, 1));
        mAdapter = new MoreAppAdapter(this, mMoreApps);
        recyclerView.setAdapter(mAdapter);

        // Callbacks are run on the main thread explicitly: Retrofit picks that by itself only
        // on a Dalvik VM.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.more_apps_base_url))
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        // Asks for page 1 of the category whose id comes from the more_apps_category_id integer
        // resource; no later page is requested anywhere here.
        mCall = api.getAppList(1, getResources().getInteger(R.integer.more_apps_category_id));
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden on every answer, good or bad, before the body is checked.
                mProgressBar.setVisibility(View.GONE);
                ResponseBody body = response.body();
                // Retrofit gives a null body for an error status and for a successful 204 or 205,
                // so both checks are needed before body.string().
                if (!response.isSuccessful() || body == null) {
                    showLoadFailed();
                    return;
                }
                try {
                    // body.string() reads the whole stream and can throw IOException; parseApps
                    // throws JSONException on malformed JSON or an entry without title or url, and
                    // then nothing is added to the list.
                    List<MoreAppModel> apps = parseApps(body.string());
                    mMoreApps.addAll(apps);
                    mAdapter.notifyDataSetChanged();
                } catch (IOException | JSONException e) {
                    showLoadFailed();
                } finally {
                    // Runs on success and on both exceptions, so the body is always released once
                    // it was non-null.
                    body.close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancel from onDestroy arrives here, and returning early keeps the closing
                // screen free of a toast.
                if (call.isCanceled()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                showLoadFailed();
            }
        });
    }

    /**
     * Reads the "data" array of the server's answer. Every entry must have a title and a url;
     * image and rating may be missing.
     */
    private static List<MoreAppModel> parseApps(String json) throws JSONException {
        // getJSONArray throws when "data" is absent or not an array, so such an answer counts as a
        // failure, not as an empty list.
        JSONArray data = new JSONObject(json).getJSONArray("data");
        List<MoreAppModel> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            // A missing image becomes the empty string and a missing rating becomes 0. For
            // example, an entry with only title "A" and url "u" gives MoreAppModel("A", "", 0f,
            // "u"), while one entry lacking url aborts the whole parse.
            apps.add(new MoreAppModel(
                    app.getString("title"),
                    app.optString("image", ""),
                    (float) app.optDouble("rating", 0),
                    app.getString("url")));
        }
        return apps;
    }

    private void showLoadFailed() {
        Toast.makeText(this, R.string.more_apps_load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A late answer must not touch a destroyed screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
