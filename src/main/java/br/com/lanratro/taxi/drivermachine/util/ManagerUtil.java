/*
 * Location permission checks plus device and app identity values. checkAppPermissions needs the
 * foreground pair and background location all granted, and temPermissoes stops at the first
 * permission that is missing.
 */
package br.com.lanratro.taxi.drivermachine.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class ManagerUtil {

	/**
	 * A shared array, while getRequiredPermissions builds a new array on each call.
	 */
	public static final String[] REQUIRED_BKG_PERMISSIONS = { Manifest.permission.ACCESS_BACKGROUND_LOCATION };

	public static String[] getRequiredPermissions() {
		return new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	}

	public static boolean hasDefaultPermissions(Context ctx) {
		return temPermissoes(ctx, getRequiredPermissions());
	}

	public static boolean hasBackgroudPermissions(Context ctx) {
		return temPermissoes(ctx, REQUIRED_BKG_PERMISSIONS);
	}

	public static boolean checkAppPermissions(Context ctx) {
		return hasDefaultPermissions(ctx) && hasBackgroudPermissions(ctx);
	}

	/**
	 * An empty array counts as granted.
	 */
	private static boolean temPermissoes(Context ctx, String[] permissoes) {
		for (String permissao : permissoes) {
			if (ctx.checkSelfPermission(permissao) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns Settings.Secure.ANDROID_ID, not a telephony IMEI.
	 */
	public static String getIMEI(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Any lookup failure gives an empty string.
	 */
	public static String getAppVersion(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

}
