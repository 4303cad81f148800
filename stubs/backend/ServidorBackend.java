// Stand-in for the taxi backend (not to be had here): answers the app's services from a data file.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.module.ModuleDescriptor.Version;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServidorBackend {

	private final JsonObject dados;
	private final HttpServer servidor;

	public ServidorBackend(int porta, String arquivo) throws IOException {
		dados = JsonParser.parseString(Files.readString(Path.of(arquivo))).getAsJsonObject();
		servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
		servidor.createContext("/", this::atender);
		servidor.start();
	}

	public static void main(String[] args) throws IOException {
		new ServidorBackend(Integer.parseInt(args[0]), args[1]);
	}

	public void parar() {
		servidor.stop(0);
	}

	private void atender(HttpExchange troca) throws IOException {
		JsonObject pedido = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), UTF_8)).getAsJsonObject();
		String caminho = troca.getRequestURI().getPath(), versao = texto(pedido, "versao");
		JsonObject taxista = buscar(texto(pedido, "login")), resposta = new JsonObject(), erros = new JsonObject();

		switch (caminho.substring(caminho.lastIndexOf('/') + 1)) {
		case "configuracao":
			resposta.add("response", dados.get("configuracao"));
			break;
		case "autenticar":
			if (Version.parse(versao.isEmpty() ? "0" : versao).compareTo(Version.parse(texto(dados, "versao_minima"))) < 0) {
				erros.addProperty("versao", "Versão desatualizada: atualize o aplicativo.");
			} else if (taxista == null || !texto(taxista, "senha").equals(texto(pedido, "senha"))) {
				erros.addProperty("senha", "Login ou senha inválidos.");
			} else {
				resposta.addProperty("login", texto(taxista, "login"));
				resposta.add("response", taxista.get("dados"));
			}
			break;
		case "esqueciSenha":
			if (taxista == null) {
				erros.addProperty("login", "Login não encontrado.");
			} else {
				JsonObject conteudo = new JsonObject();
				conteudo.addProperty("mensagem", "Uma nova senha foi enviada para " + texto(taxista, "email") + ".");
				resposta.add("response", conteudo);
			}
		}
		resposta.addProperty("success", erros.size() == 0);
		resposta.add("errors", erros);

		byte[] corpo = resposta.toString().getBytes(UTF_8);
		troca.sendResponseHeaders(200, corpo.length);
		troca.getResponseBody().write(corpo);
		troca.close();
	}

	private JsonObject buscar(String login) {
		String cpf = login.replaceAll("\\D", "");
		for (JsonElement item : dados.getAsJsonArray("taxistas")) {
			JsonObject taxista = item.getAsJsonObject();
			if (login.equalsIgnoreCase(texto(taxista, "login")) || !cpf.isEmpty() && cpf.equals(texto(taxista, "cpf"))) {
				return taxista;
			}
		}
		return null;
	}

	private static String texto(JsonObject obj, String campo) {
		return obj.has(campo) ? obj.get(campo).getAsString() : "";
	}

}
