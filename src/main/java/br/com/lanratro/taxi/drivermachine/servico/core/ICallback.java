/*
 * ServicoCore passes a null mensagem on success and an error text otherwise; resposta may be null.
 */
package br.com.lanratro.taxi.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback {

	void callback(String mensagem, Serializable resposta);

}
