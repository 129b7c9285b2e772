package com.sysaro.tele;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sysaro.voice.VoiceService;

public class PhoneStateListenerImpl extends PhoneStateListener {

	/**
	 * Static and volatile so every CallAnnouncer thread sees the latest state; each announcer keeps
	 * looping until this leaves RINGING or a newer announcer takes over.
	 */
	private static volatile int mystate;
	private static volatile Thread announcer;
	private static String mynum;
	private static String[] numarray; 
	private static int numlen;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		
		// Set before the switch so an OFFHOOK or IDLE event also stops any announcer that is still
		// running.
		mystate = state;

		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			mynum = incomingNumber;

				if(VoiceService.tospeak){
					// A new thread for each RINGING event, since the announcer sleeps between
					// digits and repeats until the call stops ringing. It replaces any earlier one.
					announcer = new Thread(new CallAnnouncer());
					announcer.start();
				}

			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			break;
		}

		super.onCallStateChanged(state, incomingNumber);
	}

	class CallAnnouncer implements Runnable {

		@Override
		public void run() {

			// Repeat alert
			while (mystate == TelephonyManager.CALL_STATE_RINGING && announcer == Thread.currentThread()) {

				// Change number to speak; a number that is not shown speaks nothing
				numlen = mynum.length();
				if (mynum.length() > 0) {
					numarray = new String[numlen];

					for (int k = 0; k < mynum.length(); k++) {
						numarray[k] = mynum.substring(k, k
								+ 1);
					}
				}

				// Speak each digit, pausing longer between digit groups
				for (int i = 0; i < numlen; i++) {
					try {
						if (mystate == TelephonyManager.CALL_STATE_RINGING && announcer == Thread.currentThread()) {
							VoiceService.playSounds(numarray[i]);
						} else {
							// Stops mid-number once the state leaves RINGING or a newer announcer
							// runs; the outer loop then exits after its 1500 ms pause.
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Pause 900 ms at a group end and 400 ms otherwise. For example, 13812345679
					// pauses long after indexes 2, 6 and 10, giving 138 1234 5679.
					try {
						if(numarray[0].equals("0")){
							if(numarray[1].equals("1") || numarray[1].equals("2")){
								if(i == 2){
									Thread.sleep(900);
								}else if((i+2)%4 == 0){
									Thread.sleep(900);
								}else{
									Thread.sleep(400);
								}
							}else{
								// Here group ends fall at indexes 3, 7 and 11, a 4-4-4 split.
								if(i == 3){
									Thread.sleep(900);
								}else if((i+1)%4 == 0){
									Thread.sleep(900);
								}else{
									Thread.sleep(400);
								}
							}
						}else if(numarray[0].equals("1")){
							// 13 14 15 16 17 18 19
							if(i == 2 ){
								Thread.sleep(900);
							}else if((i+2)%4 == 0){
								Thread.sleep(900);
							}else{
								Thread.sleep(400);
							}
						} else {
							//5 or 6
							if(numlen == 6 && i == 2){
								// Six digits get a single long pause after index 2 (3+3). Other
								// lengths pause long after indexes 3 and 7.
								Thread.sleep(900);
							}else if((i+1)%4 == 0 && numlen != 6 ){
								Thread.sleep(900);
							}else{
								Thread.sleep(400);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Long pause
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
