/*
 * Runs the app under Robolectric as if on a device: it opens whatever activity the manifest names
 * as launcher, creates the service that activity asked for, and prints the settings titles. With
 * -Dnumber set, it puts the phone into a ringing call from that number. It then waits until enough
 * sounds have played, hangs up and prints every sound that played.
 */
package com.sysaro.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The start: Robolectric is the phone. Opens the launcher activity, starts the service it asked
 * for and, with -Dnumber, rings the phone with that number for one announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher is looked up from the manifest rather than named. If the package declares
		// no launcher activity, main is null and the test throws here.
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		// The activity must have started a service during setup(). Only create() is run on that
		// service, not onStartCommand.
		Intent started = shadowOf(activity).getNextStartedService();
		Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
				started).create();

		// This cast only holds if the launcher activity is a PreferenceActivity.
		PreferenceScreen screen = ((PreferenceActivity) activity).getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("settings: " + screen.getPreference(i).getTitle());
		}

		// Read from the test JVM's system properties, so an absent or empty value ends the run
		// after the settings are printed.
		String number = System.getProperty("number");
		if (number == null || number.isEmpty()) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("ringing: " + number);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		// The deadline allows one second per character plus three seconds; for example, "138"
		// gives 6000 ms.
		long end = System.currentTimeMillis() + 1000L * number.length() + 3000;
		// Stops once the total plays across all sounds reach the number's length, or at the
		// deadline. A character that has no sound therefore makes it wait the full time.
		while (played(false) < number.length() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		// The extra second lets a sound already under way be recorded before the final count is
		// printed.
		Thread.sleep(1000);
		played(true);
	}

	/** Counts the app's sounds played so far, printing each one played when asked. */
	private static int played(boolean print) throws Exception {
		int all = 0;
		// Every R.raw constant is read by reflection, so new sounds are counted with no change
		// here.
		for (Field f : R.raw.class.getFields()) {
			// VoiceService.sp is static and never cleared here, so the counts cover the whole run.
			int n = shadowOf(VoiceService.sp).getResourcePlaybacks(f.getInt(null)).size();
			if (print && n > 0) {
				System.out.println("played " + f.getName() + " x" + n);
			}
			all += n;
		}
		return all;
	}
}
