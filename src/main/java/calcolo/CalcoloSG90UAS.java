/*
 * Extends CalcoloSG90U with getRegressioneAS, which copies a vector of regression values and
 * rescales only the entries at indices 5 to 8, using F02901 and the second converted coefficient.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG90UAS extends CalcoloSG90U {

	public CalcoloSG90UAS(Posizione posizione) {
		super(posizione);
	}
	
	
	public CalcoloSG90UAS(Posizione posizione, Object[] modelli) {
		super(posizione, modelli);
	
	}

	// Regr
	public Vector getRegressioneAS(Vector variables, Vector coefficienti, boolean isCoop) throws Exception { 
		Vector vector=new Vector();
		// Element 1 of the converted vector is read as mulDim2, so the conversion must yield at
		// least two Double elements.
		coefficienti=convertiFattoriCorrettivi(coefficienti);
		double mulDim2= ((Double)coefficienti.elementAt(1)).doubleValue();
		double beni =(getDoubleValue("F02901"));
		Vector output=new Vector();
	    for (int i = 0;i<variables.size();i++){
			switch (i){
			case 5: // BeniPon

				// A factor of (beni / mulDim2) raised to 0.5, 0.4 or 0.1 multiplies entries 5, 6
				// and 7, and beni = 400 with mulDim2 = 100 gives 2, about 1.741 and about 1.149.
				// When mulDim2 is 0 or negative, the entry is copied unchanged.
				if (mulDim2>0){
						double variable=((Double)variables.elementAt(i)).doubleValue();
			            variable=variable*(Math.pow(beni/mulDim2,0.5));
			            output.addElement(new Double(variable));
				}
				else {
					double variable=((Double)variables.elementAt(i)).doubleValue();
			            variable=variable*1;
			            output.addElement(new Double(variable));
				}
				break;
				
				
			case 6: // Beni_pot1
				if (mulDim2>0){
					double variable=((Double)variables.elementAt(i)).doubleValue();
		            variable=variable*(Math.pow(beni/mulDim2,0.4));
		            output.addElement(new Double(variable));
				}
				else {
					double variable=((Double)variables.elementAt(i)).doubleValue();
		            variable=variable*1;
		            output.addElement(new Double(variable));
				}
				break;
				case 7 : // Beni_pot2
				if (mulDim2>0){
					double variable=((Double)variables.elementAt(i)).doubleValue();
		            variable=variable*(Math.pow(beni/mulDim2,0.1));
		            output.addElement(new Double(variable));
				}
				else {
					double variable=((Double)variables.elementAt(i)).doubleValue();
		            variable=variable*1;
		            output.addElement(new Double(variable));
				}
				
				
				
				break;
			case 8: // Beni_log10
				// Requiring both values above 1 keeps both logarithms positive and the divisor
				// non-zero; beni = 400 and mulDim2 = 100 give the factor 4 × 2 / 2.602 ≈ 3.074.
				if ((beni >1)&&(mulDim2>1)){
					double variable=((Double)variables.elementAt(i)).doubleValue(); 
		           
		            variable=variable*(beni/mulDim2*log10(mulDim2)/log10(beni));
		            output.addElement(new Double(variable));
				}
				else {
					double variable=((Double)variables.elementAt(i)).doubleValue();
		            variable=variable*1;
		            output.addElement(new Double(variable));
				}
				break;
				
			// Every other index is copied as is, so the output has the same size and order as
			// variables, and each element must be a Double or the cast fails.
			default:
			        output.addElement((Double)variables.elementAt(i));
				break;
			}		   
		}
	    
		

		return output;
	 }
	
}
