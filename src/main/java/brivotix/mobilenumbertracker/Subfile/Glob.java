/*
 * Holds app-wide static values that any class can read or overwrite: the app's name, several link
 * strings and a numeric app id. It also holds two shared bitmap slots and a share URI string.
 */
package brivotix.mobilenumbertracker.Subfile;

import android.graphics.Bitmap;

public class Glob {
    public static String app_name = "Mobile Number Tracker";
    public static String GSM_link = "http://backend.example/androtech/service/storeGCM/sample_publisher";
    public static String app_link = "https://play.google.com/store/apps/details?id=brivotix.mobilenumbertracker&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Publisher&hl=en";
    public static String privacy_link = "https://privacy-policy.example/";
    public static int appID = 627;
    public static Bitmap bitmap, finalBitmap;
    public static String shareuri;
}
