/*
 * Collects a phone number and a country dialing code, then opens JsonApiActivity with both values
 * as intent extras. onCreate wires the views and the country spinner through bind(), then builds
 * and loads a Google Mobile Ads interstitial. That interstitial is shown after a search or on back
 * press, and it is reloaded after every close. Each onResume creates and loads a Facebook
 * interstitial and schedules runnable to show it after a delay; onPause cancels that schedule.
 * selectedCountry is the state shared between the spinner callback and the search button, and
 * fbshow is shared between runnable and the Facebook listener.
 */
package brivotix.mobilenumbertracker.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import brivotix.mobilenumbertracker.Adapter.SpinnerAdapter;
import brivotix.mobilenumbertracker.Modal.SpinnerModel;
import brivotix.mobilenumbertracker.R;

/**
 * The activity is its own spinner listener, so selections arrive in onItemSelected below and are
 * kept in selectedCountry.
 */
public class TrckerMobileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
Spinner simple_spinner;
/**
 * Assigned only when search is pressed with non-empty text, right before it is put into the
 * intent.
 */
String  mNumber;
EditText edt_enter_number;
Button search_btn;
/**
 * Stays null until the spinner reports its first selection. If search runs before that,
 * String.valueOf turns the null into the text "null" for the extra.
 */
