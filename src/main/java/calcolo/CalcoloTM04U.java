/*
 * Subclass of Calcolo that supplies ten labels for homogeneous groups and builds two positional
 * numeric vectors from form fields read through getDoubleValue. getAD computes a floored labour
 * indicator, then appends raw values, flags and a ratio. getRegressione first derives a cluster
 * and an adjusted value cv2, then appends regressors, mostly pushing the same inputs into the
 * model with setValueInAlvirexModel and registering them with addRegr or addTerr. Each method logs
 * any exception and returns the elements appended so far, so a failure yields a shorter vector and
 * callers must not assume a full length.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM04U extends Calcolo {
	
	public CalcoloTM04U(Posizione modelUtils)
	{
		super(modelUtils);
	}
	
	public CalcoloTM04U(Posizione modelUtils, Object[] ambiti)
	{
		super(modelUtils, ambiti);
	}
	
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{"Farmacie urbane notturne",
							"Farmacie con ampia offerta di prodotti omeopatici, fitofarmaci, galenici",
							"Farmacie con ampia offerta di prodotti veterinari",
							"Farmacie di grande dimensione",
							"Farmacie rurali di piccola dimensione",
							"Farmacie urbane tradizionali di piccola dimensione",
							"Farmacie dotate di dispensario",
							"Farmacie localizzate all'interno di centri commerciali",
							"Farmacie urbane di media dimensione",
							"Farmacie con ampia offerta di prodotti cosmetici e di profumeria, dietetici, articoli per l'infanzia, apparecchi elettromedicali, abbigliamento terapeutico"};
	}

	public Vector getAD()
	{
		Vector ad = new Vector();
		try{	
			double addLavoro = 0.0;
			// The isCodFisc branch adds a fixed 1 and sums A00702 to A01002; the other branch sums
			// A00802 to A01202 and adds A01301. For example, with isCodFisc true, A-sums of 312,
			// A00501 of 0 and percentages totalling 50, the result is 1+1+0+0.5=2.5.
			if(isCodFisc())
				addLavoro = 1+((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312)+getDoubleValue("A00501")+
							((getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100);
			else
				addLavoro = ((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312)+getDoubleValue("A00501")+
							((getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100)+
							getDoubleValue("A01301");
			// D00101 equal to 1 or 2 removes one unit, so the 2.5 example becomes 1.5.
			if(getDoubleValue("D00101")==1||getDoubleValue("D00101")==2)
				addLavoro--;
			// The indicator is floored at 1, so a negative or fractional sum still yields 1.
			if(addLavoro<1)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(addLavoro));
			ad.addElement(new Double(getDoubleValue("B00501")));
			ad.addElement(new Double(getDoubleValue("B00701")));
			ad.addElement(new Double(getDoubleValue("B00901")));
			ad.addElement(new Double(getDoubleValue("B01101")));
			ad.addElement(new Double(getDoubleValue("B01201")));
			// Only the code 2 produces the flag 1; any other value, including 0, produces 0.
			if(getDoubleValue("B01701")==2)
				ad.addElement(new Double(1)); 
			else
				ad.addElement(new Double(0));  
			ad.addElement(new Double(getDoubleValue("B01901")));
			ad.addElement(new Double(getDoubleValue("B02001")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01401")));
			ad.addElement(new Double(getDoubleValue("D01501")));
			ad.addElement(new Double(getDoubleValue("D01601")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getDoubleValue("D01801")));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("D02001")+getDoubleValue("D02101")));
			ad.addElement(new Double(getDoubleValue("D03401")));
			// The flag is 1 when any of the four D fields equals 1; the next flag checks only
			// D03701 and D03901.
			if(getDoubleValue("D03601")==1||getDoubleValue("D03701")==1||getDoubleValue("D03801")==1||getDoubleValue("D03901")==1)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(getDoubleValue("D03701")==1||getDoubleValue("D03901")==1)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(getDoubleValue("B01601")==1&&getDoubleValue("D03401")==1)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			// The guard avoids division by zero. For example, D04401 of 20 and F00101 of 200 give
			// 10, and F00101 of 0 or less gives 0.
			if(getDoubleValue("F00101")>0)
				ad.addElement(new Double((getDoubleValue("D04401")/getDoubleValue("F00101"))*100));
			else
				ad.addElement(new Double(0));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return ad;
	}
	
	public Vector getRegressione()
	{
		Vector reg = new Vector();
		try{
			// The cluster code comes from gentr.txt keyed on B00101, is stored as ClusterGenerale
			// and is registered through addTerr rather than addRegr.
			double cluster = getClusterSingolaUnitaLocale("gentr.txt", new String[]{"B00101"}, false, false);
			setValueInAlvirexModel("ClusterGenerale", cluster);
			addTerr(getModel("ClusterGenerale"));
			double temp = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", temp);
			addRegr(getModel("SpeseLavDip"));
			// cv2 is clamped at zero, so D05401 above getCv yields 0, not a negative base.
			double cv2 = Math.max(0.0, getCv() - getDoubleValue("D05401"));
			setValueInAlvirexModel("Cv2", cv2);
			addRegr(getModel("Cv2"));
			reg.addElement(new Double(cv2));
			// Element 0 is split at 300000. For example, cv2 of 450000 gives 300000 here and
			// 150000 next, while 200000 gives 200000 and 0.
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),300000)));
			reg.addElement(new Double(Math.max(((Double)reg.elementAt(0)).doubleValue()-300000,0)));
			reg.addElement(new Double(getDoubleValue("F01601")+getDoubleValue("F01501")));
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			reg.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			reg.addElement(new Double(temp));
			reg.addElement(new Double(getDoubleValue("F01601")+getDoubleValue("F01501")+temp));
			reg.addElement(new Double(getSociFam(3)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			reg.addElement(new Double(getColNew(3)));
			setValueInAlvirexModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));
			reg.addElement(new Double(getSociNew(3)));
			setValueInAlvirexModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));
			// Only clusters 2 and 5 carry cv2 into this slot; every other cluster gets 0.
			if(cluster==2||cluster==5)
				reg.addElement(new Double(((Double)reg.elementAt(0)).doubleValue()));
			else 
				reg.addElement(new Double(0));
			// D01301 is applied as a percentage of cv2. For example, 10 and 200000 give 20000;
			// D04901 is handled the same way below.
			reg.addElement(new Double((getDoubleValue("D01301")*((Double)reg.elementAt(0)).doubleValue())/100));
			setValueInAlvirexModel("Var1", getDoubleValue("D01301"));
			addRegr(getModel("Var1"));
			reg.addElement(new Double((getDoubleValue("D04901")*((Double)reg.elementAt(0)).doubleValue())/100));
			setValueInAlvirexModel("Var2", getDoubleValue("D04901"));
			addRegr(getModel("Var2"));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return reg;
	}
	
}
