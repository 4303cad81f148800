/*
 * Static helpers for text checks, alert dialogs and the service base URL. The URL lives under key
 * url in the private ambiente preferences and falls back to R.string.url_servico. It feeds
 * ServicoCore, SobreTaxistaActivity and the backend tag shown with the version.
 */
package br.com.lanratro.taxi.drivermachine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import br.com.lanratro.taxi.drivermachine.R;
import br.com.lanratro.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.lanratro.taxi.drivermachine.servico.core.ICallback;

public class Util {

	/**
	 * Resource ids, not URLs; pass them to setEnviromentUrl, which stores the strings they name.
	 */
	public static final int CONFIG_AMBIENTE_DESENV = R.string.url_desenv;
	public static final int CONFIG_AMBIENTE_HOMOL = R.string.url_homol;

	/**
	 * True for null, empty or whitespace-only text such as "  ".
	 */
	public static boolean ehVazio(String texto) {
		return texto == null || texto.trim().isEmpty();
	}

	/**
	 * Keeps digits only, so "123.456.789-09" gives "12345678909"; null throws.
	 */
	public static String extractOnlyNumbers(String texto) {
		return texto.replaceAll("\\D", "");
	}

	public static void showMessageAviso(Activity activity, int mensagem) {
		showMessageAviso(activity, activity.getString(mensagem));
	}

	public static void showMessageAviso(Activity activity, String mensagem) {
		showMessageAviso(activity, mensagem, null);
	}

	public static void atualizacaoDialog(Activity activity, String mensagem, ICallback callback) {
		showMessageAviso(activity, mensagem, callback);
	}

	/**
	 * The dialog cannot be dismissed with back or an outside touch. The callback, if any, gets
	 * (null, null) only when OK is pressed.
	 */
	public static void showMessageAviso(Activity activity, String mensagem, ICallback callback) {
		new AlertDialog.Builder(activity).setMessage(mensagem).setCancelable(false)
				.setPositiveButton("OK", (dialog, which) -> {
					if (callback != null) {
						callback.callback(null, null);
					}
				}).show();
	}

	public static void showItemsDialog(Activity activity, String titulo, String[] itens, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(titulo).setItems(itens, listener).show();
	}

	public static String getAppKey(Context ctx) {
		return ctx.getString(R.string.app_key);
	}

	/**
	 * A saved url wins over the resource. ServicoCore appends paths directly, so the stored value
	 * must end with a slash.
	 */
	public static String getURL(Context ctx) {
		return ctx.getSharedPreferences("ambiente", Context.MODE_PRIVATE).getString("url", ctx.getString(R.string.url_servico));
	}

	/**
	 * Stores the string that ambiente names, so ambiente must be a string resource id.
	 */
	public static void setEnviromentUrl(Context ctx, int ambiente) {
		ctx.getSharedPreferences("ambiente", Context.MODE_PRIVATE).edit().putString("url", ctx.getString(ambiente)).apply();
	}

	/**
	 * The authority is the host plus any port, e.g. localhost:47810.
	 */
	public static String getBackendTag(Context ctx) {
		return Uri.parse(getURL(ctx)).getAuthority();
	}

	public static String getAppVersionWithDomain(Context ctx) {
		return ManagerUtil.getAppVersion(ctx) + " - " + getBackendTag(ctx);
	}

	public static boolean permiteAlterarAmbiente(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.permite_alterar_ambiente);
	}

	/**
	 * False until a configuration with login_cpf true has been saved, for example by
	 * ConfiguracaoTaxistaUtil.forceUpdate.
	 */
	public static boolean getLoginCPF(Context ctx) {
		return ConfiguracaoTaxistaSetupObj.carregar(ctx).isLogin_cpf();
	}

}
