/*
 * Declares a string constant that names a custom maps permission.
 */
package brivotix.mobilenumbertracker;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE = "com.javapapers.currentlocationinmap.permission.MAPS_RECEIVE";
    }
}
