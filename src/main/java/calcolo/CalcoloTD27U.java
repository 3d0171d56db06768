/*
 * Builds the input vectors of one sector calculation for a Posizione. getAD reads declared values
 * by field code through inherited getters. It packs them into a Vector of Double, some summed,
 * scaled or turned into 0/1 flags. getRegressione assembles the regression vector, and along the
 * way it stores several values under names with setValueInAlvirexModel and passes the matching
 * getModel result to addRegr. Both vectors are purely positional, and CalcoloTD27UAS reads a
 * regression vector by fixed indices, so the order in which elements are appended is part of the
 * contract.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Declares no fields of its own; both constructors hand the Posizione, and the optional Object
 * array, straight to Calcolo.
 */
public class CalcoloTD27U extends Calcolo 
{
	public CalcoloTD27U(Posizione p)
	{
		super(p);
	}
	
	public CalcoloTD27U(Posizione p, Object [] o)
	{
		super(p, o);
	}
	
	/**
	 * The array initializer runs on every call, so each caller gets a new 11-element array and may
	 * change it without affecting later calls.
	 */
	public String [] getDescrizioniGruppiOmogenei()
	{
		String [] s = {"Aziende specializzate nella produzione di articoli destinati ad ufficio, cartoleria e gadget aziendali",
					   "Piccoli laboratori specializzati nella produzione di articoli in materiale sintetico",
					   "Imprese a ciclo integrato specializzate nella produzione di borse da donna, piccola pelletteria e cinture",
					   "Imprese di piu' grandi dimensioni operanti in conto proprio specializzate nella produzione di borse da donna, cinture e piccola pelletteria orientate al mercato estero",
					   "Imprese di piu' grandi dimensioni specializzate nella produzione di borse da donna e piccola pelletteria",
					   "Imprese operanti in conto terzi monocommittenti",
					   "Imprese operanti in conto terzi specializzate nella produzione di borse da donna",
					   "Imprese operanti in conto proprio specializzate nella produzione di borse da donna per l'esportazione",
					   "Piccoli laboratori di pelletteria con vendita a privati",
					   "Imprese di piu' grandi dimensioni operanti in conto terzi specializzate nella produzione di pelletteria e borse da donna",
					   "Imprese operanti in conto terzi a ciclo parziale specializzate nella produzione di borse e piccola pelletteria"};
		return s;
	}
	
