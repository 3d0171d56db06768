/*
 * Builds the input vectors for one model from the position's declared values. getAD collects 29
 * structural values. A composite index built from the A-fields sits at position 8 and never goes
 * below 1. getRegressione pushes cv, service costs and the F12 reduction into the Alvirex model
 * and returns 15 values derived from them. Indices 1 to 7 of that vector are cv capped at fixed
 * thresholds, and CalcoloTM18AAS later rescales them. Both methods catch and log any exception and
 * return whatever was added up to that point.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM18A extends Calcolo {
	
	public CalcoloTM18A(Posizione pos) { 
		super(pos);
	}
	 
	public CalcoloTM18A(Posizione pos, Object[] CalcoloParam) {
		super(pos, CalcoloParam);
	}
	
	/**
	 * Builds a new array of 11 descriptions on each call, so callers can change the result without
	 * affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioniGK = new String[] {
			"Grossisti di fiori e piante che operano prevalentemente con vendita sul territorio tramite agenti",
			"Grossisti di fiori e piante con presenza di vendita al dettaglio",
			"Grossisti di medie dimensioni specializzati nella vendita di fiori a dettaglianti",
			"Grossisti di sementi, bulbi e piante da frutto che vendono prevalentemente ad agricoltori o giardinieri",
			"Grossisti di fiori e piante con vendita sul territorio a commercianti all'ingrosso",
			"Grossisti di fiori che vendono a commercianti al dettaglio tramite tentata vendita",
			"Grossisti di piante ornamentali e piante da esterno",
			"Grossisti di fiori titolari di posteggio presso mercati floreali o mercati generali",
			"Grossisti di piante con ampia offerta di servizi",
			"Grossisti di grandi dimensioni che commercializzano fiori prevalentemente con vendita sul territorio",
			"Grossisti di piccolo-medie dimensioni che commercializzano fiori prevalentemente con vendita sul territorio a dettaglianti"
		};
		return descrizioniGK;
	}

    /**
     * Returns the 29 values in a fixed order; positions matter to whoever pairs them with
     * coefficients, so inserting or reordering elements shifts every later index.
     */
    public Vector getAD() {
        Vector regrIncr = new Vector();
        try {
        	double indice=0;

        	// The two branches use different field sets: without isCodFisc, A00802 to A01202 and
        	// A01301 are added; with it, a constant 1 is added along with A00702 to A01002. For
        	// example, A00101 = 624 and all other fields at 0 without isCodFisc give 624/312 = 2.
        	if (!isCodFisc())
        		indice = ((getDoubleValue("A00101") +
        				getDoubleValue("A00201")+
        				getDoubleValue("A00301")+
        				getDoubleValue("A00401"))
        				/312) + getDoubleValue("A00501") + 
        		  ((getDoubleValue("A00802") +
        		  getDoubleValue("A00902") +
        		  getDoubleValue("A01002") +
        		  getDoubleValue("A01102") +
        		  getDoubleValue("A01202"))
        		  /100) + getDoubleValue("A01301");
        	else {
        		indice = 1 + 
        		((getDoubleValue("A00101") +
        				getDoubleValue("A00201")+
        				getDoubleValue("A00301")+
        				getDoubleValue("A00401"))
        				/312) + getDoubleValue("A00501") + 
        		((getDoubleValue("A00702") +
        		  getDoubleValue("A00802") +
        		  getDoubleValue("A00902") +
        		  getDoubleValue("A01002"))/100);
        	}
        	
	        regrIncr.addElement(new Double(getDoubleValue("D04301")));  
	        regrIncr.addElement(new Double(getDoubleValue("D02101")));
	        regrIncr.addElement(new Double(getDoubleValue("D04501")));
	        regrIncr.addElement(new Double(getDoubleValue("D01801")));
	        regrIncr.addElement(new Double(getDoubleValue("D01401")));
	        regrIncr.addElement(new Double(getDoubleValue("D04901")));
	        regrIncr.addElement(new Double(getDoubleValue("D00301")));
	        regrIncr.addElement(new Double(getDoubleValue("D02301")));
	        // Index 8 holds the composite index raised to at least 1, so 0.4 is stored as 1 and 2
	        // is stored as 2.
	        if (indice<1)
	        	regrIncr.addElement(new Double(1));
	        else
	        	regrIncr.addElement(new Double(indice));
	        regrIncr.addElement(new Double(getDoubleValue("D05201")));
	        regrIncr.addElement(new Double(getDoubleValue("D04101")));
	        regrIncr.addElement(new Double(getDoubleValue("E00601")));
	        regrIncr.addElement(new Double(getDoubleValue("D00801")));
	        regrIncr.addElement(new Double(getDoubleValue("D00501")));
	        regrIncr.addElement(new Double(getDoubleValue("D02601")));
	        regrIncr.addElement(new Double(getDoubleValue("D04201")));
	        regrIncr.addElement(new Double(getDoubleValue("E00801")));
	        // Index 17 is a flag: 1 when getMaxUnitaLocali over B00601 and B01001 returns 2 or 3,
	        // otherwise 0.
	        if ((getMaxUnitaLocali("B00601","B01001") == 2) || (getMaxUnitaLocali("B00601","B01001") == 3))
	        	regrIncr.addElement(new Double(1));
	        else
	        	regrIncr.addElement(new Double(0));
	        regrIncr.addElement(new Double(getSommaUnitaLocali("B00501")));
	        regrIncr.addElement(new Double(getSommaUnitaLocali("B00901")));
	        regrIncr.addElement(new Double(getDoubleValue("D04802")));
	        regrIncr.addElement(new Double(getDoubleValue("D05501")));
	        regrIncr.addElement(new Double(getDoubleValue("D05002")));
	        regrIncr.addElement(new Double(getDoubleValue("D03901")));
	        regrIncr.addElement(new Double(getDoubleValue("D01501")));
	        regrIncr.addElement(new Double(getDoubleValue("E00701")));
	        regrIncr.addElement(new Double(getSommaUnitaLocali("B00401")));
	        regrIncr.addElement(new Double(getDoubleValue("D01901")));
	        regrIncr.addElement(new Double(getDoubleValue("E00401")));
        } catch (Exception e) {
            // The exception is only logged, so a failure midway returns a shorter vector instead
            // of throwing.
            MetodiUtili.logEccezioni(e);
        }
        return regrIncr;
	}
    
    /**
     * Each value is also stored in the Alvirex model before it enters the vector. Index 0 must stay
     * cv, because getRegressioneAS in CalcoloTM18AAS reads it from there.
     */
    public Vector getRegressione(){
		Vector regrIncr = new Vector();
		try {
	        double cv = getCvCond();
	        setValueInAlvirexModel("Cv", cv);
	        addRegr(getModel("Cv"));
	        double costProdSvolto = getDoubleValue("F01501");
	        setValueInAlvirexModel("CostoProdSer", costProdSvolto);
	        addRegr(getModel("CostoProdSer"));
	        double costAcqSvolto = getDoubleValue("F01601");
	        setValueInAlvirexModel("SpeseAcqSer", costAcqSvolto);
	        addRegr(getModel("SpeseAcqSer"));
	        double abbattFinale = calcolaAbbattimentoF12();
	        setValueInAlvirexModel("SpeseLavDip", abbattFinale);
	        addRegr(getModel("SpeseLavDip"));
	        
		    // cv must stay first, followed by its capped copies at indices 1 to 7; the thresholds
		    // 50000, 60000, 70000, 100000, 500000, 600000 and 1000000 match cases 1 to 7 in
		    // CalcoloTM18AAS.getRegressioneAS.
		    regrIncr.addElement(new Double(cv));
		    // Each cap keeps cv up to its threshold; cv = 80000 yields 50000, 60000, 70000, then
		    // 80000 for every higher cap.
		    regrIncr.addElement(new Double(Math.min(cv, 50000)));
	        regrIncr.addElement(new Double(Math.min(cv, 60000)));
	        regrIncr.addElement(new Double(Math.min(cv, 70000)));
	        regrIncr.addElement(new Double(Math.min(cv, 100000)));
	        regrIncr.addElement(new Double(Math.min(cv, 500000)));
	        regrIncr.addElement(new Double(Math.min(cv, 600000)));
	        regrIncr.addElement(new Double(Math.min(cv, 1000000)));
	        // Index 8 adds both service costs to cv, index 9 is the F12 reduction, and index 10 is
	        // F02901.
	        regrIncr.addElement(new Double(cv + costProdSvolto + costAcqSvolto));
	        regrIncr.addElement(new Double(abbattFinale));
	        regrIncr.addElement(new Double(getDoubleValue("F02901")));
	        setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
	        addRegr(getModel("Beni"));
	        regrIncr.addElement(new Double(costProdSvolto + abbattFinale + costAcqSvolto));
	        regrIncr.addElement(new Double(costProdSvolto + costAcqSvolto));
	        // Indices 13 and 14 treat D00101 and D00201 as percentages of cv; cv = 80000 with
	        // D00101 = 25 gives 20000.
	        regrIncr.addElement(new Double(cv*(getDoubleValue("D00101")/100)));
	        regrIncr.addElement(new Double(cv*(getDoubleValue("D00201")/100)));
	        
		} catch (Exception e) {
		    // Logged and swallowed; the caller receives the elements added before the failure.
		    MetodiUtili.logEccezioni(e);
		}		
		return regrIncr;
    }

	
}
