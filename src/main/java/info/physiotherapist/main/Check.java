/*
 * Two static helpers: one tests a whole string against Android's email address pattern, the other
 * asks the connectivity service whether an active network is connected.
 */
package info.physiotherapist.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

/**
 * Checks that the appointment form runs before it sends anything.
 */
public class Check {

	public static boolean isEmailValid(String email) {
		// The pattern needs at least one dotted part after the @, so "jane@example" fails.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// A null active network means no network is active, so the check comes first.
		return network != null && network.isConnected();
	}
}
