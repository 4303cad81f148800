/*
 * Shared single instance; apagar swaps in a new one, but references taken earlier keep the old
 * instance.
 */
package br.com.lanratro.taxi.drivermachine.obj.telas;

public class CadTaxiObj {

	private static CadTaxiObj instance = new CadTaxiObj();

	public static CadTaxiObj getInstance() {
		return instance;
	}

	public void apagar() {
		instance = new CadTaxiObj();
	}

}
