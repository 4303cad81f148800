/*
 * Base of every reply: Gson fills success and errors. getErros joins all error texts with newlines
 * in map order, and both getters give null when the reply has no errors.
 */
package br.com.lanratro.taxi.drivermachine.obj.json;

import java.io.Serializable;
import java.util.HashMap;

public class JsonObj implements Serializable {

	private boolean success;
	private HashMap<String, String> errors;

	public boolean isSuccess() { return success; }
	public String getError(String campo) { return errors == null ? null : errors.get(campo); }
	public String getErros() { return errors == null ? null : String.join("\n", errors.values()); }

}
