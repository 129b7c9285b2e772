/*
 * Checks the app's behaviour end to end under Robolectric. Each test opens VoiceActivity, creates
 * VoiceService from the intent the activity started, then drives call states, preference clicks or
 * direct playSounds calls. Results are read from the playback record of the static VoiceService.sp
 * and from the system ringtone setting. Speaking happens off the test thread, so tests poll with
 * await or sleep for a fixed time before asserting. setUp clears recorded playbacks and installs a
 * known ringtone, because sp outlives each test.
 */
package com.sysaro.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.sysaro.tele.PhoneStateListenerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's jobs, run through its own classes as Android joins them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAppTest {

	/**
	 * Tests compare the ringtone against this value to tell whether the service blanked it or
	 * restored it.
	 */
	private static final String USER_RINGTONE = "content://media/internal/audio/media/12";
	/**
	 * Indexed by digit: DIGITS[d] is the sound the tests expect for digit d.
	 */
	private static final int[] DIGITS = { R.raw.ling, R.raw.yi, R.raw.er, R.raw.san, R.raw.si, R.raw.wu,
			R.raw.liu, R.raw.qi, R.raw.ba, R.raw.jiu };

	private Context context;
	private VoiceActivity activity;
	private PreferenceScreen screen;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Without this, playbacks from an earlier test would be counted in this one.
		shadowOf(VoiceService.sp).clearPlayed();
		Settings.System.putString(context.getContentResolver(), Settings.System.RINGTONE, USER_RINGTONE);
	}

	/** Opens the app as its launcher does and creates the service from the intent it started. */
	private void open() {
		// setup() runs create, start and resume, and during these the activity must start
		// VoiceService.
		activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(VoiceService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(VoiceService.class, started).create();
		screen = activity.getPreferenceScreen();
	}

	private String ringtone() {
		return Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE);
	}

	private int plays(int res) {
		return shadowOf(VoiceService.sp).getResourcePlaybacks(res).size();
	}

	/** Waits up to ms for the given sound to have played count times. */
	private void await(int res, int count, long ms) throws InterruptedException {
		// Polls every 20 ms. The final assertEquals fails on too many plays as well as too few.
		long end = System.currentTimeMillis() + ms;
		while (plays(res) < count && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(count, plays(res));
	}

	private void click(String key) {
		// Goes through the preference's own click handling, so its change listeners and intents
		// fire as on a tap.
		screen.findPreference(key).performClick(screen);
	}

	private TelephonyManager phone() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void openingListsSettingsAndStartsService() {
		open();
		assertEquals(3, screen.getPreferenceCount());
		assertEquals("voice_switch", screen.getPreference(0).getKey());
		assertEquals("voice_test", screen.getPreference(1).getKey());
		assertEquals("about", screen.getPreference(2).getKey());
	}

	@Test
	public void serviceStartLoadsSoundsListensAndBlanksRingtone() {
		open();
		assertTrue(VoiceService.tospeak);
		// Expects 13 loaded sounds with 13 distinct ids.
		assertEquals(13, VoiceService.spMap.size());
		assertEquals(13, new java.util.HashSet<Integer>(VoiceService.spMap.values()).size());
		assertTrue(shadowOf(phone()).getListener() instanceof PhoneStateListenerImpl);
		assertEquals("", ringtone());
	}

	@Test
	public void storedOffStartKeepsRingtoneAndSpeaksNothing() throws Exception {
		// Written before open(), so the service reads "off" when it is created.
		context.getSharedPreferences(VoiceService.SETTING_INFOS, 0).edit().putBoolean("tospeak", false).commit();
		open();
		assertFalse(VoiceService.tospeak);
		assertEquals(USER_RINGTONE, ringtone());
		shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
		// Gives the service half a second in which it would have started speaking.
		Thread.sleep(500);
		shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		assertFalse(shadowOf(VoiceService.sp).wasResourcePlayed(R.raw.yi));
	}

	@Test
	public void ringingSpeaksDigitsUntilAnsweredOrEnded() throws Exception {
		open();
		int[] ends = { TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE };
		// Playback counts are never reset inside the loop, so round k expects k plays of each
		// digit. Round one ends the call by answering and round two by hanging up.
		for (int k = 1; k <= ends.length; k++) {
			shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_RINGING, "12");
			// Waiting for "2", the last digit, means the whole number has been spoken once.
			await(R.raw.er, k, 2000);
			shadowOf(phone()).setCallState(ends[k - 1], "");
			// Still ringing, the number would start over within 1.9 s.
			Thread.sleep(2300);
			assertEquals(k, plays(R.raw.yi));
			assertEquals(k, plays(R.raw.er));
		}
		// A number that is not shown speaks nothing, not the last caller's.
		shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
		Thread.sleep(600);
		shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		assertEquals(ends.length, plays(R.raw.yi));
	}

	@Test
	public void voiceSwitchStoresChoiceAndSetsRingtone() {
		open();
		// Speaking starts on, so the first click turns it off and restores the saved ringtone.
		click("voice_switch");
		assertFalse(((CheckBoxPreference) screen.findPreference("voice_switch")).isChecked());
		assertFalse(context.getSharedPreferences(VoiceService.SETTING_INFOS, 0).getBoolean("tospeak", true));
		assertEquals(USER_RINGTONE, ringtone());
		click("voice_switch");
		assertTrue(context.getSharedPreferences(VoiceService.SETTING_INFOS, 0).getBoolean("tospeak", false));
		assertEquals("", ringtone());
		// A ringtone chosen while speaking was off is the one restored next.
		click("voice_switch");
		// The ringtone is changed while speaking is off. Turning speaking on saves this new value
		// and blanks it, and the next off restores it.
		Settings.System.putString(context.getContentResolver(), Settings.System.RINGTONE, USER_RINGTONE + "3");
		click("voice_switch");
		assertEquals("", ringtone());
		click("voice_switch");
		assertEquals(USER_RINGTONE + "3", ringtone());
	}

	@Test
	public void voiceTestSpeaksSampleNumber() throws Exception {
		open();
		click("voice_test");
		int[] expected = new int[10];
		// Tallies each digit in the sample number: 1 and 3 occur twice, 0 never, and the rest
		// once.
		for (char c : "13812345679".toCharArray()) {
			expected[c - '0']++;
		}
		for (int d = 0; d < 10; d++) {
			// Each wait starts after the previous one, with up to 8 s for each digit.
			await(DIGITS[d], expected[d], 8000);
		}
	}

	@Test
	public void aboutOpensAndBackCloses() {
		open();
		click("about");
		Intent in = shadowOf(activity).getNextStartedActivity();
		// Only create() is run, with the intent the about click started.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, in).create().get();
		assertEquals("关  于", ((TextView) about.findViewById(R.id.about_tvtitle)).getText().toString());
		int[] texts = { R.id.about_tv, R.id.about_tv1, R.id.about_tv2, R.id.about_tv3, R.id.about_tv4,
				R.id.about_tv5, R.id.about_tv6 };
		for (int id : texts) {
			// Every text view must already carry an animation after create().
			assertNotNull(about.findViewById(id).getAnimation());
		}
		about.findViewById(R.id.ibback_about).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void playSoundsPlaysDigitsAndSignsAtRingVolume() {
		open();
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Playback volume should be the ring volume over its maximum; for example, a maximum of 7
		// gives 4/7 ≈ 0.571.
		am.setStreamVolume(AudioManager.STREAM_RING, 4, 0);
		VoiceService.playSounds("7");
		float ratio = 4f / am.getStreamMaxVolume(AudioManager.STREAM_RING);
		assertEquals(ratio, shadowOf(VoiceService.sp).getResourcePlaybacks(R.raw.qi).get(0).leftVolume, 0.001);
		VoiceService.playSounds("+");
		VoiceService.playSounds("-");
		VoiceService.playSounds(".");
		assertEquals(1, plays(R.raw.jia));
		assertEquals(1, plays(R.raw.jian));
		assertEquals(1, plays(R.raw.dian));
	}

	@Test
	public void playSoundsSkipsUnreadableInput() throws Exception {
		open();
		// A letter, an empty string and the two-character "13" must all play nothing.
		VoiceService.playSounds("a");
		VoiceService.playSounds("");
		VoiceService.playSounds("13");
		// Every raw resource is checked, so any stray sound fails the test and is named by its
		// field.
		for (java.lang.reflect.Field f : R.raw.class.getFields()) {
			assertFalse(f.getName(), shadowOf(VoiceService.sp).wasResourcePlayed(f.getInt(null)));
		}
	}
}
