/*
 * Looks up a phone number taken from two intent extras by fetching a JSON validation result over
 * HTTP, then shows its fields in text views. onCreate wires the views and the map button, then
 * networkCall checks connectivity and starts NumberAsyncTask. Its background step reads the body
 * through httpCalls and parses it with filterJSON into the shared pojo field, and onPostExecute
 * fills the views from that field. The map button passes the shown number, location and country to
 * MapActivity. Two interstitial ads run alongside: one is built in onCreate and shown after the
 * map opens, the other is rebuilt on each resume and shown by a delayed runnable.
 */
package brivotix.mobilenumbertracker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import brivotix.mobilenumbertracker.R;

public class JsonApiActivity extends AppCompatActivity {

    TextView validTv, localFormatTv, countryNameDetailTv, lineTypeTv, locationDetailTv, carrierTv;

    ImageView back;
    /**
     * Written by filterJSON on the background thread and read in onPostExecute. It stays null
     * until a response parses, and a later failed parse leaves the earlier result in place.
     */
    Pojo pojo;
    /**
     * gotNumber and gotCountryCode are read from the launching intent in initComponent, and
     * updateTime is stamped on each connected request.
     */
    String gotNumber, gotCountryCode, updateTime;
    boolean mValidBoolean;
    Button mViewMapBtn;
    ConnectivityManager cm;
    Handler handler = new Handler();
    /**
     * Set to false when the Facebook ad is dismissed, so later runnable runs skip the show;
     * nothing in this class sets it back to true.
     */
    public boolean fb_json_show = true;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;


    // Shows the Facebook interstitial after a delay unless it has already been dismissed
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fb_json_show) {
                showFBInterstitial();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_api);
        // The AdMob field must exist before loadAdmobAd runs, since that method calls loadAd on it
        // with no null check.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();
        initComponent();
        mViewMapBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Empty country text blocks the map, for example before any result arrives or when
                // the response gave an empty country.
                if (countryNameDetailTv.getText().toString().equals("") || countryNameDetailTv.getText().toString() == null) {
                    Toast.makeText(JsonApiActivity.this, "Invalid number data", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(JsonApiActivity.this, MapActivity.class);
                    // The extras carry the text on screen, so location can be the literal "null"
                    // that onPostExecute writes for an empty value.
                    i.putExtra("number",localFormatTv.getText().toString() );
                    i.putExtra("location", locationDetailTv.getText().toString());
                    i.putExtra("country", countryNameDetailTv.getText().toString());
                    startActivity(i);
                    // Runs after startActivity and shows nothing if the ad has not loaded yet.
                    showAdmobInterstitial();

                }
            }
        });
        // Must come after initComponent, which sets cm and the number and country extras this call
        // uses.
        networkCall();
    }
    @SuppressLint("WrongConstant")
    public void initComponent() {
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        validTv = findViewById(R.id.valid_details_tv);
        localFormatTv = findViewById(R.id.local_format_details_tv);
        carrierTv = findViewById(R.id.carrier_details_tv);
        lineTypeTv = findViewById(R.id.line_type_details_tv);
        countryNameDetailTv = findViewById(R.id.country_name_details_tv);
        locationDetailTv = findViewById(R.id.location_details_tv);
        mViewMapBtn = findViewById(R.id.view_map_btn);
        Intent i = getIntent();
        // Read once per creation; networkCall puts the country code in front of this number in the
        // query.
        gotNumber = i.getStringExtra("number_passed");
        gotCountryCode = i.getStringExtra("selected-country");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void networkCall() {
        // getActiveNetworkInfo gives null when no network is active, so the null check comes
        // before isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            updateTime = new Date().toString();
            // The code goes directly before the number with no separator, so code "44" and number
            // "7911123456" give number=447911123456.
            String url = "https://apilayer.net/api/validate?access_key=YOUR_ACCESS_KEY&number=" +
                    gotCountryCode +
                    gotNumber;

            new NumberAsyncTask().execute(url);
        } else {
            // No retry is scheduled here, so the user has to trigger another lookup.
            Toast.makeText(this, "Please Press Refresh", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Joins the body lines with nothing between them, because readLine strips line ends. Returns
     * null on any IO failure, including an error HTTP status, where getInputStream throws.
     */
    private String httpCalls(String url) {
        String Data = "";
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.connect();
            BufferedReader bfr = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            Log.e("http:", "run");
            String temp = "";
            while ((temp = bfr.readLine()) != null) {
                Data += temp;
            }
            Log.e("Httpe", "Data=" + Data);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Data = null;
        } catch (IOException e) {
            e.printStackTrace();
            Data = null;
        } finally {
            // Runs on success and on failure, so the connection is released on both paths.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return Data;
    }
    /**
     * Throws nothing: bad JSON or a missing key is caught. valid and local_format are read first,
     * so a response without country_name updates mValidBoolean but builds no new pojo.
     */
    private void filterJSON(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            mValidBoolean = jsonObject.getBoolean("valid");
            Log.e("valid checker", String.valueOf(mValidBoolean));
            String localformatData = jsonObject.getString("local_format");
                pojo = new Pojo(jsonObject.getString("country_name"),
                        jsonObject.getString("location"),
                        jsonObject.getString("carrier"),
                        jsonObject.getString("line_type"), mValidBoolean, localformatData);
                Log.e("Pojo",pojo.getCountryName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public class NumberAsyncTask extends AsyncTask<String, Void, Pojo> {
        @Override
        protected Pojo doInBackground(String... params) {
            String httpData = httpCalls(params[0]);
            if (httpData != null) {
                filterJSON(httpData);
            }
            // Returns the shared field, not a local, so a failed request yields an earlier run's
            // result or null.
            return pojo;
        }

        @Override
        protected void onPostExecute(Pojo tr) {
            // Null means no response has parsed yet, and the views keep their current text.
            if (pojo == null) {
                return;
            }
                validTv.setText(String.valueOf(pojo.getValid()));
                localFormatTv.setText(pojo.getLocalFormat());
                countryNameDetailTv.setText(pojo.getCountryName());
                lineTypeTv.setText(pojo.getLine_type());
                carrierTv.setText(pojo.getCarrier());
                locationDetailTv.setText(pojo.getLocation());
            // An empty location or carrier is shown as the word "null" instead of a blank.
            if(locationDetailTv.getText().equals("")){
                locationDetailTv.setText("null");
            }
            if(carrierTv.getText().equals("")){
                carrierTv.setText("null");
            }
        }
    }
    /**
     * Builds a new ad object on every call and starts loading it; the listener only reacts to
     * dismissal.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(JsonApiActivity.this, getResources().getString(R.string.fb_interstitial));


        interstitialAdFB.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal turns off later delayed shows, preloads another ad and removes any
                // pending runnable.
                fb_json_show = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });
        interstitialAdFB.loadAd();

    }

    private void showFBInterstitial() {
        // An ad still loading when the 4000 ms delay ends is skipped for this resume.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Each resume builds a new Facebook ad and tries to show it after 4000 ms. It appears only
        // if the screen has not paused, it has loaded by then and fb_json_show is still true.
        handler.postDelayed(runnable, 4000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the delayed show from firing while this screen is not in front.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object made by the most recent onResume.
        interstitialAdFB.destroy();
    }
    /**
     * Builds the ad without loading it. Closing the ad loads a fresh one, so a later map tap can
     * show it again.
     */
    private com.google.android.gms.ads.InterstitialAd buildAdmobFullAd() {
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAd;
    }
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
