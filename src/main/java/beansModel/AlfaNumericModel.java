package beansModel;

/**
 * Campo alfanumerico: qualsiasi testo entro la lunghezza.
 */
public class AlfaNumericModel extends DocumentModel {

	/**
	 * No check beyond the length inherited from DocumentModel; any character is accepted.
	 */
	public AlfaNumericModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}
}
