/*
 * Keeps a JSON array of distinct strings under key emails in the setup preferences; addEmail
 * reloads the array, appends a value not already present and writes the array back.
 */
package br.com.lanratro.taxi.drivermachine.obj.shared;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmailListSetupObj {

	private final Context ctx;

	public EmailListSetupObj(Context ctx) { this.ctx = ctx; }
	public String[] loadArray() { return new Gson().fromJson(SetupObj.preferencias(ctx).getString("emails", "[]"), String[].class); }

	public void addEmail(String email) {
		// Copied because Arrays.asList gives a fixed-size list that rejects add.
		List<String> emails = new ArrayList<>(Arrays.asList(loadArray()));
		if (!emails.contains(email)) {
			emails.add(email);
			SetupObj.preferencias(ctx).edit().putString("emails", new Gson().toJson(emails)).apply();
		}
	}

}
