/*
 * Rescales a vector AS for the TD22U calculation. Positions 4 to 7 are multiplied by F02901
 * divided by a capital value from the converted correction factors, raised to 0.7, 0.5, 0.4 and
 * 0.2; every other position is copied through. In CalcoloTD22U.getRegressione, positions 4 to 7
 * are F02901 to 0.3, 0.5, 0.6 and 0.8, and each of those exponents adds up to 1 with the one used
 * here.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD22UAS 
extends CalcoloTD22U
{
	//costruttore
	public CalcoloTD22UAS(Posizione pos)
    {
        super(pos);
    }// Fine CalcoloTD22UAS

	//costruttore
	public CalcoloTD22UAS(Posizione pos, Object[] parametriInput)
    {
        super(pos, parametriInput);
    }// Fine CalcoloTD22UAS

	//-----------------------------------------------------------------------------------------------------------
	// getRegressioneAS
	//-----------------------------------------------------------------------------------------------------------
	public Vector getRegressioneAS(Vector AS,Vector fattoriCart,boolean applInflProd) 
	throws Exception
	{
		Vector fattori = new Vector();
		
		//inizializzo i fattori
		fattori = convertiFattoriCorrettivi(fattoriCart);

		Vector fattEff = new Vector();
		// convertiFattoriCorrettivi must return a Double at index 1, and every AS element must be
		// a Double. Otherwise the cast or index exception leaves this method, because nothing here
		// catches it.
		double capitaleProprio = ((Double)fattori.elementAt(1)).doubleValue();
		double patrimoniale = getDoubleValue("F02901");
		
		for(int i=0; i < AS.size(); i++)
		{
			switch(i)
			{
				case 4: 
				        // When capitaleProprio is not positive, the AS value passes through
				        // unchanged. Example: AS value 2, F02901 = 400 and capitaleProprio = 100
				        // give 2 × 4^0.7 ≈ 5.28.
				        if (capitaleProprio > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimoniale/capitaleProprio),0.7)));
				        else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
				        break;
				        //pow(F029/cap,0,7)*C
				        
				case 5: if (capitaleProprio > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimoniale/capitaleProprio),0.5)));				       
				        else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
						break;
						
		        case 6: if (capitaleProprio > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimoniale/capitaleProprio),0.4)));
		                else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));
						break;
						
		        case 7: if (capitaleProprio > 0) fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue() * Math.pow((patrimoniale/capitaleProprio),0.2)));
			            else fattEff.addElement(new Double(((Double)AS.elementAt(i)).doubleValue()));        
						break;
					
				default:
				    // The same Double object is added again; no new one is created.
				    fattEff.addElement((Double)AS.elementAt(i));
			}//Fine switch
			
			
		}//Fine for
		
		return fattEff;
				
		
	}//Fine getRegressioneAS
	
}//Fine classe
