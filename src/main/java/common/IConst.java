package common;

/**
 * Costanti comuni dell'applicazione: cartella dei dati, separatore di riga e icone.
 */
public interface IConst {

	/** Cartella dei dati, relativa alla cartella di lavoro da cui parte il programma. */
	String ALVIREX_DATI = "dati/";

	/**
	 * Platform line break, used to build the text shown in the text areas.
	 */
	String LINE_SEPARATOR = System.getProperty("line.separator");

	// Icone dell'esito (segnaposto vuoti nella cartella immagini dei dati).
	String ICONA_INFO = ALVIREX_DATI + "immagini/info.png";
	String ICONA_ATTENZ = ALVIREX_DATI + "immagini/attenz.png";
	String ICONA_COERENTE = ALVIREX_DATI + "immagini/coerente.png";
	String ICONA_NCOERENTE = ALVIREX_DATI + "immagini/ncoerente.png";
	String ICONA_NONCALC = ALVIREX_DATI + "immagini/noncalc.png";
}
