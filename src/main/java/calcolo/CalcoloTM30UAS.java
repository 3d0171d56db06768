/*
 * Extends CalcoloTM30U with getRegressioneAS, which copies an input vector and rescales its capped
 * entries at positions 5, 6 and 7 against the first converted correction factor.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM30UAS extends CalcoloTM30U {

	public CalcoloTM30UAS(Posizione pos)
	{
		super(pos) ;
	}
	
	public CalcoloTM30UAS(Posizione pos,Object[] obj)
	{
		super(pos,obj) ;
	}
	
	/**
	 * The input layout matches CalcoloTM30U.getRegressione, where position 3 is the uncapped
	 * ricaviCond. The isCondizionata argument is not read.
	 */
	public Vector getRegressioneAS(Vector input,  Vector fattoriCorrettivi, boolean isCondizionata)throws  Exception
	{
		Vector result = new Vector();
		Vector ct1 = convertiFattoriCorrettivi(fattoriCorrettivi);
		double cv =  ((Double) ct1.elementAt(0)).doubleValue();
		double cvModel = ((Double) input.elementAt(3)).doubleValue(); 
		Vector regr = new Vector() ;
		for(int i=0;i<input.size();i++)
		{
			switch(i)
			{
			case 5: {
					
				    // When cv is within the cap, the entry is kept; this also covers zero cv, so
				    // no division by zero occurs. Otherwise the entry is scaled by cap/cv, or by
				    // cvModel/cv when cvModel exceeds the cap. For example, with cv 50000 and
				    // cvModel 30000 the factor is 0.8; with cvModel 45000 it is 0.9.
				    if ( cv <= 40000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=40000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((40000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));
					break;
			      }
			case 6: {
				    if ( cv <= 70000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=70000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((70000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));

					break;
			      }
			case 7: {
					
				    if ( cv <= 130000.0)
				    	regr.addElement(new Double( ((Double) input.elementAt(i)).doubleValue() *1.0));
				    else if (cvModel<=130000.0)
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *((130000.0)/cv)));
				    else
				    	regr.addElement(new Double(((Double) input.elementAt(i)).doubleValue() *(cvModel/cv)));

					break;
			      }
			default: regr.addElement(((Double) input.elementAt(i)));
			}
		}
		return regr;
	}

}
