/*
 * Rescales a vector of regression contributions entry by entry, using correction factors from
 * convertiFattoriCorrettivi, and returns a new vector of the same length. Entries at positions 4
 * to 8 are multiplied by a power of F02901 over the second factor. Position 1 is multiplied by a
 * ratio tied to 40000, and position 12 by ricCamp over the quota matched to this position's
 * progressive number. Every other entry is copied. Unlike the parent's methods, this one lets
 * exceptions propagate to the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD07AAS extends CalcoloTD07A {

	public CalcoloTD07AAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTD07AAS(Posizione posizione, Object[] anniStudio) {
		super(posizione, anniStudio);
	}

	public Vector getRegressioneAS(Vector rendEserc, Vector vecDescFonti, boolean isRic) throws Exception {
		Vector rendQuotAS = new Vector();
		// vt is read by index: element 5 and element 1 as Double, and element 2 as a Vector of
		// double[] pairs holding a progressive number and a quota.
		Vector vt = convertiFattoriCorrettivi(vecDescFonti); 
		double pRicavi40K = ((Double) vt.elementAt(5)).doubleValue();
		double beniCMOAS = ((Double) vt.elementAt(1)).doubleValue();
		double beniCDVAS = getDoubleValue("F02901");
		double quoteAS = 0;
		double progres = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
		// The scan does not stop at the first match, so with duplicate progressive numbers the
		// last pair wins. With no match, quoteAS stays 0.
		for (int i = 0;i < ((Vector) vt.elementAt(2)).size();i++)
		{
			if (progres == ((double[]) (((Vector) vt.elementAt(2)).elementAt(i)))[0])
				quoteAS = ((double[]) (((Vector) vt.elementAt(2)).elementAt(i)))[1];
		}
		double ricCamp = getRicavoStudioAS();
		// ricMod is element 0 of rendEserc, so an empty rendEserc makes elementAt throw before the
		// loop starts.
		double ricMod =  ((Double) rendEserc.elementAt(0)).doubleValue();
		double tmp = 1;
		for (int i = 0;i < rendEserc.size();i++)
		{
			switch (i)
			{
			// When beniCMOAS is positive, the entry is multiplied by (beniCDVAS / beniCMOAS)
			// raised to 0.3 here and at 6, to 0.5 at 7 and 4, and to 0.4 at 5. For example, 160000
			// / 10000 = 16 gives 16^0.5 = 4 at position 4. Otherwise the value is kept as it is.
			case(8):
							if (beniCMOAS > 0)
							rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * Math.pow(beniCDVAS / beniCMOAS, 0.3)));
					else
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * 1));
				break;
			case(7):
							if (beniCMOAS > 0)
							rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * Math.pow(beniCDVAS / beniCMOAS, 0.5)));
					else
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * 1));
				break;
			case(6):
							if (beniCMOAS > 0)
							rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * Math.pow(beniCDVAS / beniCMOAS, 0.3)));
					else
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * 1));
				break;
			case(5):
							if (beniCMOAS > 0)
							rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * Math.pow(beniCDVAS / beniCMOAS, 0.4)));
					else
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * 1));
				break;
			case(4):
							if (beniCMOAS > 0)
							rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * Math.pow(beniCDVAS / beniCMOAS, 0.5)));
					else
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * 1));
				break;
			case(1):
							
							// tmp is 1 up to 40000. Above that, it divides the larger of ricMod
							// and 40000 by pRicavi40K. For example, pRicavi40K = 80000 with ricMod
							// = 30000 gives 0.5, and with ricMod = 50000 gives 0.625.
							if (pRicavi40K <= 40000)
							tmp = 1;
						else
						{
							if (ricMod <= 40000)
								tmp = 40000 / pRicavi40K;
						else
								tmp = ricMod / pRicavi40K;
						}
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * tmp));
				break;
			case(12):
						// The entry is scaled by ricCamp / quoteAS only when isRic is true and quoteAS is not 0.
						if (isRic && quoteAS != 0)
							rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * (ricCamp / quoteAS)));					
					else
					rendQuotAS.addElement(new Double(((Double) rendEserc.elementAt(i)).doubleValue() * 1));
				break;
			default:
					// The same Double object from rendEserc is placed in the result; it is not
					// copied.
					rendQuotAS.addElement((Double) rendEserc.elementAt(i));
				break;
			}		
		}
		return rendQuotAS;
	}	
}
