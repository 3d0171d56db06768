/*
 * Builds the input vectors for one sector's estimate from declared values read with getDoubleValue
 * and getSommaUnitaLocali, and supplies the eleven group descriptions. getAD returns a staffing
 * measure followed by structural values. getRegressione derives the territorial clusters and the
 * conditioned value, registers each computed quantity with setValueInAlvirexModel and addRegr, and
 * returns a vector with fixed positions; its positions 1 to 10 hold that value under rising
 * ceilings. Both methods log any exception and return what they had built so far, so a failure
 * yields a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM22C extends Calcolo {

	public CalcoloTM22C(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM22C(Posizione posizione, Object[] obj) {
		super(posizione, obj);
	}

	/**
	 * Ritorna le descrizioni dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String vecName[] = new String[] {
				"Grossisti di piu' grandi dimensioni con vendita sul territorio tramite venditori e /o agenti con assortimento costituito prevalentemente da mobili, attrezzature ed articoli " +
				 "sia per l'ufficio che per negozi, comunita' ed alberghi",
				 "Grossisti tradizionali che vendono prevalentemente mobili, attrezzature ed articoli per l'ufficio",
				 "Grossisti con vendita al dettaglio",
				 "Grossisti tradizionali che vendono prevalentemente mobili ed articoli di arredamento per la casa",
				 "Grossisti con vendita prevalentemente a libero servizio che presentano un assortimento nella maggior parte dei casi despecializzato",
				 "Grossisti di mobili ed articoli di arredamento per la casa che si approvvigionano prevalentemente presso imprese all'estero",
				 "Grossisti a libero servizio che vendono prevalentemente mobili ed articoli di arredamento per la casa",
				 "Grossisti di mobili ed articoli di arredamento per la casa di piu' grandi dimensioni che operano prevalentemente con vendita sul territorio tramite venditori e/o agenti",
				 "Grossisti di mobili ed articoli di arredamento per la casa con vendita prevalente sul territorio",
				 "Grossisti con vendita prevalentemente sul territorio che presentano nella maggior parte dei casi un assortimento despecializzato",
				 "Grossisti di mobili, attrezzature ed articoli per l'ufficio con vendita prevalente sul territorio" };
		return vecName;
	}

	public Vector getAD() {
		double result = 0;
		Vector vres = new Vector();
		try {
			if (isCodFisc()) {
				// With isCodFisc, the measure is 1 plus the sum of A00101–A00401 divided by 312,
				// plus A00501, plus the sum of A00702–A01002 divided by 100. The other branch
				// drops the leading 1 and A00702, and adds A01102, A01202 and A01301. Example
				// without isCodFisc: A00101 = 312, A00802 = 50 and all else 0 give 1 + 0.5 = 1.5.
				result = 1 + ((getDoubleValue("A00101") + getDoubleValue("A00201")
				            + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
				            + getDoubleValue("A00501") + ((getDoubleValue("A00702") + getDoubleValue("A00802")
				            + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100);
			} else {
				result = ((getDoubleValue("A00101") + getDoubleValue("A00201")
				        + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
				        + getDoubleValue("A00501") + ((getDoubleValue("A00802") + getDoubleValue("A00902")
				        + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100)
				        + getDoubleValue("A01301");
			}
			// The measure is floored at 1, so an all-zero declaration still yields 1 at position
			// 0.
			if (result < 1) {	result = 1; }
			vres.addElement(new Double(result));
			vres.addElement(new Double(getSommaUnitaLocali("B00301")));

			vres.addElement(new Double(getSommaUnitaLocali("B00401")));

			vres.addElement(new Double(getSommaUnitaLocali("B00501")));
			vres.addElement(new Double(getDoubleValue("D00301")));
			vres.addElement(new Double(getDoubleValue("D00101")));
			vres.addElement(new Double(getDoubleValue("D00201")));
			// Position 7 repeats D00301 only when both D00301 and D03801 are positive; otherwise
			// it is 0.
			if (getDoubleValue("D00301") > 0 && getDoubleValue("D03801") > 0) {
				vres.addElement(new Double(getDoubleValue("D00301")));
			} else {
				vres.addElement(new Double(0));
			}
			vres.addElement(new Double(getDoubleValue("D00401")));
			// Position 9 is D00601 squared over 100, times the share not in D03201. Position 11 is
			// the D03201 share of D00601. Example: D00601 = 40 and D03201 = 25 give 16 × 0.75 = 12
			// and 10.
			vres.addElement(new Double( (getDoubleValue("D00601")* getDoubleValue("D00601"))/100*
			                                   (100 - getDoubleValue("D03201"))/100));
			vres.addElement(new Double(getDoubleValue("D00701")));
			vres.addElement(new Double(getDoubleValue("D00601") * getDoubleValue("D03201")/100));
			vres.addElement(new Double(getDoubleValue("D03801")));
			vres.addElement(new Double(getDoubleValue("D03901")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vres;
	}

	public Vector getRegressione() {
		Vector vrisultato = new Vector();
		double cvCond, costoProdSer, speseAcqSer, speseLavDip, beni;

		// Clusters are read from sm21ter.txt over the local-unit fields B00101, B00301, B00401 and
		// B00501, and passed to impostaTerrPonderata before getCvCond runs. The same array is
		// reused for position 11 below.
		try {

			// Calcolo cluster territoriali
			double cltr[] = getClustersTerritoriali("sm21ter.txt",
			 		new String[] { "B00101", "B00301", "B00401", "B00501" },
			 		false, true);
			 // Calcola l'indicatore territoriale ponderato
			impostaTerrPonderata(cltr);

			// Calcola CVcond
			cvCond = getCvCond();
			// Each computed quantity is stored in the model under a name and then registered with
			// addRegr under that same name.
			setValueInAlvirexModel("CV",cvCond);
			addRegr(getModel("CV"));

			// Calcola le unita locali compilate
			double iUnitaLocaliCompilate = getUnitaLocaliCompilate(
					new String[] { "B00101", "B00301", "B00401", "B00501" });

			// Calcola le spese per il lavoro dipendente
			speseLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",speseLavDip);
			addRegr(getModel("SpeseLavDip"));

			// Calcola Costo produz servizi
			costoProdSer = getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer", costoProdSer);
			addRegr(getModel("CostoProdSer"));

			// Calcola spese acq servizi
			speseAcqSer = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", speseAcqSer);
			addRegr(getModel("SpeseAcqSer"));

			// Position 0 is the raw conditioned value, and positions 1 to 10 are that value capped
			// at rising ceilings. The same ceilings appear at the same positions in
			// CalcoloTM22CAS.getRegressioneAS.
			vrisultato.addElement(new Double(cvCond)); // [idx 0 ]
			vrisultato.addElement(new Double(Math.min(cvCond, 50000))); // [idx 1]
			vrisultato.addElement(new Double(Math.min(cvCond, 55000))); // [idx 2]
			vrisultato.addElement(new Double(Math.min(cvCond, 65000))); // [idx 3]
			vrisultato.addElement(new Double(Math.min(cvCond, 70000))); // [idx 4]
			vrisultato.addElement(new Double(Math.min(cvCond, 80000))); // [idx 5]
			vrisultato.addElement(new Double(Math.min(cvCond, 100000))); // [idx 6]
			vrisultato.addElement(new Double(Math.min(cvCond, 130000))); // [idx 7]
			vrisultato.addElement(new Double(Math.min(cvCond, 200000))); // [idx 8]
			vrisultato.addElement(new Double(Math.min(cvCond, 220000))); // [idx 9]
			vrisultato.addElement(new Double(Math.min(cvCond, 500000))); // [idx 10]

			// Position 11 weights the value by cltr[2] + cltr[4] per filled local unit, and is 0
			// when no unit is filled so there is no division by zero. Example: 100000 × (0.6 +
			// 0.4) / 2 = 50000.
			if (iUnitaLocaliCompilate != 0) {
				vrisultato.addElement(new Double(cvCond
						* (cltr[2] + cltr[4]) / iUnitaLocaliCompilate)); // [idx 11]
			} else {
				vrisultato.addElement(new Double(0)); // [idx 11]
			}

			// Soci familiari passati alle varie regressioni
			vrisultato.addElement(new Double(getSociFam(3))); // [Idx 12]

			// Calcola Beni
			beni = getDoubleValue("F02901");
			vrisultato.addElement(new Double(beni)); // [idx 13]
			setValueInAlvirexModel("Beni", beni);
			addRegr(getModel("Beni"));

			// Positions 14 and 15 hold the two service costs combined and the employee cost
			// returned by calcolaAbbattimentoF12.
			vrisultato.addElement(new Double(costoProdSer+speseAcqSer));
			vrisultato.addElement(new Double(speseLavDip));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vrisultato;
	}
}
