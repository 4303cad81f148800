/*
 * Binds ServicoCore to the taxista/autenticar path and to AutenticarTaxistaObj replies; callers
 * send with enviar and read the outcome in the callback, which runs on the main thread.
 */
package br.com.lanratro.taxi.drivermachine.servico;

import android.app.Activity;

import br.com.lanratro.taxi.drivermachine.obj.json.AutenticarTaxistaObj;
import br.com.lanratro.taxi.drivermachine.servico.core.ICallback;
import br.com.lanratro.taxi.drivermachine.servico.core.ServicoCore;

public class AutenticarTaxistaService extends ServicoCore {

	public AutenticarTaxistaService(Activity ctx, ICallback callback) {
		super(ctx, callback, "taxista/autenticar", AutenticarTaxistaObj.class);
	}

}
