/*
 * Turns the answers of one Posizione into input vectors for a scoring model of furniture makers.
 * getAD collects structural values, and getRegressione collects economic regressors while also
 * pushing named values into the model through setValueInAlvirexModel and addRegr. Each element
 * sits at a fixed position that callers read by index. On any exception both methods log it and
 * return whatever had been appended so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD38U extends Calcolo {

	public CalcoloTD38U(Posizione curPos) {
		super(curPos);
	}
	
	public CalcoloTD38U(Posizione curPos, Object[] v) {
		super(curPos, v);
	}
	
	/**
	 * A new seven-entry array is built on each call, and the order of its entries is the order of
	 * the groups.
	 */
	public String[] getDescrizioniGruppiOmogenei()
  {
		String[] dz = new String[7];
		dz[0] = "Imprese specializzate nella produzione di mobili per l'arredo ufficio";
		dz[1] = "Imprese in conto terzi che producono mobili per l'arredo tradizionale ad uso industriale e civile e sistemi di movimentazione e magazzinaggio";
		dz[2] = "Imprese di piu' grandi dimensioni operanti in conto proprio e con ciclo di produzione integrato";		
		dz[3] = "Imprese di piccole dimensioni operanti in conto proprio despecializzate";
		dz[4] = "Imprese in conto terzi con ciclo di produzione parzialmente esternalizzato";
		dz[5] = "Imprese operanti in conto terzi specializzate nella produzione di componenti metallici per l'industria del mobile";
		dz[6] = "Imprese specializzate nella produzione di mobili per l'arredo casa";		
    return dz;
	}
		
	public Vector getAD() {
		Vector<Double>  vd = new Vector<Double>();
		try {
			// Element 0 is the A00101 to A00901 sum divided by 312, plus A01001, plus A01101, plus
			// the A01202 to A01702 sum divided by 100, plus A01801, with one more added when
			// isCodFisc() is true. Example: the first sum is 624, A01001 is 1, the second sum is
			// 150 and the rest are zero, giving 2+1+1.5=4.5, or 5.5 with isCodFisc().
			if (!isCodFisc())
				vd.addElement(new Double(((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+
																	 getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+
																	 getDoubleValue("A00701")+getDoubleValue("A00801")+getDoubleValue("A00901"))/312)+
																( getDoubleValue("A01001") ) +
																( getDoubleValue("A01101") ) +
																( ( getDoubleValue("A01202") +
																		getDoubleValue("A01302") +
																		getDoubleValue("A01402") +
																		getDoubleValue("A01502") +
																		getDoubleValue("A01602") +
																		getDoubleValue("A01702")
															 ) / 100 ) +
																getDoubleValue("A01801")
																));
			else vd.addElement(new Double(1+((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+
																			 getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+
																			 getDoubleValue("A00701")+getDoubleValue("A00801")+getDoubleValue("A00901"))/312)+
																		( getDoubleValue("A01001") ) +
																		( getDoubleValue("A01101") ) +
																		( ( getDoubleValue("A01202") +
																				getDoubleValue("A01302") +
																				getDoubleValue("A01402") +
																				getDoubleValue("A01502") +
																				getDoubleValue("A01602") +
																				getDoubleValue("A01702")
																	 ) / 100 ) +
																		getDoubleValue("A01801"))
																		);
			// From here on each line appends exactly one element, so moving or inserting a line
			// shifts every later index.
			vd.addElement(new Double(getSommaUnitaLocali("B00401")));
			vd.addElement(new Double(getSommaUnitaLocali("B00501")));			
			vd.addElement(new Double(getDoubleValue("C00101")));
			vd.addElement(new Double(getDoubleValue("C00201")));
	  	vd.addElement(new Double(getDoubleValue("C00501")));
	  	vd.addElement(new Double(getDoubleValue("D00401")));
	  	vd.addElement(new Double(getDoubleValue("D00601")));
	  	vd.addElement(new Double(getDoubleValue("D00701")));
	  	vd.addElement(new Double(getDoubleValue("D00801")));
	  	vd.addElement(new Double(getDoubleValue("D01001")));
	  	vd.addElement(new Double(getDoubleValue("D01201")));
	  	vd.addElement(new Double(getDoubleValue("D01402")));
	  	vd.addElement(new Double(getDoubleValue("D01501")));
	  	vd.addElement(new Double(getDoubleValue("D01502")));
	  	vd.addElement(new Double(getDoubleValue("D01701")));
	  	vd.addElement(new Double(getDoubleValue("D01801")));
	  	vd.addElement(new Double(getDoubleValue("D01901")));
	  	// D02001, D02101 and D02201 share one position as their sum.
	  	vd.addElement(new Double(getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201")));
	  	vd.addElement(new Double(getDoubleValue("D02301")));
	  	vd.addElement(new Double(getDoubleValue("D02501")));
	  	vd.addElement(new Double(getDoubleValue("D02701")));
	  	vd.addElement(new Double(getDoubleValue("E01101")));
	  	vd.addElement(new Double(getDoubleValue("C01201")));
	  	vd.addElement(new Double(getDoubleValue("C01301")));
		}
		catch (Exception e) {
			// A failure leaves the elements added before it in the vector, so the caller gets a
			// shorter vector instead of an exception.
			MetodiUtili.logEccezioni(e);
		}
		return vd;
	}
	
	/**
	 * The order matters twice here. Each setValueInAlvirexModel must come before the addRegr that
	 * reads the same model, and vector indices are read back later in this method.
	 */
	public Vector getRegressione() {
		Vector<Double>  vd = new Vector<Double>();
		try {
			// d is computed once and used both for the model and as element 1, so the model and
			// the vector see the same value.
			double d = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",d);
			addRegr(getModel("SpeseLavDip"));
			setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			// Layout: 0 getCvProdCond, 1 d, 2 F01601, 3 to 5 getSociNew, getColNew and getSociFam
			// for 8, 6 to 9 powers of F02901, 10 and 11 derived products.
			vd.addElement(new Double(getCvProdCond()));
			setValueInAlvirexModel("CvProd",getCvProdCond());
			addRegr(getModel("CvProd"));
			vd.addElement(new Double(d));
			vd.addElement(new Double(getDoubleValue("F01601")));
			
			setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			vd.addElement(new Double(getSociNew(8)));
			vd.addElement(new Double(getColNew(8)));
			vd.addElement(new Double(getSociFam(8)));
			// A zero or negative F02901 gives 0 for each power term, because a fractional power of
			// a negative base is NaN. Example: F02901=100 gives 10, then about 15.85, 25.12 and
			// 39.81.
			if (getDoubleValue("F02901")>0) vd.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.5)));
			else vd.addElement(new Double(0d));
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			
			if (getDoubleValue("F02901")>0) vd.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.6)));
			else vd.addElement(new Double(0d));
			if (getDoubleValue("F02901")>0) vd.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.7)));
			else vd.addElement(new Double(0d));
			if (getDoubleValue("F02901")>0) vd.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.8)));
			else vd.addElement(new Double(0d));			    	
			// Index 7 is the F02901^0.6 term, so F02901=100 and C00201=40 give 15.85*40/100 =
			// 6.34.
			vd.addElement(new Double(((Double)vd.elementAt(7)).doubleValue()*getDoubleValue("C00201")/100));
			vd.addElement(new Double(((Double)vd.elementAt(0)).doubleValue()*getDoubleValue("C00301")/100));

		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vd;
	}
	

}
