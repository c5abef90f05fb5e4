// Stand-in for the dmbanner SDK start-up: there is no ad service to set up.
package com.taltetra.dmbanner.util;

import android.content.Context;

public class SdkInitializer {
	public static void init(Context context, int version) {
	}
}
