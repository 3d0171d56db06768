/*
 * Supplies eight group descriptions and two ordered Vectors of Double. getAD gathers 26 entries:
 * single values, sums over local units and one four-value total. getRegressione builds 14 terms
 * after loading territorial cluster data, and several of them are also stored in the model by name
 * and passed to addRegr. Neither method rethrows: an exception is logged, and the Vector comes
 * back holding only the entries added before the failure.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG96U extends Calcolo {

	public CalcoloSG96U(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloSG96U(Posizione posizione, Object[] p) {
		super(posizione, p);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String descr[] = new String[8];
		descr[0] = "Autorimesse con rimessaggio mezzi pesanti, camper ed imbarcazioni da diporto";
		descr[1] = "Autorimesse";
		descr[2] = "Imprese fornitrici di servizi di soccorso stradale";
		descr[3] = "Imprese fornitrici di servizi di soccorso stradale ed autostradale";
		descr[4] = "Autolavaggi";
		descr[5] = "Autolavaggi di piccole dimensioni";
		descr[6] = "Autolavaggi self-service";
		descr[7] = "Imprese fornitrici di servizi di deposito giudiziario e soccorso stradale";

		return descr;
	}

	public Vector getAD()
	{
		Vector ad = new Vector();

		try
		{
			getUnitaLocaliCompilate(new String[] {"B00101"});

			ad.addElement(new Double(getDoubleValue("D00701")));

			ad.addElement(new Double(getDoubleValue("E00101")));
			ad.addElement(new Double(getDoubleValue("E00201")));
			ad.addElement(new Double(getDoubleValue("E00301")));

			ad.addElement(new Double(getSommaUnitaLocali("B01001")));
			ad.addElement(new Double(getDoubleValue("D03001")));
			ad.addElement(new Double(getDoubleValue("D01601")));
			ad.addElement(new Double(getSommaUnitaLocali("B00801")));
			ad.addElement(new Double(getDoubleValue("D02801")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getSommaUnitaLocali("B01101")));
			ad.addElement(new Double(getDoubleValue("D03601")));
			ad.addElement(new Double(getSommaUnitaLocali("B00901")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D03801")));
			ad.addElement(new Double(getDoubleValue("D01201")));
			ad.addElement(new Double(getDoubleValue("E00802")));
			ad.addElement(new Double(getDoubleValue("D00901")));
			ad.addElement(new Double(getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401") + getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D03201")));
			ad.addElement(new Double(getDoubleValue("D00101")));
			ad.addElement(new Double(getDoubleValue("D02201")));
			ad.addElement(new Double(getDoubleValue("D03101")));
			ad.addElement(new Double(getDoubleValue("D02101")));
			ad.addElement(new Double(getDoubleValue("D02301")));
			return ad;
		}
		catch (Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
		return ad;
	}

	public Vector getRegressione()
	{
		Vector regr = new Vector();
		try {

			// dati is handed to impostaTerrPonderata first, and its index 2 weights the last
			// regression term.
			double[] dati = getClustersTerritoriali("gentr.txt", new String[] {"B00601", "B00701", "B00801", "B00901", "B01001", "B01101"}, false, false);
			impostaTerrPonderata(dati);

			double cvProd = getCvProdCond();
			setValueInAlvirexModel("CvProd", cvProd);
			addRegr(getModel("CvProd"));

			double var1 = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", var1);
			addRegr(getModel("SpeseLavDip"));

			// ag adds F01601 to the amount from calcolaAbbattimentoF12 and feeds entry 11.
			double ag = var1 + getDoubleValue("F01601");

			// unitaLocali is the divisor of the last term.
			double unitaLocali = getUnitaLocaliCompilate(new String[] {"B00101"});

			regr.addElement(new Double(cvProd));

			regr.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));

			regr.addElement(new Double(var1));

			regr.addElement(new Double(getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));

			// getColNew(3) is called once for the Vector and once for the model, and the same
			// holds for getSociNew and getSociFam.
			regr.addElement(new Double(getColNew(3)));
			setValueInAlvirexModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));

			regr.addElement(new Double(getSociNew(3)));
			setValueInAlvirexModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));

			regr.addElement(new Double(getSociFam(3)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));

			// Entries 7 and 8 are the base-10 logs of entries 0 and 1, or 0 when those are not
			// positive.
			if (((Double) regr.elementAt(0)).doubleValue()>0)
				regr.addElement(new Double(log10(((Double) regr.elementAt(0)).doubleValue())));
			else
				regr.addElement(new Double(0));

			if (((Double) regr.elementAt(1)).doubleValue()>0)
				regr.addElement(new Double(log10(((Double) regr.elementAt(1)).doubleValue())));
			else
				regr.addElement(new Double(0));

			// Entries 9 and 10 are sums over local units, stored in the model as Var1 and Var2.
			regr.addElement(new Double(getSommaUnitaLocali("B00701")));
			setValueInAlvirexModel("Var1", getSommaUnitaLocali("B00701"));
			addRegr(getModel("Var1"));
			regr.addElement(new Double(getSommaUnitaLocali("B00801")));
			setValueInAlvirexModel("Var2", getSommaUnitaLocali("B00801"));
			addRegr(getModel("Var2"));

			// With cvProd 500 and ag 300, entry 11 is 800, and a non-positive cvProd leaves just
			// ag.
			if (cvProd>0)
				regr.addElement(new Double(cvProd+ag));
			else
				regr.addElement(new Double(ag));

			// D00801 acts as a percentage of cvProd: 10 and 500 give 50.
			if (cvProd>0)
				regr.addElement(new Double((getDoubleValue("D00801")*cvProd)/100));
			else
				regr.addElement(new Double(0));

			// Entry 13 spreads cvProd times dati[2] over the local units, so 500 × 2 / 4 = 250. It
			// is 0 when dati[2] is 0.
			if (dati[2] != 0)
				regr.addElement(new Double((((Double)regr.elementAt(0)).doubleValue()*dati[2])/unitaLocali));
			else
				regr.addElement(new Double(0));
		}
		catch (Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
		return regr;
	}
}
