package com.obleza.ww.android.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class Utils 
{
	/**
	 * Reads the parameter string that Unity sends: key=value pairs joined by '&'.
	 */
	public static HashMap<String, String> parseParamStr(String paramStr)
	{
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// Each pair splits at its first '=', so "a=1&b=x=y&c" gives {a=1, b=x=y}. Pairs without a
		// key are dropped, a repeated key keeps its last value, and nothing is URL-decoded.
		for (String pair : paramStr.split("&"))
		{
			int split = pair.indexOf('=');
			if (split > 0)
				paramMap.put(pair.substring(0, split), pair.substring(split + 1));
		}
		return paramMap;
	}

	/**
	 * The key's value in the parameter string, as an int.
	 */
	public static int getValueFromParamStr(String paramStr, String key)
	{
		// A missing key or a non-numeric value throws NumberFormatException.
		return Integer.parseInt(parseParamStr(paramStr).get(key));
	}

	public static boolean isPackageAvilible(Context ctx, String packageName)
	{
		try
		{
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static void goURL(Context ctx, String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			ctx.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.w("Utils", "no app opens " + url);
		}
	}

	/**
	 * The value of the named field of an R class, or 0 (no resource) where it has none.
	 */
	public static int getResId(String name, Class<?> rClass)
	{
		try
		{
			// Reads a static field; a missing or non-int field gives 0.
			return rClass.getField(name).getInt(null);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Lower-case hex digest of the text's UTF-8 bytes, with the named algorithm (e.g. "MD5").
	 */
	public static String generateHash(String text, String algorithm)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// An unknown algorithm name is a caller error, thrown unchecked.
			throw new IllegalArgumentException(e);
		}
	}
}
