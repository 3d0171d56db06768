/*
 * Computes the TM21D demographic-analysis and regression vectors from form fields, with settMercHT
 * reloaded from sommaVarCode at the start of each method. getAD derives a size measure,
 * single-code sector sums and a banded copy of one of those sums. getRegressione registers five
 * cost variables in the model, each set then added, and then lays out cost figures, turnover caps
 * and a territory-weighted turnover. Any exception is logged and the partially filled vector is
 * returned, so callers reading fixed positions may receive fewer elements.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21D extends Calcolo {
	/**
	 * Reloaded by each getAD and getRegressione call and read through sommaSetMerc for single
	 * codes.
	 */
	Hashtable settMercHT;

	public CalcoloTM21D(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM21D(Posizione posizione, Object[] appoggio) {
		super(posizione, appoggio);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
			"Grossisti specializzati nel commercio di carne avicola",
			"Grossisti di grandi dimensioni",
			"Grossisti che effettuano vendita interna",
			"Grossisti con offerta differenziata",
			"Grossisti specializzati nel commercio di carne bovina",
			"Grossisti specializzati nel commercio di carne ovicaprina",
			"Grossisti specializzati nel commercio di carne congelata",
			"Grossisti specializzati nel commercio di carne suina"};
	}

//Analisi Demografiche


	public Vector getAD() {
		this.settMercHT = sommaVarCode("TM21D");

		Vector retVal = new Vector();

		try {
			double a4;

			// Uses the same two formulas as the TM21C variant, with the branch order reversed. The
			// form with isCodFisc starts at 1, and the other adds A01301 and a different set of
			// hundredths fields.
			if (isCodFisc()) {
				a4 = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
			} else {
				a4 = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") +  getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue("A01301");
			}

			if (a4 < 1) {
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(a4)); //0 ad
			}

			// From index 1 onward the positions are fixed by the order of the appends below, and
			// index 6 depends on index 5 already being present.
			retVal.addElement(new Double(getSommaUnitaLocali("B00301"))); // 1 ad 

			retVal.addElement(new Double(getDoubleValue("D00301"))); //2 ad

			// Indices 3, 4 and 5 are sums over the single codes 201, 202 and 203.
			retVal.addElement(new Double(sommaSetMerc(this.settMercHT, 201, 201))); // 3 ad
			retVal.addElement(new Double(sommaSetMerc(this.settMercHT, 202, 202))); // 4 ad
			retVal.addElement(new Double(sommaSetMerc(this.settMercHT, 203, 203))); // 5 ad

			// 6 ad: fascia della quota all'indice 5
 		if ( ((Double)retVal.elementAt(5)).doubleValue()==0) {
				retVal.addElement(new Double(0)); // 6 ad
			} else if ( (Double)retVal.elementAt(5) > 0 && (Double)retVal.elementAt(5) <= 25 ) {
				retVal.addElement(new Double(1)); // 6 ad
			} else if ( (Double)retVal.elementAt(5) > 25 && (Double)retVal.elementAt(5) <= 50 ) {
				retVal.addElement(new Double(2)); // 6 ad
			} else if ( (Double)retVal.elementAt(5) > 50 && (Double)retVal.elementAt(5) <= 75 ) {
				retVal.addElement(new Double(3)); // 6 ad
			} else if ( (Double)retVal.elementAt(5) > 75 ) {
				retVal.addElement(new Double(4)); // 6 ad
			}

			// Index 7 covers code 204 and index 8 covers code 601, followed by three E fields at
			// indices 9 to 11.
			retVal.addElement(new Double(sommaSetMerc(this.settMercHT, 204, 204))); // 7 ad

			retVal.addElement(new Double(sommaSetMerc(this.settMercHT, 601, 601))); // 8 ad

			retVal.addElement(new Double(getDoubleValue("E00601"))); // 9 ad

			retVal.addElement(new Double(getDoubleValue("E00102"))); // 10 ad

			retVal.addElement(new Double(getDoubleValue("E00202"))); // 11 ad

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return retVal;
	}


	public Vector getRegressione() {
		this.settMercHT = sommaVarCode("TM21D");
		Vector retVal = new Vector();

		try {

			// The regional cluster comes from commreg.txt, while the weighting data is read from
			// sm21ter.txt for B00101 alone. That array must still hold at least six entries,
			// because index 12 reads positions 2, 4 and 5.
			this.arrayClusterTerr = getClustersTerritoriali("commreg.txt", new String [] {"B00101"}, "regionale");

			double[] clusterTerrDati = getClustersTerritoriali("sm21ter.txt", new String[] {"B00101"}, false, true);
			impostaTerrPonderata(clusterTerrDati);

			// Five local-unit fields are counted as filled, and this count becomes the divisor for
			// index 12.
			double localiCompilati = getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00501", "B00601", "B00701"});

			double cvCond = getCvCond();
			// The model keys used here are "CV", "SpeseLavDip", "CostoProdSer", "SpeseAcqSer" and
			// "Beni", each set before its addRegr call.
			setValueInAlvirexModel("CV", cvCond);
			addRegr(getModel("CV"));

			double abbattF12 = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", abbattF12);
			addRegr(getModel("SpeseLavDip"));

			double costoProdSer = getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer", costoProdSer);
			addRegr(getModel("CostoProdSer"));

			double f12nett = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", f12nett);
			addRegr(getModel("SpeseAcqSer"));

			double beniStrum = getDoubleValue("F02901");
			setValueInAlvirexModel("Beni", beniStrum);
			addRegr(getModel("Beni"));

			// Sums the three cost components. Example: 40000 + 15000 + 5000 = 60000.
			double costiSost = costoProdSer + abbattF12 + f12nett;

			// Index 1 is goods plus services, index 2 the labour abatement, index 3 the sum of all
			// three costs and index 4 the capital goods.
			retVal.addElement(new Double(cvCond)); // indice 0
			retVal.addElement(new Double(costoProdSer+f12nett)); // indice 1
			retVal.addElement(new Double(abbattF12)); // indice 2
			retVal.addElement(new Double(costiSost));// indice 3
			retVal.addElement(new Double(beniStrum)); // indice 4
			retVal.addElement(new Double(getSociFam(3))); // indice 5
			// Indices 6 to 11 cap cvCond at 100000 through 350000 in steps of 50000. For example,
			// cvCond=180000 gives 100000, 150000, 180000, 180000, 180000 and 180000.
			retVal.addElement(new Double(Math.min(cvCond, 100000))); // indice 6
			retVal.addElement(new Double(Math.min(cvCond, 150000))); // indice 7
			retVal.addElement(new Double(Math.min(cvCond, 200000))); // indice 8
			retVal.addElement(new Double(Math.min(cvCond, 250000))); // indice 9
			retVal.addElement(new Double(Math.min(cvCond, 300000))); // indice 10
			retVal.addElement(new Double(Math.min(cvCond, 350000))); // indice 11

			// Index 12 is 0 when no local unit is filled. Otherwise it is cvCond times clusters 2,
			// 4 and 5 over the filled count, so 120000·(0.1+0.2+0.3)/3 = 24000.
			if (localiCompilati == 0) {
				retVal.addElement(new Double(0)); // indice 12
			} else {
				retVal.addElement(new Double(cvCond * (clusterTerrDati[2] + clusterTerrDati[4] + clusterTerrDati[5]) / localiCompilati)); // indice 12
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return retVal;
	}
}
