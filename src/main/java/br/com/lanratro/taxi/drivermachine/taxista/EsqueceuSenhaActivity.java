/*
 * Runs the password-recovery screen. The user types a login, which is checked for emptiness and
 * then sent with the device's FCM token through EsqueciSenhaService. The service's callback is
 * posted to the main-thread handler. On success the server's message is shown and the screen
 * closes; otherwise the error text is shown. Both the header back button and the hardware back key
 * return to LoginTaxistaActivity.
 */
package br.com.lanratro.taxi.drivermachine.taxista;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.lanratro.taxi.drivermachine.R;
import br.com.lanratro.taxi.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.lanratro.taxi.drivermachine.servico.EsqueciSenhaService;
import br.com.lanratro.taxi.drivermachine.servico.core.ICallback;
import br.com.lanratro.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class EsqueceuSenhaActivity extends Activity{

	private EditText edtEmail;
	private Button enviar;
	private EsqueciSenhaService serviceEsqueciSenha;
	/**
	 * Created in onCreate on the main thread, so posting to it moves the service callback onto the
	 * UI thread before any dialog is shown.
	 */
	private Handler handler;
	private Button btnContinueHeader, btnBackHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esqueceusenha);
		handler = new Handler();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The view is rebuilt on every resume, so references and click listeners are bound again
		// each time the screen comes back to the foreground.
		inicializarView();
	}
	
	private void inicializarView() {
		TextView txtHeader = findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.esqueceu_senha);
		txtHeader.setTextSize(15);

		btnContinueHeader = findViewById(R.id.btnContinueHeader);
		btnContinueHeader.setVisibility(View.INVISIBLE);
		
		btnBackHeader = findViewById(R.id.btnBackHeader);
		btnBackHeader.setVisibility(View.VISIBLE);
		btnBackHeader.setText(R.string.voltar);		
		btnBackHeader.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				goBack();
			}
		});			
		
		enviar = findViewById(R.id.btnEnviarEmail);
		enviar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// An empty field stops here, before any service object is created.
				if(!validarEmail()) return;		
				
				chamarServicoRecuperacaoSenha();

			}
		});
		
		edtEmail = findViewById(R.id.edtEmail);
		
	}
	
	protected void chamarServicoRecuperacaoSenha() {
		// A new service is built for each tap and kept in the field so onPause can hide its
		// progress indicator.
		this.serviceEsqueciSenha = new EsqueciSenhaService(this, new ICallback() {

			@Override
			public void callback(String msgErro, Serializable resposta) {
				handler.post(new Runnable() {

					@Override
					public void run() {

						// The error path is the default: a null response or an unsuccessful one
						// falls through to msgErro, which is shown only when it is not empty.
						boolean mostrarErro = true;

						if (resposta != null) {
							EsqueciSenhaObj esqueciSenhaObj = (EsqueciSenhaObj) resposta;
							if (esqueciSenhaObj.isSuccess()) {
								mostrarErro = false;
								
								Util.showMessageAviso(EsqueceuSenhaActivity.this, esqueciSenhaObj.getResponse().getMensagem(), new ICallback() {
									
									@Override
									public void callback(String mensagem, Serializable resposta) {		
										// The activity closes from the success message's callback,
										// not immediately after the message is shown.
										finish();
									}
								});		
							}
						}

						if (mostrarErro) {
							if (!Util.ehVazio(msgErro)) {
								Util.showMessageAviso(EsqueceuSenhaActivity.this, msgErro);
							}
						}
					}

				});

			}

		});

		FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(EsqueceuSenhaActivity.this);

		EsqueciSenhaObj esqueciObj = new EsqueciSenhaObj();
		// The user_id field carries the FCM token loaded from local configuration.
		esqueciObj.setUser_id(fcmConfigObj.getToken());
		esqueciObj.setLogin(edtEmail.getText().toString().trim());

		serviceEsqueciSenha.enviar(esqueciObj);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (serviceEsqueciSenha != null)
		{			
			serviceEsqueciSenha.hideProgress();		
		}
	}	

	protected boolean validarEmail() {
		if (Util.ehVazio(edtEmail.getText().toString())) {
			Util.showMessageAviso(EsqueceuSenhaActivity.this, R.string.emailObrigatorios);
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed and tracked so that onKeyUp can act on it. Repeated
		// key-down events go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a tracked release that was not cancelled navigates back; anything else falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void goBack() {
		Intent intent = new Intent(EsqueceuSenhaActivity.this, LoginTaxistaActivity.class);
		// With CLEAR_TOP, any activities above an existing login instance in the task are removed
		// instead of stacking a new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		EsqueceuSenhaActivity.this.finish();	
	}

}
