package brivotix.mobilenumbertracker.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;


import net.apilayer.ValidateServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result screen, with the app's own URL reaching the validation API stand-in through a proxy
 * setting. The JDK's TLS serves both ends, as Conscrypt would not let it start.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NumberLookupTest {

    static ServerSocket api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ValidateServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(api.getLocalPort()));
    }

    @AfterClass
    public static void stopApi() throws Exception {
        api.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Opens the result screen, waits for the lookup's background work, then runs what it posted to the screen. */
    static JsonApiActivity lookUp(Intent i) throws Exception {
        JsonApiActivity activity = Robolectric.buildActivity(JsonApiActivity.class, i).setup().get();
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static JsonApiActivity lookUp(String code, String number) throws Exception {
        return lookUp(new Intent(RuntimeEnvironment.getApplication(), JsonApiActivity.class)
                .putExtra("number_passed", number).putExtra("selected-country", code));
    }

    static JsonApiActivity search(TrckerMobileActivity searchScreen, String country, String code, String number) throws Exception {
        for (int position = 0; position < searchScreen.spinnerList.size(); position++) {
            if (searchScreen.spinnerList.get(position).getCountryName().equals(country)) {
                searchScreen.simple_spinner.setSelection(position);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        searchScreen.edt_enter_number.setText(number);
        searchScreen.search_btn.performClick();
        Intent result = shadowOf(searchScreen).getNextStartedActivity();
        assertEquals(JsonApiActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(number, result.getStringExtra("number_passed"));
        assertEquals(code, result.getStringExtra("selected-country"));
        return lookUp(result);
    }

    @Test
    public void searchesFromTheLauncherShowEachNumbersDetailsAndItsMap() throws Exception {
        TrckerMobileActivity searchScreen = (TrckerMobileActivity) SearchScreenTest.launch().get();

        JsonApiActivity ukraine = search(searchScreen, "Ukraine", "+380", "501234567");
        assertEquals("true", ukraine.validTv.getText().toString());
        assertEquals("501234567", ukraine.localFormatTv.getText().toString());
        assertEquals("Ukraine", ukraine.countryNameDetailTv.getText().toString());
        assertEquals("mobile", ukraine.lineTypeTv.getText().toString());

        JsonApiActivity austria = search(searchScreen, "Austria ", "+43", "6641234567");
        assertEquals("true", austria.validTv.getText().toString());
        assertEquals("6641234567", austria.localFormatTv.getText().toString());
        assertEquals("Austria", austria.countryNameDetailTv.getText().toString());
        assertEquals("A1 TA", austria.carrierTv.getText().toString());

        austria.mViewMapBtn.performClick();
        Intent mapScreen = shadowOf(austria).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), mapScreen.getComponent().getClassName());
        assertEquals("6641234567", mapScreen.getStringExtra("number"));
        assertEquals("Austria", mapScreen.getStringExtra("location"));
        assertEquals("Austria", mapScreen.getStringExtra("country"));
        Activity map = Robolectric.buildActivity(MapActivity.class, mapScreen).setup().get();
        Intent mapApp = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapApp.getAction());
        assertEquals("geo:0,0?q=Austria%2C%20Austria", mapApp.getDataString());
    }

    @Test
    public void invalidNumberShowsFalseAndNullLocationAndCarrier() throws Exception {
        JsonApiActivity activity = lookUp("+91", "12345");
        assertEquals("false", activity.validTv.getText().toString());
        assertEquals("null", activity.locationDetailTv.getText().toString());
        assertEquals("null", activity.carrierTv.getText().toString());
        assertEquals("India", activity.countryNameDetailTv.getText().toString());
    }

    @Test
    public void errorReplyOrFailedRequestLeavesTheFieldsEmptyAndTheMapRefused() throws Exception {
        JsonApiActivity activity = lookUp("+91", "abc");
        assertEquals("", activity.validTv.getText().toString());
        assertEquals("", activity.countryNameDetailTv.getText().toString());
        activity.mViewMapBtn.performClick();
        assertEquals("Invalid number data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ServerSocket closed = new ServerSocket(0);
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            assertEquals("", lookUp("+91", "9876543210").validTv.getText().toString());
        } finally {
            System.setProperty("https.proxyPort", String.valueOf(api.getLocalPort()));
        }
    }

    @Test
    public void withoutNetworkAsksToRefreshAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JsonApiActivity activity = lookUp("+91", "9876543210");
        assertEquals("Please Press Refresh", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.validTv.getText().toString());
    }

    @Test
    public void backImageFinishes() throws Exception {
        JsonApiActivity activity = lookUp("+91", "9876543210");
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
