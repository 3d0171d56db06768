/*
 * Rescales the TM21C regression inputs at indices 5 to 9 against a corrected turnover taken from
 * the corrective factors, using thresholds 30000, 100000, 130000, 150000 and 200000. These are the
 * same caps that CalcoloTM21C.getRegressione applies at those indices. All other indices are
 * copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class  CalcoloTM21CAS extends CalcoloTM21C {

	public CalcoloTM21CAS (Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloTM21CAS (Posizione posizione, Object [] appoggio) {
		super(posizione,appoggio);
	}	
	
	/**
	 * Element 0 of the converted correctives gives cvCond and element 0 of values gives cv. For
	 * threshold T, a value is kept when cvCond ≤ T, scaled by T/cvCond when only cv ≤ T, and
	 * scaled by cv/cvCond otherwise.
	 */
	public Vector getRegressioneAS(Vector values, Vector correzioni,boolean daComune) throws Exception
	{
		Vector valoriCorrettivi=new Vector();
		valoriCorrettivi=convertiFattoriCorrettivi(correzioni);
		double cvCond=((Double)valoriCorrettivi.elementAt(0)).doubleValue();
		double cv=((Double)values.elementAt(0)).doubleValue();
		Vector retVal=new Vector();
		
		for (int i=0;i<values.size();i++)
		{
			switch (i)
			{
				
				// Example: cvCond=50000, cv=40000 and an index 5 value of 30000 reach the last
				// branch, giving 40000/50000·30000 = 24000.
				case 5:
					if(cvCond<=30000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=30000)
					{
						retVal.addElement( new Double((30000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement( new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
					break;
															
				case 6:
					if(cvCond<=100000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=100000)
					{
						retVal.addElement(new Double((100000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
					break;
				
				case 7:
					if(cvCond<=130000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=130000)
					{
						retVal.addElement(new Double((130000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
					break;
				case 8:
					if(cvCond<=150000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=150000)
					{
						retVal.addElement(new Double((150000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
					break;
				case 9:
					if(cvCond<=200000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=200000)
					{
						retVal.addElement(new Double((200000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
					break;
				// Indices 0 to 4, index 10 and any others are carried over unchanged, keeping
				// positions aligned with the input.
				default:	
					retVal.addElement((Double)values.elementAt(i));				
					break;
				
			}	
		}
		return retVal;
	}	
}
