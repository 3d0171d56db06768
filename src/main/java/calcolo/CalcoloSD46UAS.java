package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD46UAS extends CalcoloSD46U {

	public CalcoloSD46UAS(Posizione p) {
		super(p);
	}

	public CalcoloSD46UAS(Posizione p,Object[] fglie) {
		super(p,fglie);
	}
	    
    /**
     * Rescales positions 3, 4 and 5 of value, the Beni powers, by (Beni/FatCor) raised to 0.4, 0.3
     * and 0.2. Every other position passes through unchanged. Element 1 of the converted
     * correction factors is FatCor. When FatCor or Beni is not positive, the values are left as they are.
     */
    public Vector getRegressioneAS(Vector value,Vector fattoriCorrettivi,boolean scoringOutlierProb) throws Exception {
    	
    	Vector varValue = new Vector();
    	
    	Vector varCorrettive=convertiFattoriCorrettivi(fattoriCorrettivi);
    	
    	double FatCor = ((Double) varCorrettive.elementAt(1)).doubleValue();
    	
    	double Beni = getDoubleValue("F02901");
    	Vector valori = new Vector();
		
    	for (int i=0;i<value.size();i++) {
			switch (i) {
				case 3:
					if(FatCor>0 && Beni>0) {
						// 0.6 + 0.4 = 1, so the element becomes F02901^0.6 × (F02901/FatCor)^0.4.
						// With a positive Beni of 100 and a FatCor of 100, the factor is 1.
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*Math.pow(Beni/FatCor,0.4)));
					}
					else {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*1));
					}
					break;
				case 4:
					if(FatCor>0 && Beni>0) {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*Math.pow(Beni/FatCor,0.3)));
					}
					else {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*1));
					}
					break;
				case 5:
					if(FatCor>0 && Beni>0) {
						valori.addElement(new Double(((Double)value.elementAt(i)).doubleValue()*Math.pow(Beni/FatCor,0.2)));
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
