/*
 * Turns a Posizione's field values into two ordered vectors of Doubles for one calculation model,
 * and also supplies seven group descriptions. getAD reads fields with getDoubleValue and per-unit
 * totals with getSommaUnitaLocali. getRegressione builds regressors from F02901 and, between
 * additions, stores values into named models with setValueInAlvirexModel and registers each with
 * addRegr. Elements carry no labels, so position alone identifies each value. Both methods log any
 * exception and return the vector as filled so far, which can then be shorter than usual.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD03U extends Calcolo {
	
	public CalcoloTD03U(Posizione p) {
		super(p);
	}
    
	public CalcoloTD03U(Posizione p, Object[] oo) {
		super(p, oo);
	}
	  
	/**
	 * Builds a new array on every call, so a caller that alters it does not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String gruppiOmogeneiDescrizione[] = {"Piccoli mulini tradizionali con impianti a bassa macinazione che si rivolgono prevalentemente ad una clientela privata", 
				"Mulini specializzati nella lavorazione del mais", 
				"Mulini specializzati nella lavorazione di mais ed altri cereali destinati prevalentemente agli allevatori e all'industria mangimistica", 
				"Mulini specializzati nella lavorazione del grano duro", 
				"Mulini specializzati nella lavorazione del grano tenero", 
				"Mulini di piu' grandi dimensioni specializzati nella lavorazione del grano tenero", 
				"Mulini specializzati nella lavorazione del riso" };

		return gruppiOmogeneiDescrizione;
	}
	
	/**
	 * Returns 45 Doubles when nothing throws: the combined A value, two unit totals, then 11 C, 25
	 * D and 6 E fields.
	 */
	public Vector getAD() {
		Vector vRet = new Vector();

		try {
			// The first element adds A00101 to A00801, each divided by 312, plus A00901, A01001
			// and A01701 unscaled, plus the sum of A01102 to A01602 divided by 100; isCodFisc()
			// adds 1. Example: A00101 = 624, A01102 = 50 and the rest zero give 2 + 0.5 = 2.5, or
			// 3.5 when isCodFisc() is true.
			if (isCodFisc())
				vRet.addElement(new Double(1 + (getDoubleValue("A00101")) / 312 + (getDoubleValue("A00201")) / 312 + (getDoubleValue("A00301")) / 312
						+ (getDoubleValue("A00401")) / 312 + (getDoubleValue("A00501")) / 312 + (getDoubleValue("A00601")) / 312
						+ (getDoubleValue("A00701")) / 312 + (getDoubleValue("A00801")) / 312 + (getDoubleValue("A00901"))
						+ (getDoubleValue("A01001"))
						+ (getDoubleValue("A01102") + getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402")
								+ getDoubleValue("A01502") + getDoubleValue("A01602")) / 100 + (getDoubleValue("A01701"))));
			else
				vRet.addElement(new Double((getDoubleValue("A00101")) / 312 + (getDoubleValue("A00201")) / 312 + (getDoubleValue("A00301")) / 312
						+ (getDoubleValue("A00401")) / 312 + (getDoubleValue("A00501")) / 312 + (getDoubleValue("A00601")) / 312
						+ (getDoubleValue("A00701")) / 312 + (getDoubleValue("A00801")) / 312 + (getDoubleValue("A00901"))
						+ (getDoubleValue("A01001"))
						+ (getDoubleValue("A01102") + getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402")
								+ getDoubleValue("A01502") + getDoubleValue("A01602")) / 100 + (getDoubleValue("A01701"))));

			// Both B values are totals across local units, not single field reads.
			vRet.addElement(new Double(getSommaUnitaLocali("B00401")));
			vRet.addElement(new Double(getSommaUnitaLocali("B00501")));

			// The C, D and E fields follow in a fixed order that is not sorted (C01401 before
			// C00101, E00601 before E00301); reordering them shifts every later position.
			vRet.addElement(new Double(getDoubleValue("C01401")));
			vRet.addElement(new Double(getDoubleValue("C01501")));
			vRet.addElement(new Double(getDoubleValue("C01601")));
			vRet.addElement(new Double(getDoubleValue("C01801")));
			vRet.addElement(new Double(getDoubleValue("C00101")));
			vRet.addElement(new Double(getDoubleValue("C00401")));
			vRet.addElement(new Double(getDoubleValue("C00601")));
			vRet.addElement(new Double(getDoubleValue("C02001")));
			vRet.addElement(new Double(getDoubleValue("C02101")));
			vRet.addElement(new Double(getDoubleValue("C02401")));
			vRet.addElement(new Double(getDoubleValue("C02601")));

			vRet.addElement(new Double(getDoubleValue("D00101")));
			vRet.addElement(new Double(getDoubleValue("D00102")));

			vRet.addElement(new Double(getDoubleValue("D00202")));
			vRet.addElement(new Double(getDoubleValue("D00301")));
			vRet.addElement(new Double(getDoubleValue("D00302")));
			vRet.addElement(new Double(getDoubleValue("D00401")));
			vRet.addElement(new Double(getDoubleValue("D00402")));
			vRet.addElement(new Double(getDoubleValue("D00501")));
			vRet.addElement(new Double(getDoubleValue("D00502")));
			vRet.addElement(new Double(getDoubleValue("D00602")));
			vRet.addElement(new Double(getDoubleValue("D02801")));
			vRet.addElement(new Double(getDoubleValue("D02901")));
			vRet.addElement(new Double(getDoubleValue("D03001")));
			vRet.addElement(new Double(getDoubleValue("D03101")));
			vRet.addElement(new Double(getDoubleValue("D03201")));
			vRet.addElement(new Double(getDoubleValue("D03301")));
			vRet.addElement(new Double(getDoubleValue("D00801")));
			vRet.addElement(new Double(getDoubleValue("D00901")));
			vRet.addElement(new Double(getDoubleValue("D01001")));
			vRet.addElement(new Double(getDoubleValue("D01701")));
			vRet.addElement(new Double(getDoubleValue("D02101")));
			vRet.addElement(new Double(getDoubleValue("D02201")));
			vRet.addElement(new Double(getDoubleValue("D02301")));
			vRet.addElement(new Double(getDoubleValue("D02401")));
			vRet.addElement(new Double(getDoubleValue("D02601")));

			vRet.addElement(new Double(getDoubleValue("E00102")));
			vRet.addElement(new Double(getDoubleValue("E00601")));
			vRet.addElement(new Double(getDoubleValue("E00301")));
			vRet.addElement(new Double(getDoubleValue("E01001")));
			vRet.addElement(new Double(getDoubleValue("E01201")));
			vRet.addElement(new Double(getDoubleValue("E01601")));
		} catch (Exception e) {
			// A failure, even one from the first read, leaves vRet holding only the elements added
			// before it; the caller is told nothing beyond the log.
			MetodiUtili.logEccezioni(e);
		}

		return vRet;
	}

	/**
	 * Returns ten Doubles when nothing throws: CvProd, four transforms of F02901, the B00401 unit
	 * total, getSociNew(7), getColNew(7), F12 and F01601.
	 */
	public Vector getRegressione() {
		Vector vX = new Vector();

		try {
			// Y goes into the "Beni" model before anything is appended, so a failure here returns
			// an empty vector.
			double Y = getDoubleValue("F02901");
			setValueInAlvirexModel("Beni", Y);
			addRegr(this.getModel("Beni"));		
			
			// calcola l'abbattimento F1.2
			double F12 = calcolaAbbattimentoF12();
			// F12 is pushed into the "SpeseLavDip" model here and appended to vX later, at
			// position 8.
			setValueInAlvirexModel("SpeseLavDip", F12);
			addRegr(this.getModel("SpeseLavDip"));		
			
			// getCvProdCond() is called twice, once for the vector and once for the model.
			vX.addElement(new Double(getCvProdCond()));
			setValueInAlvirexModel("CvProd", getCvProdCond());
			addRegr(this.getModel("CvProd"));		

			// Y up to 1 gives 0, so fractions never yield a negative logarithm and zero or
			// negative values never reach log10. Example: Y = 1000 gives 3.
			if (Y > 1)
				vX.addElement(new Double(log10(Y)));
			else
				vX.addElement(new Double(0));

			// The Y > 0 guards keep Math.pow from returning NaN on a negative base with a
			// fractional exponent. Example: Y = 1000 gives about 7.94, 15.85 and 63.10 for the
			// 0.3, 0.4 and 0.6 powers.
			if (Y > 0)
				vX.addElement(new Double(Math.pow(Y, (double) 3 / 10)));
			else
				vX.addElement(new Double(0));

			if (Y > 0)
				vX.addElement(new Double(Math.pow(Y, (double) 4 / 10)));
			else
				vX.addElement(new Double(0));

			if (Y > 0)
				vX.addElement(new Double(Math.pow(Y, (double) 6 / 10)));
			else
				vX.addElement(new Double(0));

			vX.addElement(new Double(getSommaUnitaLocali("B00401")));
			vX.addElement(new Double(getSociNew(7)));
			vX.addElement(new Double(getColNew(7)));

			vX.addElement(new Double(F12));

			vX.addElement(new Double(getDoubleValue("F01601")));
			
			// These two models are registered after vX is complete, so a failure here still
			// returns all ten elements; F01501 goes only to its model and never into vX.
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601")); 
			addRegr(this.getModel("SpeseAcqSer"));
			
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(this.getModel("CostoProdSer"));		
			

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vX;
	}

}
