/*
 * Shows the about screen. It sets the layout, gives the title a translate animation and each of
 * the seven text views an entrance animation, and closes the screen when the back button is
 * tapped.
 */
package com.sysaro.voice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends Activity {

	private static ImageButton back_imageButton;
	private static TextView about_tvtitle;
	private static TextView[] about_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		about_tvtitle = findViewById(R.id.about_tvtitle);
		about_tvtitle.setText("关  于");
		about_tvtitle.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.translate_z));

		// To add a text view to the layout, add its ID here; about_tv is sized from this list, so
		// the loop below picks it up.
		Integer[] about_tv_ID = new Integer[] { R.id.about_tv, R.id.about_tv1,
				R.id.about_tv2, R.id.about_tv3, R.id.about_tv4, R.id.about_tv5,
				R.id.about_tv6 };
		about_tv = new TextView[about_tv_ID.length];
		// Looks up and animates every text.
		for (int i = 0; i < about_tv_ID.length; i++) {
			about_tv[i] = findViewById(about_tv_ID[i]);
			about_tv[i].setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.dialog_in));
		}

		back_imageButton = findViewById(R.id.ibback_about);
		back_imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// finish() closes only this screen, returning to the settings screen beneath it.
				finish();
			}
		});

	}

}
