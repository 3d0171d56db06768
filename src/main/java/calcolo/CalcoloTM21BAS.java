/*
 * Adjusts a vector of regression inputs by rescaling the entries at indices 7 to 14 against a
 * corrected turnover. The corrected turnover is taken from the corrective factors, and the
 * reference turnover is read from element 0 of the input. Each of these indices has its own
 * threshold, from 30000 up to 180000. Every other index is copied unchanged, so the output has the
 * same length and order as the input.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class  CalcoloTM21BAS extends CalcoloTM21B {

	public CalcoloTM21BAS (Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloTM21BAS (Posizione posizione, Object [] appoggio) {
		super(posizione,appoggio);
	}	
	
	/**
	 * Builds a new vector and leaves values untouched. For each capped index with threshold T
	 * there are three cases: the value stays as is when cvCond ≤ T; it is scaled by T/cvCond when
	 * only cv ≤ T; otherwise it is scaled by cv/cvCond. A divisor is used only when cvCond > T >
	 * 0, so cvCond is never zero there.
	 */
	public Vector getRegressioneAS(Vector values, Vector correzioni,boolean daComune) throws Exception
	{
		// cvCond is the first element of the converted correctives and cv is element 0 of the
		// input, so both vectors must be non-empty and hold Double values, otherwise the casts or
		// element reads throw to the caller.
		Vector valoriCorrettivi=new Vector();
		valoriCorrettivi=convertiFattoriCorrettivi(correzioni);
		double cvCond=((Double)valoriCorrettivi.elementAt(0)).doubleValue();
		double cv=((Double)values.elementAt(0)).doubleValue();
		Vector retVal=new Vector();
		
		for (int i=0;i<values.size();i++)
		{
			switch (i)
			{
				// Example with threshold 30000: cvCond=60000, cv=20000 and value=30000 take the
				// middle branch, giving 30000/60000·30000 = 15000. With cv=45000 the last branch
				// gives 45000/60000·30000 = 22500.
				case 7:
				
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
																			
				case 8:
					if(cvCond<=60000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=60000)
					{
						retVal.addElement(new Double((60000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
				
					break;
				
				case 9:
					if(cvCond<=90000) {
					retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=90000)
					{
						retVal.addElement(new Double((90000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
				
					break;
				case 10:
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
				case 11:
					if(cvCond<=120000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=120000)
					{
						retVal.addElement(new Double((120000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
				
					break;
				case 12:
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
				case 13:
					if(cvCond<=170000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=170000)
					{
						retVal.addElement(new Double((170000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
				
					break;
				case 14:
					if(cvCond<=180000) {
						retVal.addElement(new Double(1.0*((Double)values.elementAt(i)).doubleValue()));
					}
					else if(cv<=180000)
					{
						retVal.addElement(new Double((180000/cvCond)*((Double)values.elementAt(i)).doubleValue()));
					}
					else
					{
						retVal.addElement(new Double((cv/cvCond)*((Double)values.elementAt(i)).doubleValue()));	
					}
				
					break;
				
					
				// Indices outside 7..14, including index 0, pass through as the same Double
				// object.
				default:	
					retVal.addElement((Double)values.elementAt(i));				
					break;
				
			}	
		}
		return retVal;
	}	
}
