/*
 * Request and reply body of taxista/esqueciSenha: Gson sends user_id and login, and the reply's
 * response carries the mensagem text to show.
 */
package br.com.lanratro.taxi.drivermachine.obj.json;

import java.io.Serializable;

public class EsqueciSenhaObj extends JsonObj {

	private String user_id, login;
	private Response response;

	public void setUser_id(String user_id) { this.user_id = user_id; }
	public void setLogin(String login) { this.login = login; }
	public Response getResponse() { return response; }

	public static class Response implements Serializable {

		private String mensagem;

		public String getMensagem() { return mensagem; }

	}

}
