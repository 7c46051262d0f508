package com.xiaomi.metoknlp.util;

import android.os.Build;

public class SystemInfo {
	/**
	 * The user-visible release string, such as "11".
	 */
	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}
}
