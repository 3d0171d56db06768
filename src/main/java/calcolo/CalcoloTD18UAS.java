/*
 * Rescales a regression vector computed elsewhere, one term at a time, using correction factors
 * for the position. The factors are first unpacked by convertiFattoriCorrettivi. Each term is then
 * copied or multiplied by a factor built from the position's F02901 value and reference values
 * taken from the converted factors. The result is a new vector with the same length and order as
 * regrCalcolata. Any cast or conversion failure is thrown to the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD18UAS extends CalcoloTD18U { 

	public CalcoloTD18UAS(Posizione posizioneIn) {
		super(posizioneIn);
	}

	public CalcoloTD18UAS(Posizione posizioneIn, Object[] vsIn) {
		super(posizioneIn, vsIn);
	}

	public Vector getRegressioneAS(Vector regrCalcolata, Vector fattoreCorrettivo, boolean ammessa) throws Exception{
		Vector regressione = new Vector();
		//base family study
		Vector fcorr = convertiFattoriCorrettivi(fattoreCorrettivo);
		// Of the converted factors, this method reads positions 1, 2 and 5. Position 5 drives the
		// case-1 adjustment, and position 1 is the base for every ratio in cases 6 to 10. If these
		// positions hold anything other than a Double, the unboxing casts throw.
		double familyEST = (Double) fcorr.elementAt(5);
		double baseEST = (Double) fcorr.elementAt(1);
		double valoreEST = getDoubleValue("F02901");
		double livello1 = 0;
		double tmpprog = Double.valueOf(posizione.getChiave().getProgressivo());
		// Position 2 is a list of double[] rows, each holding {progressivo, level}. The row whose
		// first value equals this position's progressive supplies the level. If several rows
		// match, the last one wins; if none matches, the level stays 0.
		for (int i = 0; i < ((Vector) fcorr.elementAt(2)).size(); i++){
			if (tmpprog == ((double[]) ((Vector) fcorr.elementAt(2)).elementAt(i))[0])
				livello1 = ((double[]) ((Vector) fcorr.elementAt(2)).elementAt(i))[1];
		}
		double ricavo1 = getRicavoStudioAS();

		// Element 0 is kept aside as the raw value for case 1, and it is itself copied unchanged
		// by the default branch.
		double F029grezzo = (Double) regrCalcolata.elementAt(0);

		Vector regr = new Vector();
		for (int i = 0; i < regrCalcolata.size(); i++){
			switch(i) {
			case 1: // F029
				boolean applicaF029 = true;
				if (applicaF029){
					// The factor works out to max(F029grezzo, 10000) / familyEST, applied only
					// when familyEST is above 10000. For example, with familyEST 20000, a raw
					// value of 5000 gives a factor of 0.5 and a raw value of 15000 gives 0.75.
					if (familyEST <= 10000){
						regr.addElement(new Double(( (Double) regrCalcolata.elementAt(i) ).doubleValue()  * 1 ));	
					} else {
						if (F029grezzo <= 10000){
							//aggiusto
							regr.addElement(new Double( ((  (Double) regrCalcolata.elementAt(i) ).doubleValue() * (10000 / (familyEST)) ) ));
						} else {
							regr.addElement(new Double(( (Double) regrCalcolata.elementAt(i) ).doubleValue()  * (F029grezzo / (familyEST)) ));
						}
					}
				} else {
					regr.addElement(new Double(( (Double) regrCalcolata.elementAt(i) ).doubleValue()  * 1 ));
				}
				break;
			case 2: // SPESEDIP
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 3: // CVPROD
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 4: //BENI
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 5: // F029^0,9   
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 6: // F029^0,7
				// The baseEST > 0 check avoids dividing by zero. For example, valoreEST 200 and
				// baseEST 100 give 2^0.7 ≈ 1.62, and a missing base leaves the term unchanged.
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.7)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 7: // F029^0,6
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.6)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 8: // F029^0,5*log(F029)
				// Both values must exceed 1 so that the two logarithms are positive and the
				// divisor is not zero. For example, valoreEST 1000 and baseEST 100 give 10 × (2 /
				// 3) ≈ 6.67.
				if (valoreEST > 1 && baseEST > 1)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * ((valoreEST / baseEST) * ((log10(baseEST)) / (log10(valoreEST))))));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 9: // F029^0,5
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.5)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 10: // F029^0,5
				if (baseEST > 0)
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * Math.pow(valoreEST / baseEST, 0.5)));
				else
					regr.addElement(new Double(((Double) regrCalcolata.elementAt(i)).doubleValue() * 1));
				break;
			case 11: // F029^0,3
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 12: // SociEST
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 13: // COLEST
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 14: // SociEST
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 15: // log10(F029)
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 16: // Spesesostegno
				regr.addElement((Double) regrCalcolata.elementAt(i));
				break;
			case 17: //LUL1 (è già un double)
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
