/*
 * Adjusts a polynomial coefficient vector for district updating. getRegressioneAS walks
 * polynomialVivaio in order and copies each element into a new vector, rescaling only positions 6
 * to 11. For each of those positions it compares f15, the first converted corrective value, and
 * f07, the first polynomial element, against a threshold. The threshold rises by 50000 per
 * position, from 100000 at position 6 to 350000 at position 11. Construction is passed unchanged
 * to CalcoloTM21D.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21DAS  extends CalcoloTM21D {
/**
 * CalcoloTM21DAS constructor comment.
 * @param p modelSession.Posizione
 */
public CalcoloTM21DAS(Posizione p) {
	super(p);
}
/**
 * CalcoloTM21DAS constructor comment.
 * @param p modelSession.Posizione
 */
public CalcoloTM21DAS(Posizione p, Object[] ogg) {
	
	super(p,ogg);
	
}
/**
 * Valori da sostituire in polinomio per aggiornamento del distretto
 * @return java.util.Vector
 */
public Vector getRegressioneAS(Vector polynomialVivaio, Vector valoriCorrettiviVivaio, boolean Arima) throws Exception {
	
	Vector regrVect=new Vector();
	// convertiFattoriCorrettivi must yield at least one element and polynomialVivaio at least one,
	// both holding Double values, or the unboxing casts below throw; any exception propagates to
	// the caller.
	Vector valoriCosti = convertiFattoriCorrettivi(valoriCorrettiviVivaio);
	
	double f15=(double) valoriCosti.elementAt(0);
	double f07=(double) polynomialVivaio.elementAt(0);
	// Each index appends exactly one element, so the output keeps the input length and order. When
	// f15 exceeds a position's threshold T, the factor works out to max(f07, T)/f15; f15 is then
	// above T and so never zero. Example: f15=400000, f07=120000 gives 120000/400000=0.3 at
	// position 6 (T=100000) and 150000/400000=0.375 at position 7 (T=150000).
	for (int x=0;x<polynomialVivaio.size();x++){
		switch (x){
		case 6: if (f15<=100000){
						regrVect.addElement(new Double (1*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					}else{
						if (f07<=100000){
							regrVect.addElement(new Double ((100000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
						}else{
							regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
						}
					}
						break;
		case 7: if (f15<=150000){
					   regrVect.addElement(new Double (1*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					}else{
						if (f07<=150000){
							regrVect.addElement(new Double ((150000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
						}else{
							regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
						}
					}
						break;
		case 8: if (f15<=200000){
					       	regrVect.addElement(new Double (1*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    }else{
					    	if (f07<=200000){
							      regrVect.addElement(new Double ((200000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    	}else{
									regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    	}
					    }	
   					break;
		case 9:	if (f15<=250000){
						regrVect.addElement(new Double (1*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
				    }else{
				    	if (f07<=250000){
				    		regrVect.addElement(new Double ((250000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
				    	}else{
				    		regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
				    	}
				    }
				  	break;
		case 10: if (f15<=300000){
							regrVect.addElement(new Double (1*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					     }else{
					     	if (f07<=300000){
					     		regrVect.addElement(new Double ((300000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    	}else{
					    		regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
					    	}
						 }						
				break;
		case 11: if (f15<=350000){		
					       	regrVect.addElement(new Double (1*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
						}else{
							if (f07<=350000){
						    	regrVect.addElement(new Double ((350000/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							}else{
								regrVect.addElement(new Double ((f07/f15)*((Double)polynomialVivaio.elementAt(x)).doubleValue()));
							}
						} 
					break;
		// Positions outside 6 to 11 are appended as the same Double objects, not copies.
		default: regrVect.addElement(((Double)polynomialVivaio.elementAt(x)));
						break;
		}									
	}
	return regrVect;							
}
}
