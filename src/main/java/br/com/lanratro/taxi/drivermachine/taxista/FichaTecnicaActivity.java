/*
 * Shows the technical sheet of a request by subclassing SobreTaxistaActivity. It supplies a
 * request id read from the launching intent, a different header text, and a page URL built from
 * that id.
 */
package br.com.lanratro.taxi.drivermachine.taxista;

import android.os.Bundle;

import br.com.lanratro.taxi.drivermachine.util.Util;

public class FichaTecnicaActivity extends SobreTaxistaActivity{

	public static String INTENT_SOLICITACAO_ID = "INTENT_SOLICITACAO_ID";

	private String solicitacao_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void carregarExtras() {
		// finish() is requested when the extra is missing, but the id is still read on the next
		// line.
		if (!getIntent().hasExtra(INTENT_SOLICITACAO_ID)) {
			this.finish();
		}

		this.solicitacao_id = getIntent().getStringExtra(INTENT_SOLICITACAO_ID);
	}

	protected void inicializarView() {

		super.inicializarView();

		txtHeader.setText("Ficha t\u00e9cnica");

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public String getWebViewUrl() {
		String url = "";

		// With no id, the URL is left as an empty string.
		if (Util.ehVazio(solicitacao_id)) {
			return url;
		}

		String urlServico = Util.getURL(this);
		// Strips the API segment from the service base, so a base ending in ".com.br/api/" ends in
		// ".com.br/". The result for id 42 then ends in
		// ".com.br/solicitacao/fichaTecnica?solicitacao_id=42".
		urlServico = urlServico.replace(".com.br/api/", ".com.br/");

		url = urlServico + "solicitacao/fichaTecnica?solicitacao_id=" + solicitacao_id;

		return url;
	}
	
}
