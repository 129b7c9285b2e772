/*
 * Settings screen built from the setting XML resource; opening it also starts VoiceService.
 * Preference clicks are routed by key. "about" opens AboutActivity, and "voice_test" speaks a
 * fixed sample number on a background thread through VoiceService.playSounds. "voice_switch"
 * writes the speak flag to the service's shared preferences and swaps the default ringtone between
 * blank and the saved one. The switch branch uses VoiceService.sharedPreferences, which is only
 * set in the service's onCreate.
 */
package com.sysaro.voice;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class VoiceActivity extends PreferenceActivity{

	public static Context mContext;

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// These keys must match those in the setting XML; any other key goes straight to the
		// default handling below.
		if (preference.getKey().equals("about")) {

			Intent in = new Intent(this, AboutActivity.class);
			startActivity(in);

		} else if(preference.getKey().equals("voice_test")){

			// Runs off the UI thread because the test sleeps between digits: nine 400 ms pauses
			// and two 900 ms pauses, about 5.4 s in all.
			new Thread(new VoiceTest()).start();
			
		} else if(preference.getKey().equals("voice_switch")){
			
			// If anything in this branch throws, the exception is only logged and the click still
			// reaches the default handling.
			try {
				CheckBoxPreference cbp = (CheckBoxPreference) findPreference("voice_switch");
				if(cbp.isChecked()){
					// Persists the choice under "tospeak", which VoiceService reads on create, and
					// blanks the default ringtone URI while speaking is on, keeping the user's own first.
					VoiceService.tospeak = true;
					VoiceService.sharedPreferences.edit().putBoolean("tospeak", VoiceService.tospeak).commit();
						
					VoiceService.keepRingtone(this);
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, 
							Uri.parse(""));							

				}else{
					VoiceService.tospeak = false;
					VoiceService.sharedPreferences.edit().putBoolean("tospeak", VoiceService.tospeak).commit();

					// Unchecking restores the ringtone kept before blanking.
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, 
							Uri.parse(VoiceService.sharedPreferences.getString("ringtone", "")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached for every key, including the three handled above.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	class VoiceTest implements Runnable{

		@Override
		public void run() {
			
			
				final String mynum = "13812345679";
				// Change number to speak

				for (int i = 0; i < mynum.length(); i++) {

					final String onenum = mynum.substring(i, i + 1);

					try {
						VoiceService.playSounds(onenum);

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Groups the sample as 3-4-4 digits: a 900 ms pause after the digits at
						// index 2 and 6, and 400 ms after all others.
						if ((i == 2) || (i == 6)) {
							Thread.sleep(900);
						}else{
							Thread.sleep(400);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_setting);
		addPreferencesFromResource(R.xml.setting);
		
		// Kept in a public static field so code outside the activity can reach an application
		// context.
		mContext = getApplicationContext();
		
		// Start the call-listening service
		Intent intent = new Intent(VoiceActivity.this, VoiceService.class);
		// Starting the service registers the call listener and loads the digit sounds. Later
		// starts reach the running service without calling its onCreate again.
		startService(intent);
	}



}
