package beansModel;

/**
 * Codice fiscale: 16 caratteri per una persona fisica, 11 cifre per una societa'.
 */
public class CodFiscModel extends AlfaNumericModel {

	public CodFiscModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}

	/**
	 * Only the length decides: 16 characters is a person's code. Any other length, the 11 digits
	 * included, gives false.
	 */
	public boolean isCodFisc() {
		return getValue().length() == 16;
	}
}
