package modelSession;

/**
 * Chiave di una multiposizione (annotazione separata): codice fiscale e anno del modello.
 */
public class ChiaveAnnotazione {

	private String codiceFiscale;
	private int anno;

	public ChiaveAnnotazione(String aCodiceFiscale, int aAnno) {
		codiceFiscale = aCodiceFiscale;
		anno = aAnno;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public int getAnno() {
		return anno;
	}

	/** La chiave in archivio: "CF*anno". */
	public String getChiaveArchivio() {
		// With anno 2006 this gives "CF*2006", the value of the first column of the archive row.
		return codiceFiscale + "*" + anno;
	}
}
