package modelSession;

import beansModel.AlvirexModel;

import calcolo.Calcolo;
import calcolo.IIndice;

import java.util.Vector;

/**
 * Esito di un calcolo pronto per la schermata dell'esito: raccoglie dai risultati pubblici del
 * Calcolo le righe dei ricavi, dell'IVA, degli indicatori, delle variabili, della territorialita'
 * e le probabilita' dei gruppi omogenei. I metodi non modificano il calcolo e possono essere
 * chiamati piu' volte.
 */
public class Esito {

	/** Gruppo omogeneo (cluster): descrizione e probabilita' di appartenenza (0..1). */
	public static class myCluster {
		public String miaDescrizione;
		public double mioValore;

		public myCluster(String descrizione, double valore) {
			miaDescrizione = descrizione;
			mioValore = valore;
		}
	}

	/**
	 * Indicatore di coerenza: valori calcolato, minimo e massimo e livello
	 * (0 coerente, 1 non coerente, 2 non calcolabile).
	 */
	public static class myIndice {
		public String DescrizioneIndice;
		public double ValoreCalc;
		public double ValoreMin;
		public double ValoreMax;
		public int ValoreLivello;
	}

	/** Riga descrizione / valore numerico. */
	public static class myDescrzioniValore {
		public String miaDescrizione;
		public double mioValore;

		public myDescrzioniValore(String descrizione, double valore) {
			miaDescrizione = descrizione;
			mioValore = valore;
		}
	}

	/** Riga descrizione / valore testuale. */
	public static class myDescrzioniDue {
		public String miaDescrizione;
		public String mioDescValore;

		public myDescrzioniDue(String descrizione, String descValore) {
			miaDescrizione = descrizione;
			mioDescValore = descValore;
		}
	}

	private Calcolo calcolo = null;

	public Esito(Calcolo c) {
		calcolo = c;
	}

	public Calcolo getIstanzaCalcolo() {
		return calcolo;
	}

	/**
	 * Un elemento per gruppo omogeneo, con la descrizione dello studio e la probabilita'
	 * ("0250" del calcolo = 0,250). Un calcolo senza probabilita' (simulazione dei marginali) da'
	 * i gruppi dello studio a 0.
	 */
	public myCluster[] setClusters() {
		String[] probabilita = calcolo.getValoriProbabilitaCluster();
		String[] descrizioni = calcolo.getDescrizioniGruppiOmogenei();
		// With no probabilities the length comes from the descriptions; otherwise descrizioni must
		// be at least as long as probabilita, or the loop throws ArrayIndexOutOfBoundsException.
		myCluster[] cluster = new myCluster[probabilita == null ? descrizioni.length : probabilita.length];
		// Probabilities are thousandths: "0250" / 1000 gives 0.25, the 0..1 range FrmIsto scales
		// to bar height.
		for (int i = 0; i < cluster.length; i++)
			cluster[i] = new myCluster(descrizioni[i], probabilita == null ? 0 : Double.parseDouble(probabilita[i]) / 1000);
		return cluster;
	}

	/**
	 * Gli indicatori di coerenza del calcolo. I valori dell'indice sono stringhe a cifre fisse
	 * (valore assoluto per la precisione), qui riportate a numero; il segno vale solo per il
	 * valore calcolato. Un indicatore che il calcolo non ha potuto creare (elemento null) e' saltato.
	 */
	public myIndice[] caricaIndicatori() {
		IIndice[] indici = calcolo.getIndici();
		// Skipped null indicators leave no gaps, so the result can be shorter than getIndici().
		Vector lista = new Vector();
		if (indici != null) {
			// The fixed-digit strings are divided by this: "12345" with precisione 100 gives
			// 123.45.
			double precisione = calcolo.getPrecisione();
			for (int i = 0; i < indici.length; i++) {
				if (indici[i] == null)
					continue;
				myIndice indice = new myIndice();
				indice.DescrizioneIndice = indici[i].getDescrizione();
				indice.ValoreCalc = Double.parseDouble(indici[i].getValoreCalcolato()) / precisione;
				// segno() == 1 marks a negative value; minimum and maximum keep their sign.
				if (indici[i].segno() == 1)
					indice.ValoreCalc = -indice.ValoreCalc;
				indice.ValoreMin = Double.parseDouble(indici[i].getValoreMinimo()) / precisione;
				indice.ValoreMax = Double.parseDouble(indici[i].getValoreMassimo()) / precisione;
				// A non-computable indicator is level 2 whatever coerente() returns.
				indice.ValoreLivello = indici[i].calcolabile() == 1 ? 2 : indici[i].coerente();
				lista.addElement(indice);
			}
		}
		myIndice[] risultato = new myIndice[lista.size()];
		lista.copyInto(risultato);
		return risultato;
	}

