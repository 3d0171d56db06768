package beansModel;

/**
 * Campo a tendina: il valore e' il codice numerico dell'opzione scelta.
 */
public class ComboBoxModel extends ListModel {

	/**
	 * It inherits the numeric check, so option codes must be digits with an optional leading
	 * minus.
	 */
	public ComboBoxModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}
}
