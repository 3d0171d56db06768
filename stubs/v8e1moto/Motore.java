/*
 * Sostituto (stand-in) del motore econometrico v8e1moto: il motore vero e' codice esterno che non
 * si puo' avere. Questa classe ne riproduce solo i membri che il programma chiama, e calcola dai
 * coefficienti di un file di testo e dai valori dello studio.
 */
package v8e1moto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * Motore di calcolo di uno studio di settore.
 * <p>
 * I coefficienti di uno studio stanno nel file di testo {@code stubs/v8e1moto/<CODICE>.txt}
 * ({@code <CODICE>_prof.txt} per i compensi del quadro G degli studi con doppio quadro contabile),
 * letto relativamente alla cartella di lavoro. Una riga per voce, numeri separati da spazi; le
 * righe vuote e quelle che iniziano con # sono commenti:
 * <pre>
 * AD   c w1 ... wN   una riga per cluster, nell'ordine dei gruppi omogenei: costante della funzione
 *                    discriminante e un peso per ciascuna delle N variabili di getAD()
 * REG  c b1 ... bM   una riga per cluster: costante della regressione e un coefficiente per
 *                    ciascuna delle M variabili di getRegressione()
 * MIN  f1 ... fK     una frazione per cluster: il minimo del cluster e' f volte la sua stima
 * ETAP c e1 ... eE   facoltativa: costante e un coefficiente per ciascuna variabile di
 *                    getRegressioneEtaP(); senza questa riga calcolaEtaP() non cambia nulla
 * </pre>
 * calcola(): il punteggio discriminante di ogni cluster (costante + somma pesi * AD) diventa la
 * probabilita' di appartenenza con la softmax; la stima di ogni cluster e' costante + somma
 * coefficienti * variabili di regressione; il ricavo atteso e' la media delle stime pesata con le
 * probabilita', il ricavo minimo la media pesata delle stime per le frazioni MIN.
 */
public class Motore {

	/** Cartella dei file dei coefficienti, relativa alla cartella di lavoro. */
	private static final String CARTELLA_COEFFICIENTI = "stubs/v8e1moto/";

	private Esito esito;
	private int numCluster;
	private String nomeFile;
	/** Un double[] per cluster: costante e pesi dell'analisi discriminante. */
	private Vector coeffDiscriminante;
	/** Un double[] per cluster: costante e coefficienti della regressione. */
	private Vector coeffRegressione;
	private double[] frazioniMinimo;
	/** Costante e coefficienti della regressione sull'eta', null se il file non li ha. */
	private double[] coeffEtaP;
	private double[] input;
	private double[] variabiliRegressione;
	private double[] variabiliEtaP;

	/**
	 * Trasforma un Vector di Double in una matrice di una riga.
	 */
	public static double[][] vector2matrix(Vector v) {
		double[][] matrice = new double[1][v.size()];
		for (int i = 0; i < v.size(); i++) {
			matrice[0][i] = ((Double) v.elementAt(i)).doubleValue();
		}
		return matrice;
	}

	public void setEsito(Esito esito) {
		this.esito = esito;
	}

	public void setNumCluster(int numCluster) {
		this.numCluster = numCluster;
	}

	/**
	 * Carica i coefficienti dello studio da stubs/v8e1moto/codiceStudio.txt.
	 */
	public void caricaMatrici(String codiceStudio) throws Exception {
		carica(CARTELLA_COEFFICIENTI + codiceStudio + ".txt");
	}

	/**
	 * Carica i coefficienti dei compensi (quadro G) da stubs/v8e1moto/codiceStudio_prof.txt.
	 */
	public void caricaMatriciProf(String codiceStudio) throws Exception {
		carica(CARTELLA_COEFFICIENTI + codiceStudio + "_prof.txt");
	}

	public void setMatriceInput(double[][] matrice) {
		input = matrice[0];
	}

	public void setMatriceVariabiliRegressione(double[][] matrice) {
		variabiliRegressione = matrice[0];
	}

	public void setMatriceVariabiliRegressioneEtaP(double[][] matrice) {
		variabiliEtaP = matrice[0];
	}

