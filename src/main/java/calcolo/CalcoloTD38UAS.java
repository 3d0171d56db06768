/*
 * Adds an adjustment pass to the furniture calculation. getRegressioneAS copies lista1 in order
 * and rescales positions 6 to 10 by a power of F02901 divided by a factor that
 * convertiFattoriCorrettivi derives from lista2. Unlike the parent methods, it lets exceptions
 * reach the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD38UAS extends CalcoloTD38U {
	
	public CalcoloTD38UAS(Posizione curPos) {
		super(curPos);
	}
	
	public CalcoloTD38UAS(Posizione curPos, Object[] v) {
		super(curPos,v);
	}
	
	public Vector getRegressioneAS(Vector lista1, Vector lista2, boolean nord) throws Exception {
		Vector<Double> lista3 = new Vector<Double>();		
		Vector fattori = convertiFattoriCorrettivi(lista2);
		double tether = ((Double)fattori.elementAt(5)).doubleValue();
		
		// t is element 1 of the converted factors. When t is zero or negative, no scaling is done
		// and values pass through unchanged, so q/t is never divided by zero.
		double t =((Double)fattori.elementAt(1)).doubleValue();
		double C = ((Double)lista1.elementAt(0)).doubleValue();
		double q = getDoubleValue("F02901");
		Vector risultato = new Vector();
		for (int i = 0; i<lista1.size();i++) {
			switch (i) {
				// Exponents are 0.5 at 6, 0.4 at 7 and 10, 0.3 at 8 and 0.2 at 9. Example:
				// F02901=400 and t=100 give a ratio of 4, so element 6 equal to 3 becomes 3*2=6.
				case 6:
					if (t>0) risultato.addElement(new Double(((Double)lista1.elementAt(i)).doubleValue()*Math.pow((q/t),0.5)));
					else risultato.addElement((new Double(((Double)lista1.elementAt(i)).doubleValue())));
					break;
				case 7:
				case 10:
					if (t>0) risultato.addElement(new Double(((Double)lista1.elementAt(i)).doubleValue()*Math.pow((q/t),0.4)));
					else risultato.addElement((new Double(((Double)lista1.elementAt(i)).doubleValue())));
					break;
				case 8:
					if (t>0) risultato.addElement(new Double(((Double)lista1.elementAt(i)).doubleValue()*Math.pow((q/t),0.3)));
					else risultato.addElement((new Double(((Double)lista1.elementAt(i)).doubleValue())));
					break;
				case 9:
					if (t>0) risultato.addElement(new Double(((Double)lista1.elementAt(i)).doubleValue()*Math.pow((q/t),0.2)));
					else risultato.addElement((new Double(((Double)lista1.elementAt(i)).doubleValue())));
					break;
				default:
					risultato.addElement((Double)lista1.elementAt(i));
				break;
			}
		}
		return risultato;		
	}
	  
	
}
