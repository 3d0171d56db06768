/*
 * Builds the input vectors for one position's calculation from named field values read with
 * getDoubleValue and getSommaUnitaLocali. getAD assembles a fixed-order vector of raw and derived
 * fields. getRegressione feeds values into named models and returns the regressor vector, and
 * getDescrizioniGruppiOmogenei supplies five fixed group labels. Both vector methods catch any
 * exception, log it and return what was built so far, so a failure yields a shorter vector rather
 * than an error.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD21U extends Calcolo {
	/** Costruisce l'oggetto calcolo <code>Posizione</code>.
	 * @param pos La posizione da calcolare.
	 */
	public CalcoloTD21U(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTD21U(Posizione pos, Object[] params) {
		super(pos, params);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] res = {	
				"Imprese di grandi dimensioni che producono montature complete per occhiali da vista e da sole",
				"Laboratori ottici con vendita a privati",
				"Laboratori ottici che effettuano montaggio e lavorazione delle lenti e commercializzano prodotti di terzi",
				"Imprese operanti in conto terzi che producono componentistica",
				"Imprese specializzate nella lavorazione ed assemblaggio delle lenti in conto terzi"
				};
		return res;	
	}
	
	// override sui propri attributi
	public Vector getAD() {
		Vector ad = new Vector();
		
		try{
			if (!isCodFisc()) {
				// The nine fields A00101–A00901 are each divided by 312. The six fields
				// A01202–A01702 are summed and then divided by 100. For example, A00101 = 624
				// contributes 2, and A01202 = 50 plus A01302 = 50 contributes 1.
				ad.addElement(new Double(getDoubleValue("A00101")/312  + 
						 getDoubleValue("A00201")/312  + 
						 getDoubleValue("A00301")/312  + 
						 getDoubleValue("A00401")/312  + 
						 getDoubleValue("A00501")/312  + 
						 getDoubleValue("A00601")/312  + 
						 getDoubleValue("A00701")/312  + 
						 getDoubleValue("A00801")/312  + 
						 getDoubleValue("A00901")/312  + 
						 getDoubleValue("A01001")  + 
						 getDoubleValue("A01101")  + 
						 (getDoubleValue("A01202") +
						  getDoubleValue("A01302") +
						  getDoubleValue("A01402") +
						  getDoubleValue("A01502") +
						  getDoubleValue("A01602") +
						  getDoubleValue("A01702"))/100  + 
						 getDoubleValue("A01801") ));
			} else {
				// Same sum as the other branch, plus 1, taken when isCodFisc() is true.
				ad.addElement(new Double(1 +
						 getDoubleValue("A00101")/312  + 
						 getDoubleValue("A00201")/312  + 
						 getDoubleValue("A00301")/312  + 
						 getDoubleValue("A00401")/312  + 
						 getDoubleValue("A00501")/312  + 
						 getDoubleValue("A00601")/312  + 
						 getDoubleValue("A00701")/312  + 
						 getDoubleValue("A00801")/312  + 
						 getDoubleValue("A00901")/312  + 
						 getDoubleValue("A01001")  + 
						 getDoubleValue("A01101")  + 
						 (getDoubleValue("A01202") +
						  getDoubleValue("A01302") +
						  getDoubleValue("A01402") +
						  getDoubleValue("A01502") +
						  getDoubleValue("A01602") +
						  getDoubleValue("A01702"))/100  + 
						 getDoubleValue("A01801") ));
			}			
			// B
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
	    	ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getSommaUnitaLocali("B00601")));
					
			     // C
			ad.addElement(new Double(getDoubleValue("C00201")));
			ad.addElement(new Double(getDoubleValue("C00301")));
			// Stored as a 0/1 flag rather than the raw value: 2 becomes 1.0 and any other value
			// becomes 0.0.
			if (getDoubleValue("C00601")==2) ad.addElement(new Double(1.0)); //si=2
			else ad.addElement(new Double(0.0));
			ad.addElement(new Double(getDoubleValue("C00701")));
			ad.addElement(new Double(getDoubleValue("C00801")));
			ad.addElement(new Double(getDoubleValue("C01201")));
			ad.addElement(new Double(getDoubleValue("C01501")));
			ad.addElement(new Double(getDoubleValue("C01601")));
			ad.addElement(new Double(getDoubleValue("C02001")));
			
			// D
			ad.addElement(new Double(getDoubleValue("D00101")));
			ad.addElement(new Double(getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D01301")));
			ad.addElement(new Double(getDoubleValue("D02501")));
			ad.addElement(new Double(getDoubleValue("D02601")));
			ad.addElement(new Double(getDoubleValue("D03201")));
			ad.addElement(new Double(getDoubleValue("D03401")));
			ad.addElement(new Double(getDoubleValue("D03501")));
			ad.addElement(new Double(getDoubleValue("D03601")));
			ad.addElement(new Double(getDoubleValue("D03202")));
			ad.addElement(new Double(getDoubleValue("D03302")));
			ad.addElement(new Double(getDoubleValue("D03402")));
			ad.addElement(new Double(getDoubleValue("D03502")));
			ad.addElement(new Double(getDoubleValue("D03602")));
			ad.addElement(new Double(getDoubleValue("D03901")));
			
			// Sixteen D fields (D04001–D05601, with D04701 absent) enter as a single summed entry.
			ad.addElement(new Double(getDoubleValue("D04001") +
									 getDoubleValue("D04101") +
									 getDoubleValue("D04201") +
									 getDoubleValue("D04301") +
									 getDoubleValue("D04401") +
									 getDoubleValue("D04501") +
									 getDoubleValue("D04601") +
									 getDoubleValue("D04801") +
									 getDoubleValue("D04901") +
									 getDoubleValue("D05001") +
									 getDoubleValue("D05101") +
									 getDoubleValue("D05201") +
									 getDoubleValue("D05301") +
									 getDoubleValue("D05401") +
									 getDoubleValue("D05501") +
									 getDoubleValue("D05601")));
			ad.addElement(new Double(getDoubleValue("D05701"))); 

			     // E
			ad.addElement(new Double(getDoubleValue("E00601")));
			ad.addElement(new Double(getDoubleValue("E00901")));
			ad.addElement(new Double(getDoubleValue("E01101")));
			ad.addElement(new Double(getDoubleValue("E01201")));
			ad.addElement(new Double(getDoubleValue("E01601")));
			ad.addElement(new Double(getDoubleValue("E01801")));
			ad.addElement(new Double(getDoubleValue("E02001")));
			ad.addElement(new Double(getDoubleValue("E00301")));
			ad.addElement(new Double(getDoubleValue("E00401")));
			ad.addElement(new Double(getDoubleValue("E00501")));
			ad.addElement(new Double(getDoubleValue("E02801")));
   		
       	   
        } catch (Exception e) {  
        	MetodiUtili.logEccezioni(e);
        } 
        
        return ad;
	}
	
	// override 		
	public Vector getRegressione() {
		Vector regr = new Vector();
		
		try {
			double F02901 = getDoubleValue("F02901");
			setValueInAlvirexModel("Beni", F02901);
			addRegr(getModel("Beni"));
			double abbV1 = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", abbV1);
			addRegr(getModel("SpeseLavDip"));
			double F016a = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", F016a);
			addRegr(getModel("SpeseAcqSer"));
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			
			double inciD1_FTV20 = 1;
			// The factor stays 1 unless both D06001 < X00401 and F00101 < X00301 hold. It then
			// becomes D06001 / X00401, for example 6 / 12 = 0.5, and it scales entries 2–4 below.
			if (getDoubleValue("D06001")<getDoubleValue("X00401") && getDoubleValue("F00101")<getDoubleValue("X00301")) {
				inciD1_FTV20 = getDoubleValue("D06001") / getDoubleValue("X00401");
			}
			
			regr.addElement(new Double(getCvProdCond()));
			setValueInAlvirexModel("CvProd", getCvProdCond());
			addRegr(getModel("CvProd"));
			// Reads back entry 0, so the getCvProdCond entry must stay first. For example, 200000
			// with C00301 = 25 gives 50000.
			regr.addElement(new Double(((Double)regr.elementAt(0)).doubleValue() * getDoubleValue("C00301")/100));
			// A non-positive F02901 yields 0 instead of a power, which avoids the NaN that
			// Math.pow returns for a negative base.
			if (F02901 > 0) regr.addElement(new Double(Math.pow(F02901,0.3) * inciD1_FTV20));
			else regr.addElement(new Double(0.0));
			if (F02901 > 0) regr.addElement(new Double(Math.pow(F02901,0.4) * inciD1_FTV20));
			else regr.addElement(new Double(0.0));
			regr.addElement(new Double(inciD1_FTV20 * getSommaUnitaLocali("B00401")));
			regr.addElement(new Double(getSociNew(8)));
			regr.addElement(new Double(getColNew(8)));
			regr.addElement(new Double(getSociFam(8)));
			regr.addElement(new Double(abbV1));
			regr.addElement(new Double(F016a));
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		

		return regr;							
	}
	
}
