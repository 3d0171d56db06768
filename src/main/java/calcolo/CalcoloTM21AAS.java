/*
 * Rescales the capped entries of a regression vector when the corrected value of the first factor
 * differs from the initial one. getRegressioneAS walks the input vector by index. It recomputes
 * indices 6 to 16, which use the same thresholds (80000 to 400000) as CalcoloTM21A.getRegressione
 * uses for its min(cv, threshold) entries. Every other index is copied unchanged. The initial
 * value comes from element 0 of the input, and the corrected value comes from element 0 of the
 * converted correction factors.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21AAS extends CalcoloTM21A {

	public CalcoloTM21AAS( Posizione p ) {
		super(p);
	}
	public CalcoloTM21AAS( Posizione p, Object[] fattoriCom ) {
		super(p,fattoriCom);
	}
	
	/**
	 * Exceptions are not caught here. A null element or an element that is not a Double fails on
	 * the cast or on unboxing, and an empty input fails at elementAt(0).
	 */
	public Vector getRegressioneAS(  Vector in, Vector fCorr, boolean b ) throws Exception{
		
		Vector temp = new Vector();
		
		Vector vFcorr= convertiFattoriCorrettivi( fCorr );
		
		// cvCorr is the corrected base value that the thresholds below are compared against.
		double cvCorr = (Double)vFcorr.elementAt(0);
		
		
		
		// cvIni is the initial base value at index 0 of the input, used to choose the scaling
		// ratio.
		double cvIni = (Double)in.elementAt(0); 
		
		
		Vector output = new Vector();
		
		// The output has the same length and order as the input, because exactly one element is
		// added per index.
		for ( int k = 0; k < in.size(); k++ ) {
			
			switch(k) {
			// The same three-way rule is used for every capped index. If cvCorr is at or below the
			// threshold, the value is kept. If only cvCorr is above it, the value is scaled by
			// threshold/cvCorr. If both are above, it is scaled by cvIni/cvCorr. Division happens
			// only when cvCorr exceeds a positive threshold, so it never divides by zero.
			case 6: if ( cvCorr <= 80000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 80000 ) { 
							// For example, cvIni = 60000, cvCorr = 100000 and input 60000 give
							// 60000 × 0.8 = 48000.
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 80000.0 / cvCorr ) ) );
						}
						else {
							// For example, cvIni = 120000, cvCorr = 100000 and input 80000 give
							// 80000 × 1.2 = 96000.
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 7: if ( cvCorr <= 90000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 90000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 90000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 8: if ( cvCorr <= 130000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 130000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 130000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;						
			case 9: if ( cvCorr <= 150000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 150000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 150000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 10: if ( cvCorr <= 170000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 170000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 170000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;			
			case 11: if ( cvCorr <= 200000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 200000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 200000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 12: if ( cvCorr <= 210000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 210000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 210000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 13: if ( cvCorr <= 250000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 250000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 250000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 14: if ( cvCorr <= 300000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 300000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 300000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 15: if ( cvCorr <= 350000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 350000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 350000.0 / cvCorr ) ) );
						}
						else {
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;
			case 16: if ( cvCorr <= 400000 ) {
						output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * 1.0 ) );
					}
					else {
						if ( cvIni <= 400000 ) { 
							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( 400000.0 / cvCorr ) ) );
						}
						else {

							output.addElement( new Double( ((Double)in.elementAt(k)).doubleValue() * ( cvIni / cvCorr )));
						}
					}
					break;												
			default:
					// Indices outside 6 to 16 are copied as they are, including index 0.
					output.addElement( (Double)in.elementAt(k) );	
					break;

				
			
			}
			
		}
			
		
		return output;
	}
	
}
