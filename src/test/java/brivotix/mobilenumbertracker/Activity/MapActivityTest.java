package brivotix.mobilenumbertracker.Activity;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    static MapActivity open(String location, String country) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("number", "9876543210").putExtra("location", location).putExtra("country", country);
        return Robolectric.buildActivity(MapActivity.class, i).setup().get();
    }

    @Test
    public void handsTheCountryAloneWhereTheLocationIsNull() {
        MapActivity activity = open("null", "Cote d'Ivoire");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Cote%20d'Ivoire", map.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastsWhereNoMapAppIsInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MapActivity activity = open("Zurich", "Switzerland");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You don't have a map app installed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