	/**
	 * Tre righe: [0] dichiarato, [1] puntuale di riferimento, [2] minimo ammissibile; ricavi o
	 * compensi secondo il quadro. Il puntuale che il calcolo non ha determinato (simulazione dei
	 * marginali) e' quello del campo di uscita.
	 */
	public myDescrzioniValore[] getRicavi() {
		// Both branches give the same three rows in the same order; only the labels change, so
		// callers can read by index.
		if (calcolo.quadroG)
			return new myDescrzioniValore[] {
				new myDescrzioniValore("Compensi dichiarati", calcolo.getRicavoDichiarato()),
				new myDescrzioniValore("Compenso puntuale di riferimento", uscita(calcolo.getRicavoStimato(), "RicavoStimato")),
				new myDescrzioniValore("Compenso minimo ammissibile", calcolo.getRicavoMinimo())};
		return new myDescrzioniValore[] {
			new myDescrzioniValore("Ricavi dichiarati", calcolo.getRicavoDichiarato()),
			new myDescrzioniValore("Ricavo puntuale di riferimento", uscita(calcolo.getRicavoStimato(), "RicavoStimato")),
			new myDescrzioniValore("Ricavo minimo ammissibile", calcolo.getRicavoMinimo())};
	}

	/**
	 * Tre righe: [0] aliquota IVA media (%), [1] IVA sul puntuale, [2] IVA sul minimo; come per
	 * getRicavi(), i valori non determinati dal calcolo sono quelli dei campi di uscita.
	 */
	public myDescrzioniValore[] setIva() {
		String base = calcolo.quadroG ? "compenso" : "ricavo";
		return new myDescrzioniValore[] {
			new myDescrzioniValore("Aliquota IVA media (%)", calcolo.getAliquotaMedia()),
			new myDescrzioniValore("IVA sul " + base + " puntuale di riferimento", uscita(calcolo.getIvaRicavoStimato(), "IvaDovutaStimato")),
			new myDescrzioniValore("IVA sul " + base + " minimo ammissibile", uscita(calcolo.getIvaRicavoMinimo(), "IvaDovutaMinimo"))};
	}

	/**
	 * Le variabili della regressione, una riga per variabile (codice e valore), nello stesso
	 * ordine e numero di getValoriRegressione().
	 */
	public myDescrzioniValore[] setVarXricavo() {
		return righe(calcolo.getValoriRegressione(), null);
	}

	/**
	 * Le percentuali della ponderazione territoriale i (0 o 1): la riga j e' il gruppo
	 * territoriale j + 1 (campi ProbTerr).
	 */
	public myDescrzioniValore[] setTerrPond(int i) {
		return righe(calcolo.getValoriPonderazioneTerritoriale(i), "Percentuale gruppo territoriale ");
	}

	/**
	 * Le variabili territoriali: codice e gruppo territoriale. Un campo senza valore (gruppo non
	 * determinato) da' un elemento null, che la schermata salta.
	 */
	public myDescrzioniDue[] setTerritorialita() {
		AlvirexModel[] modelli = calcolo.getValoriTerritorialita();
		// Same length as the fields; rows with a default value stay null, so the array can hold
		// gaps.
		myDescrzioniDue[] righe = new myDescrzioniDue[modelli.length];
		for (int i = 0; i < modelli.length; i++)
			if (!modelli[i].isDefaultValue())
				righe[i] = new myDescrzioniDue(modelli[i].getCode(), "Gruppo territoriale " + modelli[i].getValue());
		return righe;
	}

	public String getMessaggioAggi() {
		return calcolo.getMessaggioAggi();
	}

	public String getMessaggioRicavi() {
		return calcolo.getMessaggioRicavi();
	}

	/** Il valore del calcolo, o, se non determinato (NaN), il campo di uscita della posizione. */
	private double uscita(double valore, String campo) {
		// NaN marks a value the calculation did not produce; any other value, zero included, is
		// used as is.
		return Double.isNaN(valore) ? valore(calcolo.getPosizione().getCampo(campo)) : valore;
	}

	/** Il valore numerico del campo; un campo vuoto vale 0. */
	private static double valore(AlvirexModel modello) {
		// A non-default value must parse as a double, or NumberFormatException is thrown.
		return modello.isDefaultValue() ? 0 : Double.parseDouble(modello.getValue());
	}

	/**
	 * Una riga per modello; la descrizione e' il codice del campo, o il prefisso seguito dal numero
	 * della riga se dato.
	 */
	private myDescrzioniValore[] righe(AlvirexModel[] modelli, String prefisso) {
		myDescrzioniValore[] righe = new myDescrzioniValore[modelli.length];
		// Row numbers start at 1: row 0 with a prefix reads "Percentuale gruppo territoriale 1".
		for (int i = 0; i < modelli.length; i++)
			righe[i] = new myDescrzioniValore(
				prefisso == null ? modelli[i].getCode() : prefisso + (i + 1),
				valore(modelli[i]));
		return righe;
	}
}
