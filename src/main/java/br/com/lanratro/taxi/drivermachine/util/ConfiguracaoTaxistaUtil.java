/*
 * Fetches the configuration from taxista/configuracao with an empty request and saves the reply's
 * response stamped with the current time. It then hands the message and reply to the caller's
 * callback, whether or not the call succeeded.
 */
package br.com.lanratro.taxi.drivermachine.util;

import android.content.Context;

import br.com.lanratro.taxi.drivermachine.obj.json.JsonObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.lanratro.taxi.drivermachine.servico.core.ICallback;
import br.com.lanratro.taxi.drivermachine.servico.core.ServicoCore;

public class ConfiguracaoTaxistaUtil {

	/**
	 * Reply type; Gson fills response from the JSON key of that name.
	 */
	static class ConfiguracaoObj extends JsonObj {
		ConfiguracaoTaxistaSetupObj response;
	}

	public static void forceUpdate(Context ctx, boolean mostrarProgress, ICallback callback) {
		new ServicoCore(ctx, (msgErro, resposta) -> {
			if (resposta != null && ((ConfiguracaoObj) resposta).isSuccess()) {
				ConfiguracaoTaxistaSetupObj conf = ((ConfiguracaoObj) resposta).response;
				conf.setUltima_atualizacao(System.currentTimeMillis());
				conf.salvar(ctx);
			}
			callback.callback(msgErro, resposta);
		}, "taxista/configuracao", ConfiguracaoObj.class).enviar(new ConfiguracaoObj(), mostrarProgress);
	}

}
