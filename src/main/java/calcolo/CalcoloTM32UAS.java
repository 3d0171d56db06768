/*
 * Extends CalcoloTM32U with getRegressioneAS, which copies an input vector laid out like
 * CalcoloTM32U.getRegressione and rescales the six capped entries at positions 1 to 6 using the
 * first converted correction factor as cv.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM32UAS extends CalcoloTM32U {

	public CalcoloTM32UAS(Posizione pos)
	{
		super(pos) ;
	}
	
	public CalcoloTM32UAS(Posizione pos,Object[] obj)
	{
		super(pos,obj) ;
	}
	
	/**
	 * The isCondizionata argument is not read. The loop visits each input position once, so the
	 * returned vector has the same length as input.
	 */
	public Vector getRegressioneAS(Vector input, Vector fattoriCorrettivi, boolean isCondizionata)throws  Exception
	{
		Vector result = new Vector();
		Vector ct1 = convertiFattoriCorrettivi(fattoriCorrettivi);
		double cv =  ((Double) ct1.elementAt(0)).doubleValue();
		// Position 0 of the input is the uncapped ricaviCond, which is compared against each cap
		// below.
		double cvModel = ((Double) input.elementAt(0)).doubleValue(); 
		Vector regr = new Vector() ;
		for(int i=0;i<input.size();i++)
		{
			switch(i)
			{
			case 1:  
					
				    // When cv is at or below the cap, the entry is unchanged; this covers zero or
				    // negative cv, so cv is never a zero divisor. Otherwise the factor is cap/cv
				    // when cvModel is within the cap, and cvModel/cv when it is not. For example,
				    // with cv 20000 and cvModel 8000 the factor is 0.5.
				    if ( cv <= 10000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=10000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((10000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			case 2:  
					
				    if ( cv <= 20000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=20000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((20000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			case 3:  
					
				    if ( cv <= 24000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=24000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((24000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			case 4:  
					
				    if ( cv <= 27000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=27000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((27000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			case 5:  
					
				    if ( cv <= 35000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=35000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((35000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			case 6:  
					
				    if ( cv <= 37000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=37000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((37000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			// Positions 0 and 7 onward are copied as the same Double objects, without rescaling.
			default: regr.addElement(((Double) input.elementAt(i)));
			}
		}
		return regr;
	}

}
