/*
 * Checks that all of a set of runtime permissions are granted.
 */
package in.dordevan.fitmode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class Permissions {

    /**
     * Stops and returns false at the first permission not granted. On Android versions before 6.0
     * (API 23), or when context or permissions is null, no check runs and the result is true; an
     * empty list also gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;

    }
}