	/**
	 * Fills the vector strictly in statement order. Elements carry no labels, so inserting,
	 * removing or moving a line shifts every later position for whoever reads the result. An
	 * exception from any getter stops the filling; it is logged and the partially built vector is
	 * still returned, so a caller can receive fewer elements than are listed here.
	 */
	public Vector getAD()
	{
		Vector ad = new Vector();
		
		// The first element is a 0/1 flag that is 1 only when both C00201 and C00501 are at least
		// 80; for example, 85 and 79 give 0, while 80 and 80 give 1.
		try
		{
			// Valori Ad
			if (this.getDoubleValue("C00201") >= 80 && this.getDoubleValue("C00501") >= 80)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			
			ad.addElement(new Double(this.getDoubleValue("C01901")));
			
		    ad.addElement(new Double(this.getDoubleValue("C00201")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02401")));
			
			// Both branches compute the same quantity: the nine values A00101 to A00901 summed and
			// divided by 312, plus A01001 and A01101, plus the six values A01202 to A01702 summed
			// and divided by 100, plus A01801. When isCodFisc() is true, 1 is added on top. For
			// example, a first sum of 624, A01001 = 1, a second sum of 150 and the rest 0 give 2 +
			// 1 + 1.5 = 4.5, or 5.5 when isCodFisc() is true.
			if(!this.isCodFisc())
			    ad.addElement(new Double((this.getDoubleValue("A00101")+
			                            this.getDoubleValue("A00201")+
			                            this.getDoubleValue("A00301")+
			                            this.getDoubleValue("A00401")+
			                            this.getDoubleValue("A00501")+
			                            this.getDoubleValue("A00601")+
			                            this.getDoubleValue("A00701")+
			                            this.getDoubleValue("A00801")+
			                            this.getDoubleValue("A00901"))/312d+
			                            this.getDoubleValue("A01001")+
			                            this.getDoubleValue("A01101")+
			                            (this.getDoubleValue("A01202")+
			                             this.getDoubleValue("A01302")+
			                             this.getDoubleValue("A01402")+
			                             this.getDoubleValue("A01502")+
			                             this.getDoubleValue("A01602")+
			                             this.getDoubleValue("A01702"))/100d+
			                            this.getDoubleValue("A01801")
					));
			else
				ad.addElement(new Double(1+(this.getDoubleValue("A00101")+
                        this.getDoubleValue("A00201")+
                        this.getDoubleValue("A00301")+
                        this.getDoubleValue("A00401")+
                        this.getDoubleValue("A00501")+
                        this.getDoubleValue("A00601")+
                        this.getDoubleValue("A00701")+
                        this.getDoubleValue("A00801")+
                        this.getDoubleValue("A00901"))/312d+
                        this.getDoubleValue("A01001")+
                        this.getDoubleValue("A01101")+
                        (this.getDoubleValue("A01202")+
				         this.getDoubleValue("A01302")+
				         this.getDoubleValue("A01402")+
				         this.getDoubleValue("A01502")+
				         this.getDoubleValue("A01602")+
				         this.getDoubleValue("A01702"))/100d+
                        this.getDoubleValue("A01801")
					));
			
			ad.addElement(new Double(this.getDoubleValue("D00701")));
			
			ad.addElement(new Double(this.getDoubleValue("D01301")));
			
			ad.addElement(new Double(this.getDoubleValue("C01601")));
			
			ad.addElement(new Double(this.getDoubleValue("C01801")));
			
			ad.addElement(new Double(this.getDoubleValue("D00301")));
			
			ad.addElement(new Double(this.getDoubleValue("D02501")));
			
			ad.addElement(new Double(this.getDoubleValue("D01501")));
			
			ad.addElement(new Double(this.getDoubleValue("E00401")));
			
		    /*Sommatoria di unita' locali posizionata in ---- B00501 --- */
		    ad.addElement(new Double(this.getSommaUnitaLocali("B00501")));
			
			ad.addElement(new Double(this.getDoubleValue("D00601")));			
			
		    ad.addElement(new Double(this.getDoubleValue("E00901")));
			
			ad.addElement(new Double(this.getDoubleValue("D02001")));
			
			ad.addElement(new Double(this.getDoubleValue("D00101")));
			
			ad.addElement(new Double(this.getDoubleValue("D01201")));
			
			ad.addElement(new Double(this.getDoubleValue("C02101")));
			
			/*Sommatoria di unita' locali posizionata in ---- B00401 --- */
			ad.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			
			ad.addElement(new Double(this.getDoubleValue("D02101")));
			
			ad.addElement(new Double(this.getDoubleValue("E00501")));
			
			ad.addElement(new Double(this.getDoubleValue("D00901")));
			
			ad.addElement(new Double(this.getDoubleValue("C00601")));
			
			ad.addElement(new Double(this.getDoubleValue("D01601")));
			
			ad.addElement(new Double(this.getDoubleValue("D01101")));
			
			ad.addElement(new Double(this.getDoubleValue("C01701")));
			
			ad.addElement(new Double(this.getDoubleValue("E00601")));
			
			// This position holds the sum of D01801 and D01901, not either value alone.
			ad.addElement(new Double(this.getDoubleValue("D01801")+
									 this.getDoubleValue("D01901")));			

		    ad.addElement(new Double(this.getDoubleValue("E00701")));
			
		    ad.addElement(new Double(this.getDoubleValue("C01201")));
			
			ad.addElement(new Double(this.getDoubleValue("D00801")));
			
			ad.addElement(new Double(this.getSommaUnitaLocali("B00701")));
			
			ad.addElement(new Double(this.getDoubleValue("E01201")));
			
			ad.addElement(new Double(this.getDoubleValue("E00301")));
			
			ad.addElement(new Double(this.getDoubleValue("D00201")));
			
			ad.addElement(new Double(this.getDoubleValue("D01401")));
			
			ad.addElement(new Double(this.getDoubleValue("E00801")));			
			
			ad.addElement(new Double(this.getDoubleValue("E00101")));
			
			ad.addElement(new Double(this.getDoubleValue("D01001")));
			
			ad.addElement(new Double(this.getDoubleValue("E01001")));
			
			ad.addElement(new Double(this.getDoubleValue("C00101")));
			
			ad.addElement(new Double(this.getDoubleValue("C01301")));
			
			//Booleano: 1 se C00401 vale 1, altrimenti 0
			if (this.getDoubleValue("C00401") == 1 )
			    ad.addElement(new Double(1));
			else
			    ad.addElement(new Double(0));			
			
			ad.addElement(new Double(this.getDoubleValue("D02201")));
			
			ad.addElement(new Double(this.getDoubleValue("E01101")));
			
			ad.addElement(new Double(this.getDoubleValue("D01701")));
			
			ad.addElement(new Double(this.getDoubleValue("E01301")));
			
			ad.addElement(new Double(this.getDoubleValue("C00501")));
			
			// This is the last element; new values appended after it leave every earlier position
			// unchanged.
			ad.addElement(new Double(this.getDoubleValue("E00201")));
		    
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return ad;
	}
	
	/**
	 * Regressione Analisi dei costi
	 */
	public Vector getRegressione()
	{
		// Resulting layout: 0 CvProd, 1 F01601, 2 the calcolaAbbattimentoF12 result, 3 F02901, 4
		// getSociNew(8), 5 getColNew(8), 6 the sum of 4 and 5, 7 log10 of F02901, 8 to 10 F02901
		// raised to 0.4, 0.6 and 0.9. getRegressioneAS in CalcoloTD27UAS rescales indices 7 to 10
		// using index 3, so this order must be kept.
		Vector v = new Vector();
		try
		{
		    /*
		     * Intervallo di significatività occupati: 8
		     */
			double occT8_dip = getSociNew(8);
			double occT8_col = getColNew(8);
			
			// Computed once and reused both for the model value and for element 2, so the two
			// always agree.
			double spesePersDip = calcolaAbbattimentoF12();
			// Each named value goes to setValueInAlvirexModel before addRegr receives getModel for
			// the same name, and this pairing is kept throughout. CostoProdSer (F01501) goes only
			// to the model and never into v.
			setValueInAlvirexModel("SpeseLavDip", spesePersDip);
			addRegr(getModel("SpeseLavDip"));
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			/*cv prod. */
			v.addElement(new Double(this.getCvProdCond()));
		    setValueInAlvirexModel("CvProd", this.getCvProdCond());
		    addRegr(getModel("CvProd"));
			v.addElement(new Double(getDoubleValue("F01601")));			
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			//Valorizzato lavanc con abbattimento di $12/2 		
			v.addElement(new Double(spesePersDip));
			v.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			v.addElement(new Double(occT8_dip));
			v.addElement(new Double(occT8_col));
			// Element 6 is the sum of the two counts taken at interval 8; for example, 3 and 2
			// give 5.
			v.addElement(new Double(occT8_dip+occT8_col));
			
			/*
			 * beni strumentali
			 * se <= 1, imposta logb(input) = 0
			 */
			if (getDoubleValue("F02901") > 1)
			{
				// Reached only for values above 1, so the logarithm is positive; for example, 1000
				// gives 3.
				v.addElement(new Double(log10(getDoubleValue("F02901"))));
			}
            else
            {
            	v.addElement(new Double(0));
            }
			
		    /*
		     * beni strumentali ^ .4
		     * se <= 0, imposta Math.pow(input, 0.4) = 0
		     */
		    if (getDoubleValue("F02901") > 0)
		    {
		    	// In Java, Math.pow with a negative base and a fractional exponent returns NaN,
		    	// which the > 0 test keeps out of the vector; for example, 100000 gives 100.
		    	v.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.4)));
		    }
		    else
		    {
		    	v.addElement(new Double(0));
		    }

		    /**
		     * beni strumentali ^ .6
		     * se <= 0, imposta Math.pow(input, 0.6) = 0
		     */
		    if (getDoubleValue("F02901") > 0)
		    {
		    	// For example, 100000 gives 100000^0.6 = 1000.
		    	v.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.6)));
		    }
		    else
		    {
		    	v.addElement(new Double(0));
		    }
		    
		    /**
		     * beni strumentali ^ .9
		     * se <= 0, imposta Math.pow(input, 0.9) = 0
		     */
		    if (getDoubleValue("F02901") > 0)
		    {
		    	// For example, 100000 gives 10^4.5, about 31623.
		    	v.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.9)));
		    }
		    else
		    {
		    	v.addElement(new Double(0));
		    }
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		// If an exception occurs, v comes back partial, and any setValueInAlvirexModel and addRegr
		// calls made before the failure are not undone here.
		return v;
	}

} /**CalcoloTD27U**/
