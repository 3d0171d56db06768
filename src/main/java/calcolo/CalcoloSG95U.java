/*
 * Builds two ordered Vectors of Double from a position's values. getAD collects 21 entries: some
 * are read directly through getDoubleValue, some are summed over the position's multiple frames,
 * and two are reduced to 0/1 flags. getRegressione builds 8 terms, each multiplied by a factor
 * derived from D00201. For most of those terms it also writes the unscaled amount into the model
 * under a name and then hands that model entry to addRegr. Both methods log any exception with
 * MetodiUtili.logEccezioni and rethrow it.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG95U extends Calcolo {

	public CalcoloSG95U(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloSG95U(Posizione posizione, Object[] p) {
		super(posizione, p);
	}

	/**
	 * Entry 0 adds four values, and entries 1 to 3 sum fields 7, 12 and 13 of every frame. Entry 4
	 * is a flag, and the remaining entries are single values, with D00501 also turned into a flag.
	 */
	public Vector getAD() throws Exception {

		Vector ad = new Vector();
		Vector vett = null;

		try {

			double somma = 0;

			int max = 0;

			somma = getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401");
			ad.addElement(new Double(somma));

			somma = 0;
			max = posizione.getNumeroQuadriMultipli();

			// Each frame is fetched with index 0 as a Vector of Strings. A null or non-numeric
			// element makes the parse throw, and with no frames the sum stays 0.
			for (int q=0; q<max; q++) {
				vett = (Vector) this.posizione.getQuadroMultiplo(q, 0);
				somma += (Double.valueOf((String) vett.elementAt(7))).doubleValue();
			}
			ad.addElement(new Double(somma));

			somma = 0;
			max = posizione.getNumeroQuadriMultipli();

			for (int q=0; q<max; q++) {
				vett = (Vector) this.posizione.getQuadroMultiplo(q, 0);
				somma += (Double.valueOf((String) vett.elementAt(12))).doubleValue();
			}
			ad.addElement(new Double(somma));

			somma = 0;
			max = posizione.getNumeroQuadriMultipli();

			for (int q=0; q<max; q++) {
				vett = (Vector) this.posizione.getQuadroMultiplo(q, 0);
				somma += (Double.valueOf((String) vett.elementAt(13))).doubleValue();
			}
			ad.addElement(new Double(somma));

			somma = 0;
			max = posizione.getNumeroQuadriMultipli();

			for (int q=0; q<max; q++) {
				vett = (Vector) this.posizione.getQuadroMultiplo(q, 0);
				somma += (Double.valueOf((String) vett.elementAt(20))).doubleValue();
			}

			// Only the sign of the summed field 20 is kept: frames holding "0" and "2.5" sum to
			// 2.5, which gives 1.0.
			if (somma > 0)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			
			ad.addElement(new Double(getDoubleValue("D00201")));

//			gg lavorazione diverse = 1
			if (getDoubleValue("D00501") > 0)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));

			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D00901")));
			ad.addElement(new Double(getDoubleValue("D01001")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			
			ad.addElement(new Double(getDoubleValue("D01401")));
			ad.addElement(new Double(getDoubleValue("D01501")));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("D02201")));
			ad.addElement(new Double(getDoubleValue("D02801")));
			ad.addElement(new Double(getDoubleValue("D03502")));
			ad.addElement(new Double(getDoubleValue("D03504")));
			ad.addElement(new Double(getDoubleValue("D04201")));
			ad.addElement(new Double(getDoubleValue("E02301")));
			ad.addElement(new Double(getDoubleValue("E02401")));
			return ad;

		}
		catch (Exception ex) {
			// On any failure the exception is logged and passed on to the caller.
			MetodiUtili.logEccezioni(ex);
			throw ex;
		}
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String descr[] = new String[5];
		descr[0] = "Centri fitness";
		descr[1] = "Stabilimenti termali";
		descr[2] = "Centri benessere";
		descr[3] = "Centri dimagrimento";
		descr[4] = "Solarium";

		return descr;
	}

	public Vector getRegressione() throws Exception {
		Vector regr = new Vector();
		try {

			// sconto keeps the share left after D00201 percent, so D00201 = 20 multiplies every
			// term by 0.8.
			double sconto = 1 - getDoubleValue("D00201")/100;

			double riserva = 0;
			double var1 = 0;
			// With F01201 = 100, F01401 = 50, F01501 = 0 and F01301 = 30, the clamped sum is 120.
			// At 0.8, 96 is added while the model receives 120.
			riserva = max(0, getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"));
			var1 = max(0, riserva * sconto);
			regr.addElement(new Double(var1));
			setValueInAlvirexModel("CvProd", riserva);
			addRegr(getModel("CvProd"));

			riserva = getDoubleValue("F01601");
			var1 = riserva * sconto;
			regr.addElement(new Double(var1));
			setValueInAlvirexModel("SpeseAcqSer", riserva);
			addRegr(getModel("SpeseAcqSer"));

			riserva = getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
			var1 = riserva * sconto;
			regr.addElement(new Double(var1));
			setValueInAlvirexModel("SpeseLavDip", riserva);
			addRegr(getModel("SpeseLavDip"));

			// A01101 counts only beyond its first unit. With A00701 = 1, A00901 = 0 and A01101 = 3
			// the total is 3, and an A01101 of 0 adds nothing rather than -1.
			if (getDoubleValue("A01101") == 0)
				riserva = getDoubleValue("A00701") + getDoubleValue("A00901");
			else
				riserva = getDoubleValue("A00701") + getDoubleValue("A00901") + (getDoubleValue("A01101") - 1);

			var1 = riserva * sconto;
			regr.addElement(new Double(var1));
			setValueInAlvirexModel("SociFam", riserva);
			addRegr(getModel("SociFam"));

			riserva = getDoubleValue("F02901");
			var1 = riserva * sconto;
			regr.addElement(new Double(var1));
			setValueInAlvirexModel("Beni", riserva);
			addRegr(getModel("Beni"));

			riserva = 0;
			if (getDoubleValue("F02901") > 0)
				riserva = Math.sqrt(getDoubleValue("F02901")) * sconto;
			regr.addElement(new Double(riserva));

			var1 = 0;
			// Unlike entry 0, this sum is not clamped. Its base-10 log, taken as ln(x)/ln(10), is
			// used only when the sum is positive, so 1000 gives 3 before scaling.
			riserva = getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301");
			if (riserva > 0)
				var1 = (Math.log(riserva)/Math.log(10)) * sconto;
			regr.addElement(new Double(var1));

			var1 = 0;
			riserva = 0;

			// Entry 7 repeats getAD's field-7 total over all frames.
			int max = posizione.getNumeroQuadriMultipli();
			for (int i = 0; i<max; i++) {
				Vector vett = (Vector) this.posizione.getQuadroMultiplo(i, 0);
				riserva += Double.valueOf((String) vett.elementAt(7)).doubleValue();
			}

			regr.addElement(new Double(riserva * sconto));
			setValueInAlvirexModel("MqAttFisSport", riserva);
			addRegr(getModel("MqAttFisSport"));         

			return regr;
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
			throw ex;
		}
	}
}
