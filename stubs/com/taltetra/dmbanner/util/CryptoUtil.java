// Stand-in for the dmbanner request cipher: bytes XORed with the app key, in Base64.
package com.taltetra.dmbanner.util;

import android.util.Base64;

public class CryptoUtil {
	public static String getKey(String appKey) {
		return appKey;
	}

	private static byte[] xor(byte[] data, String key) {
		byte[] k = key.getBytes();
		for (int i = 0; i < data.length; i++) {
			data[i] ^= k[i % k.length];
		}
		return data;
	}

	public static String encrypt(String data, String key, boolean wrap) {
		return Base64.encodeToString(xor(data.getBytes(), key), wrap ? Base64.DEFAULT : Base64.NO_WRAP);
	}

	public static String decrypt(String data, String key) {
		return new String(xor(Base64.decode(data, Base64.DEFAULT), key));
	}
}
