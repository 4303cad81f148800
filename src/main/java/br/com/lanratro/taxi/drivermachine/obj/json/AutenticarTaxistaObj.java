/*
 * Request and reply body of the taxista/autenticar call. Gson sends the five strings and fills
 * response from the reply. ServicoCore parses the reply into a new instance, so getLogin on that
 * instance returns the reply's top-level login. Field names are the JSON keys, so renaming a field
 * changes what is sent and read.
 */
package br.com.lanratro.taxi.drivermachine.obj.json;

import java.io.Serializable;

public class AutenticarTaxistaObj extends JsonObj {

	private String user_id, login, imei, versao, senha;
	private Response response;

	public void setUser_id(String user_id) { this.user_id = user_id; }
	public void setLogin(String login) { this.login = login; }
	public void setImei(String imei) { this.imei = imei; }
	public void setVersao(String versao) { this.versao = versao; }
	public void setSenha(String senha) { this.senha = senha; }
	public String getLogin() { return login; }
	public Response getResponse() { return response; }

	/**
	 * Serializable because it is a field of a Serializable JsonObj, and Java serialization of the
	 * outer object fails on any non-serializable field.
	 */
	public static class Response implements Serializable {

		/**
		 * Declared as strings; Gson also accepts JSON numbers for them and keeps them as text.
		 */
		private String status_taxista, id, placa, ano_modelo, modelo, bandeira_id, filtros_pagamento, filtros_solicitacao, desconto_maximo;
		/**
		 * Read from the camelCase key dadosMensagem, unlike the snake_case keys beside it.
		 */
		private DadosMensagem dadosMensagem;

		public String getStatus_taxista() { return status_taxista; }
		public String getId() { return id; }
		public String getPlaca() { return placa; }
		public String getAno_modelo() { return ano_modelo; }
		public String getModelo() { return modelo; }
		public String getBandeira_id() { return bandeira_id; }
		public String getFiltros_pagamento() { return filtros_pagamento; }
		public String getFiltros_solicitacao() { return filtros_solicitacao; }
		public String getDesconto_maximo() { return desconto_maximo; }
		public DadosMensagem getDadosMensagem() { return dadosMensagem; }

	}

	public static class DadosMensagem implements Serializable {

		private String mensagem_nao_lida_id, conversa_nao_lida_id, ultimo_sequencial, ultimo_sequencial_lido;

		public String getMensagem_nao_lida_id() { return mensagem_nao_lida_id; }
		public String getConversa_nao_lida_id() { return conversa_nao_lida_id; }
		public String getUltimo_sequencial() { return ultimo_sequencial; }
		public String getUltimo_sequencial_lido() { return ultimo_sequencial_lido; }

	}

}
