package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe con il metodo di calcolo e le variabili utilizzate dai calcolatori dei gruppi omogenei 57 Classe Ulss e
 * Aziende Ospedaliere con giocata dei fattori corrett.
 */
public class CalcoloSG57UAS extends CalcoloSG57U {

	// ---COSTRUTTORE---
	/**
	 * Costruttore
	 * 
	 * @param posiz parametro del tipo Posizione
	 */
	public CalcoloSG57UAS(Posizione posiz) {
		super(posiz);
	}

	/**
	 * Costruttore
	 * 
	 * @param posiz parametro del tipo Posizione
	 * @param par parametro del tipo Object[]
	 */
	public CalcoloSG57UAS(Posizione posiz, Object[] par) {
		super(posiz, par);
	}

	// metodo per le applicazioni speciali, dove ad alcuni costi viene applicato l'aggiustamento cmix
	// PARAMETRI : i risultati della regressione, i risultati di uno studio di riferimento
	// (convertiti con convertiFattoriCorrettivi), se applicare l'aggiustamento sui ricavi
	public Vector getRegressioneAS(Vector sr, Vector auxRisRif, boolean hasRicNette) throws Exception {
		// The indexes used on sr (1, 3, 7, 9-11) assume the layout built by getRegressione, and
		// the auxResRif positions 1, 2, 5 and 9 assume the layout returned by
		// convertiFattoriCorrettivi.
		Vector ret = new Vector();
		// Vettore con i dati per K e cmix:
		Vector auxResRif = convertiFattoriCorrettivi(auxRisRif);
		// valori dello studio di riferimento:
		double cvProdRif = ((Double) auxResRif.elementAt(5)).doubleValue();
		double acquiServiziRif = ((Double) auxResRif.elementAt(9)).doubleValue();
		double beniRif = ((Double) auxResRif.elementAt(1)).doubleValue();
		double rnTotaleRif = 0;

		// recupero il valore di R relativo al progressivo dello studio preso in considerazione, dalla traiettoria
		double progr = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
		// If several entries share the progressive, the last one wins; if none match, rnTotaleRif
		// stays 0.
		for (int i = 0; i < ((Vector) auxResRif.elementAt(2)).size(); i++) {
			if (progr == ((double[]) ((Vector) auxResRif.elementAt(2)).elementAt(i))[0]) {
				rnTotaleRif = ((double[]) ((Vector) auxResRif.elementAt(2)).elementAt(i))[1];
			}
		}

		// Vettore con i dati dello studio corrente:
		double rnTotale = getRicavoStudioAS();
		double cvProd = getCvProd();
		double acquiServizi = 0;
		// This mirrors element 2 of getRegressione without the x scaling, so the adjustment
		// compares the same quantity.
		if (cvProd < 0)
			acquiServizi = getDoubleValue("F01601"); // costi di produzione negativi: solo F016
		else
			acquiServizi = cvProd + getDoubleValue("F01601"); // altrimenti COSTI_PRODUZIONE+F016
		double beni = getDoubleValue("F02901");

		// //////////////////////////
		Vector aux = new Vector();
		for (int i = 0; i < sr.size(); i++) {
			switch (i) {
			case 1: // log Costi Totali
				// Both values must exceed 1 so that both logarithms are positive and the division
				// by log10(cvProd) is never by zero.
				if (cvProd > 1 && cvProdRif > 1)
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue()
							* (cvProd / cvProdRif * log10(cvProdRif) / log10(cvProd)))); // (CTot/CTotrif)*(log(CTotrif)/log(CTot))
				else
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue()));
				break;
			case 3: // Costi Totali
				if (acquiServizi > 1 && acquiServiziRif > 1)
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue()
							* (acquiServizi / acquiServiziRif * log10(acquiServiziRif) / log10(acquiServizi)))); // (CTot/CTotrif)
				// *(log(CTotrif)/log(CTot))
				else
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue()));
				break;
			case 7: // beni sanitari
				// Example: beni=400, beniRif=100 gives a factor of sqrt(4)=2.
				if (beniRif > 0)
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue() * Math.pow(beni / beniRif, 0.5)));
				else
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue()));
				break;
			case 9:
			case 10:
			case 11:
				// When rnTotaleRif is 0, the coefficients are left unadjusted.
				if (hasRicNette && rnTotaleRif != 0)
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue() * (rnTotale / rnTotaleRif))); // aggiustamento
																														// cmix
				else
					aux.addElement(new Double(((Double) sr.elementAt(i)).doubleValue() * (1))); // aggiustamento cmix
				break;
			default:
				// Other positions are copied unchanged, so aux always has the same length as sr.
				aux.addElement((Double) sr.elementAt(i));
			}
		}
		ret = aux;

		return ret;
	}

}
