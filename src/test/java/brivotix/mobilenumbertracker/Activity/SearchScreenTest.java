package brivotix.mobilenumbertracker.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import brivotix.mobilenumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /** Starts the activity that the manifest names as the launcher, as the home screen does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    @Test
    public void countryListShowsCodeAndNameAndChoosesTheFirstEntry() throws Exception {
        TrckerMobileActivity activity = (TrckerMobileActivity) launch().get();
        SpinnerAdapter rows = activity.simple_spinner.getAdapter();
        assertEquals(activity.spinnerList.size(), rows.getCount());
        View row = rows.getView(28, null, activity.simple_spinner);
        assertEquals("+235", text(row, R.id.tv_country_code_spinner).getText().toString());
        assertEquals("Chad", text(row, R.id.tv_country_name_spinner).getText().toString());
        assertEquals("+91", activity.selectedCountry);
    }

    @Test
    public void emptyNumberIsRefused() throws Exception {
        TrckerMobileActivity activity = (TrckerMobileActivity) launch().get();
        activity.search_btn.performClick();
        assertEquals("Enter a number", activity.edt_enter_number.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backImageAndBackKeyFinish() throws Exception {
        TrckerMobileActivity activity = (TrckerMobileActivity) launch().get();
        activity.back.performClick();
        assertTrue(activity.isFinishing());
        activity = (TrckerMobileActivity) launch().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookAdShowsFourSecondsAfterResumeButNotOncePaused() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        TrckerMobileActivity activity = (TrckerMobileActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.fbshow);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(activity.fbshow);
    }
}
