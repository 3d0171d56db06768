/*
 * Adjusts a regression vector for district updating. getRegressioneAS copies polynomialVivaio
 * element by element into a new vector, rescaling positions 5, 6 and 10 to 24 and copying the
 * rest. Positions 10 to 24 use the thresholds with which CalcoloTM21E.getRegressione caps cv at
 * those positions, and f15 and f07 are compared with each one. Positions 5 and 6 are rescaled by
 * the ratio of element 4 to beniStr. Exceptions are not caught here but thrown to the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21EAS  extends CalcoloTM21E {
/**
 * CalcoloTM21EAS constructor comment.
 * @param p modelSession.Posizione
 */
public CalcoloTM21EAS(Posizione p) {
	// Both constructors only pass their arguments on to CalcoloTM21E.
	super(p);
}
/**
 * CalcoloTM21EAS constructor comment.
 * @param p modelSession.Posizione
 */
public CalcoloTM21EAS(Posizione p, Object[] ogg) {
	
	super(p,ogg);
	
}
/**
 * Valori da sostituire in polinomio per aggiornamento del distretto
 * @return java.util.Vector
 */
public Vector getRegressioneAS(Vector polynomialVivaio, Vector valoriCorrettiviVivaio, boolean Arima) throws Exception {
	
	// Results go into a new vector; polynomialVivaio itself is not modified.
	Vector regrVect=new Vector();			
	// The converted corrective values must hold at least two Double elements and polynomialVivaio
	// at least five, or the reads below throw.
	Vector valoriFixed=convertiFattoriCorrettivi(valoriCorrettiviVivaio);

	// f15 and beniStr come from the corrective values; f07 and b4 come from positions 0 and 4,
	// where getRegressione places cv and beniStr.
	double f15=(double) valoriFixed.elementAt(0);
	double beniStr=(double) valoriFixed.elementAt(1);
	// f07 and b4 are read once before the loop, so every scaling uses the original input values.
	double f07=(double) polynomialVivaio.elementAt(0);
	double b4=(double) polynomialVivaio.elementAt(4);
	
	// Each index appends one element, so the result matches the input length and order; listing
	// cases 5 and 6 after 24 has no effect on the switch.
	for (int x=0;x<polynomialVivaio.size();x++){
		switch (x){
				// For positions 10 to 24, an f15 at or below the threshold T leaves the element
				// unchanged. Above T, the factor is T/f15 when f07 is at or below T, else f07/f15,
				// that is max(f07, T)/f15, and f15 is then positive. Example: f15=80000 and
				// f07=70000 scale positions 10 (T=50000) and 11 (T=60000) by 0.875 and leave
				// position 12 (T=90000) unchanged.
				case 10: if (f15<=50000){
										regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=50000){
							    			regrVect.addElement(new Double ((50000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
							    	}
								  break;
				case 11: if (f15<=60000){
										regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=60000){
							    			regrVect.addElement(new Double ((60000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					    			}
								  break;
				case 12: if (f15<=90000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=90000){
							    			regrVect.addElement(new Double ((90000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
								  break;
				case 13: if (f15<=120000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=120000){
							    			regrVect.addElement(new Double ((120000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
								 break;
				case 14: if (f15<=130000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=130000){
							    			regrVect.addElement(new Double ((130000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							 break;
				case 15: if (f15<=140000){
						    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
					    	}else{
					    		if (f07<=140000){
					    			regrVect.addElement(new Double ((140000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    		}else{
					    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    		}
							}
							 break;
				case 16: if (f15<=150000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=150000){
							    			regrVect.addElement(new Double ((150000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 17: if (f15<=170000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=170000){
							    			regrVect.addElement(new Double ((170000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 18: if (f15<=200000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=200000){
							    			regrVect.addElement(new Double ((200000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 19: if (f15<=220000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=220000){
							    			regrVect.addElement(new Double ((220000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 20: if (f15<=250000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=250000){
							    			regrVect.addElement(new Double ((250000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 21: if (f15<=300000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=300000){
							    			regrVect.addElement(new Double ((300000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 22: if (f15<=350000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=350000){
							    			regrVect.addElement(new Double ((350000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;
				case 23: if (f15<=400000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=400000){
							    			regrVect.addElement(new Double ((400000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							 break;
				// The last threshold is 1000000, matching the widest cap b8 at this position in
				// getRegressione.
				case 24: if (f15<=1000000){
								    regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
							    	}else{
							    		if (f07<=1000000){
							    			regrVect.addElement(new Double ((1000000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}else{
							    			regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							    		}
					   	 		}
							  break;

				// Position 5 is multiplied by the square root of b4/beniStr, so b4=400 and
				// beniStr=100 double it. With beniStr zero or negative the element is kept as is,
				// which also avoids dividing by zero.
				case 5: if (beniStr>0){	
									regrVect.addElement(new Double (Math.pow(b4/beniStr,0.50)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
								}else{
									regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
								}
							break;
				// Position 6 uses exponent 0.40 instead of 0.50; b4=400 and beniStr=100 give
				// 4^0.4, about 1.74.
				case 6: if (beniStr>0){	
									regrVect.addElement(new Double (Math.pow(b4/beniStr,0.40)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
								}else{
									regrVect.addElement(new Double (1*(((Double)polynomialVivaio.elementAt(x)).doubleValue())));
								}
								break;
	
				// All other positions, including 0 to 4, 7 to 9 and any beyond 24, are appended as
				// the same Double objects.
				default: regrVect.addElement(((Double)polynomialVivaio.elementAt(x)));
							break;
		}									
	}
	// Positions 0 and 4 pass through unscaled, so the returned vector still holds the f07 and b4
	// inputs there.
	return regrVect;							
}
}
