/*
 * Rescales chosen entries of a regression vector with converted territorial factors.
 * getRegressioneAS walks reg by index, rescaling positions 1, 3, 5, 7 and 14 and copying the rest,
 * so the result keeps reg's size and order.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG55UAS extends CalcoloTG55U {


public CalcoloTG55UAS(Posizione posizione) {
	super(posizione);
}
public CalcoloTG55UAS(Posizione posizione, Object[] libero) {
	super(posizione,libero);
}

public Vector getRegressioneAS(Vector reg, Vector trasfTerr, boolean flagAddDip) throws Exception {
	
	
	Vector addDip = new Vector();
	Vector abb = convertiFattoriCorrettivi(trasfTerr);
	
	// Converted factors 5, 9, 12 and 1 serve as new bases; reg needs at least 11 entries, since
	// index 10 is read before the loop.
	double cvProd = ((Double)abb.elementAt(5)).doubleValue();	
	double Tsv = ((Double)abb.elementAt(9)).doubleValue();	
	double Ag = ((Double)abb.elementAt(12)).doubleValue();		
	double unloComp = ((Double)abb.elementAt(1)).doubleValue();		
	
	double r1 = ((Double)reg.elementAt(0)).doubleValue();
	double r2 = ((Double)reg.elementAt(2)).doubleValue();
	double r3 = ((Double)reg.elementAt(4)).doubleValue();
	double r4 = ((Double)reg.elementAt(10)).doubleValue();		
	
	Vector p = new Vector(); //Vettore dei risultati temporaneo
	for (int i=0;i<reg.size();i++){
		switch (i){	
			/**
			 * Caso costo condizionato
			 */
			case 1: 
				// Both values must exceed 1 so log10(r1) is nonzero; r1=100, cvProd=10 gives
				// factor 10*1/2=5.
				if ((r1>1) && (cvProd>1))
					p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()*(r1/cvProd*log10(cvProd)/log10(r1))));
				else p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()));
				break;

			/**
			 * Casi Tsv
			 */
			case 3:
			case 7:
				if ((r2>1)&&(Tsv>1))
					p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()*(r2/Tsv*log10(Tsv)/log10(r2))));
				else p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()));		
				break;
			case 5:
				
				if ((r3>1)&&(Ag>1))
					p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()*(r3/Ag*log10(Ag)/log10(r3))));
				else p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()));		
				break;
			
			case 14:
				// Scales by sqrt(r4/unloComp); r4=400, unloComp=100 doubles the entry.
				if (unloComp>0)
					p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()*Math.pow(r4/unloComp,0.5)));
				else p.addElement(new Double(((Double)reg.elementAt(i)).doubleValue()));		
				break;
			
			default:p.addElement((Double)reg.elementAt(i));	
		}
	}
	return p;
}
}
