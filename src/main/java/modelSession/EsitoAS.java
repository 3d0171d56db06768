package modelSession;

import java.util.Vector;

import calcolo.Calcolo;
import calcolo.CalcoloAS;

/**
 * Esito della multiposizione nel suo insieme: ricavo minimo e stimato totali e le probabilita' di
 * appartenenza ai gruppi omogenei di tutti gli studi. La probabilita' di un gruppo e' quella dello
 * studio (in millesimi nel Calcolo) pesata con la quota del ricavo dichiarato dello studio sul
 * totale, espressa come frazione con tre decimali ("0.125"): la somma su tutti i gruppi e' 1 a meno
 * degli arrotondamenti. Le descrizioni sono "STUDIO - descrizione del gruppo".
 */
public class EsitoAS {

	private double ricavoMinimo;
	private double ricavoStimato;
	private String[] valoriProbabilitaCluster;
	private String[] descrizioniGruppiOmogenei;

	public EsitoAS(CalcoloAS calcoloAS) {
		ricavoMinimo = calcoloAS.getRicavoMinimo();
		ricavoStimato = calcoloAS.getRicavoStimato();
		Vector calcoli = calcoloAS.getCalcoliTotale();
		double totale = calcoloAS.getRicavoDichiarato();
		Vector valori = new Vector();
		Vector descrizioni = new Vector();
		for (int i = 0; i < calcoli.size(); i++) {
			Calcolo calcolo = (Calcolo) calcoli.elementAt(i);
			// Con ricavo dichiarato totale nullo gli studi pesano in parti uguali.
			double quota = totale == 0 ? 1.0 / calcoli.size() : calcolo.getRicavoDichiarato() / totale;
			String[] probabilita = calcolo.getValoriProbabilitaCluster();
			String[] gruppi = calcolo.getDescrizioniGruppiOmogenei();
			// The study code prefixes each description, so same-named groups of different studies
			// stay distinct.
			String studio = calcolo.getPosizione().getChiave().getCodiceStudio();
			// gruppi must have at least as many entries as probabilita.
			for (int k = 0; k < probabilita.length; k++) {
				// Rounds to whole thousandths before dividing: "0500" with share 0.25 gives 125,
				// stored as "0.125".
				valori.addElement(String.valueOf(Math.round(Double.parseDouble(probabilita[k]) * quota) / 1000.0));
				descrizioni.addElement(studio + " - " + gruppi[k]);
			}
		}
		valoriProbabilitaCluster = new String[valori.size()];
		valori.copyInto(valoriProbabilitaCluster);
		descrizioniGruppiOmogenei = new String[descrizioni.size()];
		descrizioni.copyInto(descrizioniGruppiOmogenei);
	}

	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	public double getRicavoStimato() {
		return ricavoStimato;
	}

	/** Probabilita' dei gruppi omogenei di tutti gli studi, frazioni con tre decimali. */
	public String[] getValoriProbabilitaCluster() {
		return valoriProbabilitaCluster;
	}

	/** Descrizioni parallele a getValoriProbabilitaCluster. */
	public String[] getDescrizioniGruppiOmogenei() {
		return descrizioniGruppiOmogenei;
	}
}
