/*
 * Returns a copy of a regression-term Vector in which only positions 5, 6 and 7 are rescaled with
 * correction factors. These are where CalcoloSG95U.getRegressione places its square-root, log and
 * frame-sum terms, and other entries are copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG95UAS extends CalcoloSG95U {

	public CalcoloSG95UAS(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloSG95UAS(Posizione posizione, Object[] p) {
		super(posizione, p);
	}

	public Vector getRegressioneAS(Vector regrSenzaStudioTerritoriale, Vector fattoriCorrettivi, boolean pond)
	throws Exception
	{
		Vector regr = new Vector();

		fattoriCorrettivi = convertiFattoriCorrettivi(fattoriCorrettivi);
		double sqrt = ((Double)fattoriCorrettivi.elementAt(1)).doubleValue();
		double logStudio = ((Double)fattoriCorrettivi.elementAt(5)).doubleValue();

		double riserva = max(0, getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"));

		double f290 = getDoubleValue("F02901");

		double minuti = 0;
		double delibera = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
		// The first value of each double[] pair is matched against the position's progressivo. A
		// later match overrides an earlier one, and with no match minuti stays 0.
		for (int i = 0; i<((Vector)fattoriCorrettivi.elementAt(2)).size(); i++)
			if (delibera == ((double[])((Vector)fattoriCorrettivi.elementAt(2)).elementAt(i))[0])
				minuti = ((double[])((Vector)fattoriCorrettivi.elementAt(2)).elementAt(i))[1];

		double appo = getRicavoStudioAS();

		double var1;
		Vector risultato = new Vector();
		for (int i=0; i<regrSenzaStudioTerritoriale.size(); i++) {
			switch (i) {
			case 5 :
				if (sqrt > 0) {
					var1 = ((Double)regrSenzaStudioTerritoriale.elementAt(i)).doubleValue();
					// F02901 = 400 and a factor of 100 multiply the term by 2.
					risultato.addElement(new Double(var1*Math.sqrt(f290/sqrt)));
				} else {
					var1 = ((Double)regrSenzaStudioTerritoriale.elementAt(i)).doubleValue();
					risultato.addElement(new Double(var1*1));
				}
				break;
			case 6 :
				// Both values must exceed 1 so that neither log10 is zero or negative. riserva
				// 1000 and logStudio 100 give 10 × 2/3 ≈ 6.67.
				if ((riserva > 1) && (logStudio > 1)) {
					var1 = ((Double)regrSenzaStudioTerritoriale.elementAt(i)).doubleValue();
					risultato.addElement(new Double(var1 * (riserva/logStudio * log10(logStudio)/log10(riserva))));
				} else {
					var1 = ((Double)regrSenzaStudioTerritoriale.elementAt(i)).doubleValue();
					risultato.addElement(new Double(var1*1));
				}
				break;
			case 7 :
				// getRicavoStudioAS over minuti weights the term only when pond is set and a
				// matching pair was found.
				if (pond && minuti != 0) {
					var1 = ((Double)regrSenzaStudioTerritoriale.elementAt(i)).doubleValue();
					risultato.addElement(new Double(var1*(appo/minuti)));
				} else {
					var1 = ((Double)regrSenzaStudioTerritoriale.elementAt(i)).doubleValue();
					risultato.addElement(new Double(var1*1));
				}
				break;
			default:
				risultato.addElement((Double)regrSenzaStudioTerritoriale.elementAt(i));
			}
		}
		return risultato;
	}
}
