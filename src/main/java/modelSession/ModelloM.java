package modelSession;

/**
 * Modello M della multiposizione (dati/schema/ModelloM.txt): un rigo del quadro multiplo per studio
 * o per RICAG in ogni punto (punto, codice studio o RICAG, ricavo, annotazione distinta), le caselle
 * M00001/M00105 in esclusione tra loro e FlagCalcolabilita ("0" calcolabile, "1" no).
 */
public class ModelloM extends Documento {

	/**
	 * Only fiscal code and year identify this document; it has no studio or progressivo.
	 */
	private ChiaveAnnotazione chiave;

	public ModelloM(ChiaveAnnotazione aChiave) {
		chiave = aChiave;
		// The key is set before the schema loads.
		caricaSchema("ModelloM");
	}

	/** Righe di chiave del file salvato. */
	protected String[][] getTestata() {
		return new String[][] { { "CodiceFiscale", chiave.getCodiceFiscale() }, { "Anno", String.valueOf(chiave.getAnno()) } };
	}

	/** Il documento da registrare nella riga dell'archivio: il nome del suo schema. */
	public String getStudioDaSalvare() {
		// Returns the schema name, not a studio code, unlike a Posizione.
		return "ModelloM";
	}
}
