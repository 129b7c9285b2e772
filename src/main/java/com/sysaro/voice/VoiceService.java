/*
 * Background service that loads digit sounds into a SoundPool and registers PhoneStateListenerImpl
 * for call-state changes. It exposes static state shared with the activity and the listener: the
 * tospeak flag, the shared preferences and playSounds. onCreate must run before playSounds or the
 * settings switch are used, since it sets sharedPreferences and am and fills spMap. playSounds
 * maps one character to a loaded sound and plays it on the ring stream, scaled to the current ring
 * volume. While speaking is on, the default ringtone is blanked and the user's own is kept in
 * preferences.
 */
package com.sysaro.voice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sysaro.tele.PhoneStateListenerImpl;

import java.util.HashMap;

public class VoiceService extends Service {

	private static TelephonyManager tpm;
	/**
	 * Kept as a field so onDestroy can unregister the same listener instance.
	 */
	private PhoneStateListenerImpl callListener;
	/**
	 * True until onCreate reads the stored value, which also defaults to true when nothing is
	 * stored.
	 */
	public static boolean tospeak = true;

	@SuppressLint("UseSparseArrays")
	public static HashMap<Integer, Integer> spMap = new HashMap<Integer, Integer>();
	/**
	 * With a limit of one stream, starting a sound while another is playing stops the earlier one.
	 */
	public static SoundPool sp = new SoundPool(1, AudioManager.STREAM_RING, 0);
	public static final String SETTING_INFOS = "JojoInfo";
	public static SharedPreferences sharedPreferences;
	public static AudioManager am;
	/**
	 * Maximum ring volume, used as the divisor in playSounds to turn the current volume into a 0
	 * to 1 ratio.
	 */
	public static float audioMaxVolumn;
	public static int speak;

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate() {
		super.onCreate();

		// 是否说话的偏好设置
		sharedPreferences = getSharedPreferences(SETTING_INFOS, Context.MODE_WORLD_READABLE);
		tospeak = sharedPreferences.getBoolean("tospeak", true);

		callListener = new PhoneStateListenerImpl();
		tpm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		tpm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_RING);

		try {
			// Blanks the default ringtone URI on every service start while tospeak is on, keeping
			// the user's own ringtone first.
			if(tospeak){
				keepRingtone(this);
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, 
						Uri.parse(""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// load returns sample IDs at once but decodes in the background, so a play requested
		// before loading finishes may produce no sound.
		spMap.put(0, sp.load(VoiceService.this,R.raw.ling, 1));
		spMap.put(1, sp.load(VoiceService.this,R.raw.yi, 1));
		spMap.put(2, sp.load(VoiceService.this,R.raw.er, 1));
		spMap.put(3, sp.load(VoiceService.this,R.raw.san, 1));
		spMap.put(4, sp.load(VoiceService.this,R.raw.si, 1));
		spMap.put(5, sp.load(VoiceService.this,R.raw.wu, 1));
		spMap.put(6, sp.load(VoiceService.this,R.raw.liu, 1));
		spMap.put(7, sp.load(VoiceService.this,R.raw.qi, 1));
		spMap.put(8, sp.load(VoiceService.this,R.raw.ba, 1));
		spMap.put(9, sp.load(VoiceService.this,R.raw.jiu, 1));
		spMap.put(10, sp.load(VoiceService.this,R.raw.jia, 1));
		spMap.put(11, sp.load(VoiceService.this,R.raw.jian, 1));
		spMap.put(12, sp.load(VoiceService.this,R.raw.dian, 1));

	}

	@Override
	public void onDestroy() {
		// Stops listening and frees the digit sounds; onCreate registers and loads them again.
		tpm.listen(callListener, PhoneStateListener.LISTEN_NONE);
		for (int id : spMap.values()) {
			sp.unload(id);
		}
		super.onDestroy();
	}

	/**
	 * Stores the current ringtone under "ringtone", unless it is already blank, so unchecking the
	 * switch can restore it.
	 */
	public static void keepRingtone(Context context) {
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
		if (ringtone != null && ringtone.toString().length() > 0) {
			sharedPreferences.edit().putString("ringtone", ringtone.toString()).commit();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding is refused with null.
		return null;
	}
	
	public static void playSounds(String sound) {

		if(sound.equals("+")){
			speak = spMap.get(10);
		}else if(sound.equals("-")){
			speak = spMap.get(11);
		}else if(sound.equals(".")){
			speak = spMap.get(12);
		}else{
			try {
				// Any other string is logged and skipped without playing. This includes
				// multi-character input like "13", which parses to a key with no entry.
				speak = spMap.get(Integer.parseInt(sound));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		// Example: ring volume 5 of a maximum of 7 gives a ratio of about 0.71 on both channels,
		// and a silenced ring stream plays at 0.
		float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_RING);
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		// Priority 1, no looping (0) and normal playback rate (1).
		sp.play(speak, volumnRatio, volumnRatio, 1, 0, 1);
	}
	

}
