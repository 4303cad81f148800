package br.com.lanratro.taxi.drivermachine.obj.enumerator;

public enum StatusTaxistaEnum {

	LIVRE("L"), OCUPADO("O"), INDISPONIVEL("I");

	private final String codigo;

	StatusTaxistaEnum(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Unknown or null code returns null; the constant's own code is the receiver of equals, so a
	 * null argument never throws.
	 */
	public static StatusTaxistaEnum getEnumData(String codigo) {
		for (StatusTaxistaEnum status : values()) {
			if (status.codigo.equals(codigo)) {
				return status;
			}
		}
		return null;
	}

}
