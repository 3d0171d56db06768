/*
 * Rescales positions 3, 4 and 5 of the CalcoloSD49U regression vector, the Beni transforms, by
 * (Beni/FatCor) raised to 0.5, 0.7 and 0.4. FatCor is element 1 of the converted correction
 * factors, and every other position passes through unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD49UAS extends CalcoloSD49U {

	public CalcoloSD49UAS(Posizione p) {
		super(p);
	}

	public CalcoloSD49UAS(Posizione p,Object[] fglie) {
		super(p,fglie);
	}
	    
    public Vector getRegressioneAS(Vector value,Vector fattoriCorrettivi,boolean scoringOutlierProb) throws Exception {
    	
    	Vector varValue = new Vector();
    	
    	Vector varCorrettive=convertiFattoriCorrettivi(fattoriCorrettivi);
    	
    	double FatCor = ((Double) varCorrettive.elementAt(1)).doubleValue();
    	
    	double Beni = getDoubleValue("F02901");
    	Vector valori = new Vector();
		
    	for (int i=0;i<value.size();i++) {
			switch (i) {
				case 3:
					// Only FatCor is checked. With Beni = 100 and FatCor = 4 the factor is 25^0.5
					// = 5, so 10 becomes 50; Beni = 0 makes the factor 0.
					if(FatCor>0) {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*Math.pow(Beni/FatCor,0.5)));
					}
					else {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*1));
					}
					break;
				case 4:
					if(FatCor>0) {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*Math.pow(Beni/FatCor,0.7)));
					}
					else {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*1));
					}
					break;
				case 5:
					if(FatCor>0) {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*Math.pow(Beni/FatCor,0.4)));
					}
					else {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*1));
					}
					break;
				default:
					valori.addElement((Double)value.elementAt(i));
					break;
			}
	    	
    	}
    	
    	return valori;
    }
    	
    	
}
