// Stand-in for the Android support library's ActivityCompat (not on Maven Central in a version that
// has it): hands on to the framework's own call, which exists from API 23.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat
{
	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission)
	{
		return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission);
	}
}
