package modelSession;

import java.util.Hashtable;

/**
 * Dati grezzi di un documento della multiposizione, come letti da file: la chiave
 * (ChiaveAnnotazione per il modello M e il modello N, ChiaveStudio per una posizione), i valori
 * (codice -> String) e il tipo: "M", "N", o "S" per la posizione di uno studio.
 */
public class StrutturaMultiposizione {

	/**
	 * The type depends on tipo: ChiaveAnnotazione for "M" and "N", ChiaveStudio for "S". Callers
	 * cast accordingly.
	 */
	private Object chiave;
	private Hashtable campi;
	private String tipo;

	public StrutturaMultiposizione(Object aChiave, Hashtable aCampi, String aTipo) {
		chiave = aChiave;
		// Stored as passed, with no copy: changes through getCampi() reach this object.
		campi = aCampi;
		tipo = aTipo;
	}

	public Object getChiave() {
		return chiave;
	}

	/** I valori del documento: codice del campo -> valore (String). */
	public Hashtable getCampi() {
		return campi;
	}

	public String getTipo() {
		return tipo;
	}
}
