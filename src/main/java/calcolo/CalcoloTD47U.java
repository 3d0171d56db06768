/*
 * Builds input vectors for a scoring model of paper and cardboard converters from one Posizione.
 * getAD lists structural values and 0/1 flags derived from coded answers. getRegressione first
 * loads territorial clusters, then pushes named values into the model with setValueInAlvirexModel
 * and addRegr. It returns economic regressors that include territory-weighted terms. Positions are
 * fixed and read by index, and both methods log any exception and return the partly filled vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD47U extends Calcolo {

	public CalcoloTD47U(Posizione curPos) {
		super(curPos);
	}
	
	public CalcoloTD47U(Posizione curPos, Object[] v) {
		super(curPos, v);
	}
	
	/**
	 * Fifteen descriptions, index-aligned with the group positions; a new array is built on each
	 * call.
	 */
	public String[] getDescrizioniGruppiOmogenei()
  {
		String[] dz = new String[15];
		dz[0] = "Imprese di piccole dimensioni operanti in conto proprio specializzate nelle lavorazioni cartotecniche";
		dz[1] = "Imprese monocommittenti che effettuano lavorazioni di piegatura e incollatura di imballaggi";
		dz[2] = "Imprese specializzate nella lavorazione di tubi";
		dz[3] = "Imprese di piu' grandi dimensioni specializzate nelle lavorazioni cartotecniche";
    dz[4] = "Imprese specializzate nella lavorazione di astucci e scatole con ciclo di produzione parzialmente esternalizzato";
		dz[5] = "Imprese di piu' grandi dimensioni specializzate nella produzione di imballaggi in cartone ondulato";
		dz[6] = "Imprese monocommittenti specializzate nelle lavorazioni cartotecniche";
		dz[7] = "Imprese di piccole dimensioni che svolgono lavorazioni della carta e del cartone in conto terzi";
		dz[8] = "Imprese operanti in conto proprio specializzate nella produzione di imballaggi in cartone ondulato";
		dz[9] = "Imprese operanti in conto proprio che effettuano la lavorazione del cartone pressato e di carta e cartone";
		dz[10] = "Imprese di piccole dimensioni che svolgono lavorazioni della carta e del cartone in conto proprio";
		dz[11] = "Imprese specializzate nella produzione di etichette";
		dz[12] = "Imprese operanti in conto terzi specializzate nelle lavorazioni cartotecniche";
		dz[13] = "Imprese in conto terzi specializzate nella produzione di imballaggi in cartone ondulato";
		dz[14] = "Imprese in conto proprio specializzate nella produzione di imballaggi alimentari";
    return dz;
	}
		
	public Vector getAD() {
		Vector<Double>  vd = new Vector<Double>();
		try {
			// Element 0 is computed as in CalcoloTD38U: the A00101 to A00901 sum divided by 312,
			// plus A01001 and A01101, plus the A01202 to A01702 sum divided by 100, plus A01801,
			// with one more when isCodFisc() is true.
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
			// Every later line appends exactly one element, so adding or moving a line shifts all
			// positions after it.
			vd.addElement(new Double(getSommaUnitaLocali("B00401")));
			vd.addElement(new Double(getSommaUnitaLocali("B00501")));     
			vd.addElement(new Double(getSommaUnitaLocali("B00801")));
			vd.addElement(new Double(getSommaUnitaLocali("B00901")));
			vd.addElement(new Double(getDoubleValue("C00101")));
			vd.addElement(new Double(getDoubleValue("C00201")));
			// C00401 is compared with exact codes. 1 sets the first flag and 3 the second, and any
			// other value sets both to 0.
			if ((getDoubleValue("C00401")==1)) vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));
			if ((getDoubleValue("C00401")==3)) vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));
			vd.addElement(new Double(getDoubleValue("C00501")));
			vd.addElement(new Double(getDoubleValue("C00601")));
			vd.addElement(new Double(getDoubleValue("C00801")));
			// Codes 1 and 2 share one flag and code 5 has its own. The third flag is 1 when either
			// C01101 or C01201 is strictly positive.
			if ((getDoubleValue("C01001")==1)||(getDoubleValue("C01001")==2)) vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));
			if ((getDoubleValue("C01001")==5)) vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));
			if (((getDoubleValue("C01101")>0))||(((getDoubleValue("C01201")>0)))) vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));		  	
			vd.addElement(new Double(getDoubleValue("C02401")));
			vd.addElement(new Double(getDoubleValue("D01001")));
			vd.addElement(new Double(getDoubleValue("D01101")));
			vd.addElement(new Double(getDoubleValue("D01201")));
			vd.addElement(new Double(getDoubleValue("D01401")));
			vd.addElement(new Double(getDoubleValue("D01501")));
			vd.addElement(new Double(getDoubleValue("D01601")));
			vd.addElement(new Double(getDoubleValue("D01801")));
			vd.addElement(new Double(getDoubleValue("D01901")));
			vd.addElement(new Double(getDoubleValue("D02001")));
			vd.addElement(new Double(getDoubleValue("D02201")));
			vd.addElement(new Double(getDoubleValue("D02301")));
			vd.addElement(new Double(getDoubleValue("D02401")));
			vd.addElement(new Double(getDoubleValue("D02501")));
			vd.addElement(new Double(getDoubleValue("D02601")));
			vd.addElement(new Double(getDoubleValue("D02701")));
			vd.addElement(new Double(getDoubleValue("D02801")));
			vd.addElement(new Double(getDoubleValue("D02901")));
			vd.addElement(new Double(getDoubleValue("D03001")));
			vd.addElement(new Double(getDoubleValue("D03101")));
			// Each of these four flags is 1 when any field in its group is strictly positive.
			// Example: D02302=0 and D02402=3 give 1.
			if ((getDoubleValue("D02002")>0)||(getDoubleValue("D02102")>0)||(getDoubleValue("D02202")>0))
				vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));			
			if ((getDoubleValue("D02302")>0)||(getDoubleValue("D02402")>0))
				vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));
			if ((getDoubleValue("D02502")>0)||(getDoubleValue("D02602")>0))
				vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));
			if ((getDoubleValue("D02702")>0)||(getDoubleValue("D02802")>0)||(getDoubleValue("D02902")>0)||(getDoubleValue("D03002")>0))
				vd.addElement(new Double(1d));
			else vd.addElement(new Double(0d));			
			vd.addElement(new Double(getDoubleValue("E00301")));
			vd.addElement(new Double(getDoubleValue("E00401")));
			vd.addElement(new Double(getDoubleValue("E01101")));
			vd.addElement(new Double(getDoubleValue("E01301")));
			vd.addElement(new Double(getDoubleValue("E01401")));
			vd.addElement(new Double(getDoubleValue("E01501")));
			vd.addElement(new Double(getDoubleValue("E01801")));
			vd.addElement(new Double(getDoubleValue("E02001")));
			vd.addElement(new Double(getDoubleValue("E02101")));
			vd.addElement(new Double(getDoubleValue("E02201")));
			vd.addElement(new Double(getDoubleValue("E02401")));
			vd.addElement(new Double(getDoubleValue("E02601")));
			vd.addElement(new Double(getDoubleValue("E02801")));
			vd.addElement(new Double(getDoubleValue("E02901")));
			vd.addElement(new Double(getDoubleValue("E03001")));
			vd.addElement(new Double(getDoubleValue("C01301")));
			vd.addElement(new Double(getDoubleValue("C01501")));
			vd.addElement(new Double(getDoubleValue("C01701")));
			vd.addElement(new Double(getDoubleValue("C01801")));
			vd.addElement(new Double(getDoubleValue("C01901")));
			vd.addElement(new Double(getDoubleValue("C02001")));
			vd.addElement(new Double(getDoubleValue("C02201")));
			vd.addElement(new Double(getDoubleValue("D03201")));
			vd.addElement(new Double(getDoubleValue("D03301")));
			vd.addElement(new Double(getDoubleValue("D03401")));
			vd.addElement(new Double(getDoubleValue("D03501")));
			vd.addElement(new Double(getDoubleValue("D03601")));
			vd.addElement(new Double(getDoubleValue("D03701")));
			vd.addElement(new Double(getDoubleValue("D03901")));
			// This sums six D fields, three of which also appear singly just above. Example:
			// values 1, 2, 0, 3, 0, 4 give 10.
			vd.addElement(new Double(getDoubleValue("D03601")+getDoubleValue("D03701")+getDoubleValue("D03801")+getDoubleValue("D03901")+getDoubleValue("D04001")+getDoubleValue("D04201")));
			vd.addElement(new Double(getDoubleValue("D04101")));
			vd.addElement(new Double(getDoubleValue("D04301")));
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vd;
	}
	
	public Vector getRegressione() {
		Vector<Double>  vd = new Vector<Double>();
		try {     
			String[] unita = {"B00101"};	
			// v holds cluster values for the unit in B00101 and is handed to impostaTerrPonderata
			// first. Indices 1 and 4 are read later, so with fewer than five entries the index
			// error is logged and the first 13 elements are returned.
			double[] v = getClustersTerritoriali("gentr.txt",unita,false,false);
			impostaTerrPonderata(v);			
			double f1 = 0, f2 = 0;
			// f1 and f2 stay 0 unless F02901 is positive. F02901=100 gives f1=10 and f2 about
			// 15.85.
			if (getDoubleValue("F02901")>0) f1=Math.pow(getDoubleValue("F02901"), 0.5d);
			if (getDoubleValue("F02901")>0) f2=Math.pow(getDoubleValue("F02901"), 0.6d);			     
    	String[] lista = {"B00401", "B00501", "B00601", "B00701", "B00801", "B00901", "B01001"};
    	// f3 is getUnitaLocaliCompilate over the seven listed B codes and is the divisor of the
    	// last two elements.
    	double f3 = getUnitaLocaliCompilate(lista);    	    
    	double ch = getCvProdCond();     		
    	// These four model updates run before anything is appended, so a failure here, or in the
    	// cluster step, returns an empty vector.
    	setValueInAlvirexModel("CvProd",ch);
    	addRegr(getModel("CvProd"));
    	setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
    	addRegr(getModel("Beni"));
    	setValueInAlvirexModel("SpeseLavDip",calcolaAbbattimentoF12());
    	addRegr(getModel("SpeseLavDip"));
    	setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));
    	addRegr(getModel("CostoProdSer"));
    	vd.addElement(new Double(ch)); /*1*/    	    
    	vd.addElement(new Double(ch*getDoubleValue("C00501")/100)); /*2*/
    	vd.addElement(new Double(ch*getDoubleValue("D03401")/100)); /*3*/
    	vd.addElement(new Double(ch*getDoubleValue("D01101")/100)); /*4*/
    	// calcolaAbbattimentoF12 is evaluated again here rather than reusing the value given to
    	// SpeseLavDip.
    	vd.addElement(new Double(calcolaAbbattimentoF12())); /*5*/    	
    	vd.addElement(new Double(getDoubleValue("F01601"))); /*6*/
    	setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
    	addRegr(getModel("SpeseAcqSer"));
    	vd.addElement(new Double(f1)); /*7*/
    	vd.addElement(new Double(f2)); /*8*/      		
    	// Same positive guard as f1 and f2. F02901=100 gives about 39.81.
    	if (getDoubleValue("F02901")>0) vd.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.8))); /*9*/
			else vd.addElement(new Double(0d));	    		
    	vd.addElement(new Double(getSociNew(8))); /*10*/
    	vd.addElement(new Double(getSociFam(8))); /*11*/    		 		    		     
    	vd.addElement(new Double(getSommaUnitaLocali("B00401"))); /*12*/
    	vd.addElement(new Double(getSommaUnitaLocali("B00501"))); /*13*/
    	// Elements 14 and 15 weight f1 and f2 by v[1]+v[4] divided by f3. When f3 is 0 they are 0,
    	// instead of the Infinity or NaN a division by zero would give. Example: f1=10,
    	// v[1]+v[4]=0.6 and f3=2 give 3.0.
    	if (f3!=0) vd.addElement(new Double(f1*(v[1]+v[4])/f3)); /*14*/
    	else vd.addElement(new Double(0d));    	    		
    	if (f3!=0) vd.addElement(new Double(f2*(v[1]+v[4])/f3));        	
    	else vd.addElement(new Double(0d));				
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vd;
	}
	
	
}
