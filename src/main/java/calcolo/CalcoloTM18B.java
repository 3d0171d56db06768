/*
 * Builds the input vectors for another model from the position's declared values. getAD puts a
 * composite index, floored at 1, first, followed by local unit counts and D-fields: 15 values in
 * all. getRegressione first loads territorial cluster weights and applies them, then sets cv,
 * service costs, the F12 reduction and F02901 in the Alvirex model. It returns 16 values, the last
 * two weighting cv by territorial clusters per local unit. Both methods log exceptions and return
 * the partial vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM18B extends Calcolo {

	public CalcoloTM18B(Posizione pos) { 
		super(pos);
	}
	 
	public CalcoloTM18B(Posizione pos, Object[] CalcoloParam) {
		super(pos, CalcoloParam);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioniGK = new String[] {
			"Grossisti di bovini che acquistano prevalentemente all'estero",
			"Grossisti di bovini con struttura organizzativa di grandi dimensioni",
			"Grossisti di bovini che vendono in prevalenza ad agricoltori",
			"Grossisti di suini",
			"Grossisti di equini",
			"Grossisti di animali da affezione",
			"Grossisti di pollame, conigli, cacciagione e animali selvatici da allevamento con struttura organizzativa di dimensioni rilevanti",
			"Grossisti che vendono prevalentemente ovini e caprini",
			"Grossisti di bovini con struttura organizzativa di dimensioni medio-piccole",
			"Grossisti di pollame, conigli, cacciagione e animali selvatici da allevamento con struttura organizzativa di dimensioni contenute",
			"Grossisti di bovini che acquistano prevalentemente da importatori"
		};
		return descrizioniGK;
	}
    /**
     * The position of each value is fixed, and the composite index is always at index 0.
     */
    public Vector getAD(){
		Vector regrIncr = new Vector();
		try {
	        double indice=0; 
	        // The field sets differ by isCodFisc, as in CalcoloTM18A: the constant 1 with A00702
	        // to A01002, or A00802 to A01202 with A01301. For example, isCodFisc with A00501 = 1
	        // and other fields at 0 gives 2.
	        if (isCodFisc())
	        	indice = 1 +
	        	(getDoubleValue("A00101") +
	        			getDoubleValue("A00201") +
	        			getDoubleValue("A00301") +
	        			getDoubleValue("A00401"))/312 +
	        			getDoubleValue("A00501") +
	        			((getDoubleValue("A00702") +
	        					getDoubleValue("A00802") +
	        					getDoubleValue("A00902") +
	        					getDoubleValue("A01002"))/100);
	        else		
	        	indice=(getDoubleValue("A00101") +
	        			getDoubleValue("A00201") +
	        			getDoubleValue("A00301") +
	        			getDoubleValue("A00401"))/312 +
	        			getDoubleValue("A00501") +
	        			((getDoubleValue("A00802") +
	        					getDoubleValue("A00902") +
	        					getDoubleValue("A01002") +
	        					getDoubleValue("A01102") +
	        					getDoubleValue("A01202"))/100) +
	        					getDoubleValue("A01301");
	        // Values below 1, such as 0.3, are stored as 1.
	        if (indice < 1) regrIncr.addElement(new Double(1));
	        else
		    	regrIncr.addElement(new Double(indice));
	        regrIncr.addElement(new Double(getSommaUnitaLocali("B00401")));
	        regrIncr.addElement(new Double(getSommaUnitaLocali("B00501")));
	        regrIncr.addElement(new Double(getDoubleValue("D00601")));
	        regrIncr.addElement(new Double(getDoubleValue("D00701")));
	        regrIncr.addElement(new Double(getDoubleValue("D00801")));
	        regrIncr.addElement(new Double(getDoubleValue("D00901")));
	        regrIncr.addElement(new Double(getDoubleValue("D01001")));
	        // Index 8 is the sum of three D-fields added into a single value.
	        regrIncr.addElement(new Double(getDoubleValue("D01101")+
	        		getDoubleValue("D01201")+
	        		getDoubleValue("D01301")));
	        regrIncr.addElement(new Double(getDoubleValue("D01401")));
	        regrIncr.addElement(new Double(getDoubleValue("D01501")));
	        regrIncr.addElement(new Double(getDoubleValue("D02201")));
	        regrIncr.addElement(new Double(getDoubleValue("D02801")));
	        regrIncr.addElement(new Double(getDoubleValue("D02901")));
		} catch (Exception e) {
		    MetodiUtili.logEccezioni(e);
		}		
		return regrIncr;
    }
    /**
     * Returns 16 values in a fixed order; if any step throws, the exception is logged and the
     * elements added so far are returned.
     */
    public Vector getRegressione(){
		Vector regrIncr = new Vector();
		try {
	        // zt is read from indices 0 to 4 further down, so it must have at least five entries,
	        // or the lookup fails and the method returns early with a partial vector.
	        double[] zt = getClustersTerritoriali("sm21ter.txt", new String[]{"B00101"}, false, true);
	        // Applies the territorial weights before cv is read with getCvCond.
	        impostaTerrPonderata(zt);
	        double cv = getCvCond();
	        setValueInAlvirexModel("CV", cv);
	        addRegr(getModel("CV"));
	        double costProdSvolto = getDoubleValue("F01501");
	        setValueInAlvirexModel("CostoProdSer", costProdSvolto);
	        addRegr(getModel("CostoProdSer"));
	        double costAcqSvolto = getDoubleValue("F01601");
	        setValueInAlvirexModel("SpeseAcqSer", costAcqSvolto);
	        addRegr(getModel("SpeseAcqSer"));
	
	        double abbattFinale = calcolaAbbattimentoF12();
	        setValueInAlvirexModel("SpeseLavDip", abbattFinale);
	        addRegr(getModel("SpeseLavDip"));
		    
		    String[] natGiur = new String[]{"B00401", "B00501", "B00601", "B00701",
		    		"B00801", "B00901", "B01001", "B01101"};
		    // Counts how many of the eight B-fields are filled in; this count is the divisor for
		    // the last two elements.
		    double unitaLocali=getUnitaLocaliCompilate(natGiur);
		    
		    regrIncr.addElement(new Double(cv));
		    regrIncr.addElement(new Double(costProdSvolto + costAcqSvolto));
		    regrIncr.addElement(new Double(abbattFinale));
		    regrIncr.addElement(new Double(costProdSvolto + costAcqSvolto + abbattFinale));
		    regrIncr.addElement(new Double(getDoubleValue("F02901")));
	        setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
	        addRegr(getModel("Beni"));
		    regrIncr.addElement(new Double(getColNew(3)));
		    regrIncr.addElement(new Double(getSociNew(3)));
		    regrIncr.addElement(new Double(getSociFam(3)));
		    // Indices 8 to 13 cap cv at 50000, 90000, 100000, 150000, 200000 and 300000; cv =
		    // 120000 gives 50000, 90000, 100000, then 120000 three times.
		    regrIncr.addElement(new Double(Math.min(cv, 50000)));
		    regrIncr.addElement(new Double(Math.min(cv, 90000)));
		    regrIncr.addElement(new Double(Math.min(cv, 100000)));
		    regrIncr.addElement(new Double(Math.min(cv, 150000)));
		    regrIncr.addElement(new Double(Math.min(cv, 200000)));
		    regrIncr.addElement(new Double(Math.min(cv, 300000)));
		    // The zero check keeps the division from producing infinity or NaN; cv = 120000 with
		    // zt[0] + zt[3] = 0.5 and 2 units gives 30000.
		    if (unitaLocali == 0) regrIncr.addElement(new Double(0));
		    else regrIncr.addElement(new Double(cv * (zt[0]+zt[3]) / unitaLocali));
		    if (unitaLocali == 0) regrIncr.addElement(new Double(0));
		    else regrIncr.addElement(new Double(cv * (zt[2]+zt[4]) / unitaLocali));
		} catch (Exception e) {
		    // Only logged, so callers must tolerate a vector shorter than 16.
		    MetodiUtili.logEccezioni(e);
		}		
		return regrIncr;
    }
}
