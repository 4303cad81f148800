/*
 * Configuration saved in the setup preferences, and also parsed as the response of
 * taxista/configuracao.
 */
package br.com.lanratro.taxi.drivermachine.obj.shared;

import android.content.Context;

public class ConfiguracaoTaxistaSetupObj extends SetupObj {

	/**
	 * Stays true when the JSON lacks this key, because Gson builds the object with the default
	 * constructor, which runs this initializer.
	 */
	private boolean permite_cadastro_pelo_app = true;
	private boolean login_cpf;
	private Long ultima_atualizacao;

	public static ConfiguracaoTaxistaSetupObj carregar(Context ctx) { return carregar(ctx, ConfiguracaoTaxistaSetupObj.class); }
	public boolean isPermite_cadastro_pelo_app() { return permite_cadastro_pelo_app; }
	public boolean isLogin_cpf() { return login_cpf; }
	public void setUltima_atualizacao(Long ultima_atualizacao) { this.ultima_atualizacao = ultima_atualizacao; }

}
