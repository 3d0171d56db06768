/*
 * Adds to the SG93U calculation a step that rescales the regression vector. getRegressioneAS
 * converts fatt with convertiFattoriCorrettivi, takes its element 1 as D and F02901 as S,
 * multiplies entries 1 to 4 by (S/D) raised to 0.5, 0.4, 0.3 and 0.2, and copies every other entry
 * as it is.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calcolo dello studio SG93U con analisi di settore.
 */
public class CalcoloSG93UAS extends CalcoloSG93U {
public CalcoloSG93UAS(Posizione posizione) {
	super(posizione);
}
public CalcoloSG93UAS(Posizione posizione,Object[] oggetti) {
	super(posizione,oggetti);
}
/**
 * Applica i fattori correttivi alle variabili della regressione.
 */
public Vector getRegressioneAS(Vector regressione, Vector fatt, boolean isCorrectionAllowed) throws Exception {
	Vector regressioneAS = new Vector();

	Vector vect = convertiFattoriCorrettivi(fatt);
	// Element 1 must be a Double; a failed cast or a short vector throws straight to the caller,
	// as nothing here catches.
	double D = ((Double) vect.elementAt(1)).doubleValue();
	double S = getDoubleValue("F02901");
	// Indexes follow the non-2 branch of getRegressione: 1 is the root of regr, 2 to 4 its powers.
	for (int i=0;i<regressione.size();i++){
		switch (i) {
			case 1:
				if (D>0) {
					// Example: S = 400, D = 100 give a ratio of 4, whose square root 2 doubles the
					// entry.
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow((S / D),(0.5))));
				}
				else {
					// When D is zero or negative Math.pow(1, k) is 1, so the entry stays unchanged
					// and no division by D occurs.
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow(1,(0.5))));
				}
			break;
			case 2:
				if (D>0) {
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow((S / D),(0.4))));
				}
				else {
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow(1,(0.4))));
				}
			break;
			case 3:
				if (D>0) {
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow((S / D),(0.3))));
				}
				else {
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow(1,(0.3))));
				}
			break;
			case 4:
				if (D>0) {
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow((S / D),(0.2))));
				}
				else {
					regressioneAS.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * Math.pow(1,(0.2))));
				}
		break;
		// gli altri valori restano invariati
		default:
				regressioneAS.addElement((Double) regressione.elementAt(i));
		}
	}
	return regressioneAS;
}
}
