/*
 * Saves each subclass as Gson JSON in the private setup preferences, keyed by its simple class
 * name, so renaming a class loses its saved data; carregar parses that entry, or "{}" when it is
 * absent.
 */
package br.com.lanratro.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SetupObj {

	static SharedPreferences preferencias(Context ctx) {
		return ctx.getSharedPreferences("setup", Context.MODE_PRIVATE);
	}

	static <T extends SetupObj> T carregar(Context ctx, Class<T> classe) {
		return new Gson().fromJson(preferencias(ctx).getString(classe.getSimpleName(), "{}"), classe);
	}

	public void salvar(Context ctx) {
		preferencias(ctx).edit().putString(getClass().getSimpleName(), new Gson().toJson(this)).apply();
	}

}
