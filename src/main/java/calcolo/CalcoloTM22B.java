/*
 * Builds the sector inputs in the same way as CalcoloTM22A, but with a different set of fields. It
 * provides 10 group labels, a 20-key getAD vector and a 10-element regression vector with no
 * territorial weighting. getRegressione records CV, staff cost, CostoProdSer and SpeseAcqSer in
 * the Alvirex model before building the returned vector. Both vector builders log any Exception
 * and return what was appended so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM22B extends Calcolo {

	public CalcoloTM22B(Posizione llstudi) {

		super(llstudi);

	}

	public CalcoloTM22B(Posizione llstudi, Object[] fisse) {

		super(llstudi, fisse);

	}

	public String[] getDescrizioniGruppiOmogenei() {

		// The trailing comma after the last label adds no element; the array holds 10 labels.
		return new String[] { "Grossisti con vendita a libero servizio", "Grossisti con vendita al banco",
				"Grossisti di piccole dimensioni con vendita sul territorio", "Grossisti con vendita al dettaglio",
				"Grossisti con vendita prevalente al canale Ho.Re.Ca.",
				"Grossisti con vendita sul territorio tramite agenti/rappresentanti",
				"Grossisti di articoli in vetro e/o cristalleria", "Grossisti di bomboniere",
				"Grossisti che si riforniscono da imprese all'estero",
				"Grossisti di grandi dimensioni", 

		};

	}

	/**
	 * Element order: 0 capacity count, 1 and 2 sums over B00301 and B00501, 3 to 5 D00101 to
	 * D00401, 6 to 8 D03001, D03101 and D03601, 9 and 10 day fields divided by 312, 11 to 13
	 * D04201 to D04401, 14 D00701, 15 D01301, 16 D01301 + D01501, 17 to 19 D04701, D04801 and
	 * D05001.
	 */
	public Vector getAD() {

		Vector chiaviPUnit = new Vector();

		try {

			Double AB;

			double numCapProd = 0;
			// Unlike CalcoloTM22A, only the non-isCodFisc value is raised to at least 1, via
			// Math.max inside the assignment. Example: A00101 = 156 and everything else 0 gives
			// max(1.0, 0.5) = 1.0.
			if (isCodFisc()) {
				numCapProd = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501")
						+ (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")
								+ getDoubleValue("A01002")) / 100;
			} else {
				// at least one productive unit
				numCapProd = Math.max(1.0, (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501")
						+ (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")
								+ getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue("A01301"));
			}

			chiaviPUnit.addElement(new Double((numCapProd)));

			Double BA0302 = new Double(getSommaUnitaLocali("B00301"));
			chiaviPUnit.addElement(BA0302);

			Double AC0102 = new Double(getSommaUnitaLocali("B00501"));
			chiaviPUnit.addElement(AC0102);

			Double DA0102 = new Double(getDoubleValue("D00101"));
			chiaviPUnit.addElement(DA0102);

			Double DA0202 = new Double(getDoubleValue("D00201"));
			chiaviPUnit.addElement(DA0202);

			Double DA0402 = new Double(getDoubleValue("D00401"));
			chiaviPUnit.addElement(DA0402);

			Double DA1915 = new Double(getDoubleValue("D03001"));
			chiaviPUnit.addElement(DA1915);

			Double DA1925 = new Double(getDoubleValue("D03101"));
			chiaviPUnit.addElement(DA1925);

			Double DA1935 = new Double(getDoubleValue("D03601"));
			chiaviPUnit.addElement(DA1935);

			// Example: D04002 = 624 gives 2.0.
			Double DA4002 = new Double(getDoubleValue("D04002") / 312);
			chiaviPUnit.addElement(DA4002);

			Double DA4102 = new Double(getDoubleValue("D04102") / 312);
			chiaviPUnit.addElement(DA4102);

			Double DA4201 = new Double(getDoubleValue("D04201"));
			chiaviPUnit.addElement(DA4201);

			Double DA4301 = new Double(getDoubleValue("D04301"));
			chiaviPUnit.addElement(DA4301);

			Double DA4401 = new Double(getDoubleValue("D04401"));
			chiaviPUnit.addElement(DA4401);

			Double AB0202 = new Double(getDoubleValue("D00701"));
			chiaviPUnit.addElement(AB0202);

			Double AB0402 = new Double(getDoubleValue("D01301"));
			chiaviPUnit.addElement(AB0402);

			// D01301 appears twice: alone at position 15 and added to D01501 at position 16.
			AB = new Double(getDoubleValue("D01301") + getDoubleValue("D01501"));
			chiaviPUnit.addElement(AB);

			Double DA4701 = new Double(getDoubleValue("D04701"));
			chiaviPUnit.addElement(DA4701);

			Double DA4801 = new Double(getDoubleValue("D04801"));
			chiaviPUnit.addElement(DA4801);

			Double DA5001 = new Double(getDoubleValue("D05001"));
			chiaviPUnit.addElement(DA5001);

		} catch (Exception e) {

			MetodiUtili.logEccezioni(e);

		}

		return chiaviPUnit;

	}

	/**
	 * Returned order: 0 labour force, 1 CV, 2 external costs, 3 CV plus external costs, 4 to 9 CV
	 * capped at 170000, 200000, 280000, 380000, 400000 and 1200000.
	 */
	public Vector getRegressione() {

		Vector regress = new Vector();

		try {
			double lavDip = 0;
			double altriCostiEsterni = 0;
			double CV = 0;
			CV = getCvCond();

			// This class stores CV under the key "CV", whereas CalcoloTM22A uses "Cv".
			setValueInAlvirexModel("CV", CV);
			addRegr(getModel("CV"));

			// Staff cost comes from calcolaAbbattimentoF12 here, not from
			// calcolaAbbattimentoSpeseLavDip.
			lavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", lavDip);
			addRegr(getModel("SpeseLavDip"));

			double costoProdSer = getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer", costoProdSer);
			addRegr(getModel("CostoProdSer"));

			double speseAcqSer = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", speseAcqSer);
			addRegr(getModel("SpeseAcqSer"));

			double forzaLavoro = getSociFam(3);
			regress.addElement(new Double(forzaLavoro));

			regress.addElement(new Double(CV));

			// External costs are F01501 + staff cost + F01601; for example, 10000 + 20000 + 5000 =
			// 35000.
			altriCostiEsterni = costoProdSer + lavDip + speseAcqSer;

			regress.addElement(new Double(altriCostiEsterni));

			regress.addElement(new Double(CV + altriCostiEsterni));

			double cvCond = CV;

			// Example: CV = 250000 gives 170000 and 200000 for the first two caps and 250000 for
			// the remaining four.
			regress.addElement(new Double(Math.min(cvCond, 170000)));
			regress.addElement(new Double(Math.min(cvCond, 200000)));
			regress.addElement(new Double(Math.min(cvCond, 280000)));
			regress.addElement(new Double(Math.min(cvCond, 380000)));
			regress.addElement(new Double(Math.min(cvCond, 400000)));
			regress.addElement(new Double(Math.min(cvCond, 1200000)));

		} catch (Exception e) {

			MetodiUtili.logEccezioni(e);

		}

		return regress;

	}

}
