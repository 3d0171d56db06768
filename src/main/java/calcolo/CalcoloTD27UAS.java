/*
 * Rescales selected entries of a regression vector by a correction factor. getRegressioneAS copies
 * every element of regr into a new Vector and multiplies indices 7 to 10 by terms built from
 * element 3 and from element 1 of convertiFattoriCorrettivi(fattoriCorr).
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD27UAS extends CalcoloTD27U
{
	public CalcoloTD27UAS(Posizione p)
	{
		super(p);	
	}
	
	public CalcoloTD27UAS(Posizione p, Object [] o)
	{
		super(p, o);	
	}
	
	public Vector getRegressioneAS(Vector regr, Vector fattoriCorr, boolean reimposta) throws Exception
	{
		Vector regressioneAS = new Vector();
		
		double fattCorr = ((Double)convertiFattoriCorrettivi(fattoriCorr).elementAt(1)).doubleValue();
		// When regr comes from getRegressione, index 3 is F02901 and index 7 is its log10.
		double beni = ((Double)regr.elementAt(3)).doubleValue();
		
		Vector base = new Vector();
		for (int i = 0; i < regr.size(); i++)
		{
			switch(i)
        	{ 
        		case 7:
        			// Requiring both values above 1 keeps both logarithms positive. If element 7
        			// equals log10(beni), the product reduces to (beni/fattCorr)*log10(fattCorr);
        			// for example, beni 1000 and fattCorr 10 turn 3 into 100.
        			if (beni > 1 && fattCorr > 1)
        				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue() * 
        						((beni/fattCorr) * log10(fattCorr)/log10(beni))));
        			else
        				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()));
        				
        			break;            		        		         		
        		case 8:
        			if (fattCorr > 0)
        				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue() * 
						Math.pow(beni/fattCorr, 0.6)));
        			else
        				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()));
        			break;
         		case 9:
         			if (fattCorr > 0)
         				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue() * 
						Math.pow(beni/fattCorr, 0.4)));
         			else
         				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()));
         			break;
         		// For example, 1000^0.9 ≈ 501.2 with beni 1000 and fattCorr 10 becomes
         		// 501.2*100^0.1 ≈ 794.3.
         		case 10:
        			if (fattCorr > 0)
        				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue() * 
						Math.pow(beni/fattCorr, 0.1)));
        			else
        				base.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()));
        			break;
         		// Other indices pass through unchanged. With no catch in this method, a non-Double
         		// element throws ClassCastException to the caller.
         		default:
         			base.addElement((Double)regr.elementAt(i));
         			break;
         	}
		}
		
		
		return base;
	}

}
