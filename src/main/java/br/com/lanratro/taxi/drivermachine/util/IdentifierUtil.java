/*
 * Checks 11-digit strings against both check digits and rejects strings of one repeated digit such
 * as 11111111111; null throws, and punctuated input fails.
 */
package br.com.lanratro.taxi.drivermachine.util;

public class IdentifierUtil {

	public static boolean validaCPF(String cpf) {
		if (!cpf.matches("\\d{11}") || cpf.matches("(\\d)\\1{10}")) {
			return false;
		}
		for (int digito = 9; digito < 11; digito++) {
			int soma = 0;
			for (int i = 0; i < digito; i++) {
				soma += (cpf.charAt(i) - '0') * (digito + 1 - i);
			}
			// The trailing % 10 turns a remainder of 10 into check digit 0.
			if (soma * 10 % 11 % 10 != cpf.charAt(digito) - '0') {
				return false;
			}
		}
		return true;
	}

}