	/**
	 * Calcola le probabilita' dei cluster, il ricavo atteso e il ricavo minimo e li scrive
	 * nell'esito.
	 */
	public void calcola() throws Exception {
		double[] punteggi = new double[numCluster];
		double massimo = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < numCluster; i++) {
			punteggi[i] = combinazione((double[]) coeffDiscriminante.elementAt(i), input, "l'analisi discriminante");
			massimo = Math.max(massimo, punteggi[i]);
		}
		// softmax, con il punteggio massimo sottratto perche' exp non trabocchi
		double somma = 0;
		for (int i = 0; i < numCluster; i++) {
			punteggi[i] = Math.exp(punteggi[i] - massimo);
			somma += punteggi[i];
		}
		double atteso = 0;
		double minimo = 0;
		Vector cluster = esito.getVettoreCluster();
		cluster.removeAllElements();
		for (int i = 0; i < numCluster; i++) {
			double probabilita = punteggi[i] / somma;
			double stima = combinazione((double[]) coeffRegressione.elementAt(i), variabiliRegressione, "la regressione");
			atteso += probabilita * stima;
			minimo += probabilita * stima * frazioniMinimo[i];
			cluster.addElement(new String[] {String.valueOf(i + 1), String.valueOf(Math.round(probabilita * 1000) / 10.0)});
		}
		esito.setRicavoAtteso(atteso);
		esito.setRicavoMinimo(minimo);
	}

	/**
	 * Aggiunge al ricavo atteso e al minimo il termine della regressione sull'eta' del principale.
	 */
	public void calcolaEtaP() throws Exception {
		if (coeffEtaP == null)
			return;
		double termine = combinazione(coeffEtaP, variabiliEtaP, "la regressione sull'eta'");
		esito.setRicavoAtteso(esito.getRicavoAtteso() + termine);
		esito.setRicavoMinimo(esito.getRicavoMinimo() + termine);
	}

	/**
	 * Costante piu' somma dei coefficienti per i valori; i valori devono essere tanti quanti i
	 * coefficienti.
	 */
	private double combinazione(double[] coefficienti, double[] valori, String voce) throws Exception {
		if (valori.length != coefficienti.length - 1)
			throw new Exception("Motore: " + voce + " riceve " + valori.length + " valori, ma " + nomeFile
				+ " ha " + (coefficienti.length - 1) + " coefficienti (un campo mancante accorcia il vettore)");
		double risultato = coefficienti[0];
		for (int j = 0; j < valori.length; j++) {
			risultato += coefficienti[j + 1] * valori[j];
		}
		return risultato;
	}

	/**
	 * Legge il file dei coefficienti; controlla che AD, REG e MIN coprano tutti i cluster.
	 */
	private void carica(String nomeFile) throws Exception {
		if (!new File(nomeFile).isFile())
			throw new Exception("Manca il file dei coefficienti del motore " + nomeFile);
		this.nomeFile = nomeFile;
		coeffDiscriminante = new Vector();
		coeffRegressione = new Vector();
		frazioniMinimo = null;
		coeffEtaP = null;
		try (BufferedReader lettore = new BufferedReader(new FileReader(nomeFile))) {
			String riga;
			while ((riga = lettore.readLine()) != null) {
				riga = riga.trim();
				if (riga.length() == 0 || riga.startsWith("#"))
					continue;
				String[] parti = riga.split("\\s+");
				double[] numeri = new double[parti.length - 1];
				for (int j = 1; j < parti.length; j++) {
					numeri[j - 1] = Double.parseDouble(parti[j]);
				}
				if (parti[0].equals("AD"))
					coeffDiscriminante.addElement(numeri);
				else if (parti[0].equals("REG"))
					coeffRegressione.addElement(numeri);
				else if (parti[0].equals("MIN"))
					frazioniMinimo = numeri;
				else if (parti[0].equals("ETAP"))
					coeffEtaP = numeri;
				else
					throw new Exception(nomeFile + ": riga non riconosciuta: " + riga);
			}
		}
		if (coeffDiscriminante.size() != numCluster || coeffRegressione.size() != numCluster
			|| frazioniMinimo == null || frazioniMinimo.length != numCluster)
			throw new Exception(nomeFile + ": servono " + numCluster + " righe AD, " + numCluster
				+ " righe REG e " + numCluster + " frazioni MIN; trovate " + coeffDiscriminante.size() + ", "
				+ coeffRegressione.size() + " e " + (frazioniMinimo == null ? 0 : frazioniMinimo.length));
	}
}
