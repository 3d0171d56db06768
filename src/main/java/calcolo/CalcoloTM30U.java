/*
 * Builds the numeric inputs for a model from form fields read through inherited helpers such as
 * getDoubleValue. getDescrizioniGruppiOmogenei returns five group descriptions. getAD turns A, B,
 * D and E fields into an ordered vector of doubles. getRegressione builds a second ordered vector
 * from getCvCond, F fields and territorial weights, and also hands several values to
 * setValueInAlvirexModel and addRegr. Readers of both vectors go by position, so the order of
 * addElement calls must be kept. CalcoloTM30UAS rescales positions 5 to 7 of the getRegressione
 * vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM30U extends Calcolo {

	public CalcoloTM30U(Posizione pos)
	{
		super(pos) ;
	}
	
	public CalcoloTM30U(Posizione pos,Object[] obj)
	{
		super(pos,obj) ;
	}
	
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] grUt = {"Piccoli esercizi specializzati nella vendita di prodotti ittici surgelati",
	                      "Imprese specializzate nella vendita al dettaglio di surgelati con consegna a domicilio",
						   "Negozi di surgelati localizzati in centri commerciali al dettaglio",
						  "Negozi di surgelati di dimensioni medio grandi con vendita selfservice",
						  "Negozi di surgelati di piccole dimensioni"};
		return grUt;
	}
	
	/**
	 * Result positions: 0 totADI, 1 B00401 local-unit sum, 2 ppIMU flag, 3 D01601 flag, 4 to 8
	 * D00101 to D00501, 9 weighted D00501 band, 10 to 12 D00601, D00701, D01001, 13 D01201 as a
	 * fraction, 14 E00801. If an exception is thrown, it is logged and the vector keeps only the
	 * entries added before it.
	 */
	public Vector getAD()
	{
		Vector result = new Vector();
		double totADI;
		double ppIMU	;
	    try
	    {
	    	if(isCodFisc())
	    	{
	    		// The two branches read different A fields. When isCodFisc() is true, 1.0 is added
	    		// up front. Otherwise A01102, A01202 and A01301 are included.
	    		totADI  = 1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") +getDoubleValue("A00301") +getDoubleValue("A00401"))/(312.0) + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))/(100.0);
	    	}
	    	else
	    	{
	    		totADI  = (getDoubleValue("A00101") + getDoubleValue("A00201") +getDoubleValue("A00301") +getDoubleValue("A00401"))/(312.0) + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902")+ getDoubleValue("A01002")+getDoubleValue("A01102") + getDoubleValue("A01202"))/(100.0) + getDoubleValue("A01301");
	    	}
	    	// The ppIMU flag feeds position 2, and when it is set it also forces position 9 to
	    	// zero.
	    	if(controlloCampo("B01001",2.0) || controlloCampo("B01001",3.0))
	    		ppIMU = 1.0;
	    	else
	    		ppIMU = 0.0;
	    	// Floors the result at 1. For example, with the else branch and A00101 to A00401
	    	// totalling 156, the result is 156/312 = 0.5; with no other fields it becomes 1.0.
	    	if (totADI < 1)
	    		result.addElement(new Double(1.0));
	    	else 
	    		result.addElement(new Double(totADI));
	    	result.addElement(new Double(getSommaUnitaLocali("B00401")));
	    	result.addElement(new Double(ppIMU));
	    	if(getDoubleValue("D01601") == 2)
	    		result.addElement(new Double(1.0));
	    	else
	    		result.addElement(new Double(0.0));
	    	result.addElement(new Double(getDoubleValue("D00101")));
	    	result.addElement(new Double(getDoubleValue("D00201")));
	    	result.addElement(new Double(getDoubleValue("D00301")));
	    	result.addElement(new Double(getDoubleValue("D00401")));
	    	result.addElement(new Double(getDoubleValue("D00501")));
	    	// The D00501 band gives 1 up to 25, 2 up to 50, 3 up to 75 and 4 above that, times 1 -
	    	// D01201/100. For example, D00501 = 40 and D01201 = 20 give 2 * 0.8 = 1.6.
	    	if(getDoubleValue("D00501") != 0 && ppIMU != 1)
	    	{
	    		if(getDoubleValue("D00501") > 0.0 && getDoubleValue("D00501") <= 25.0)
	    			result.addElement(new Double(1.0 * (1.0-(getDoubleValue("D01201")/100.0))));
	    		else if(getDoubleValue("D00501") > 25.0 && getDoubleValue("D00501") <= 50.0)
	    			result.addElement(new Double(2.0 * (1.0-(getDoubleValue("D01201")/100.0))));
	    		else if(getDoubleValue("D00501") > 50.0 && getDoubleValue("D00501") <= 75.0)
	    			result.addElement(new Double(3.0 * (1.0-(getDoubleValue("D01201")/100.0))));
	    		else if(getDoubleValue("D00501") > 75.0)
	    			result.addElement(new Double(4.0 * (1.0-(getDoubleValue("D01201")/100.0))));
	    	}
	    	else
	    		result.addElement(new Double(0.0));
	    	result.addElement(new Double(getDoubleValue("D00601")));
	    	result.addElement(new Double(getDoubleValue("D00701")));
	    	result.addElement(new Double(getDoubleValue("D01001")));
	    	result.addElement(new Double(getDoubleValue("D01201")/100.0));
	    	result.addElement(new Double(getDoubleValue("E00801")));
		
	    }
	    catch(Exception e)
		{
			MetodiUtili.logEccezioni(e) ;
		}
	    return result;
	}

	/**
	 * Result positions: 0 getSociFam(3), 1 F01501+F01601, 2 speseLav, 3 ricaviCond, 4 total of the
	 * three costs, 5 to 7 ricaviCond capped at 40000, 70000 and 130000, 8 territorial share, 9
	 * D01301 percent of ricaviCond.
	 */
	public Vector getRegressione() {
		Vector result = new Vector();
		try
		{
			double[] terrPond;
			// terrPond must hold at least five entries, because positions 2 and 4 are read below.
			terrPond = getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false) ;
			impostaTerrPonderata(terrPond); 
			double denom = getUnitaLocaliCompilate(new String[]{"B00101","B00301","B00401","B00501","B00601","B00701","B00801","B00901","B01001","B01101"});
			double ricaviCond = getCvCond();
			setValueInAlvirexModel("CV",ricaviCond);
			addRegr(getModel("CV"));
			
//			 Inserisco SpeseLavDip
			double speseLav = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", speseLav);
			addRegr(getModel("SpeseLavDip"));
			
			result.addElement(new Double(getSociFam(3)));
			result.addElement(new Double(getDoubleValue("F01501") + getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			result.addElement(new Double(speseLav));
			
			result.addElement(new Double(ricaviCond));
			result.addElement(new Double(getDoubleValue("F01501") + speseLav + getDoubleValue("F01601")));
			// For example, ricaviCond = 55000 gives 40000, 55000 and 55000 for the three caps.
			result.addElement(new Double(Math.min(ricaviCond,40000.0)));
	 	    result.addElement(new Double(Math.min(ricaviCond,70000.0)));
			result.addElement(new Double(Math.min(ricaviCond,130000.0)));
			// A zero denominator yields 0 instead of dividing. For example, ricaviCond 100000 with
			// terrPond[2]+terrPond[4] = 0.6 and denom 2 gives 30000.
			if (denom ==0.0)
				result.addElement(new Double(0.0));
			else
				result.addElement(new Double(ricaviCond*(terrPond[2]+terrPond[4])/denom));
						
			// For example, ricaviCond 80000 with D01301 = 25 gives 20000.
			result.addElement(new Double(ricaviCond*getDoubleValue("D01301")/100));
		}
	    catch(Exception e)
		{
			MetodiUtili.logEccezioni(e) ;
		}
		return result;
	}

}
