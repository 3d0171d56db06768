package beansModel;

import modelEntity.CalcoloSet;

/**
 * Codice catastale del comune.
 */
public class CodiceCatastaleModel extends AlfaNumericModel {

	public CodiceCatastaleModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}

	/**
	 * Cluster territoriale generale del comune (tabella comunale generale), -1 se assente.
	 */
	public static int getClusterTerritoriale(String codCat) {
		// Static: it works on any code string, not on this field's value.
		return CalcoloSet.getClusterTerritoriale("gentr.txt", codCat);
	}
}
