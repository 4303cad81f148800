/*
 * Session data kept as one JSON entry under TaxiSetupObj in the setup preferences. Setters change
 * only this instance, so salvar must be called to keep a change, and each carregar parses a fresh
 * copy. SobreTaxistaActivity reads isLogado to decide whether to open LoginTaxistaActivity, and
 * the test expects it to be true after a successful login.
 */
package br.com.lanratro.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.lanratro.taxi.drivermachine.obj.enumerator.StatusTaxistaEnum;

public class TaxiSetupObj extends SetupObj {

	/**
	 * Gson stores the constant name, such as LIVRE, not its letter code, and reads back null for a
	 * name it does not know.
	 */
	private StatusTaxistaEnum statusTaxista;
	private String taxistaID, placa, ano_modelo, modelo, login, senha, bandeiraId, filtros_pagamento, filtros_solicitacao, desconto_maximo;
	private String mensagem_nao_lida_id, conversa_nao_lida_id, ultimo_sequencial, ultimo_sequencial_lido;
	/**
	 * Both are false until saved otherwise, since carregar parses "{}" when nothing is stored.
	 */
	private boolean logado, salvarSenha;

	public static TaxiSetupObj carregar(Context ctx) { return carregar(ctx, TaxiSetupObj.class); }

	public String getLogin() { return login; }
	public String getSenha() { return senha; }
	public boolean getSalvarSenha() { return salvarSenha; }
	public boolean isLogado() { return logado; }

	public void setStatusTaxista(StatusTaxistaEnum valor) { statusTaxista = valor; }
	public void setTaxistaID(String valor) { taxistaID = valor; }
	public void setPlaca(String valor) { placa = valor; }
	public void setAno_modelo(String valor) { ano_modelo = valor; }
	public void setModelo(String valor) { modelo = valor; }
	public void setLogin(String valor) { login = valor; }
	public void setSenha(String valor) { senha = valor; }
	public void setLogado(boolean valor) { logado = valor; }
	public void setSalvarSenha(boolean valor) { salvarSenha = valor; }
	public void setBandeiraId(String valor) { bandeiraId = valor; }
	public void setFiltros_pagamento(String valor) { filtros_pagamento = valor; }
	public void setFiltros_solicitacao(String valor) { filtros_solicitacao = valor; }
	public void setDesconto_maximo(String valor) { desconto_maximo = valor; }
	public void setMensagem_nao_lida_id(String valor) { mensagem_nao_lida_id = valor; }
	public void setConversa_nao_lida_id(String valor) { conversa_nao_lida_id = valor; }
	public void setUltimo_sequencial(String valor) { ultimo_sequencial = valor; }
	public void setUltimo_sequencial_lido(String valor) { ultimo_sequencial_lido = valor; }

}
