// Stand-in for the dmbanner banner transitions: plain Android view animations.
package com.taltetra.dmbanner.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AdAnimations {
	private static void play(View view, Animation animation) {
		animation.setDuration(500);
		view.startAnimation(animation);
	}

	public static void playEnterAnimation(View view) {
		play(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, 0, 0f, 0, 0f));
	}

	public static void playSwitchAnimation(View view) {
		play(view, new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
	}

	public static void playDefaultAnimation(View view) {
		play(view, new AlphaAnimation(0f, 1f));
	}
}
