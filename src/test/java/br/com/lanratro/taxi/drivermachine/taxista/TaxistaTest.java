/*
 * Robolectric tests drive the screens against a local HTTP server. The server starts on port 47810
 * from a JSON data file before each test and stops after it, and location permissions are granted.
 * Helpers open activities from recorded start intents and poll the main looper until background
 * replies arrive. The tests then check screens, saved preferences, dialog texts and loaded web
 * addresses.
 */
package br.com.lanratro.taxi.drivermachine.taxista;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.ServidorBackend;
import br.com.lanratro.taxi.drivermachine.R;
import br.com.lanratro.taxi.drivermachine.obj.shared.EmailListSetupObj;
import br.com.lanratro.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.lanratro.taxi.drivermachine.util.IdentifierUtil;
import br.com.lanratro.taxi.drivermachine.util.ManagerUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaxistaTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServidorBackend producao;

	@Before
	public void iniciar() throws Exception {
		// The port is the same for every test, so parar in @After must free it before the next
		// test starts.
		producao = new ServidorBackend(47810, "stubs/backend/producao.json");
		shadowOf(app).grantPermissions(ManagerUtil.getRequiredPermissions());
		shadowOf(app).grantPermissions(ManagerUtil.REQUIRED_BKG_PERMISSIONS);
	}

	@After
	public void parar() {
		producao.parar();
	}

	private static Activity abrir(Intent intent) throws Exception {
		// Builds the activity named by the intent's component and runs setup(), which creates,
		// starts and resumes it.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private Activity abrirLogin() throws Exception {
		// Opens the package's launcher activity, which these tests use as the login screen.
		return abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private static Activity clicarEAbrir(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// A start can follow a server reply, so poll until one is recorded before taking the
		// intent.
		esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return abrir(shadowOf(activity).getNextStartedActivity());
	}

	private static void esperar(BooleanSupplier condicao) throws InterruptedException {
		// Runs at most 250 rounds of a 20 ms sleep plus an idle of the paused main looper, about 5
		// s. The idle is what runs the Handler posts ServicoCore makes from its worker thread.
		// Fails the test if the condition is still false.
		for (int i = 0; i < 250 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condicao.getAsBoolean());
	}

	private static String aviso() throws InterruptedException {
		// ServicoCore's wait dialog is a ProgressDialog, itself an AlertDialog, so wait until a
		// later dialog replaces it.
		esperar(() -> !(getLatestAlertDialog() instanceof ProgressDialog));
		return ((TextView) getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private Activity preencherLogin(String senha) throws Exception {
		Activity login = abrirLogin();
		((TextView) login.findViewById(R.id.edtTelefone)).setText("joao");
		((TextView) login.findViewById(R.id.edtSenha)).setText(senha);
		return login;
	}

	@Test
	public void loginComSucesso() throws Exception {
		// Expected to match joao's senha in producao.json.
		Activity login = preencherLogin("taxi123");

		assertTrue(clicarEAbrir(login, R.id.btnLogin) instanceof SetTaxiActivity);
		assertTrue(login.isFinishing());
		assertTrue(TaxiSetupObj.carregar(app).isLogado());
		// Expects the typed login to be stored first in the saved e-mail list.
		assertEquals("joao", new EmailListSetupObj(app).loadArray()[0]);
	}

	@Test
	public void loginRecusado() throws Exception {
		Activity login = preencherLogin("errada");
		login.findViewById(R.id.btnLogin).performClick();

		// The senha error text the server returns for a wrong password, shown through getErros.
		assertEquals("Login ou senha inválidos.", aviso());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void validaCPF() {
		// For 52998224725, the first sum is 295 and 2950 % 11 = 2, and the second sum is 347 and
		// 3470 % 11 = 5, so the check digits 25 pass and 26 fails.
		assertTrue(IdentifierUtil.validaCPF("52998224725"));
		assertFalse(IdentifierUtil.validaCPF("52998224726"));
	}

	@Test
	public void esqueciSenha() throws Exception {
		Activity esqueceu = clicarEAbrir(abrirLogin(), R.id.btnEsqueceuSenha);
		((TextView) esqueceu.findViewById(R.id.edtEmail)).setText("joao");
		esqueceu.findViewById(R.id.btnEnviarEmail).performClick();

		assertEquals("Uma nova senha foi enviada para joao@example.com.", aviso());
		// Pressing OK is what should finish the screen, so esperar polls isFinishing.
		getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(esqueceu::isFinishing);
	}

	@Test
	public void faleConosco() throws Exception {
		Activity sobre = clicarEAbrir(abrirLogin(), R.id.layFaleConosco);

		// The test's base URL has no .com.br/api/ part, so getWebViewUrl keeps api/ in the
		// address.
		assertEquals("http://localhost:47810/api/taxista/faleConosco", shadowOf((WebView) sobre.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void fichaTecnica() throws Exception {
		Activity ficha = abrir(new Intent(app, FichaTecnicaActivity.class).putExtra(FichaTecnicaActivity.INTENT_SOLICITACAO_ID, "42"));

		assertEquals("http://localhost:47810/api/solicitacao/fichaTecnica?solicitacao_id=42", shadowOf((WebView) ficha.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void cadastrar() throws Exception {
		assertTrue(clicarEAbrir(abrirLogin(), R.id.btnCadastrar) instanceof CadastroTaxistaActivity);
	}

	@Test
	public void permissaoNegada() throws Exception {
		// Only background location is denied; the fine and coarse grants from iniciar remain.
		shadowOf(app).denyPermissions(ManagerUtil.REQUIRED_BKG_PERMISSIONS);
		Activity login = abrirLogin();
		login.findViewById(R.id.btnCadastrar).performClick();
		assertEquals(login.getString(R.string.aviso_permissao_background_location), aviso());

		// -1 equals PackageManager.PERMISSION_DENIED.
		login.onRequestPermissionsResult(15, ManagerUtil.REQUIRED_BKG_PERMISSIONS, new int[] { -1 });
		assertEquals(login.getString(R.string.aviso_permissao_gps), aviso());
		// Drains every recorded start; none may name a component, so no screen of the app is
		// opened.
		for (Intent iniciada; (iniciada = shadowOf(login).getNextStartedActivity()) != null;) {
			assertNull(iniciada.getComponent());
		}
	}

	@Test
	public void trocarAmbiente() throws Exception {
		ServidorBackend desenv = new ServidorBackend(47811, "stubs/backend/desenv.json");
		Activity login = abrirLogin();
		login.findViewById(R.id.btnVersaoLogin).performClick();
		shadowOf(getLatestAlertDialog()).clickOnItem(0);
		// Switching the environment is expected to restart the screen through a recorded start
		// intent.
		esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity recriada = abrir(shadowOf(login).getNextStartedActivity());
		// desenv is stopped only after the recreated screen is set up, so requests made during
		// that setup can still be answered.
		desenv.parar();

		assertEquals(View.GONE, recriada.findViewById(R.id.btnCadastrar).getVisibility());
		assertEquals("CPF", ((TextView) recriada.findViewById(R.id.edtTelefone)).getHint().toString());
	}

}
