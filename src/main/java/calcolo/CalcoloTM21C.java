/*
 * Computes two Double vectors for the TM21C sector: a demographic-analysis vector and a regression
 * vector. Each method first reloads settMercHT from sommaVarCode, then reads form fields, fixing
 * each output position by the order in which elements are appended. getRegressione also registers
 * each cost variable in the model, in set-then-add pairs, before building its output. Both methods
 * catch any exception, log it and return whatever had been appended so far, so a failure yields a
 * shorter vector rather than an error.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21C extends Calcolo {

	/**
	 * Filled from sommaVarCode("TM21C") at the start of both getAD and getRegressione, and read by
	 * sommaSetMerc to sum code ranges.
	 */
	Hashtable settMercHT;

	public CalcoloTM21C(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM21C(Posizione posizione, Object[] appoggio) {
		super(posizione, appoggio);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{"Grossisti che effettuano la tentata vendita", "Grossisti specializzati nella vendita di prodotti ittici congelati e surgelati", "Grossisti maggiormente strutturati", "Grossisti concessionari", "Grossisti distributori", "Grossisti importatori", "Grossisti con vendita interna"};
	}

	/*
	TM21C calcolo analisi demografiche
	 */
	public Vector getAD() {
		this.settMercHT = sommaVarCode("TM21C");
		Vector retVal = new Vector();

		try {
			double a4;

			// The two forms differ. When isCodFisc is false, the sum has no leading 1, adds A01301
			// and divides A00802..A01202 by 100. When it is true, the sum starts at 1 and divides
			// A00702..A01002 by 100. In both forms the four A001..A004 fields are divided by 312
			// and A00501 is added as is.
			if (!isCodFisc()) {
				a4 = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") +
				      getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue("A01301");
			} else {
				a4 = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
			}

			// Index 0 is floored at 1. For example, a computed a4 of 0.4 is stored as 1.0, while
			// 2.5 is kept.
			if (a4 < 1) {
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(a4)); //0 ad
			}

			// Index 1 merges two local-unit fields into one figure, and indices 2 and 3 hold
			// single fields.
			retVal.addElement(new Double(getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501"))); // 1 ad
			retVal.addElement(new Double(getSommaUnitaLocali("B00601"))); // 2 ad
			retVal.addElement(new Double(getSommaUnitaLocali("B00701"))); // 3 ad

			retVal.addElement(new Double(getDoubleValue("D00101"))); //4 ad
			retVal.addElement(new Double(getDoubleValue("D00301"))); //5 ad
			retVal.addElement(new Double(getDoubleValue("D00401"))); //6 ad
			// Index 7 is the settMercHT sum over codes 601 through 604 inclusive.
			retVal.addElement(new Double(sommaSetMerc(this.settMercHT, 601, 604))); // 7 ad
			retVal.addElement(new Double(getDoubleValue("D03601"))); // 8 ad

			// Index 9 is D03901 as a percentage of F00101, capped at 100. It is computed only when
			// F00101 and D00101 are both positive, which also keeps the divisor non-zero. Example:
			// 50/40·100 = 125, which is stored as 100.
			if (getDoubleValue("F00101") > 0 && getDoubleValue("D00101") > 0) {
				retVal.addElement(new Double(Math.min(100, getDoubleValue("D03901") / getDoubleValue("F00101") * 100))); //9 ad
			} else {
				retVal.addElement(new Double(0)); //9 ad
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return retVal;
	}

	public Vector getRegressione() {
		this.settMercHT = sommaVarCode("TM21C");
		Vector retVal = new Vector();

		try {
			// arrayClusterTerr holds the regional cluster for B00101. clusterTerrDati comes from
			// the same file for five local-unit fields and is handed to impostaTerrPonderata, and
			// it is reused below for index 10.
			this.arrayClusterTerr = getClustersTerritoriali("commreg.txt", new String [] {
				"B00101"
			}, "regionale");
			double[] clusterTerrDati = getClustersTerritoriali("commreg.txt", new String [] {
				"B00401", "B00501", "B00601", "B00701", "B00801"
			}, false, false);
			impostaTerrPonderata(clusterTerrDati);
			double localiCompilati = getUnitaLocaliCompilate(new String [] {
				"B00401", "B00501", "B00601", "B00701", "B00801"
			});
			double cvCond = getCvCond();

			// Each variable is first set in the model and then its model is added with addRegr,
			// following one fixed set-then-add order per variable.
			setValueInAlvirexModel("Cv", cvCond);
			addRegr(getModel("Cv"));

			double costoMerci = getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer", costoMerci);
			addRegr(getModel("CostoProdSer"));

			double beniStrum = getDoubleValue("F02901");
			setValueInAlvirexModel("Beni", beniStrum);
			addRegr(getModel("Beni"));

			double f12nett = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", f12nett);
			addRegr(getModel("SpeseAcqSer"));

			double abbattF12 = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", abbattF12);
			addRegr(getModel("SpeseLavDip"));

			retVal.addElement(new Double(cvCond)); // indice 0
			// Index 1 combines F01501 and F01601, while the model still received them as separate
			// variables.
			retVal.addElement(new Double(costoMerci+f12nett)); // indice 1
			retVal.addElement(new Double(beniStrum)); // indice 2
			retVal.addElement(new Double(abbattF12));// indice 3
			retVal.addElement(new Double(getSociFam(3))); // indice 4
			// Indices 5 to 9 cap cvCond at 30000, 100000, 130000, 150000 and 200000, matching the
			// thresholds that CalcoloTM21CAS rescales at the same indices.
			retVal.addElement(new Double(Math.min(cvCond, 30000))); // indice 5
			retVal.addElement(new Double(Math.min(cvCond, 100000))); // indice 6
			retVal.addElement(new Double(Math.min(cvCond, 130000))); // indice 7
			retVal.addElement(new Double(Math.min(cvCond, 150000))); // indice 8
			retVal.addElement(new Double(Math.min(cvCond, 200000))); // indice 9

			// Index 10 is cvCond weighted by clusters 0, 1 and 3 over the count of filled local
			// units. It is 0 when no unit is filled, which avoids dividing by zero. Example:
			// cvCond=90000, weights 0.2+0.3+0.1 and 2 units give 27000.
			if (localiCompilati == 0) {
				retVal.addElement(new Double(0)); // indice 10
			} else {
				retVal.addElement(new Double(cvCond * (clusterTerrDati[0] + clusterTerrDati[1] + clusterTerrDati[3]) / localiCompilati)); // indice 10
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return retVal;
	}

}
