/*
 * Identifies one position for lookups in hash tables: the fields are fixed at construction except
 * the income type, and equality ignores both the activity code and the income type, so keys
 * differing only in those count as the same position.
 */
package modelSession;

/**
 * Chiave di una posizione: codice fiscale, anno, codice attivita', progressivo, studio e tipo di reddito
 * (1 impresa, quadro F; 2 lavoro autonomo, quadro G).
 */
public class ChiaveStudio {

	private String codiceFiscale;
	private int anno;
	private String codiceAttivita;
	private String progressivo;
	private String codiceStudio;
	/**
	 * Defaults to 1 (business, quadro F) until setTipoReddito changes it.
	 */
	private int tipoReddito = 1;

	public ChiaveStudio(String aCodiceFiscale, int aAnno, String aCodiceAttivita, String aProgressivo, String aCodiceStudio) {
		codiceFiscale = aCodiceFiscale;
		anno = aAnno;
		codiceAttivita = aCodiceAttivita;
		progressivo = aProgressivo;
		codiceStudio = aCodiceStudio;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public int getAnno() {
		return anno;
	}

	public String getCodiceAttivita() {
		return codiceAttivita;
	}

	public String getProgressivo() {
		return progressivo;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

	public void setTipoReddito(int aTipoReddito) {
		tipoReddito = aTipoReddito;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ChiaveStudio))
			return false;
		ChiaveStudio c = (ChiaveStudio) o;
		return codiceFiscale.equals(c.codiceFiscale) && anno == c.anno && progressivo.equals(c.progressivo)
			&& codiceStudio.equals(c.codiceStudio);
	}

	/**
	 * Hashes the concatenation of the four fields equals compares, so equal keys hash alike; for
	 * example "ABC", 2006, "01", "SG41U" hashes the string "ABC200601SG41U".
	 */
	public int hashCode() {
		return (codiceFiscale + anno + progressivo + codiceStudio).hashCode();
	}
}
