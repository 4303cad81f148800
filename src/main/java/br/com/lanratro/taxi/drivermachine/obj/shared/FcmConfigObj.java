/*
 * Reads the saved token from the setup preferences; the token is null when none was saved.
 */
package br.com.lanratro.taxi.drivermachine.obj.shared;

import android.content.Context;

public class FcmConfigObj extends SetupObj {

	private String token;

	public static FcmConfigObj carregar(Context ctx) { return carregar(ctx, FcmConfigObj.class); }
	public String getToken() { return token; }

}
