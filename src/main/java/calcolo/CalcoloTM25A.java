/*
 * Builds the input vectors for another sector's estimate from declared values, and lists its five
 * group descriptions. getAD gives a staffing measure floored at 1, followed by three local-unit
 * sums, four D fields and a 0/1 flag. getRegressione computes the conditioned value and three cost
 * figures, registers each in the model, and returns them at fixed positions. Exceptions are logged
 * and the partially built vector is returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM25A extends Calcolo {

	public CalcoloTM25A(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM25A(Posizione posizione, Object[] obj) {
		super(posizione, obj);
	}

	/**
	 * Ritorna le descrizioni dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String vecName[] = new String[] { 
				"Punti vendita di medio-piccole dimensioni",
				"Punti vendita che operano sul territorio tramite agenti/rappresentanti ed altri intermediari",
				"Punti vendita di piccole dimensioni che operano tramite vendita diretta sul territorio",
				"Grossisti con vendita al dettaglio", 
				"Punti vendita di grandi dimensioni" };

		return vecName;
	}

	public Vector getAD() {
		double result = 0;
		Vector vres = new Vector();
		try {
			if (isCodFisc()) {
				// With isCodFisc, the measure is 1 plus the sum of A00101–A00401 over 312, plus
				// A00501, plus the sum of A00702–A01002 over 100. Otherwise there is no leading 1,
				// A00702 is dropped, and A01102, A01202 and A01301 are added.
				result = 1	+ ((getDoubleValue("A00101") + getDoubleValue("A00201") + 
				            getDoubleValue("A00301") + getDoubleValue("A00401")) / 312) + 
				            getDoubleValue("A00501") + ((getDoubleValue("A00702") + 
				            		getDoubleValue("A00802") + getDoubleValue("A00902") + 
				            		            getDoubleValue("A01002")) / 100);
			} else {
				result = ((getDoubleValue("A00101") + getDoubleValue("A00201") +
					getDoubleValue("A00301") + getDoubleValue("A00401")) / 312) +
					getDoubleValue("A00501") + ((getDoubleValue("A00802") +
					getDoubleValue("A00902") + getDoubleValue("A01002") +
					getDoubleValue("A01102") + getDoubleValue("A01202")) / 100) +
					getDoubleValue("A01301");
			}

			if (result < 1) {
				result = 1;
			}
			vres.addElement(new Double(result));

			vres.addElement(new Double(getSommaUnitaLocali("B00301")));
			vres.addElement(new Double(getSommaUnitaLocali("B00401")));
			vres.addElement(new Double(getSommaUnitaLocali("B01001")));
			vres.addElement(new Double(getDoubleValue("D00301")));
			vres.addElement(new Double(getDoubleValue("D00401")));
			vres.addElement(new Double(getDoubleValue("D02501")));
			vres.addElement(new Double(getDoubleValue("D03601")));

			// The last element is a flag: 1 only when both D00301 and D03601 are positive,
			// otherwise 0.
			if (getDoubleValue("D00301") > 0 && getDoubleValue("D03601") > 0) {
				vres.addElement(new Double(1));
			} else {
				vres.addElement(new Double(0));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vres;
	}

	public Vector getRegressione() {
		Vector vrisultato = new Vector();
		double cvCond, costoProdSer, speseAcqSer, speseLavDip, dipendenti;

		try {

			// Calcola CVcond
			cvCond = getCvCond();
			// Each quantity is stored in the model under a name and registered with addRegr before
			// it is placed in the vector.
			setValueInAlvirexModel("Cv",cvCond);
			addRegr(getModel("Cv"));

			// Calcola Costo produz servizi
			costoProdSer = getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer",costoProdSer);
			addRegr(getModel("CostoProdSer"));

			// Calcola spese acq servizi
			speseAcqSer = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer",speseAcqSer);
			addRegr(getModel("SpeseAcqSer"));

			// Calcola le spese per il lavoro dipendente
			speseLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));

			vrisultato.addElement(new Double(cvCond)); // [idx 0 ]
			// Position 1 caps the value at 120000, the same ceiling CalcoloTM25AAS uses at
			// position 1.
			vrisultato.addElement(new Double(Math.min(cvCond, 120000))); // [idx 1]
			vrisultato.addElement(new Double(costoProdSer + speseAcqSer)); // [idx 2]
			vrisultato.addElement(new Double(speseLavDip)); // [idx 3]
			// Position 4 rereads F01501 and F01601 and adds position 3, so it equals positions 2
			// plus 3 and must be added after position 3. Example: 10000 + 5000 + 20000 = 35000.
			vrisultato.addElement(new Double(getDoubleValue("F01501")
					+ ((Double) vrisultato.elementAt(3)).doubleValue()
					+ getDoubleValue("F01601"))); // [idx 4]
			dipendenti = getSociFam(3);
			vrisultato.addElement(new Double(dipendenti)); // [Idx 5]
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vrisultato;
	}
}