String selectedCountry;
private ActionBar mActionBar;
ImageView back;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so runnable runs on the UI thread.
     */
    Handler handler=new Handler();

    private InterstitialAd interstitialAdFB;
    /**
     * Starts true, and only onInterstitialDismissed sets it to false. Nothing shown here sets it
     * back, so after one dismissal runnable stops showing Facebook ads for this activity instance,
     * even though onResume keeps loading new ones.
     */
    public boolean fbshow = true;
    /**
     * Written with its full package name because the simple name InterstitialAd already refers to
     * the imported Facebook class.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    // Shows the Facebook interstitial after a delay until it has been dismissed once
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // showFBInterstitial does nothing if the ad has not finished loading by the time this
            // runs, and nothing retries until the next onResume posts the runnable again.
            if (fbshow) {
                showFBInterstitial();
            }
        }
    };

    /**
     * spinnerData() fills this list, and the spinner adapter and onItemSelected both read it.
     */
    ArrayList<SpinnerModel> spinnerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trcker_mobile);
        bind();

        // The build must come before the load, because loadAdmobAd() calls loadAd on this field
        // and would fail on a null.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

    }

    @SuppressLint("WrongConstant")
    private void bind() {
        search_btn=findViewById(R.id.search_btn);
        edt_enter_number=findViewById(R.id.edt_enter_number);
        simple_spinner=findViewById(R.id.simple_spinner);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This must run before the adapter is made on the line that sets it, or the adapter would
        // receive a null list.
        spinnerData();
        // Spinner click listener
        // The listener is attached before the adapter. The spinner's first automatic selection
        // then reaches onItemSelected and fills selectedCountry without the user touching it.
        simple_spinner.setOnItemSelectedListener(this);
        simple_spinner.setAdapter(new SpinnerAdapter(this, R.layout.customspiner,spinnerList,getResources()));
        search_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only an empty field is rejected. Text that is only spaces, or that is not
                // digits, is passed on unchanged. When the field is empty, an error shows on the
                // field and no screen opens.
                if (edt_enter_number.getText().toString().equals(""))
                {
                    edt_enter_number.setError("Enter a number");

                }
                else{
                    mNumber= edt_enter_number.getText().toString();
                    // For example, with the default first entry selected, this becomes "+91".
                    String countryCode=String.valueOf(selectedCountry);
                    Intent i= new Intent(TrckerMobileActivity.this,JsonApiActivity.class);
                    i.putExtra("number_passed", mNumber);
                    i.putExtra("selected-country",countryCode);
                    // Logged at error level under the tag "selected country" on every search.
                    Log.e("selected country",countryCode);
                    // The next screen is started first, and then an AdMob interstitial is shown if
                    // one is loaded. If no ad is loaded, the search goes ahead with no ad.
                    startActivity(i);
                    showAdmobInterstitial();
                }

            }

        });

        // Hide the soft keyboard if a view has focus
        View view = getCurrentFocus();
        // The keyboard is hidden only when some view already has focus. When nothing is focused,
        // getCurrentFocus() returns null and this step is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * List order is display order, and the first entry is the default selection. Entries are told
     * apart only by position, because the same code appears on more than one entry (for example
     * "+1" for Canada and USA). Spaces inside the country names are kept as written.
     */
    public void spinnerData(){
        // Each call creates a new list and replaces the field, so calling it again throws away the
        // previous entries.
        spinnerList= new ArrayList<>();
        // As the first entry, this is the default selection, so "+91" is sent if the user never
        // changes the spinner.
        spinnerList.add(new SpinnerModel("+91", "India"));
        spinnerList.add(new SpinnerModel("+93", "Afghanistan"));
        spinnerList.add(new SpinnerModel("+355", "Albania"));
        spinnerList.add(new SpinnerModel("+213", "Algeria"));
        spinnerList.add(new SpinnerModel("+1684", "American Samoa"));
        spinnerList.add(new SpinnerModel("+376", "Andorra"));
        spinnerList.add(new SpinnerModel("+244", "Angola"));
        spinnerList.add(new SpinnerModel("+1264", "Anguilla"));
        spinnerList.add(new SpinnerModel("+54",  "Argentina"));
        spinnerList.add(new SpinnerModel("+374", "Armenia"));
        spinnerList.add(new SpinnerModel("+297", "Aruba "));
        spinnerList.add(new SpinnerModel("+247", "Ascension Island "));
        spinnerList.add(new SpinnerModel("+61",  "Australia"));
        spinnerList.add(new SpinnerModel("+672", "Australian External Territories"));
        spinnerList.add(new SpinnerModel("+43", "Austria "));
        spinnerList.add(new SpinnerModel("+994", "Azerbaijan "));
        spinnerList.add(new SpinnerModel("+1242", "Bahamas"));
        spinnerList.add(new SpinnerModel("+1246", "Barbados"));
        spinnerList.add(new SpinnerModel("+973", "Bahrain"));
        spinnerList.add(new SpinnerModel("+880", "Bangladesh"));
        spinnerList.add(new SpinnerModel("+375", "Belarus"));
        spinnerList.add(new SpinnerModel("+32",  "Belgium"));
        spinnerList.add(new SpinnerModel("+591",  "Bolivia"));
        spinnerList.add(new SpinnerModel("+387",  "Bosnia"));
        spinnerList.add(new SpinnerModel("+55",  "Brazil"));
        spinnerList.add(new SpinnerModel("+359", "Bulgaria"));
        spinnerList.add(new SpinnerModel("+237", "Cameroon"));
        spinnerList.add(new SpinnerModel("+1",  "Canada"));
        spinnerList.add(new SpinnerModel("+235",  "Chad"));
        spinnerList.add(new SpinnerModel("+56",  "Chile"));
        spinnerList.add(new SpinnerModel("+86", "China"));
        spinnerList.add(new SpinnerModel("+57", "Colombia"));
        spinnerList.add(new SpinnerModel("+242", "Congo "));
        spinnerList.add(new SpinnerModel("+506", "Costa Rica"));
        spinnerList.add(new SpinnerModel("+385", "Croatia"));
        spinnerList.add(new SpinnerModel("+53",  "Cuba"));
        spinnerList.add(new SpinnerModel("+357",  "Cyprus"));
        spinnerList.add(new SpinnerModel("+420", "Czech Republic"));
        spinnerList.add(new SpinnerModel("+45", "Denmark"));
        spinnerList.add(new SpinnerModel("+593", "Ecuador"));
        spinnerList.add(new SpinnerModel("+20", "Egypt"));
        spinnerList.add(new SpinnerModel("+503", "El Salvador"));
        spinnerList.add(new SpinnerModel("+251",  "Ethiopia"));
        spinnerList.add(new SpinnerModel("+679",  "Fiji"));
        spinnerList.add(new SpinnerModel("+358",  "Finland"));
        spinnerList.add(new SpinnerModel("+33",  "France"));
        spinnerList.add(new SpinnerModel("+241", "Gabon"));
        spinnerList.add(new SpinnerModel("+995",  "Georgia"));
        spinnerList.add(new SpinnerModel("+49",  "Germany"));
        spinnerList.add(new SpinnerModel("+233", "Ghana"));
        spinnerList.add(new SpinnerModel("+350", "Gibraltar"));
        spinnerList.add(new SpinnerModel("+30",  "Greece "));
        spinnerList.add(new SpinnerModel("+299", "Greenland "));
        // Same "+387" code as the Bosnia entry above, so picking either one sends the same value.
        spinnerList.add(new SpinnerModel("+387",  "Herzegovina"));
        spinnerList.add(new SpinnerModel("+852",  "Hong Kong"));
        spinnerList.add(new SpinnerModel("+36",  "Hungary"));
        spinnerList.add(new SpinnerModel("+354", "Iceland "));
        spinnerList.add(new SpinnerModel("+62",  "Indonesia"));
        spinnerList.add(new SpinnerModel("+98",  "Iran"));
        spinnerList.add(new SpinnerModel("+964",  "Iraq"));
        spinnerList.add(new SpinnerModel("+353",  "Ireland"));
        spinnerList.add(new SpinnerModel("+39",  "Italy"));
        spinnerList.add(new SpinnerModel("+225",  "Ivory Coast"));
        spinnerList.add(new SpinnerModel("+81",  "Japan"));
        spinnerList.add(new SpinnerModel("+962",  "Jordan"));
        spinnerList.add(new SpinnerModel("+7",  "Kazakhstan"));
        spinnerList.add(new SpinnerModel("+254",  "Kenya"));
        spinnerList.add(new SpinnerModel("+82", "Korea"));
        spinnerList.add(new SpinnerModel("+965", "Kuwait"));
        spinnerList.add(new SpinnerModel("+856", "Laos "));
        spinnerList.add(new SpinnerModel("+371", "Latvia"));
        spinnerList.add(new SpinnerModel("+961", "Lebanon"));
        spinnerList.add(new SpinnerModel("+231",  "Liberia"));
        spinnerList.add(new SpinnerModel("+218",  "Libya"));
        spinnerList.add(new SpinnerModel("+423",  "Liechtenstein"));
        spinnerList.add(new SpinnerModel("+370",  "Lithuania"));
        spinnerList.add(new SpinnerModel("+352",  "Luxembourg"));
        spinnerList.add(new SpinnerModel("+60",  "Malaysia "));
        spinnerList.add(new SpinnerModel("+960",  "Maldives "));
        spinnerList.add(new SpinnerModel("+223",  "Mali "));
        spinnerList.add(new SpinnerModel("+230", "Mauritius "));
        spinnerList.add(new SpinnerModel("+356",  "Malta "));
        spinnerList.add(new SpinnerModel("+52",  "Mexico "));
        spinnerList.add(new SpinnerModel("+373",  "Moldova "));
        spinnerList.add(new SpinnerModel("+377",  "Monaco "));
        spinnerList.add(new SpinnerModel("+976",  "Mongolia "));
        spinnerList.add(new SpinnerModel("+212",  "Morocco "));
        spinnerList.add(new SpinnerModel("+258",  "Mozambique "));
        spinnerList.add(new SpinnerModel("+95", "Myanmar "));
        spinnerList.add(new SpinnerModel("+264",  "Namibia "));
        spinnerList.add(new SpinnerModel("+31", "Netherlands "));
        spinnerList.add(new SpinnerModel("+687",  "New Caledonia"));
        spinnerList.add(new SpinnerModel("+977", " Nepal"));
        spinnerList.add(new SpinnerModel("+64", "New Zealand"));
        spinnerList.add(new SpinnerModel("+234",  "Nigeria"));
        spinnerList.add(new SpinnerModel("+850", "North Korea"));
        spinnerList.add(new SpinnerModel("+47", "Norway"));
        spinnerList.add(new SpinnerModel("+968", "Oman"));
        spinnerList.add(new SpinnerModel("+92", "Pakistan"));
        spinnerList.add(new SpinnerModel("+507",  "Panama"));
        spinnerList.add(new SpinnerModel("+595", "Paraguay"));
        spinnerList.add(new SpinnerModel("+51",  "Peru "));
        spinnerList.add(new SpinnerModel("+63", "Philippines"));
        spinnerList.add(new SpinnerModel("+48", "Poland "));
        spinnerList.add(new SpinnerModel("+351", "Portugal "));
        spinnerList.add(new SpinnerModel("+974", "Qatar"));
        spinnerList.add(new SpinnerModel("+40", "Romania"));
        // Shares "+7" with Kazakhstan, so picking either sends the same code.
        spinnerList.add(new SpinnerModel("+7", "Russia"));
        spinnerList.add(new SpinnerModel("+250", "Rwanda "));
        spinnerList.add(new SpinnerModel("+966", "Saudi Arabia"));
        spinnerList.add(new SpinnerModel("+221", "Senegal "));
        spinnerList.add(new SpinnerModel("+381", "Serbia"));
        spinnerList.add(new SpinnerModel("+248", "Seychelles"));
        spinnerList.add(new SpinnerModel("+232", "Sierra Leone "));
        spinnerList.add(new SpinnerModel("+65",  "Singapore"));
        spinnerList.add(new SpinnerModel("+421",  "Slovakia"));
        spinnerList.add(new SpinnerModel("+252", "Somalia"));
        spinnerList.add(new SpinnerModel("+27", "South Africa"));
        spinnerList.add(new SpinnerModel("+34", "Spain"));
        spinnerList.add(new SpinnerModel("+94", "Sri Lanka"));
        spinnerList.add(new SpinnerModel("+249",  "Sudan"));
        spinnerList.add(new SpinnerModel("+46",  "Sweden "));
        spinnerList.add(new SpinnerModel("+41",  "Switzerland "));
        spinnerList.add(new SpinnerModel("+963", "Syria"));
        spinnerList.add(new SpinnerModel("+886", "Taiwan"));
        spinnerList.add(new SpinnerModel("+255",  "Tanzania"));
        spinnerList.add(new SpinnerModel("+66",  "Thailand "));
        spinnerList.add(new SpinnerModel("+216", "Tunisia "));
        spinnerList.add(new SpinnerModel("+90", "Turkey "));
        spinnerList.add(new SpinnerModel("+256", "Uganda"));
        spinnerList.add(new SpinnerModel("+380",  "Ukraine"));
        spinnerList.add(new SpinnerModel("+971",  "United Arab Emirates"));
        spinnerList.add(new SpinnerModel("+44",  "United Kingdom"));
        spinnerList.add(new SpinnerModel("+598",  "Uruguay "));
		spinnerList.add(new SpinnerModel("+1", "USA"));
        spinnerList.add(new SpinnerModel("+998", "Uzbekistan "));
        // Shares "+39" with Italy, so picking either sends the same code.
        spinnerList.add(new SpinnerModel("+39",  "Vatican City"));
        spinnerList.add(new SpinnerModel("+58",  "Venezuela "));
        spinnerList.add(new SpinnerModel("+84",  "Vietnam "));
        spinnerList.add(new SpinnerModel("+967",  "Yemen "));
        spinnerList.add(new SpinnerModel("+38", "Yugoslavia"));
        spinnerList.add(new SpinnerModel("+243",  "Zaire"));
        spinnerList.add(new SpinnerModel("+260", "Zambia "));
        spinnerList.add(new SpinnerModel("+263",  "Zimbabwe"));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Stores the country code of the chosen entry, and that is what is sent under the
        // "selected-country" extra. The position indexes spinnerList directly, so the list and the
        // adapter must hold the same entries in the same order.
        selectedCountry=spinnerList.get(position).getCountryCode();

    }
    /**
     * Left empty, so selectedCountry keeps whatever was selected last.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * Only builds and configures the ad. Loading happens in loadAdmobAd() and showing in
     * showAdmobInterstitial().
     */
    private com.google.android.gms.ads.InterstitialAd buildAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit ID is read from a string resource, so switching ad units needs no change to
        // this code.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {
                // Starts loading the next ad as soon as one is closed, so the next
                // showAdmobInterstitial() call can find it loaded. Without this, only the ad
                // loaded in onCreate could ever be shown.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {}
        });

        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // Quietly does nothing while the ad is still loading or failed to load, so callers never
        // have to wait for it.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    @Override
    public void onBackPressed() {
        // The activity finishes first, and then an AdMob ad is shown on top if one is loaded. The
        // back arrow in the layout also goes through this method.
        finish();
        showAdmobInterstitial();
    }

    private void loadFBInterstitialAd() {
        // Each call makes a new Facebook ad object from the placement ID in resources and stores
        // it in the field, replacing the previous reference.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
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
                // Dismissing the ad does three things here. Clearing the flag stops runnable from
                // showing another ad, loadAd fetches a fresh one, and removeCallbacks drops any
                // show still waiting on the handler.
                fbshow =false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });
        // Loading finishes asynchronously. The ad is shown only if it has loaded before runnable
        // fires.
        interstitialAdFB.loadAd();

    }

    private void showFBInterstitial() {
        // The null check covers a call made before the first onResume has created the ad object.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadFBInterstitialAd();
        // Posts one show attempt 4000 ms after each resume. onPause removes it if the screen
        // leaves first.
        handler.postDelayed(runnable, 4000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending runnable here means a Facebook ad is never shown while this screen
        // is paused.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Facebook ad object created by the most recent onResume.
        interstitialAdFB.destroy();
    }
}
