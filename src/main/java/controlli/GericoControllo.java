package controlli;

import java.util.Hashtable;
import java.util.StringTokenizer;

import beansModel.AlvirexModel;
import beansModel.NonCoerenzaException;

/**
 * Controllo di coerenza sui campi di un quadro del documento.
 * <p>
 * getIstanza legge una sola forma di formula: <code>CESC*CAMPO1*CAMPO2...%CODICE&amp;</code>, il
 * controllo di esclusione: dei campi elencati ne puo' essere compilato al piu' uno; CODICE e' il
 * codice di errore. Esempio: "CESC*M00001*M00105%205&amp;" sul modello M.
 */
public class GericoControllo {

	protected String quadro;
	protected String[] campiControllati;
	protected int codErrore;
	/** Campi del documento: codice -> AlvirexModel. */
	protected Hashtable campi;

	protected GericoControllo(String aQuadro, String[] aCampiControllati, int aCodErrore, Hashtable aCampi) {
		quadro = aQuadro;
		campiControllati = aCampiControllati;
		codErrore = aCodErrore;
		campi = aCampi;
	}

	/**
	 * Il controllo della formula sui campi del documento.
	 * @param parametri {formula, nome del quadro}
	 * @throws NonCoerenzaException se la formula non e' nella forma CESC
	 */
	public static GericoControllo getIstanza(String[] parametri, Hashtable campi) throws NonCoerenzaException {
		String formula = parametri[0];
		int percento = formula.indexOf('%');
		// Only the frame is checked: the prefix, a '%' and a trailing '&'.
		if (!formula.startsWith("CESC*") || percento < 0 || !formula.endsWith("&"))
			throw new NonCoerenzaException("Formula di controllo non riconosciuta: " + formula);
		// Field codes lie between "CESC*" and '%', and empty tokens are skipped.
		// "CESC*M00001*M00105%205&" gives {M00001, M00105}.
		StringTokenizer st = new StringTokenizer(formula.substring(5, percento), "*");
		String[] codici = new String[st.countTokens()];
		for (int i = 0; i < codici.length; i++)
			codici[i] = st.nextToken();
		try {
			// The error code is the text between '%' and the final '&', 205 in the example. A
			// non-number becomes NonCoerenzaException.
			return new GericoControllo(parametri[1], codici, Integer.parseInt(formula.substring(percento + 1, formula.length() - 1)), campi);
		} catch (NumberFormatException e) {
			throw new NonCoerenzaException("Formula di controllo non riconosciuta: " + formula);
		}
	}

	/**
	 * True se e' compilato al piu' uno dei campi controllati (un campo assente dal documento non e' compilato).
	 */
	public boolean verifica() {
		int compilati = 0;
		for (int i = 0; i < campiControllati.length; i++) {
			AlvirexModel campo = (AlvirexModel) campi.get(campiControllati[i]);
			// A field counts as filled when it is not at its starting value, so a numeric field
			// holding 0 counts as empty.
			if (campo != null && !campo.isDefaultValue())
				compilati++;
		}
		// No filled field, or exactly one, passes.
		return compilati <= 1;
	}

	public String getMessaggio() {
		StringBuffer elenco = new StringBuffer();
		for (int i = 0; i < campiControllati.length; i++)
			elenco.append(i == 0 ? "" : ", ").append(campiControllati[i]);
		return quadro + " - errore " + codErrore + ": i campi " + elenco + " sono in esclusione tra loro, ne puo' essere compilato uno solo.";
	}

	public String[] getCampiControllati() {
		return campiControllati;
	}

	public int getCodErrore() {
		return codErrore;
	}
}
