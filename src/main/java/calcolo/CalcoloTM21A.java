/*
 * Computes the input values for the TM21A model from the current position's fields. getAD builds
 * one ordered vector of activity values, and getRegressione builds another vector of regression
 * values. getRegressione also loads cost and value figures into named models through
 * setValueInAlvirexModel and addRegr. Both methods first refresh the shared settMercHT table from
 * sommaVarCode("TM21A"). Each value's position in a vector is its identity, so the order of the
 * addElement calls must be kept.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;


public class CalcoloTM21A extends Calcolo {
	
	/**
	 * Refreshed at the start of both getAD and getRegressione, so sommaSetMerc calls read data for
	 * the position being computed.
	 */
	Hashtable settMercHT;

	public CalcoloTM21A(Posizione p) {
		 super(p); 
	}
		
	public CalcoloTM21A(Posizione p, Object params[]) {
		super(p,params);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Builds a fresh 18-entry array on each call, so a caller that edits the result does not
		// change later calls.
		String[] descrizioniGruppi = {"Grossisti di primo livello che effettuano la vendita interna",
			"Grossisti specializzati nella vendita di tuberi","Distributori di primo livello",
			"Concessionari di secondo livello","Distributori di primo livello con apertura stagionale",
			"Commissionari","Grossisti di secondo livello che effettuano la vendita interna",
			"Grossisti maggiormente strutturati","Grossisti che effettuano la tentata vendita",
			"Concessionari maggiormente strutturati","Concessionari di primo livello",
			"Distributori di secondo livello","Grossisti importatori",
			"Grossisti con locali per la vendita al dettaglio",
			"Grossisti specializzati nella vendita di frutta secca",
			"Grossisti specializzati nella vendita di prodotti ortofrutticoli congelati e surgelati",
			"Grossisti specializzati nella vendita di agrumi", "Grossisti esportatori"};
		return descrizioniGruppi;		
	}
	
	
	
	public Vector getAD() {
		
		settMercHT = sommaVarCode("TM21A");
		
		Vector output = new Vector();
		
		try {
			double var5 = getVAR5();
			double var6 = 0.0;
			
			if (isCodFisc()) {
				// Days from A00101..A00401 are divided by 312, and percentages from the A..02
				// fields are divided by 100. For example, day fields summing to 624, A00501 = 1
				// and percentages summing to 50 give 1 + 2 + 1 + 0.5 = 4.5.
				var6 = 1.0 + (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301") + getDoubleValue("A00401"))/312 +
				getDoubleValue("A00501") + (getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
			}
			else {
				// The other branch has no leading 1.0, reads A00802..A01202 as percentages and
				// adds A01301.
				var6 = (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301") + getDoubleValue("A00401"))/312 +
				getDoubleValue("A00501") + (getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+
				getDoubleValue("A01202"))/100 + getDoubleValue("A01301");
			}
			
			// Floors the first entry at 1.0, so a result of 0.4 is emitted as 1.0.
			if (var6<1)
				output.addElement(new Double(1.0));
			else output.addElement(new Double(var6));
				
			
			output.addElement(new Double(getSommaUnitaLocali("B00301")));
			output.addElement(new Double(getSommaUnitaLocali("B00501")));
			
			// Emits a 0/1 indicator taken from controlloCampo on B00901 with 4.0.
			if (controlloCampo("B00901",4.0))
				output.addElement(new Double(1.0));
			else
				output.addElement(new Double(0.0));
			
			output.addElement(new Double(var5));
			output.addElement(new Double(getDoubleValue("D00101")));
			output.addElement(new Double(getDoubleValue("D00201")));
			output.addElement(new Double(getDoubleValue("D00301")));
			output.addElement(new Double(getDoubleValue("D00401")));
			output.addElement(new Double(getDoubleValue("D00501")));
			output.addElement(new Double(getDoubleValue("D00701")));
			output.addElement(new Double(sommaSetMerc(settMercHT,1,1)));
			output.addElement(new Double(sommaSetMerc(settMercHT,4,4)));
			output.addElement(new Double(sommaSetMerc(settMercHT,8,8)));
			output.addElement(new Double(sommaSetMerc(settMercHT,603,603)));
			// Scales each quantity by the percentage in D03301. For example, D00101 = 200 with
			// D03301 = 25 gives 50.
			output.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D03301")/100));
			output.addElement(new Double(getDoubleValue("D00201")*getDoubleValue("D03301")/100));
			output.addElement(new Double(getDoubleValue("D00301")*getDoubleValue("D03301")/100));
			output.addElement(new Double(getDoubleValue("D03601")));
			// Emits D03901 only when D00101 is positive, otherwise 0, so the entry stays at this
			// index either way.
			if (getDoubleValue("D00101")>0)
				output.addElement(new Double(getDoubleValue("D03901")));
			else output.addElement(new Double(0.0));
			output.addElement(new Double(getDoubleValue("D02401")));
			output.addElement(new Double(getDoubleValue("D04501")));
			output.addElement(new Double(getDoubleValue("D03001")));
			if (getDoubleValue("D00201")>0)
				output.addElement(new Double(getDoubleValue("D04601")));
			else 
				output.addElement(new Double(0.0));
			if (getDoubleValue("D00501")>0)
				output.addElement(new Double(getDoubleValue("D04701")));
			else
				output.addElement(new Double(0.0));
		}
		catch(Exception e) {
		// Any exception ends the fill early, and the shorter vector is still returned, so callers
		// that read by index see fewer entries.
		MetodiUtili.logEccezioni(e);
		}
		return output;
	}
	
	
	public Vector getRegressione() { 
		
		settMercHT = sommaVarCode("TM21A");
		
		Vector output = new Vector();

		try {
			// Stores the regional cluster result in arrayClusterTerr before the weighted array
			// terrP is computed and set.
			arrayClusterTerr = this.getClustersTerritoriali("commreg.txt",new String[] { "B00101" }, "regionale");
			
			double[] terrP = this.getClustersTerritoriali("commreg.txt",	new String[] { "B00101" },false,false);
			this.impostaTerrPonderata(terrP);
			
			double unitaLocCompilate=getUnitaLocaliCompilate(new String[] { "B00101" });
			
			double lavdip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", lavdip);
			addRegr(getModel("SpeseLavDip"));			
			
			double costoprodser = this.getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer",costoprodser);
			addRegr(getModel("CostoProdSer"));
			
			double speseacqser = this.getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", speseacqser);
			addRegr(getModel("SpeseAcqSer"));
			
			double beni=this.getDoubleValue("F02901");
			setValueInAlvirexModel("Beni", beni);
			addRegr(getModel("Beni"));			

			// Index 0 is getCvCond. Indices 6 to 16 below cap it at rising thresholds from 80000
			// to 400000.
			output.addElement(new Double(getCvCond()));
			setValueInAlvirexModel("Cv", getCvCond());
			addRegr(getModel("Cv"));
			
			output.addElement(new Double(costoprodser+speseacqser));
			output.addElement(new Double(lavdip));
			output.addElement(new Double(costoprodser+lavdip+speseacqser));
			output.addElement(new Double(beni));
			output.addElement(new Double(getSociFam(3)));
						
			// Each entry is min(cv, threshold). For example, cv = 120000 gives 80000, 90000, then
			// 120000 for every threshold from 130000 upward.
			output.addElement(new Double(Math.min(getCvCond(), 80000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 90000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 130000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 150000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 170000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 200000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 210000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 250000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 300000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 350000.00)));
			output.addElement(new Double(Math.min(getCvCond(), 400000.00)));			
			
			// The zero check avoids dividing by zero. Otherwise cv is scaled by the weighted share
			// of terrP entries 0, 1 and 3. For example, cv 100000 with those entries summing to 1
			// and 2 compiled units gives 50000.
			if (unitaLocCompilate == 0) {
				output.addElement(new Double(0.0));
			}
			else {
				output.addElement(new Double(getCvCond() * (terrP[0]+terrP[1]+terrP[3]) / unitaLocCompilate));
			}
			
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return output;
	}
	
	
	private double getVAR5() {

		int rDim = this.posizione.getNumeroQuadriMultipli();

		double value = 0;
		// Returns 1 only if every row has B01001 equal to 1 or 2 and B01101 at most 186. The first
		// failing row returns 0, and with no rows the loop never runs, so the result is 0.
		for (int r = 0; r < rDim; r++) {

			if ((getValue(r, "B01001") == 1 || getValue(r, "B01001") == 2) && (getValue(r, "B01101") <= 186))
				value = 1;
			else
				return 0;
		}

		return value;
	}
	

}
