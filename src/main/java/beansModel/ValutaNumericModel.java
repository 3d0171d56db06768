package beansModel;

/**
 * Importo in valuta, in unita' intere.
 */
public class ValutaNumericModel extends NumericModel {

	/** True quando l'importo e' in euro; altrimenti in lire. */
	public boolean flagEuro = true;

	public ValutaNumericModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}

	/**
	 * Imposta un importo espresso nella valuta corrente, arrotondato all'unita'.
	 */
	public void setValueInValutaCorrente(String valore) throws ControlloFormaleException {
		try {
			// Rounds to whole units, e.g. "12.5" becomes "13" and "-2.5" becomes "-2". The result
			// then goes through the numeric and length checks of setValue.
			setValue(valore.length() == 0 ? "" : String.valueOf(Math.round(Double.parseDouble(valore))));
		} catch (NumberFormatException e) {
			throw new ControlloFormaleException("Il campo " + getCode() + " ammette solo importi: " + valore);
		}
	}
}
