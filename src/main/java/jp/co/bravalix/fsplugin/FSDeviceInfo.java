/*
 * Reports device, locale and app details as strings, read from Android Build fields, the default
 * Locale, and values kept or computed by AppActivity.
 */
package jp.co.bravalix.fsplugin;

import com.jaldarix.greekkaigai.AppActivity;

import java.util.Locale;
import java.util.UUID;

public class FSDeviceInfo {

	public static String getGUID() {
		return AppActivity.strAdId;
	}

	/**
	 * Builds a fresh random UUID on every call, so two calls give different values and the result
	 * cannot serve as a stable device identifier.
	 */
	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		return uuid;
	}

	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getAppVersion() {
		return AppActivity.getVersionName();
	}    

	/**
	 * Joins brand, manufacturer, model and build ID with underscores, giving a string shaped like
	 * BRAND_MANUFACTURER_MODEL_ID.
	 */
	public static String getDeviceName() {
		return android.os.Build.BRAND + "_" + android.os.Build.MANUFACTURER + "_" + 
				android.os.Build.MODEL + "_" + android.os.Build.ID;
	}

	public static String getLanguageCode() {
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		return lang;
	}

	public static String getCountryCode() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		return country;
	}

	public static String getSettingLanguage() {
		return Locale.getDefault().toString();
	}

	public static String getPackageName() {
		return AppActivity.getAppPackageName();
	}

	public static String getPlatform() {
		return "2";
	}
}
