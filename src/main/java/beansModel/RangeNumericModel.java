/*
 * Adds a closed minimum–maximum bound to the numeric check, so both typed text and setValue reject
 * out-of-range numbers.
 */
package beansModel;

/**
 * Campo numerico con valore ammesso tra un minimo e un massimo.
 */
public class RangeNumericModel extends NumericModel {

	private long minimo;
	private long massimo;

	public RangeNumericModel(String code, String valore, int lunghezza, long aMinimo, long aMassimo) {
		super(code, valore, lunghezza);
		minimo = aMinimo;
		massimo = aMassimo;
	}

	protected void controllo(String valore) throws ControlloFormaleException {
		super.controllo(valore);
		// Empty text and a lone "-" pass, so a field can be cleared or a negative typed one key at
		// a time.
		if (valore.length() > 0 && !valore.equals("-")) {
			long v = Long.parseLong(valore);
			if (v < minimo || v > massimo)
				throw new ControlloFormaleException("Il campo " + getCode() + " ammette valori da " + minimo + " a " + massimo + ": " + valore);
		}
	}
}
