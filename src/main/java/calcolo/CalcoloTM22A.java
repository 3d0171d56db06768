/*
 * Builds the model inputs for one business sector on top of Calcolo: group labels, a vector of
 * per-unit keys read from answer fields, and a regression vector. getAD reads A, B and D fields
 * and appends each value at a fixed position. getRegressione first sets the territorial weighting,
 * then derives CV and staff cost, records several cost items in the Alvirex model via
 * setValueInAlvirexModel and addRegr, and appends regression terms in a fixed order. Both methods
 * catch any Exception, log it through MetodiUtili.logEccezioni and return whatever was appended
 * before the failure, so a failing field yields a shorter vector rather than an exception.
 * Positions matter: CalcoloTM22AAS rescales elements 6 to 17 of the regression vector using the
 * same caps listed here.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM22A extends Calcolo {

	public CalcoloTM22A(Posizione llstudi) {

		super(llstudi);

	}

	public CalcoloTM22A(Posizione llstudi, Object[] fisse) {

		super(llstudi, fisse);

	}

	/**
	 * Returns 22 labels in a fresh array on each call; the hi-fi and "bruni" entries share one
	 * source line but are two separate elements.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Grossisti con vendita a libero servizio",
				"Grossisti con vendita al banco ed offerta prevalente di materiale elettrico",
				"Grossisti con vendita sul territorio ed offerta prevalente di materiale elettrico",
				"Grossisti con vendita al dettaglio",
				"Grossisti con clientela Grande Distribuzione",
				"Grossisti con vendita prevalente di elettrodomestici bianchi per il lavaggio, per il raffreddamento e per la cottura al canale Ho.Re.Ca.",
				"Grossisti con vendita sul territorio tramite agenti",
				"Grossisti di materiale elettrico e materiale di illuminazione associati a unioni volontarie e/o gruppi d'acquisto",
				"Concessionari/esclusivisti di un produttore",
				"Grossisti localizzati all'interno di centri o parchi commerciali",
				"Grossisti di elettrodomestici bianchi da incasso",
				"Grossisti di piccoli elettrodomestici",
				"Grossisti di sistemi hi-fi", "Grossisti di elettrodomestici bruni",
				"Grossisti di materiale radioelettrico e televisivo",
				"Grossisti di prodotti informatici",
				"Grossisti di supporti audio-video",
				"Grossisti di apparecchi e materiale di illuminazione",
				"Grossisti di telefonia mobile",
				"Grossisti di ricambi ed accessori per telefonia",
				"Imprese specializzate nella fornitura di servizi",
				"Grossisti di grandi dimensioni" };

	}

	/**
	 * The order of addElement calls fixes each key's index, so inserting or removing a field
	 * shifts every later position.
	 */
	public Vector getAD() {

		Vector chiaviPUnit = new Vector();

		try {
			double numCapProd = 0;
			// The two branches use different field sets: the isCodFisc branch adds a base of 1 and
			// percentage fields A00702 to A01002, while the other has no base and uses A00802 to
			// A01202 plus A01301. In both, A00101 to A00401 are divided by 312 and the percentage
			// fields by 100. Example: A00101 = 156 with all other fields 0 gives 0.5 in the second
			// branch and 1.5 in the first.
			if (isCodFisc()) {

				numCapProd = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501")
						+ (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")
								+ getDoubleValue("A01002")) / 100;
			} else {

				numCapProd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501")
						+ (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")
								+ getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue("A01301");
			}
			// at least one productive unit
			if (numCapProd < 1) {
				chiaviPUnit.addElement(new Double((1.0)));
			} else {
				chiaviPUnit.addElement(new Double((numCapProd)));
			}

			Double BA0302 = new Double(getSommaUnitaLocali("B00301"));
			chiaviPUnit.addElement(BA0302);

			Double BA0402 = new Double(getSommaUnitaLocali("B00401"));
			chiaviPUnit.addElement(BA0402);

			Double BA0602 = new Double(getSommaUnitaLocali("B00601"));
			chiaviPUnit.addElement(BA0602);

			// Flag key: 1 when B00701 holds code 2 or 3, otherwise 0.
			if (controlloCampo("B00701", 2) || controlloCampo("B00701", 3)) {
				chiaviPUnit.addElement(new Double((1)));
			} else {
				chiaviPUnit.addElement(new Double((0)));
			}

			Double BA08 = new Double(getSommaUnitaLocali("B00801"));
			chiaviPUnit.addElement(BA08);

			Double DA0102 = new Double(getDoubleValue("D00101"));
			chiaviPUnit.addElement(DA0102);

			Double DA0202 = new Double(getDoubleValue("D00201"));
			chiaviPUnit.addElement(DA0202);

			Double DA0402 = new Double(getDoubleValue("D00401"));
			chiaviPUnit.addElement(DA0402);

			Double DA0602 = new Double(getDoubleValue("D00601"));
			chiaviPUnit.addElement(DA0602);

			Double DA0801 = new Double(getDoubleValue("D00801"));
			chiaviPUnit.addElement(DA0801);

			Double DA0901 = new Double(getDoubleValue("D00901"));
			chiaviPUnit.addElement(DA0901);

			Double DA1001 = new Double(getDoubleValue("D01001"));
			chiaviPUnit.addElement(DA1001);

			Double DA1101 = new Double(getDoubleValue("D01101"));
			chiaviPUnit.addElement(DA1101);

			Double DA1201 = new Double(getDoubleValue("D01201"));
			chiaviPUnit.addElement(DA1201);

			// D01601 and D01701 are summed into a single key.
			Double DA1601 = new Double(getDoubleValue("D01601") + getDoubleValue("D01701"));
			chiaviPUnit.addElement(DA1601);

			Double DA1801 = new Double(getDoubleValue("D01801"));
			chiaviPUnit.addElement(DA1801);

			Double DA2001 = new Double(getDoubleValue("D02001"));
			chiaviPUnit.addElement(DA2001);

			Double DA2101 = new Double(getDoubleValue("D02101"));
			chiaviPUnit.addElement(DA2101);

			Double DA2301 = new Double(getDoubleValue("D02301"));
			chiaviPUnit.addElement(DA2301);

			Double DA2601 = new Double(getDoubleValue("D02601"));
			chiaviPUnit.addElement(DA2601);

			Double DA3201 = new Double(getDoubleValue("D03201"));
			chiaviPUnit.addElement(DA3201);

			Double DA3301 = new Double(getDoubleValue("D03301"));
			chiaviPUnit.addElement(DA3301);

			Double DA3601 = new Double(getDoubleValue("D03601"));
			chiaviPUnit.addElement(DA3601);

			Double DA3901 = new Double(getDoubleValue("D03901"));
			chiaviPUnit.addElement(DA3901);

			Double DA4201 = new Double(getDoubleValue("D04201"));
			chiaviPUnit.addElement(DA4201);

			Double DA4301 = new Double(getDoubleValue("D04301"));
			chiaviPUnit.addElement(DA4301);

			Double DA4401 = new Double(getDoubleValue("D04401"));
			chiaviPUnit.addElement(DA4401);

			// D04502 is scaled by 312, like the A fields above; for example, 624 becomes 2.0.
			Double DA4502 = new Double(getDoubleValue("D04502") / 312);
			chiaviPUnit.addElement(DA4502);

			Double DA4701 = new Double(getDoubleValue("D04701"));
			chiaviPUnit.addElement(DA4701);

			Double DA4801 = new Double(getDoubleValue("D04801"));
			chiaviPUnit.addElement(DA4801);

			// D05201, D05301 and D04901 form one key, placed before D05001 even though D04901
			// comes earlier in field order.
			Double DA5201 = new Double(getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D04901"));
			chiaviPUnit.addElement(DA5201);

			Double DA5001 = new Double(getDoubleValue("D05001"));
			chiaviPUnit.addElement(DA5001);

			Double DA5501 = new Double(getDoubleValue("D05501"));
			chiaviPUnit.addElement(DA5501);

		} catch (Exception e) {

			// Any failure ends the method here; the keys appended so far are still returned.
			MetodiUtili.logEccezioni(e);

		}

		return chiaviPUnit;

	}

	/**
	 * The elements are appended in this order: 0 labour force, 1 F01501 + F01601, 2 staff cost, 3
	 * total of both costs and staff cost, 4 F02901, 5 CV, 6 to 17 CV capped at increasing limits,
	 * 18 and 19 territorial shares per local unit, 20 to 23 CV times percentage fields.
	 */
	public Vector getRegressione() {

		Vector regress = new Vector();

		try {

			// territorial weighting
			double[] terrPond = getClustersTerritoriali("sm21ter.txt", new String[] { "B00101" }, false, true);
			// The weights come from sm21ter.txt, looked up by B00101, and are stored before any
			// other step; indexes 0, 2, 3 and 4 of the array are used further down.
			impostaTerrPonderata(terrPond);
			
			// Serves as the divisor for the two territorial terms below.
			double punAloc = getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00501"});

			double forzaLavoro = 0;
			double CV = 0;
			double lavDip = 0;
			double altriCosti = 0;
			double cvCond = 0;
			// CV is also kept in cvCond and reused for every capped and percentage term.
			CV = getCvCond();
			// Each value is also recorded in the Alvirex model, separately from the returned
			// vector.
			setValueInAlvirexModel("Cv", CV);
			addRegr(getModel("Cv"));

			// The staff cost goes both to the Alvirex model and to regression position 2.
			lavDip = calcolaAbbattimentoSpeseLavDip();
			setValueInAlvirexModel("SpeseLavDip", lavDip);
			addRegr(getModel("SpeseLavDip"));

			forzaLavoro = getSociFam(3);
			regress.addElement(new Double(forzaLavoro));

			// The returned vector gets the sum, while the Alvirex model receives F01501 and F01601
			// as two separate entries.
			altriCosti = getDoubleValue("F01501") + getDoubleValue("F01601");
			regress.addElement(new Double(altriCosti));
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));

			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));

			regress.addElement(new Double(lavDip));

			// This is staff cost plus the two F-field costs, not altriCosti alone.
			regress.addElement(new Double(getDoubleValue("F01501") + lavDip + getDoubleValue("F01601")));
			Double BE = new Double(getDoubleValue("F02901"));
			regress.addElement(BE);
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));

			regress.addElement(new Double(CV));

			cvCond = CV;
			// Each cap keeps CV up to its limit. Example: CV = 120000 gives 100000 here and 120000
			// for every later cap. CalcoloTM22AAS uses these same limits for positions 6 to 17.
			regress.addElement(new Double(Math.min(cvCond, 100000)));

			regress.addElement(new Double(Math.min(cvCond, 150000)));
			regress.addElement(new Double(Math.min(cvCond, 200000)));
			regress.addElement(new Double(Math.min(cvCond, 250000)));
			regress.addElement(new Double(Math.min(cvCond, 300000)));
			regress.addElement(new Double(Math.min(cvCond, 350000)));
			regress.addElement(new Double(Math.min(cvCond, 500000)));
			regress.addElement(new Double(Math.min(cvCond, 700000)));
			regress.addElement(new Double(Math.min(cvCond, 720000)));
			regress.addElement(new Double(Math.min(cvCond, 800000)));

			regress.addElement(new Double(Math.min(cvCond, 1300000)));
			regress.addElement(new Double(Math.min(cvCond, 1500000)));

			// A zero local-unit count stores 0 instead of dividing by zero.
			if (punAloc == 0) {
				regress.addElement(new Double(0));
			} else {
				// Example: cvCond = 200000, terrPond[0] + terrPond[3] = 0.5 and punAloc = 2 give
				// 50000.
				regress.addElement(new Double(cvCond * (terrPond[0] + terrPond[3]) / punAloc));
			}

			if (punAloc == 0) {
				regress.addElement(new Double(0));
			} else {
				regress.addElement(new Double(cvCond * (terrPond[2] + terrPond[4]) / punAloc));
			}

			// Percentage fields turn CV into a share of it; for example, D01901 = 25 with cvCond =
			// 200000 gives 50000.
			regress.addElement(new Double(cvCond * getDoubleValue("D01901") / 100));
			regress.addElement(new Double(cvCond * getDoubleValue("D00201") / 100));
			regress.addElement(new Double(cvCond * getDoubleValue("D03401") / 100));
			regress.addElement(new Double(cvCond * getDoubleValue("D03901") / 100));

		} catch (Exception e) {

			MetodiUtili.logEccezioni(e);

		}

		return regress;

	}
}
