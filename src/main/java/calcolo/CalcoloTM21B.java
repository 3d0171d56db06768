/*
 * Computes the input values for the TM21B model, following the same pattern as the TM21A
 * calculator with different fields and thresholds. getAD builds an ordered activity vector,
 * including a split of one goods aggregate into two parts. getRegressione sets weighted
 * territorial clusters and loads cost models, then emits values capped at thresholds from 30000 to
 * 180000 and two territorial shares. Both methods refresh settMercHT first, and callers read the
 * results by position.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21B extends Calcolo {
	
	Hashtable settMercHT;

	public CalcoloTM21B(Posizione p) {
		 super(p); 
	}
		
	public CalcoloTM21B(Posizione p, Object params[]) {
		super(p,params);
	}

	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Builds a fresh nine-entry array on each call.
		String[] descrizioniGruppi = {"Grossisti specializzati nel commercio di vino", "Grossisti che commercializzano prodotti a marchio proprio",
				"Grossisti di grandi dimensioni","Grossisti che effettuano la tentata vendita",
				"Grossisti che si riforniscono presso altri commercianti all'ingrosso","Grossisti che effettuano la vendita interna",
				"Grossisti specializzati nel commercio di birra","Grossisti di medie dimensioni con ampia gamma di prodotti",
				"Grossisti specializzati nel commercio di acqua"};
		return descrizioniGruppi;
	}
	

	
	public Vector getAD() {
		
		settMercHT = sommaVarCode("TM21B");
		
		Vector output = new Vector();
		
		try {
			double var5;
			
			if (isCodFisc()) {
				// Uses the same formula as the TM21A activity value. It is floored at 1.0 when
				// emitted below.
				var5=1.0 + (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301") + getDoubleValue("A00401"))/312 +
			getDoubleValue("A00501") + (getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
			}
			else var5=(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301") + getDoubleValue("A00401"))/312 +
			getDoubleValue("A00501") + (getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+
			getDoubleValue("A01202"))/100 + getDoubleValue("A01301");
			
			double elvino = sommaSetMerc(settMercHT,403,403);
			// Splits elvino by the percentage in D04101. For example, elvino 50 with D04101 = 40
			// gives 20 here and 30 in the remainder emitted below.
			double elvinoacqblocco = (getDoubleValue("D04101") * elvino)/100;	
			
			// Index 0 combines the unit counts of two fields, B00301 and B00401.
			output.addElement(new Double(getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401")));
			output.addElement(new Double(getSommaUnitaLocali("B00601")));
			
			if (var5<1)
				output.addElement(new Double(1.0));	
			else
				output.addElement(new Double(var5));	
			
			output.addElement(new Double(sommaSetMerc(settMercHT,401,401)));
			output.addElement(new Double(sommaSetMerc(settMercHT,404,404)));
			output.addElement(new Double(getDoubleValue("D04101")));
			output.addElement(new Double(elvinoacqblocco));
			output.addElement(new Double(elvino - elvinoacqblocco));
			output.addElement(new Double(getDoubleValue("D00401")));
			output.addElement(new Double(getDoubleValue("D00301")));
			output.addElement(new Double(getDoubleValue("D03201")));
			output.addElement(new Double(getDoubleValue("D03401")));
			
		}
		catch(Exception e) {
		// An exception returns the entries filled so far, so the vector may be shorter than
		// expected.
		MetodiUtili.logEccezioni(e);
		}
		return output;
	}
	
	public Vector getRegressione() {

		settMercHT = sommaVarCode("TM21B");

		Vector output = new Vector();

		try {

			// The terrP indices 0 to 5 are read below. If the array is shorter, the resulting
			// exception is logged and a partial vector is returned.
			double[] terrP = this.getClustersTerritoriali("sm21ter.txt",	new String[] { "B00301", "B00401", "B00501", "B00601", "B00701" },false,true);
			this.impostaTerrPonderata(terrP);
			
			// Read once and reused for the capped entries and the territorial shares.
			double cvcond=getCvCond();   
			setValueInAlvirexModel("CV",cvcond);
			addRegr(getModel("CV"));
			
			double lavdip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", lavdip);
			addRegr(getModel("SpeseLavDip"));

			double unitaLocCompilate=getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601", "B00701" });

			output.addElement(new Double(cvcond));
			output.addElement(new Double(getDoubleValue("F01501")+getDoubleValue("F01601")));
			
			setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			
			setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			
			output.addElement(new Double(getDoubleValue("F02901")));
			
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			
			output.addElement(new Double(lavdip));
			
			// Indices 4 to 6 come from getColNew, getSociNew and getSociFam, each called with 3.
			output.addElement(new Double(getColNew(3)));
			output.addElement(new Double(getSociNew(3)));
			output.addElement(new Double(getSociFam(3)));
			
			// The capped entries are min(cvcond, threshold) at indices 7 to 14. For example,
			// cvcond = 95000 gives 30000, 60000, 90000, then 95000 for the remaining thresholds.
			output.addElement(new Double(Math.min(cvcond, 30000.00)));
			output.addElement(new Double(Math.min(cvcond, 60000.00)));
			output.addElement(new Double(Math.min(cvcond, 90000.00)));
			output.addElement(new Double(Math.min(cvcond, 100000.00)));
			output.addElement(new Double(Math.min(cvcond, 120000.00)));
			output.addElement(new Double(Math.min(cvcond, 150000.00)));
			output.addElement(new Double(Math.min(cvcond, 170000.00)));
			output.addElement(new Double(Math.min(cvcond, 180000.00)));
			
			// Two shares follow, each guarded against zero compiled units: one uses terrP entries
			// 0 and 3, the other uses entries 2, 4 and 5.
			if (unitaLocCompilate != 0) {
				output.addElement(new Double(cvcond * (terrP[0]+terrP[3])/unitaLocCompilate ));
			}
			else {
				output.addElement(new Double(0.0));
			}
			
			if (unitaLocCompilate != 0) {
				output.addElement(new Double(cvcond * (terrP[2]+terrP[4]+terrP[5])/unitaLocCompilate ));
			}
			else {
				output.addElement(new Double(0.0));
			}
			
		}  
		catch (Exception e) { 
			MetodiUtili.logEccezioni(e);
		} 
		return output;
	}
	
	
}
