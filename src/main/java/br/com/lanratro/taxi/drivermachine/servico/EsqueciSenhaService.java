/*
 * Binds ServicoCore to the taxista/esqueciSenha path and to EsqueciSenhaObj replies; the callback
 * receives the parsed reply on the main thread.
 */
package br.com.lanratro.taxi.drivermachine.servico;

import android.app.Activity;

import br.com.lanratro.taxi.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.lanratro.taxi.drivermachine.servico.core.ICallback;
import br.com.lanratro.taxi.drivermachine.servico.core.ServicoCore;

public class EsqueciSenhaService extends ServicoCore {

	public EsqueciSenhaService(Activity ctx, ICallback callback) {
		super(ctx, callback, "taxista/esqueciSenha", EsqueciSenhaObj.class);
	}

}
