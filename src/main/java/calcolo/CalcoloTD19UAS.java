/*
 * Rescales a regression vector computed elsewhere for this study by scaling selected terms with
 * correction data. The correction factors are unpacked first. The base value and a level matched
 * to the position's progressive are taken from them, together with the study revenue from
 * getRicavoStudioAS. Each input element is then copied or multiplied by a ratio built from these
 * values. The returned vector keeps the input's length and order.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD19UAS extends CalcoloTD19U {

	public CalcoloTD19UAS(Posizione posizioneIn) {
		super(posizioneIn);
	}

	public CalcoloTD19UAS(Posizione posizioneIn, Object[] vsIn) {
		super(posizioneIn, vsIn);
	}

	public Vector getRegressioneAS(Vector regrCalcolata, Vector fattoreCorrettivo, boolean ammessa) throws Exception{
		Vector regressione = new Vector();
		//base family study
		Vector fcorr = convertiFattoriCorrettivi(fattoreCorrettivo);
		double baseEST = (Double) fcorr.elementAt(1);
		double valoreEST = getDoubleValue("F02901");
		double livello = 0;
		double tmpprog = Double.valueOf(posizione.getChiave().getProgressivo());
		// Rows are {progressivo, level} pairs. The last row whose progressive matches this
		// position wins, and the level stays 0 when none matches.
		for (int i = 0; i < ((Vector) fcorr.elementAt(2)).size(); i++){
			if (tmpprog == ((double[]) ((Vector) fcorr.elementAt(2)).elementAt(i))[0])
				livello = ((double[]) ((Vector) fcorr.elementAt(2)).elementAt(i))[1];
		}
		double ricavo = getRicavoStudioAS();
		
		Vector regr = new Vector();
		for (int i = 0; i < regrCalcolata.size(); i++){
			switch(i) {
			// In the order getRegressione appends, indexes 1–6 hold F02901 raised to 0.9, 0.7,
			// 0.6, 0.5, 0.4 and 0.3. The exponents used here, 0.1 to 0.7, are 1 minus those
			// powers. For example, valoreEST 400 and baseEST 100 give 4^0.1 ≈ 1.15.
			case 1: // BEni
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.1)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 2:
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.3)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 3:
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.4)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 4:
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.5)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 5:
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.6)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 6: // F029^0,7
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.7)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			// Both values must exceed 1 so that the logarithms are positive and the divisor is not
			// zero. For example, valoreEST 10000 and baseEST 1000 give 10 × (3 / 4) = 7.5.
			case 10: // log10(F029)
				if (valoreEST > 1 && baseEST > 1)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * ((valoreEST / baseEST) * ((log10(baseEST)) / (log10(valoreEST))))));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			// For example, a revenue of 150000 against a level of 100000 multiplies the term by
			// 1.5.
			case 13: // COLISTUDIO
				// Only for an admitted position is the term scaled by ricavo/livello. With livello
				// left at 0, it is left unscaled.
				if (ammessa && livello != 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * (ricavo / livello)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 16: //Acq servizi
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			default:
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			}
		}
		return regr;
	}
}
