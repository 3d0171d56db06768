package modelSession;

/**
 * Modello N della multiposizione (dati/schema/ModelloN.txt): i dati comuni a tutti gli studi
 * (personale N01-N19, elementi contabili N20-N29, IVA N44-N49) e i campi di uscita del calcolo
 * (studi e loro percentuali, ricavi, IVA, congruita', indicatori).
 */
public class ModelloN extends Documento {

	/**
	 * Keyed by fiscal code and year only, like ModelloM.
	 */
	private ChiaveAnnotazione chiave;

	public ModelloN(ChiaveAnnotazione aChiave) {
		chiave = aChiave;
		// The key is set before the schema loads.
		caricaSchema("ModelloN");
	}

	/** Righe di chiave del file salvato. */
	protected String[][] getTestata() {
		return new String[][] { { "CodiceFiscale", chiave.getCodiceFiscale() }, { "Anno", String.valueOf(chiave.getAnno()) } };
	}

	/** Il documento da registrare nella riga dell'archivio: il nome del suo schema. */
	public String getStudioDaSalvare() {
		// Returns the schema name, not a studio code.
		return "ModelloN";
	}
}
