/*
 * Read-only results of a calculation: revenues, VAT amounts, congruity flag, cluster probabilities
 * and indicators.
 */
package calcolo;

/**
 * Risultati di un calcolo.
 */
public interface IEsito {

	double getRicavoDichiarato();

	double getRicavoStimato();

	double getRicavoMinimo();

	double getAliquotaMedia();

	double getIvaRicavoStimato();

	double getIvaRicavoMinimo();

	boolean getFlagCongruita();

	String[] getValoriProbabilitaCluster();

	IIndice[] getIndici();
}
