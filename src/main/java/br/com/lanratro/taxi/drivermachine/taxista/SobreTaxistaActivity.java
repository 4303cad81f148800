/*
 * Screen showing a header and a WebView loaded with the service host's taxista/faleConosco page.
 * Unless the intent sets INTENT_CHECK_USER_LOGIN to false, it first sends a user who is not saved
 * as logged in to LoginTaxistaActivity.
 */
package br.com.lanratro.taxi.drivermachine.taxista;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import br.com.lanratro.taxi.drivermachine.R;
import br.com.lanratro.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.lanratro.taxi.drivermachine.util.Util;

public class SobreTaxistaActivity extends Activity {

	public static String INTENT_CHECK_USER_LOGIN = "INTENT_CHECK_USER_LOGIN";

	protected TextView txtHeader;

	/**
	 * onCreate carries on after finish(), so the layout and the page are still set up when the
	 * login screen is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carregarExtras();
		setContentView(R.layout.sobre);
		inicializarView();
		((WebView) findViewById(R.id.webView)).loadUrl(getWebViewUrl());
	}

	protected void carregarExtras() {
		if (getIntent().getBooleanExtra(INTENT_CHECK_USER_LOGIN, true) && !TaxiSetupObj.carregar(this).isLogado()) {
			startActivity(new Intent(this, LoginTaxistaActivity.class));
			finish();
		}
	}

	/**
	 * Must run after setContentView, or txtHeader is not found.
	 */
	protected void inicializarView() {
		txtHeader = findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.fale_conosco);
	}

	/**
	 * Only a base URL ending in .com.br/api/ loses api/; any other base keeps it.
	 */
	public String getWebViewUrl() {
		return Util.getURL(this).replace(".com.br/api/", ".com.br/") + "taxista/faleConosco";
	}

}
