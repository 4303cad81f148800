/*
 * Runs the driver login screen. It fills the form from saved settings and login history, validates
 * the input, and makes sure the app's permissions are granted. It then authenticates through
 * AutenticarTaxistaService. A successful response is persisted into TaxiSetupObj, a configuration
 * refresh is forced, and SetTaxiActivity opens. When permissions are missing, the pressed button
 * is remembered in a flag and that action is replayed from onRequestPermissionsResult once every
 * permission is granted. The screen also links to registration, password recovery and the contact
 * screen, and, when allowed, an environment switch that restarts this activity.
 */
package br.com.lanratro.taxi.drivermachine.taxista;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import br.com.lanratro.taxi.drivermachine.R;
import br.com.lanratro.taxi.drivermachine.obj.enumerator.StatusTaxistaEnum;
import br.com.lanratro.taxi.drivermachine.obj.json.AutenticarTaxistaObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.EmailListSetupObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.lanratro.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.lanratro.taxi.drivermachine.servico.AutenticarTaxistaService;
import br.com.lanratro.taxi.drivermachine.servico.core.ICallback;
import br.com.lanratro.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.lanratro.taxi.drivermachine.util.IdentifierUtil;
import br.com.lanratro.taxi.drivermachine.util.ManagerUtil;
import br.com.lanratro.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class LoginTaxistaActivity extends Activity {

	private AutoCompleteTextView edtEmail;
	private EditText edtSenha;
	private CheckBox checkSalvarSenha;
	private Button btnCadastro, btnLogin, btnEsqueceuSenha;
	private View layFaleConosco;
	private AutenticarTaxistaService service;
	private Handler handler;
	private TaxiSetupObj taxiObj;
	private EmailListSetupObj emailListSetupObj;
	private ConfiguracaoTaxistaSetupObj confSetupObj;
	private TextView txtLabel;
	/**
	 * Read once in onCreate. When true, the login field expects a CPF: its hint changes,
	 * validation runs validaCPF, and only digits are sent.
	 */
	private Boolean loginCPF = false;

	/**
	 * Set from the last permission result. While true, onResume no longer asks for permissions on
	 * its own.
	 */
	boolean user_denied_permissions = false;
	/**
	 * Records which button started a permission request so onRequestPermissionsResult can resume
	 * that action. Both flags are cleared after every result.
	 */
	boolean userPressedLoginButton = false;
	boolean userPressedCadastrarButton = false;
	private int permRequestCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logintaxi);

		handler = new Handler();

		// Must be loaded before inicializarView, which reads it to set the hint.
		loginCPF = Util.getLoginCPF(this);
		inicializarView();

	}

	private void inicializarView() {

		// Unlike the recovery screen, views and saved data are set up only once, in onCreate.
		taxiObj = TaxiSetupObj.carregar(this);
		emailListSetupObj = new EmailListSetupObj(getApplicationContext());
		confSetupObj = ConfiguracaoTaxistaSetupObj.carregar(getApplicationContext());

		updateBotaoAmbiente();

		btnCadastro = findViewById(R.id.btnCadastrar);
		btnCadastro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doCadastrar();
			}
		});

		btnLogin = findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doLogin();
			}
		});

		btnEsqueceuSenha = findViewById(R.id.btnEsqueceuSenha);
		btnEsqueceuSenha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chamarServicoRecuperacaoSenha();
			}
		});

		// The login field; in CPF mode only its hint changes here.
		edtEmail = findViewById(R.id.edtTelefone);

		if (loginCPF) {
			edtEmail.setHint(R.string.cpf);
		}

		// A threshold of 1 shows suggestions from the first typed character.
		edtEmail.setThreshold(1);
		edtEmail.setAdapter(null);

		// Suggestions come from the logins stored in emailListSetupObj; each successful login adds
		// one.
		ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_textview_item, emailListSetupObj.loadArray());
		this.edtEmail.setAdapter(adapter);

		edtSenha = findViewById(R.id.edtSenha);
		txtLabel = findViewById(R.id.txtLabelCadastrar);
		checkSalvarSenha = findViewById(R.id.checkSalvarSenha);

		layFaleConosco = findViewById(R.id.layFaleConosco);
		layFaleConosco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LoginTaxistaActivity.this, SobreTaxistaActivity.class);
				intent.putExtra(SobreTaxistaActivity.INTENT_CHECK_USER_LOGIN, false);

				startActivity(intent);
			}
		});

		carregarDados();

	}

	private void updateBotaoAmbiente() {
		Button btnVersaoLogin = findViewById(R.id.btnVersaoLogin);
		// The button stays hidden unless environment switching is allowed and a backend tag
		// exists.
		if (!Util.permiteAlterarAmbiente(this) || Util.getBackendTag(this) == null) {
			btnVersaoLogin.setVisibility(View.GONE);
			return;
		}

		btnVersaoLogin.setText(Util.getAppVersionWithDomain(this));
		btnVersaoLogin.setVisibility(View.VISIBLE);
		btnVersaoLogin.setOnClickListener(view -> {

			String[] opcoes = { "Desenvolvimento", "Homologação" };
			Util.showItemsDialog(this, "Escolha o ambiente desejado", opcoes, (dialogInterface, i) -> {
				// Each option maps to one environment constant; any other choice returns without
				// changing anything or reloading.
				if (opcoes[i].equalsIgnoreCase("Desenvolvimento")) {
					Util.setEnviromentUrl(this, Util.CONFIG_AMBIENTE_DESENV);
				} else if (opcoes[i].equalsIgnoreCase("Homologação")) {
					Util.setEnviromentUrl(this, Util.CONFIG_AMBIENTE_HOMOL);
				} else {
					return;
				}

				// After the switch, the configuration is refreshed. The activity then restarts
				// with its own intent and no transition animation, so the new environment's
				// settings and label are loaded.
				ConfiguracaoTaxistaUtil.forceUpdate(this, false, new ICallback() {
					@Override
					public void callback(String mensagem, Serializable resposta) {
						// Recria activity
						finish();
						overridePendingTransition(0, 0);
						startActivity(getIntent());
						overridePendingTransition(0, 0);
					}
				});
			});
		});
	}

	private void carregarDados() {

		// A saved login is prefilled and focus moves to the password. The password is prefilled
		// only when the save-password flag is also set.
		if (!Util.ehVazio(taxiObj.getLogin())) {
			edtEmail.setText(taxiObj.getLogin());
			edtSenha.requestFocus();
		}

		if (!Util.ehVazio(taxiObj.getSenha()) && taxiObj.getSalvarSenha()) {
			edtSenha.setText(taxiObj.getSenha());
			btnLogin.requestFocus();
		}

		this.checkSalvarSenha.setChecked(taxiObj.getSalvarSenha());

		// Registration controls are hidden when the loaded configuration does not allow sign-up
		// from the app.
		if (confSetupObj.isPermite_cadastro_pelo_app() == false) {
			txtLabel.setVisibility(View.GONE);
			btnCadastro.setVisibility(View.GONE);
		}

	}

	private void doLogin() {

		// Validation runs before the flag is set, so an invalid form never leaves a pending login
		// to replay.
		if (!validar()) {
			return;
		}

		userPressedLoginButton = true;

		// If permissions are missing, a request has been started and the login resumes from
		// onRequestPermissionsResult.
		if (!checkPermissions(true)) {
			return;
		}

		chamarServicoLogin();
	}

	private void doCadastrar() {

		userPressedCadastrarButton = true;

		if (!checkPermissions(true))
			return;

		// Clears the shared registration data so a new registration starts empty.
		CadTaxiObj.getInstance().apagar();

		Intent i = new Intent(LoginTaxistaActivity.this, CadastroTaxistaActivity.class);
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Asks without a warning message on each resume until a result has contained a denial.
		if (!user_denied_permissions) {
			checkPermissions(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (service != null) {
			service.hideProgress();
		}
	}

	/**
	 * Returns true only when ManagerUtil reports all app permissions held. Otherwise it starts a
	 * request and returns false. With a warning, background location gets its own message and
	 * request when the default permissions are already granted but background access is not.
	 */
	private boolean checkPermissions(boolean showMessage) {
		// Check permissions
		if (!ManagerUtil.checkAppPermissions(this)) {
			if (showMessage) {
				if (ManagerUtil.hasDefaultPermissions(this) && !ManagerUtil.hasBackgroudPermissions(this)) {
					Util.showMessageAviso(this, getString(R.string.aviso_permissao_background_location), new ICallback() {
						@Override
						public void callback(String mensagem, Serializable resposta) {
							requestBackgroundLocationPermission();
						}
					});
				} else {
					Util.showMessageAviso(this, getString(R.string.aviso_permissao_gps), new ICallback() {
						@Override
						public void callback(String mensagem, Serializable resposta) {
							requestPermissions();
						}
					});
				}
			} else {
				requestPermissions();
			}
			return false;
		} else {
			return true;
		}
	}

	private void requestPermissions() {
		// Request code 15 is the value onRequestPermissionsResult checks.
		ActivityCompat.requestPermissions(this, ManagerUtil.getRequiredPermissions(), 15);
	}
	
	private void requestBackgroundLocationPermission() {
		ActivityCompat.requestPermissions(this, ManagerUtil.REQUIRED_BKG_PERMISSIONS, 15);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// all_granted starts true, so a different request code or an empty result array counts as
		// granted. For results [GRANTED, DENIED] it becomes false, and the warning is shown
		// instead of replaying the action.
		boolean all_granted = true;

		if (requestCode == 15 && grantResults.length > 0) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					all_granted = false;
				}
			}
		}

		user_denied_permissions = !all_granted;

		// Login takes priority if both flags are set.
		if (all_granted && userPressedLoginButton) {
			doLogin();
		} else if (all_granted && userPressedCadastrarButton) {
			doCadastrar();
		} else if (!all_granted) {
			Util.showMessageAviso(this, R.string.aviso_permissao_gps);			
		}

		// Flags are cleared whatever the outcome, so a later result cannot replay an old button
		// press.
		userPressedLoginButton = false;
		userPressedCadastrarButton = false;
	}

	protected void chamarServicoLogin() {

		// Kept in the field so onPause can hide this service's progress indicator.
		this.service = new AutenticarTaxistaService(LoginTaxistaActivity.this, new ICallback() {

			@Override
			public void callback(String msgErro, Serializable resposta) {

				handler.post(new Runnable() {

					@Override
					public void run() {

						boolean mostrarErro = true;

						if (resposta != null) {
							AutenticarTaxistaObj autenticar = (AutenticarTaxistaObj) resposta;
							if (autenticar.isSuccess()) {
								mostrarErro = false;

								// The numeric status from the response is converted to
								// StatusTaxistaEnum before storing.
								taxiObj.setStatusTaxista(StatusTaxistaEnum.getEnumData(autenticar.getResponse().getStatus_taxista()));
								taxiObj.setTaxistaID(autenticar.getResponse().getId());
								taxiObj.setPlaca(autenticar.getResponse().getPlaca());
								taxiObj.setAno_modelo(autenticar.getResponse().getAno_modelo());
								taxiObj.setModelo(autenticar.getResponse().getModelo());
								taxiObj.setLogin(autenticar.getLogin());
								// The password is always stored. setSalvarSenha records the
								// checkbox, and carregarDados refills the password only when that
								// flag is true.
								taxiObj.setSenha(edtSenha.getText().toString());
								taxiObj.setLogado(true);
								taxiObj.setSalvarSenha(checkSalvarSenha.isChecked());
								taxiObj.setBandeiraId(autenticar.getResponse().getBandeira_id());
								taxiObj.setFiltros_pagamento(autenticar.getResponse().getFiltros_pagamento());
								taxiObj.setFiltros_solicitacao(autenticar.getResponse().getFiltros_solicitacao());
								taxiObj.setDesconto_maximo(autenticar.getResponse().getDesconto_maximo());

								// Message counters are copied only when the response has message
								// data; otherwise the previously saved values stay.
								if (autenticar.getResponse().getDadosMensagem() != null) {
									taxiObj.setMensagem_nao_lida_id(autenticar.getResponse().getDadosMensagem().getMensagem_nao_lida_id());
									taxiObj.setConversa_nao_lida_id(autenticar.getResponse().getDadosMensagem().getConversa_nao_lida_id());
									taxiObj.setUltimo_sequencial(autenticar.getResponse().getDadosMensagem().getUltimo_sequencial());
									taxiObj.setUltimo_sequencial_lido(autenticar.getResponse().getDadosMensagem().getUltimo_sequencial_lido());
								}

								// The session is saved before the configuration refresh, so it is
								// already persisted when the next screen opens.
								taxiObj.salvar(LoginTaxistaActivity.this);

								emailListSetupObj.addEmail(autenticar.getLogin());

								// No app lite, limpa a data da última atualização da configuração
								if (Util.getAppKey(LoginTaxistaActivity.this).equalsIgnoreCase(getString(R.string.app_key_lite))) {
									ConfiguracaoTaxistaSetupObj confUsabilidadeSetup = ConfiguracaoTaxistaSetupObj.carregar(LoginTaxistaActivity.this);
									confUsabilidadeSetup.setUltima_atualizacao(null);
								}

								// The refresh callback ignores its error argument and always opens
								// SetTaxiActivity, then closes the login screen.
								ConfiguracaoTaxistaUtil.forceUpdate(LoginTaxistaActivity.this, true, new ICallback() {

									@Override
									public void callback(String msgErro, Serializable resposta) {
										handler.post(new Runnable() {

											@Override
											public void run() {

												Intent i = new Intent(LoginTaxistaActivity.this, SetTaxiActivity.class);
												startActivity(i);

												LoginTaxistaActivity.this.finish();

											}
										});

									}

								});

							} else {

								// A failed response carrying a "versao" error replaces the generic
								// message. That error is shown through atualizacaoDialog, and the
								// screen closes from that dialog's callback.
								String error = autenticar.getError("versao");

								if (!Util.ehVazio(error)) {
									mostrarErro = false;
									Util.atualizacaoDialog(LoginTaxistaActivity.this, error, new ICallback() {
										public void callback(String mensagem, Serializable resposta) {
											LoginTaxistaActivity.this.finish();
										}
									});

								}
							}

						}

						// Reached for a null response, or for a failure without a version error;
						// an empty msgErro shows nothing.
						if (mostrarErro) {
							if (!Util.ehVazio(msgErro)) {
								Util.showMessageAviso(LoginTaxistaActivity.this, msgErro);
							}
						}

					}
				});

			}
		});

		FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(LoginTaxistaActivity.this);

		AutenticarTaxistaObj autenticarObj = new AutenticarTaxistaObj();
		autenticarObj.setUser_id(fcmConfigObj.getToken());

		if( loginCPF) {
			// In CPF mode only digits are sent, so "111.222.333-44" becomes "11122233344", the
			// same form that validar checked.
			autenticarObj.setLogin(Util.extractOnlyNumbers(edtEmail.getText().toString().trim()));
		}else {
			autenticarObj.setLogin(edtEmail.getText().toString().trim());
		}

		// The request also carries the device IMEI and app version from ManagerUtil.
		autenticarObj.setImei(ManagerUtil.getIMEI(LoginTaxistaActivity.this));
		autenticarObj.setVersao(ManagerUtil.getAppVersion(LoginTaxistaActivity.this));
		autenticarObj.setSenha(edtSenha.getText().toString());

		this.service.enviar(autenticarObj);
	}

	protected boolean validar() {

		// The password is required in both modes. Only CPF mode adds a check on the login itself.
		if (Util.ehVazio(edtSenha.getText().toString())) {
			Util.showMessageAviso(LoginTaxistaActivity.this, R.string.camposObrigatorios);
			return false;
		}

		if( loginCPF ) {
			if(!IdentifierUtil.validaCPF(Util.extractOnlyNumbers(edtEmail.getText().toString().trim())))
			{
				Util.showMessageAviso(LoginTaxistaActivity.this, R.string.cpfinvalido);
				return false;
			}
		}

		return true;
	}

	/**
	 * Only opens EsqueceuSenhaActivity; the recovery request is made on that screen.
	 */
	protected void chamarServicoRecuperacaoSenha(){

		Intent i = new Intent(LoginTaxistaActivity.this, EsqueceuSenhaActivity.class);
		startActivity(i);

	}

	/**
	 * Rejects an empty login field with the emailObrigatorios message.
	 */
	protected boolean validarEmail() {
		if (Util.ehVazio(edtEmail.getText().toString())) {
			Util.showMessageAviso(LoginTaxistaActivity.this, R.string.emailObrigatorios);
			return false;
		}

		return true;
	}

}
