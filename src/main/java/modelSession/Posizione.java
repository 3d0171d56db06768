package modelSession;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;


/**
 * Posizione di un contribuente in uno studio di settore: i campi comuni (dati/schema/comune.txt)
 * e quelli dello studio (dati/schema/CODICE.txt).
 */
public class Posizione extends Documento {

	private static final Hashtable STUDI_EURO = new Hashtable();

	private ChiaveStudio chiave;

	/**
	 * @param multiposizione true per una posizione di una multiposizione
	 */
	public Posizione(ChiaveStudio aChiave, boolean multiposizione) {
		chiave = aChiave;
		caricaSchema("comune");
		caricaSchema(chiave.getCodiceStudio());
		Hashtable testata = new Hashtable();
		testata.put("CodiceFiscale", chiave.getCodiceFiscale());
		testata.put("Anno", String.valueOf(chiave.getAnno()));
		testata.put("CodiceAttivita", chiave.getCodiceAttivita());
		leggi(testata);
	}

	/**
	 * Legge un file di posizione "CODICE=valore" con le chiavi CodiceFiscale, Anno, CodiceAttivita,
	 * Progressivo, CodiceStudio (e TipRedd facoltativo).
	 */
	public static Posizione leggiFile(File file) throws IOException {
		Hashtable valori = (Hashtable) leggiFile(file).elementAt(0);
		ChiaveStudio chiave = new ChiaveStudio(valore(valori, "CodiceFiscale"), Integer.parseInt(valore(valori, "Anno")),
			valore(valori, "CodiceAttivita"), valore(valori, "Progressivo"), valore(valori, "CodiceStudio").toUpperCase());
		if (valori.get("TipRedd") != null)
			chiave.setTipoReddito(Integer.parseInt((String) valori.get("TipRedd")));
		Posizione posizione = new Posizione(chiave, false);
		posizione.leggi(valori);
		return posizione;
	}

	private static String valore(Hashtable valori, String chiave) throws IOException {
		if (valori.get(chiave) == null)
			throw new IOException("Manca la chiave " + chiave);
		return (String) valori.get(chiave);
	}

	public ChiaveStudio getChiave() {
		return chiave;
	}

	/** True quando e' richiesta la simulazione dei marginali (campo FlagRichiestaMarginalita). */
	public boolean getFlagRichiestaMarginali() {
		return getCampo("FlagRichiestaMarginalita") != null && getCampo("FlagRichiestaMarginalita").getValue().equals("1");
	}

	/** Studi calcolati in euro. */
	public Hashtable getStudiEuro() {
		return STUDI_EURO;
	}
}
