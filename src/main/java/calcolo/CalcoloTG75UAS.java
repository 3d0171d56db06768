/*
 * Returns an adjusted copy of a regression vector, scaling some positions by factors built from
 * costi, numeroAddetti and fatturato taken from both input vectors.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG75UAS extends CalcoloTG75U{

	
	public CalcoloTG75UAS(Posizione posizione){
		super(posizione);
	}

	public CalcoloTG75UAS(Posizione posizione, Object[] param){
		super(posizione, param);
	}
	
	/**
	 * The output keeps the size and order of regressione. Positions 5 and 9 to 12 are multiplied
	 * by the square root of costi / numeroAddetti when numeroAddetti is positive; for example, 400
	 * / 4 gives a factor of 10.
	 */
	public Vector getRegressioneAS(Vector regressione, Vector fattoriCorrettiviClassi, boolean isDefAS) throws Exception{
		Vector regressioneAS = new Vector();
		
		fattoriCorrettiviClassi = convertiFattoriCorrettivi(fattoriCorrettiviClassi);
		
		double fatturato = (Double)fattoriCorrettiviClassi.elementAt(5);
		double acquisti = 0;
		double costi = (Double)regressione.elementAt(4);
		// Removes the F00602 and F00702 terms that getRegressione adds to element 0.
		double costiNetti = ((Double)regressione.elementAt(0)).doubleValue()-getDoubleValue("F00602")+getDoubleValue("F00702");
		double numeroAddetti = ((Double)fattoriCorrettiviClassi.elementAt(1)).doubleValue();
		
		for (int i = 0; i < regressione.size(); i++){
			switch(i){
				case 5:
				case 9:
				case 10:
				case 11:
				case 12:
					if (numeroAddetti>0) regressioneAS.addElement(new Double(((Double)regressione.elementAt(i)).doubleValue()*Math.pow(costi/numeroAddetti,0.5)));
					else regressioneAS.addElement(new Double(((Double)regressione.elementAt(i)).doubleValue()*1));
					break;
				case 6:
					// Both values must exceed 1, which keeps both logarithms positive; for
					// example, costiNetti 100 and fatturato 1000 give 0.1 × 3 / 2 = 0.15.
					if (costiNetti>1 && fatturato>1) regressioneAS.addElement(new Double(((Double)regressione.elementAt(i)).doubleValue()*(Math.pow(costiNetti/fatturato, 1)*log10(fatturato)/log10(costiNetti))));
					else regressioneAS.addElement(new Double(((Double)regressione.elementAt(i)).doubleValue()*1));
					break;
				default:
					regressioneAS.addElement((Double)regressione.elementAt(i));
			}
		}
		return regressioneAS;
	}

}
