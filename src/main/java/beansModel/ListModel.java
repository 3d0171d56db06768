package beansModel;

/**
 * Campo a scelta da un elenco di codici numerici.
 */
public class ListModel extends NumericModel {

	/**
	 * Same check as NumericModel: an optional leading minus, then digits up to the field length.
	 */
	public ListModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}
}
