package modelSession;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import beansModel.ValutaNumericModel;
import controlli.ControlloRicaviProventi;


/**
 * Posizione di un contribuente in uno studio di settore: i campi comuni (dati/schema/comune.txt)
 * e quelli dello studio (dati/schema/CODICE.txt).
 */
public class Posizione extends Documento {

	/**
	 * Static: every Posizione returns this same table from getStudiEuro.
	 */
	private static final Hashtable STUDI_EURO = new Hashtable();

	private ChiaveStudio chiave;

	/**
	 * @param multiposizione true per una posizione di una multiposizione
	 */
	public Posizione(ChiaveStudio aChiave, boolean multiposizione) {
		chiave = aChiave;
		// Common fields load first, then the study schema named by the study code.
		caricaSchema("comune");
		caricaSchema(chiave.getCodiceStudio());
		// The key values reach leggi as strings; TipRedd as the decimal form of the int.
		Hashtable testata = new Hashtable();
		testata.put("CodiceFiscale", chiave.getCodiceFiscale());
		testata.put("Anno", String.valueOf(chiave.getAnno()));
		testata.put("CodiceAttivita", chiave.getCodiceAttivita());
		testata.put("TipRedd", String.valueOf(chiave.getTipoReddito()));
		leggi(testata);
	}

	/**
	 * La chiave dai valori di un file di posizione: CodiceFiscale, Anno, CodiceAttivita, Progressivo,
	 * CodiceStudio e TipRedd facoltativo.
	 */
	public static ChiaveStudio chiave(Hashtable valori) throws IOException {
		// The study code is upper-cased before building the key. A non-numeric Anno throws
		// NumberFormatException, not IOException.
		ChiaveStudio chiave = new ChiaveStudio(valore(valori, "CodiceFiscale"), Integer.parseInt(valore(valori, "Anno")),
			valore(valori, "CodiceAttivita"), valore(valori, "Progressivo"), valore(valori, "CodiceStudio").toUpperCase());
		// An absent TipRedd leaves the key's own tipo reddito unchanged.
		if (valori.get("TipRedd") != null)
			chiave.setTipoReddito(Integer.parseInt((String) valori.get("TipRedd")));
		return chiave;
	}

	private static String valore(Hashtable valori, String chiave) throws IOException {
		// A missing key becomes an IOException, reported like a read failure.
		if (valori.get(chiave) == null)
			throw new IOException("Manca la chiave " + chiave);
		return (String) valori.get(chiave);
	}

	public ChiaveStudio getChiave() {
		return chiave;
	}

	/** True quando e' richiesta la simulazione dei marginali (campo FlagRichiestaMarginalita). */
	public boolean getFlagRichiestaMarginali() {
		// Only the exact value "1" requests marginali; an absent field means no request.
		return getCampo("FlagRichiestaMarginalita") != null && getCampo("FlagRichiestaMarginalita").getValue().equals("1");
	}

	/**
	 * Riporta al valore di partenza i campi di sola scrittura, che il calcolo riempie.
	 */
	public void formattaAreaCalcolo() {
		for (java.util.Enumeration e = campi.elements(); e.hasMoreElements();) {
			beansModel.AlvirexModel campo = (beansModel.AlvirexModel) e.nextElement();
			// Only write-only output fields are reset; input fields keep their values.
			if (campo.isOnlyWrite())
				campo.setDefaultValue();
		}
	}

	/** Campi dei ricavi e proventi degli Elementi Contabili, con il segno nella somma. */
	private static final String[][] RICAVI_PROVENTI = { { "F00101", "+" }, { "F00201", "+" }, { "F00202", "-" },
		{ "F00601", "-" }, { "F00602", "+" }, { "F00701", "+" }, { "F00702", "-" },
		{ "F00801", "+" }, { "F00901", "+" }, { "F01001", "+" }, { "F01101", "+" } };

	/**
	 * I controlli di un quadro; "Elementi Contabili" ha il controllo del limite di ricavi, aggi e altri
	 * proventi sui campi che la posizione ha: errore 148 se comprende la variazione delle rimanenze
	 * (F06, F07), 110 altrimenti. Vuoto per gli altri quadri.
	 */
	public Vector getControlliQuadro(String quadro) {
		Vector controlli = new Vector();
		if (quadro.equals("Elementi Contabili")) {
			Vector codici = new Vector();
			Vector operatori = new Vector();
			// Table order is kept, and codici and operatori stay parallel: index k of one matches
			// index k of the other.
			for (int i = 0; i < RICAVI_PROVENTI.length; i++)
				if (campi.containsKey(RICAVI_PROVENTI[i][0])) {
					codici.addElement(RICAVI_PROVENTI[i][0]);
					operatori.addElement(RICAVI_PROVENTI[i][1]);
				}
			String[] campiControllati = new String[codici.size()];
			codici.copyInto(campiControllati);
			// Either F00601 or F00701 being present is enough for error 148.
			int codErrore = campi.containsKey("F00601") || campi.containsKey("F00701") ? 148 : 110;
			controlli.addElement(new ControlloRicaviProventi(quadro, campiControllati, operatori, codErrore, campi));
		}
		return controlli;
	}

	/** Righe di chiave del file salvato. */
	protected String[][] getTestata() {
		return new String[][] { { "CodiceFiscale", chiave.getCodiceFiscale() }, { "Anno", String.valueOf(chiave.getAnno()) },
			{ "CodiceAttivita", chiave.getCodiceAttivita() }, { "Progressivo", chiave.getProgressivo() },
			{ "CodiceStudio", chiave.getCodiceStudio() }, { "TipRedd", String.valueOf(chiave.getTipoReddito()) } };
	}

	/** Salva la posizione di una multiposizione nell'archivio (dati/archivio/getNomeFile()). */
	public void salvaAS() {
		salva();
	}

	/**
	 * Prima del calcolo di uno studio gestito in euro (getStudiEuro): i campi in valuta valgono in euro.
	 */
	public void impostaEuroCalcolo() {
		impostaFlagEuro(true);
	}

	/**
	 * Dopo il calcolo di uno studio gestito in euro: i campi in valuta tornano nella valuta della
	 * posizione, euro se il campo Euro vale "1" o manca, lire altrimenti.
	 */
	public void gestisciEuro() {
		// A missing Euro field counts as euro; any value other than "1" means lire.
		impostaFlagEuro(getCampo("Euro") == null || getCampo("Euro").getValue().equals("1"));
	}

	private void impostaFlagEuro(boolean euro) {
		for (java.util.Enumeration e = campi.elements(); e.hasMoreElements();) {
			Object campo = e.nextElement();
			// Only ValutaNumericModel fields carry the currency flag; other fields are left alone.
			if (campo instanceof ValutaNumericModel)
				((ValutaNumericModel) campo).flagEuro = euro;
		}
	}

	/** Studi calcolati in euro. */
	public Hashtable getStudiEuro() {
		return STUDI_EURO;
	}
}
