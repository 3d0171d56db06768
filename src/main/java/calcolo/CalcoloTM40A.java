/*
 * Supplies the inputs of a calculation built on Calcolo: a fixed table of 14 homogeneous-group
 * descriptions, a vector of analysis data read from form fields, and the regression vector. Both
 * vector methods read values through inherited getters such as getDoubleValue and
 * getSommaUnitaLocali and append in a fixed order, so consumers depend on positions, not names.
 * getRegressione also registers several variables in the Alvirex model and the regression by
 * calling setValueInAlvirexModel and then addRegr, after setting the weighted territory from
 * comtr.txt. On any exception both methods log it and return the vector built so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM40A extends Calcolo {


	public CalcoloTM40A(Posizione pos) {

		super(pos);

	}

	public CalcoloTM40A(Posizione pos,Object[] datiPos) {

		super(pos,datiPos);

		
	}

	
	/**
	 * A new array is built on each call, so callers may change it without affecting later calls;
	 * the entries keep a fixed index order.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] sO = new String[14];
		sO[0] = "Negozi specializzati in allestimenti floreali per eventi, ricorrenze e cerimonie";
		sO[1] = "Negozi che si approvvigionano da imprese produttrici";
		sO[2] = "Chioschi";
		sO[3] = "Negozi di piccole dimensioni con assortimento despecializzato";
		sO[4] = "Negozi di grandi dimensioni";
		sO[5] = "Negozi e garden center con offerta orientata verso i prodotti per il giardinaggio e l'hobbistica";
		sO[6] = "Negozi di piccole dimensioni che si approvvigionano tramite grossisti/importatori";
		sO[7] = "Chioschi ubicati in prossimita' di cimiteri, ospedali e case di cura";
		sO[8] = "Negozi specializzati in allestimenti funebri";
		sO[9] = "Punti vendita con offerta estesa ai servizi di manutenzione e/o di progettazione e realizzazione di verde pubblico e privato";
		sO[10] = "Negozi ubicati in prossimita' di cimiteri, ospedali e case di cura";
		sO[11] = "Vivai";
		sO[12] = "Negozi con offerta orientata verso le composizioni di fiori freschi, secchi e/o artificiali";
		sO[13] = "Negozi inseriti in centri commerciali al dettaglio o in ipermercati";
		return sO;
	}
	
	public Vector getAD() {

		Vector out = new Vector();

		try {

			// Largest value returned by getMaxUnitaLocali for fields B00401 and B01501; only the
			// values 2 and 3 set the flag appended second.
			double uLMax = getMaxUnitaLocali("B00401", "B01501");

			// The first four fields are divided by 312 and the later group by 100. The isCodFisc
			// branch adds a fixed 1 and sums A00702 to A01002; the other sums A00802 to A01202 and
			// adds A01301 instead. Example: A00101 to A00401 summing 624, A00501 zero and the
			// second group summing 100 give 1 + 2 + 0 + 1 = 4 in the first branch and 3 in the
			// second.
			double an = 0;
			if (isCodFisc()) {
				an = 1
						+ (getDoubleValue("A00101") + getDoubleValue("A00201")
								+ getDoubleValue("A00301") + getDoubleValue("A00401"))
						/ 312
						+ getDoubleValue("A00501")
						+ (getDoubleValue("A00702") + getDoubleValue("A00802")
								+ getDoubleValue("A00902") + getDoubleValue("A01002"))
						/ 100;
			} else {
				an = (getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401"))
						/ 312
						+ getDoubleValue("A00501")
						+ (getDoubleValue("A00802") + getDoubleValue("A00902")
								+ getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202"))
						/ 100 + getDoubleValue("A01301");
			}

			
			// Flags are appended as Double 1 or 0; the test is strictly greater than 30, so
			// exactly 30 gives 0.
			if(getDoubleValue("D03901")>30)
				out.addElement(new Double(1));
			else
				out.addElement(new Double(0));
			
			if (uLMax == 2 || uLMax == 3)
				out.addElement(new Double(1));
			else
				out.addElement(new Double(0));

			if(getDoubleValue("D03801")>30)
				out.addElement(new Double(1));
			else
				out.addElement(new Double(0));
			
			
			// Set when either D04801 or D04901 equals exactly 1.
			if(getDoubleValue("D04801")==1 || getDoubleValue("D04901")==1)
				out.addElement(new Double(1));
			else
				out.addElement(new Double(0));
			
			out.addElement(new Double(getDoubleValue("D00201")));
			
			// Requires both a positive sum of B00901 over local units plus B16301 and D00301 or
			// D00401 equal to 1; the D00301/D00401 test alone is appended again later without the
			// B condition.
			if ((getSommaUnitaLocali("B00901") + getDoubleValue("B16301")) > 0 
					&& (getDoubleValue("D00301") == 1 || getDoubleValue("D00401") == 1))
				out.addElement(new Double(1));
			else
				out.addElement(new Double(0));
			
			
			
			out.addElement(new Double(getDoubleValue("D01001")));
			
			
			out.addElement(new Double(getDoubleValue("D03301")));
			out.addElement(new Double(getDoubleValue("D02001")));
			out.addElement(new Double(getDoubleValue("D02501")));
			out.addElement(new Double(getDoubleValue("D03201")));
			out.addElement(new Double(getDoubleValue("D02701")));
			
			
			out.addElement(new Double(getSommaUnitaLocali("B00601") + getDoubleValue("B16201")));
			
			
			if(getDoubleValue("D00301") == 1 || getDoubleValue("D00401") == 1)
				out.addElement(new Double(1));
			else
				out.addElement(new Double(0));
			
			
			
			out.addElement(new Double(getDoubleValue("D02601")));
			
			
			
			// an is floored at 1, so a form with all these fields at zero yields 1 rather than 0.
			if(an<1)
				out.addElement(new Double(1));
			else
				out.addElement(new Double(an));
			
			
			
			out.addElement(new Double(getDoubleValue("D02101")));
			out.addElement(new Double(getDoubleValue("D02201")));
			out.addElement(new Double(getDoubleValue("D03001")));
			out.addElement(new Double(getDoubleValue("D00101")));
			// D03901 and D03801 appear twice in the vector: once as the over-30 flags above and
			// here as raw values.
			out.addElement(new Double(getDoubleValue("D03901")));
			out.addElement(new Double(getDoubleValue("D02401")));
			out.addElement(new Double(getDoubleValue("D02901")));
			out.addElement(new Double(getDoubleValue("D04401")));
			out.addElement(new Double(getDoubleValue("D01501")));
			
			
			
			out.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B16101")));
			
			
			
			out.addElement(new Double(getDoubleValue("D01101")));
			out.addElement(new Double(getDoubleValue("D03801")));
			out.addElement(new Double(getDoubleValue("D04801")));
			out.addElement(new Double(getDoubleValue("D04901")));
			
			
			
			out.addElement(new Double(getSommaUnitaLocali("B00401")));
			out.addElement(new Double(getDoubleValue("D01401")));
			
			
			
			out.addElement(new Double(getSommaUnitaLocali("B00701")));
			out.addElement(new Double(getDoubleValue("D04301")));
			
			
			
			out.addElement(new Double(getSommaUnitaLocali("B00801")));
			
			

		} catch (Exception e) {
			// The caller gets a shorter vector with no signal in the return value, so positions
			// after the failing step are absent.
			MetodiUtili.logEccezioni(e);
		}

		return out;
	}

	public Vector getRegressione() {

		Vector out = new Vector();

		try {

			// Clusters come from the comtr.txt table for field B00101; clusT must hold at least
			// five entries because indexes 2 and 4 are read below.
			double[] clusT = getClustersTerritoriali("comtr.txt",
					new String[] { "B00101" }, false, false);

			// Stores the weighted territory on this object before any regression value is
			// computed.
			this.impostaTerrPonderata(clusT);

			double uL = getUnitaLocaliCompilate(new String[] { "B00101" });

			// Computed once and reused both as its own entry and inside the cost sum.
			double speseLavDip = calcolaAbbattimentoF12();
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("SpeseLavDip", speseLavDip);
			// aggiunge variabile a Regressione
			addRegr(getModel("SpeseLavDip"));

			// Cv
			out.addElement(new Double(getCvCond()));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("Cv", getCvCond());
			// aggiunge variabile a Regressione
			addRegr(getModel("Cv"));

			// Cv tagliato
			out.addElement(new Double(Math.min(((Double) out.elementAt(0))
					.doubleValue(), 20000)));
			// Together with the 20000 cap above, positions 1 to 6 hold Cv capped at 20000, 30000,
			// 40000, 50000, 70000 and 80000; Cv 45000 gives 20000, 30000, 40000, 45000, 45000,
			// 45000.
			out.addElement(new Double(Math.min(((Double) out.elementAt(0))
					.doubleValue(), 30000)));
			out.addElement(new Double(Math.min(((Double) out.elementAt(0))
					.doubleValue(), 40000)));
			out.addElement(new Double(Math.min(((Double) out.elementAt(0))
					.doubleValue(), 50000)));
			out.addElement(new Double(Math.min(((Double) out.elementAt(0))
					.doubleValue(), 70000)));
			out.addElement(new Double(Math.min(((Double) out.elementAt(0))
					.doubleValue(), 80000)));

			out.addElement(new Double(getDoubleValue("F02901")));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			// aggiunge variabile a Regressione
			addRegr(getModel("Beni"));

			// Square root only for positive F02901; zero or a negative value gives 0, which also
			// keeps Math.pow from returning NaN.
			if (getDoubleValue("F02901") > 0)
				out.addElement(new Double(Math.pow(getDoubleValue("F02901"),
						.5d)));
			else
				out.addElement(new Double(0d));

			// Cv weighted by clusters 2 and 4 and divided by the compiled unit count; with no
			// compiled units the entry is 0 instead of dividing by zero. Example: Cv 60000,
			// clusT[2] + clusT[4] = 0.5, uL 2 gives 15000.
			if (uL > 0)
				out.addElement(new Double(
						((Double) out.elementAt(0)).doubleValue()
								* (clusT[2] + clusT[4]) / uL));
			else
				out.addElement(new Double(0));

			out.addElement(new Double(speseLavDip));

			// This sum includes speseLavDip while the next entry omits it; only F01501 is stored
			// as CostoProdSer in the model.
			out.addElement(new Double(getDoubleValue("F01601")
					+ getDoubleValue("F01501") + speseLavDip));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			// aggiunge variabile a Regressione
			addRegr(getModel("CostoProdSer"));

			out.addElement(new Double(getDoubleValue("F01601")
					+ getDoubleValue("F01501")));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			// aggiunge variabile a Regressione
			addRegr(getModel("SpeseAcqSer"));

			// getColNew, getSociNew and getSociFam are each called twice with argument 3, once for
			// the vector and once for the model.
			out.addElement(new Double(getColNew(3)));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("ColNew", getColNew(3));
			// aggiunge variabile a Regressione
			addRegr(getModel("ColNew"));

			out.addElement(new Double(getSociNew(3)));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("SociNewPerc", getSociNew(3));
			// aggiunge variabile a Regressione
			addRegr(getModel("SociNewPerc"));

			out.addElement(new Double(getSociFam(3)));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			// aggiunge variabile a Regressione
			addRegr(getModel("SociFamPerc"));

			// Positions 16 to 19 apply the percentages D02101, D02301, D03901 and D03801 to Cv at
			// position 0, while the model receives the raw percentage. Example: 25 with Cv 80000
			// gives 20000.
			out.addElement(new Double(getDoubleValue("D02101")
					* ((Double) out.elementAt(0)).doubleValue() / 100));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("Var1", getDoubleValue("D02101"));
			// aggiunge variabile a Regressione
			addRegr(getModel("Var1"));

			out.addElement(new Double(getDoubleValue("D02301")
					* ((Double) out.elementAt(0)).doubleValue() / 100));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("Var2", getDoubleValue("D02301"));
			// aggiunge variabile a Regressione
			addRegr(getModel("Var2"));

			out.addElement(new Double(getDoubleValue("D03901")
					* ((Double) out.elementAt(0)).doubleValue() / 100));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("Var3", getDoubleValue("D03901"));
			// aggiunge variabile a Regressione
			addRegr(getModel("Var3"));

			out.addElement(new Double(getDoubleValue("D03801")
					* ((Double) out.elementAt(0)).doubleValue() / 100));
			// aggiunge al AlvirexModel relativo la variabile in questione
			setValueInAlvirexModel("Var4", getDoubleValue("D03801"));
			// aggiunge variabile a Regressione
			addRegr(getModel("Var4"));

		} catch (Exception e) {
			// On failure the vector stops at the failing step, and model and regression entries
			// already added stay registered.
			MetodiUtili.logEccezioni(e);
		}
		
		return out;
	}

}
