package com.obleza.ww.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android would, with Robolectric as its host: launches the manifest's launcher
 * activity and prints where the launch went. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void launch() throws Exception
	{
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so anything the launcher starts or shows at once
		// has happened.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A started activity is reported ahead of a dialog when there are both.
		System.out.println("Launched " + launcher.getSimpleName() + ": "
				+ (next != null ? "it started " + next.getComponent().getClassName()
						: dialog != null ? "it asks for storage permission:\n" + shadowOf(dialog).getMessage()
								: "it shows nothing"));
	}
}
