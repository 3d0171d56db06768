/*
 * Rescales a vector AS for TD24U using converted correction factors. Positions 1 to 5 are scaled
 * by how AS's own index-0 value, or F02901, compares with reference values. Position 9 can be
 * scaled by ricavoStudio over the revenue recorded for this position's progressivo. Other
 * positions are copied through, and cast, index or lookup exceptions leave the method.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD24UAS 
extends CalcoloTD24U
{
	//costruttore
	public CalcoloTD24UAS(Posizione pos)
    {
        super(pos);
    }// Fine CalcoloTD24UAS

	//costruttore
	public CalcoloTD24UAS(Posizione pos, Object[] parametriInput)
    {
        super(pos, parametriInput);
    }// Fine CalcoloTD24UAS

	//-----------------------------------------------------------------------------------------------------------
	// getRegressioneAS
	//-----------------------------------------------------------------------------------------------------------
	public Vector getRegressioneAS(Vector AS,Vector fattoriCart,boolean applInflProd) 
	throws Exception
	{
		Vector fattori = new Vector();
		
		//inizializzo i fattori
		fattori = convertiFattoriCorrettivi(fattoriCart);
		
		// fattori must hold Doubles at 1 and 5, and a Vector of double[] pairs {progressivo,
		// ricavi} at 2.
		double cvProdRif = ((Double)fattori.elementAt(5)).doubleValue();
		double beniRif = ((Double)fattori.elementAt(1)).doubleValue();
		
		//ricavi associati al progressivo della posizione
		double ricavi = 0;
		// The progressivo is compared exactly with the first value of each pair.
		double progressivo = Double.valueOf(posizione.getChiave().getProgressivo());
		Vector ricaviProgressivi = (Vector)fattori.elementAt(2);
		// There is no break, so when several pairs match, the last one wins. When none matches,
		// ricavi stays 0.
		for(int i=0; i < ricaviProgressivi.size(); i++)
		{
			if (progressivo == ((double[])ricaviProgressivi.elementAt(i))[0])
				ricavi = ((double[])ricaviProgressivi.elementAt(i))[1];
		}
		
		// Read once before the loop. Position 9 becomes AS × ricavoStudio/ricavi only when
		// applInflProd is true and ricavi is non-zero; for example, 120000 over 100000 scales it
		// by 1.2.
		double ricavoStudio = getRicavoStudioAS();
		double cvProd = ((Double)AS.elementAt(0)).doubleValue();
		double patrimonio = getDoubleValue("F02901");
		
		Vector fattEff = new Vector();
		
		for(int i=0; i < AS.size(); i++)
		{
			switch(i)
			{
				// Both values must exceed 1, otherwise AS is kept. Example: cvProd 100 and
				// cvProdRif 10 give 100/10 × log(10)/log(100) = 5; a ratio of logs is the same in
				// any base.
				case 1: if (cvProd > 1 && cvProdRif > 1)
						fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * (cvProd/cvProdRif*log10(cvProdRif)/log10(cvProd))));
						else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
				        break;
				        
				// Example: patrimonio 400 and beniRif 100 give ×2.
				case 2: if (beniRif > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimonio/beniRif),0.5)));		
				        else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
						break;
				
		        // Example: patrimonio 1000 and beniRif 100 give ×10 × 2/3 ≈ 6.67.
		        case 3: if (patrimonio > 1 && beniRif > 1) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * (patrimonio/beniRif*log10(beniRif)/log10(patrimonio))));
		                else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
						break;
						
				// With the same ratio 4, this gives ×4^0.7 ≈ 2.64.
				case 4: if (beniRif > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimonio/beniRif),0.7)));				       
				        else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
						break;
						
		        // With ratio 4, this gives ×4^0.6 ≈ 2.30.
		        case 5: if (beniRif > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimonio/beniRif),0.6)));
		                else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
						break;
				
				//aggiornamento ricavi
				case 9: if (applInflProd && ricavi != 0)
						fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * (ricavoStudio/ricavi)));
						else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * 1));
						break;
					
						
				default:
				    fattEff.addElement((Double)AS.elementAt(i));
			}//Fine switch
		
		}//Fine for
		
		return fattEff;
				
		
	}//Fine getRegressioneAS
	
}//Fine classe
