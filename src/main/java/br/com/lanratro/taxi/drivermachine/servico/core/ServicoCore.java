/*
 * Posts a Gson-serialized request to a path under Util.getURL on a new thread and parses the reply
 * as classe. Back on the main looper, it dismisses the optional "Aguarde..." dialog and calls
 * back.
 */
package br.com.lanratro.taxi.drivermachine.servico.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import br.com.lanratro.taxi.drivermachine.R;
import br.com.lanratro.taxi.drivermachine.obj.json.JsonObj;
import br.com.lanratro.taxi.drivermachine.util.Util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ServicoCore {

	private final Context ctx;
	private final ICallback callback;
	private final String caminho;
	private final Class<? extends JsonObj> classe;
	private ProgressDialog progress;

	public ServicoCore(Context ctx, ICallback callback, String caminho, Class<? extends JsonObj> classe) {
		this.ctx = ctx;
		this.callback = callback;
		this.caminho = caminho;
		this.classe = classe;
	}

	public void enviar(JsonObj obj) {
		enviar(obj, true);
	}

	public void enviar(JsonObj obj, boolean mostrarProgress) {
		if (mostrarProgress) {
			progress = ProgressDialog.show(ctx, null, "Aguarde...");
		}
		// Serialized before the thread starts, so later changes to obj are not sent. getURL must
		// end with a slash for caminho to be appended correctly.
		String url = Util.getURL(ctx) + caminho, json = new Gson().toJson(obj);
		new Thread(() -> {
			JsonObj resposta = postar(url, json);
			new Handler(Looper.getMainLooper()).post(() -> {
				hideProgress();
				// A null reply gives erro_conexao, success gives null, and any other reply gives
				// getErros; for example, errors {senha: "Login ou senha inválidos."} yields that
				// text.
				callback.callback(resposta == null ? ctx.getString(R.string.erro_conexao) : resposta.isSuccess() ? null : resposta.getErros(), resposta);
			});
		}).start();
	}

	/**
	 * Any exception gives null, including the one getInputStream throws for an HTTP error status.
	 * setDoOutput makes the request a POST.
	 */
	private JsonObj postar(String url, String json) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoOutput(true);
			con.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
			try (Reader in = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
				// An empty body also parses to null.
				return new Gson().fromJson(in, classe);
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void hideProgress() {
		if (progress != null) {
			progress.dismiss();
		}
	}

}
