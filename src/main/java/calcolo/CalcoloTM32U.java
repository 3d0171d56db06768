/*
 * Builds the numeric inputs for a model from form fields read through inherited helpers.
 * getDescrizioniGruppiOmogenei returns twelve group descriptions. getAD produces an ordered vector
 * from A, B and D fields. getRegressione produces one from getCvCond, F fields and territorial
 * weights, passing the getCvCond value, three cost figures and F02901 to setValueInAlvirexModel
 * followed by addRegr. Element positions are what callers read, and CalcoloTM32UAS rescales
 * positions 1 to 6 of the getRegressione vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM32U extends Calcolo {

	public CalcoloTM32U(Posizione pos)
	{
		super(pos) ;
	}
	
	public CalcoloTM32U(Posizione pos,Object[] obj)
	{
		super(pos,obj) ;
	}
	
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] grUt = {"Commercio con vendita prevalente di sculture e quadri d'antiquariato",
	                      "Commercio al dettaglio con vendita prevalente di oggetti di culto e souvenir",
	                      "Punti vendita caratterizzata dalla realizzazione artigianale di oggetti",
	                      "Commercio al dettaglio di piu' grandi dimensioni con vendita prevalente di mobili di antiquariato",
	                      "Commercio al dettaglio con vendita prevalente di oggetti di culto e arredi sacri",
	                      "Commercio al dettaglio di piu' grandi dimensioni con offerta diversificata",
	                      "Commercio al dettaglio di oggetti artistici",
	                      "Gallerie d'arte di piu' grandi dimensioni",
	                      "Commercio al dettaglio con offerta diversificata",
	                      "Gallerie d'arte di piccola dimensione",
	                      "Commercio al dettaglio con vendita prevalente di gioielli",
	                      "Commercio al dettaglio di piccola dimensione specializzato nella vendita di mobili e arredi d'antiquariato"};


		return grUt;
	}
	
	
	
	/**
	 * Result positions: 0 totADI floored at 1, 1 and 2 local-unit sums for B00301 and B00401, 3
	 * flag, 4 to 8 D01401, D02301, D02401, D00601, D02601, 9 D00101, 10 D00201, 11 D00401+D00501,
	 * 12 to 14 D00901, D00701, D01101. If an exception is thrown, it is logged and the vector
	 * keeps only the earlier entries.
	 */
	public Vector getAD()
	{
		Vector result = new Vector();
		double totADI ;
	    try
	    {
	    	if(!isCodFisc())
	    	{
	    		// When isCodFisc() is false, the sum has no 1.0 term and adds A01102, A01202 and
	    		// A01301. The other branch uses A00702 to A01002.
	    		totADI  = (getDoubleValue("A00101") + getDoubleValue("A00201") +getDoubleValue("A00301") +getDoubleValue("A00401"))/(312.0) + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902")+ getDoubleValue("A01002")+getDoubleValue("A01102") + getDoubleValue("A01202"))/(100.0) + getDoubleValue("A01301");
	    	}
	    	else
	    	{
	    		totADI  = 1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") +getDoubleValue("A00301") +getDoubleValue("A00401"))/(312.0) + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))/(100.0);
	    	}
	    	// A total below 1 is replaced by 1, so position 0 is never less than 1.
	    	if (totADI < 1)
	    		result.addElement(new Double(1.0));
	    	else 
	    		result.addElement(new Double(totADI));
	    	result.addElement(new Double(getSommaUnitaLocali("B00301")));
	    	result.addElement(new Double(getSommaUnitaLocali("B00401")));
	    	// The flag is 1.0 only when getMaxUnitaLocali over B00301 and B01101 returns exactly
	    	// 1.0.
	    	if(getMaxUnitaLocali("B00301","B01101") == 1.0)
	    		result.addElement(new Double(1.0));
	    	else
	    		result.addElement(new Double(0.0));
	    	result.addElement(new Double(getDoubleValue("D01401")));
	    	result.addElement(new Double(getDoubleValue("D02301")));
	    	result.addElement(new Double(getDoubleValue("D02401")));
	    	result.addElement(new Double(getDoubleValue("D00601")));
	    	result.addElement(new Double(getDoubleValue("D02601")));
	    	result.addElement(new Double(getDoubleValue("D00101")));
	    	result.addElement(new Double(getDoubleValue("D00201")));
	    	// These two D fields share one position, so the result length stays 15.
	    	result.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501")));
	    	result.addElement(new Double(getDoubleValue("D00901")));
	    	result.addElement(new Double(getDoubleValue("D00701")));
	    	result.addElement(new Double(getDoubleValue("D01101")));
	
	    }
	    catch(Exception e)
		{
			MetodiUtili.logEccezioni(e) ;
		}
	    return result;
	}

	/**
	 * Result positions: 0 ricaviCond, 1 to 6 ricaviCond capped at 10000, 20000, 24000, 27000,
	 * 35000 and 37000, 7 territorial share, 8 getSociFam(3), 9 F02901, 10 F01501+F01601, 11
	 * costiLavDipF12, 12 total of the three costs.
	 */
	public Vector getRegressione() {
		Vector result = new Vector();
		try
		{
			double[] terrPond;
			// terrPond must have at least five entries, because positions 2 and 4 are read. It is
			// passed to impostaTerrPonderata before getCvCond is called.
			terrPond = getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false) ;
			impostaTerrPonderata(terrPond); 
			double denom = getUnitaLocaliCompilate(new String[]{"B00101","B00301"});
			double ricaviCond = getCvCond();
			setValueInAlvirexModel("Cv",ricaviCond);
			addRegr(getModel("Cv"));
			double costiProdServ =getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer",costiProdServ);
			addRegr(getModel("CostoProdSer"));
			double costiAcqServ =getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer",costiAcqServ);
			addRegr(getModel("SpeseAcqSer"));
			double costiLavDipF12 = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",costiLavDipF12);
			addRegr(getModel("SpeseLavDip"));
			
			result.addElement(new Double(ricaviCond));
			// For example, ricaviCond 25000 yields 10000, 20000, 24000, 25000, 25000 and 25000 at
			// positions 1 to 6.
			result.addElement(new Double(Math.min(ricaviCond,10000.0)));
			result.addElement(new Double(Math.min(ricaviCond,20000.0)));
			result.addElement(new Double(Math.min(ricaviCond,24000.0)));
			result.addElement(new Double(Math.min(ricaviCond,27000.0)));
			result.addElement(new Double(Math.min(ricaviCond,35000.0)));
			result.addElement(new Double(Math.min(ricaviCond,37000.0)));
			// When denom is zero, 0 is stored instead of dividing. For example, ricaviCond 40000
			// with terrPond[2]+terrPond[4] = 0.5 and denom 2 gives 10000.
			if (denom ==0.0)
				result.addElement(new Double(0.0));
			else
				result.addElement(new Double(ricaviCond*(terrPond[2]+terrPond[4])/denom));
			result.addElement(new Double(getSociFam(3)));
			result.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			result.addElement(new Double(costiProdServ + costiAcqServ));
			result.addElement(new Double(costiLavDipF12));
			// For example, costs of 3000, 5000 and 2000 give 10000 here, while position 10 holds
			// only 5000.
			result.addElement(new Double(costiProdServ + costiLavDipF12+ costiAcqServ ));
		}
	    catch(Exception e)
		{
			MetodiUtili.logEccezioni(e) ;
		}
		return result;
	}

}
