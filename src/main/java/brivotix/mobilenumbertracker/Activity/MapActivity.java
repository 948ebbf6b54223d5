package brivotix.mobilenumbertracker.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Hands the looked-up place to the device's map app and finishes.
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String location = i.getStringExtra("location");
        String country = i.getStringExtra("country");
        // The result screen shows "null" where the API gave no location.
        String place = location.equals("null") ? country : location + ", " + country;
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(place)));
        try {
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have a map app installed", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
