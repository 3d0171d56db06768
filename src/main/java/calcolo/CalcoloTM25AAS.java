/*
 * Rescales only position 1 of a regression vector, the entry CalcoloTM25A.getRegressione caps at
 * 120000, when the average is replaced by the first element of
 * convertiFattoriCorrettivi(limiteMassimo). Element 0 of valori is the original average, and every
 * other entry is copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM25AAS extends CalcoloTM25A {

	public CalcoloTM25AAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM25AAS(Posizione posizione, Object[] obj) {
		super(posizione, obj);
	}

	public Vector getRegressioneAS(Vector valori, Vector limiteMassimo,
			boolean modificato) throws Exception {
		
		Vector vrisultato = new Vector();
		double mediaNuova = 0.0;
		mediaNuova = ((Double) convertiFattoriCorrettivi(limiteMassimo)
				.elementAt(0)).doubleValue();
		double mediaOrig = ((Double) valori.elementAt(0)).doubleValue();
		
		for (int i=0; i<valori.size();i++)
		{	
			
			
			switch (i)
			{
			    case 1:{
			    	
			    	// Example: new average 150000, original 100000 and entry 100000 give 100000 ×
			    	// 120000 / 150000 = 80000.
			    	if (mediaNuova<=120000)
					{
			    		vrisultato.addElement(new Double(((Double) valori.elementAt(i)).doubleValue()*1));
					}
					else
					{
						if (mediaOrig<=120000)
						{
							vrisultato.addElement(new Double(((Double) valori.elementAt(i)).doubleValue()*(120000/mediaNuova)));	
						}
						else
						{
			    		vrisultato.addElement(new Double(((Double) valori.elementAt(i)).doubleValue()*(mediaOrig/mediaNuova)));
						}	
					
					}
			    	
			    }
				;break;
			default:
				vrisultato.addElement((Double) valori.elementAt(i));		}
			}
		
		return vrisultato;
	}

}
