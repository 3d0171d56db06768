package controlli;

import java.util.Hashtable;
import java.util.Vector;

import beansModel.AlvirexModel;

/**
 * Controllo degli Elementi Contabili: la somma algebrica di ricavi, aggi e altri proventi (con la
 * variazione delle rimanenze per il codice 148) non deve superare 5.164.569 euro (10 miliardi di lire).
 * Ogni campo controllato ha il suo operatore, "+" o "-", nella stessa posizione di getOperatori().
 */
public class ControlloRicaviProventi extends GericoControllo {

	/** Limite dei ricavi in euro. */
	public static final double LIMITE = 5164569.0;

	private Vector operatori;

	public ControlloRicaviProventi(String quadro, String[] campiControllati, Vector aOperatori, int codErrore, Hashtable campi) {
		super(quadro, campiControllati, codErrore, campi);
		// operatori runs parallel to campiControllati and must have at least as many entries.
		operatori = aOperatori;
	}

	/** Gli operatori ("+" o "-") dei campi controllati. */
	public Vector getOperatori() {
		return operatori;
	}

	/** True se la somma algebrica dei campi non supera il limite; un campo vuoto vale 0. */
	public boolean verifica() {
		double somma = 0;
		for (int i = 0; i < campiControllati.length; i++) {
			// Every controlled code must be present in campi.
			String valore = ((AlvirexModel) campi.get(campiControllati[i])).getValue();
			double v = valore.length() == 0 ? 0 : Double.parseDouble(valore);
			// Anything other than "+" subtracts. For example, 6,000,000 with "+" and 900,000 with
			// "-" give 5,100,000, which is within the limit.
			somma += operatori.elementAt(i).equals("+") ? v : -v;
		}
		// A sum equal to the limit passes.
		return somma <= LIMITE;
	}

	public String getMessaggio() {
		// Code 148 also covers the change in stock, so it gets its own wording.
		if (codErrore == 148)
			return quadro + " - errore 148: la somma dei ricavi, degli aggi, degli altri proventi e la variazione delle rimanenze non deve essere maggiore di 5.164.569 euro.";
		return quadro + " - errore " + codErrore + ": la somma dei ricavi, degli aggi e degli altri proventi non deve essere maggiore di 5.164.569 euro.";
	}
}
