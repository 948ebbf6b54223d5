package brivotix.mobilenumbertracker.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import brivotix.mobilenumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    @Test
    public void showsARowPerLinkAndOpensTheTappedLink() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AppList_Adapter_splash1(activity,
                new ArrayList<>(Arrays.asList("market://details?id=first.app", "market://details?id=second.app")),
                new ArrayList<>(Arrays.asList("file:///first.png", "file:///second.png")),
                new ArrayList<>(Arrays.asList("First App", "Second App"))));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertEquals("Second App", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.imglogo)).getDrawable());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=second.app", opened.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
