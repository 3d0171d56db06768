/*
 * Prepares the inputs of one sector study for a position, reading declared fields through
 * getDoubleValue and the unit-local sums. The group descriptions are returned as a fixed array.
 * getAD builds a descriptor vector from staff fields, local units, size and product fields, and
 * six presence flags. getRegressione builds the regression terms and registers several of the same
 * values in the Alvirex model as it goes. Both builders catch any exception, log it, and return
 * whatever was appended before the failure.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD19U extends Calcolo {

	public CalcoloTD19U(Posizione posizioneIn) {
		super(posizioneIn);
	}

	public CalcoloTD19U(Posizione posizioneIn, Object[] vsIn) {
		super(posizioneIn, vsIn);
	}

	// Gruppi omogenei
	public String[] getDescrizioniGruppiOmogenei(){
		// There are twelve entries, tagged G1 to G12 in their trailing comments, so index k
		// describes group k+1.
		return new String[] {
			"Imprese di dimensioni medio-grandi specializzate nella produzione di infissi metallici", // G1
			"Imprese specializzate nella produzione di avvolgibili e zanzariere", //G2
			"Imprese di dimensioni medio-grandi specializzate nella produzione ed installazione di tende da sole e tende tecniche",  //G3
			"Produttori di carpenteria metallica operanti prevalentemente con imprese di costruzione",//G4
			"Grandi produttori di infissi metallici", // G5
			"Produttori di carpenteria metallica operanti prevalentemente con privati", // G6
			"Imprese specializzate nella produzione di porte e portoni in metallo", // G7
			"Produttori di infissi metallici operanti prevalentemente con privati", //G8
			"Produttori di facciate continue ed infissi metallici", // G9
			"Produttori ed installatori di tende tecniche, tende da sole, avvolgibili e zanzariere", // G10
			"Produttori di infissi metallici operanti prevalentemente con imprese di costruzione", // G11
			"Imprese di piccole dimensioni specializzate nella produzione ed installazione di tende da sole e tende tecniche" // G12
		};
	}

	/**
	 * On success the vector holds 34 elements. Index 0 is the staff total, 1–2 are unit-local
	 * sums, 3–7 are the C fields, 8–27 are the twenty D fields in the order written, and 28–33 are
	 * the binary flags.
	 */
	public Vector getAD() {
		Vector ret = new Vector();
		try {
			double spazi = getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801") + getDoubleValue("D00901") + getDoubleValue("D01001");
			// The A001–A009 fields are divided by 312 and the A012–A017 fields by 100, while A010,
			// A011 and A018 are added as they are. For example, A001–A009 summing to 624
			// contribute 2, and A012–A017 summing to 150 contribute 1.5. When isCodFisc is true, 1
			// is added on top.
			if (isCodFisc())
				ret.addElement(new Double(1+((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901") )/312 + getDoubleValue("A01001") + getDoubleValue("A01101") + (getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") + getDoubleValue("A01602")+ getDoubleValue("A01702") )/100 + getDoubleValue("A01801"))));
			else
				ret.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901") )/312 + getDoubleValue("A01001") + getDoubleValue("A01101") + (getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") + getDoubleValue("A01602")+ getDoubleValue("A01702") )/100 + getDoubleValue("A01801")));

			// These are totals over all local units, not the single-form values, for the B004 and
			// B005 fields.
			ret.addElement(new Double(getSommaUnitaLocali("B00401")));
			ret.addElement(new Double(getSommaUnitaLocali("B00501")));
			//SIZE
			ret.addElement(new Double(getDoubleValue("C00501")));
			ret.addElement(new Double(getDoubleValue("C01201")));
			ret.addElement(new Double(getDoubleValue("C01301")));
			ret.addElement(new Double(getDoubleValue("C01601")));
			ret.addElement(new Double(getDoubleValue("C01801")));
			//PRODPIU
			ret.addElement(new Double(getDoubleValue("D00301")));
			ret.addElement(new Double(getDoubleValue("D00401")));
			ret.addElement(new Double(getDoubleValue("D00501")));
			ret.addElement(new Double(getDoubleValue("D00601")));
			ret.addElement(new Double(getDoubleValue("D00701")));
			ret.addElement(new Double(getDoubleValue("D00801")));
			ret.addElement(new Double(getDoubleValue("D00901")));
			ret.addElement(new Double(getDoubleValue("D01101")));
			ret.addElement(new Double(getDoubleValue("D01201")));
			ret.addElement(new Double(getDoubleValue("D01501")));
			ret.addElement(new Double(getDoubleValue("D02001")));
			ret.addElement(new Double(getDoubleValue("D02101")));
			ret.addElement(new Double(getDoubleValue("D02201")));
			ret.addElement(new Double(getDoubleValue("D02301")));
			ret.addElement(new Double(getDoubleValue("D02401")));
			ret.addElement(new Double(getDoubleValue("D02701")));
			ret.addElement(new Double(getDoubleValue("D02901")));
			ret.addElement(new Double(getDoubleValue("D03001")));
			ret.addElement(new Double(getDoubleValue("D03101")));
			ret.addElement(new Double(getDoubleValue("D03201")));

			//VARIABILI BINARIE
			if((getDoubleValue("D07001") + getDoubleValue("D07101") + getDoubleValue("D07201") + getDoubleValue("D07301") + getDoubleValue("D07401")) > 0)
				ret.addElement( new Double(1));
			else
				ret.addElement( new Double(0));

			// Each flag is 1 when the sum of its group of fields is positive and 0 otherwise. The
			// sum is tested rather than each field, so positive and negative entries can cancel.
			// The first flag, just above, covers D070–D074, and this one covers D038–D041.
			if((getDoubleValue("D03801") + getDoubleValue("D03901") + getDoubleValue("D04001") + getDoubleValue("D04101")) > 0)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));

			if((getDoubleValue("D04201") + getDoubleValue("D04301") + getDoubleValue("D04401") + getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901")) > 0)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));

			if((getDoubleValue("D05501") + getDoubleValue("D05601") + getDoubleValue("D05701") + getDoubleValue("D05801") + getDoubleValue("D05901")) > 0)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));

			if((getDoubleValue("D06001") + getDoubleValue("D06101") + getDoubleValue("D06201") + getDoubleValue("D06301")) > 0)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));

			if((getDoubleValue("D06401") + getDoubleValue("D06501") + getDoubleValue("D06601") + getDoubleValue("D06701") + getDoubleValue("D06801") + getDoubleValue("D06901")) > 0)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));
		} catch (Exception e) {
			// Because the vector is returned partly filled, a caller that reads by position must
			// check its size before indexing.
			MetodiUtili.logEccezioni(e);
		}
		return ret;
	}

	/**
	 * Appends regression terms in a fixed order while also storing named values in the model. Each
	 * setValueInAlvirexModel call is followed by addRegr on that same name. Note that SpeseLavDip
	 * is registered but its value is appended only near the end, so element 0 is CvProd. On
	 * exception, the exception is logged and a partial vector is returned.
	 */
	public Vector getRegressione() {
		Vector ret = new Vector();
		try {
			// The labour expense is computed once and kept in spese, so the value registered here
			// is the same one appended later at index 12.
			double spese = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", spese);
			addRegr(getModel("SpeseLavDip"));
			ret.addElement(new Double(getCvProdCond())); // al posto di CvProd
			setValueInAlvirexModel("CvProd", getCvProdCond());
			addRegr(getModel("CvProd"));
			// Beni strumentali
			if(getDoubleValue("F02901") > 0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.9)));
			else
				ret.addElement(new Double(0));
			// The model receives the raw F02901 value, while the vector receives its powers.
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			// Each power is taken only for a positive F02901 and is 0 otherwise, which keeps
			// Math.pow away from zero and negative bases. For example, F02901 = 10000 gives 100
			// for the 0.5 power and about 3981 for the 0.9 power.
			if(getDoubleValue("F02901") > 0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.7)));
			else
				ret.addElement(new Double(0));
			if(getDoubleValue("F02901") > 0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.6)));
			else
				ret.addElement(new Double(0));
			if(getDoubleValue("F02901") > 0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.5)));
			else
				ret.addElement(new Double(0));
			if(getDoubleValue("F02901") > 0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.4)));
			else
				ret.addElement(new Double(0));
			if(getDoubleValue("F02901") > 0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.3)));
			else
				ret.addElement(new Double(0));
			// Each getter is called twice with the same argument, once for the vector and once for
			// the model.
			ret.addElement(new Double(getSociNew(2)));
			setValueInAlvirexModel("SociNewPerc", getSociNew(2));
			addRegr(getModel("SociNewPerc"));
			ret.addElement(new Double(getColNew(2)));
			setValueInAlvirexModel("ColNew", getColNew(2));
			addRegr(getModel("ColNew"));
			ret.addElement(new Double(getSociFam(2)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(2));
			addRegr(getModel("SociFamPerc"));

			// Requiring more than 1 keeps the logarithm positive. At 1 or below the term is forced
			// to 0.
			if(getDoubleValue("F02901") > 1)
				ret.addElement(new Double(log10(getDoubleValue("F02901"))));
			else
				ret.addElement(new Double(0));
			
			
			//ACQ_SERVIZI
			ret.addElement(new Double(getDoubleValue("F01601")));
			// Index 11 is the F01601 expense, appended as it is and also registered as
			// SpeseAcqSer.
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			//Spese Lavoro
			ret.addElement(new Double(spese));
			//Var1 Totale unità locali
			ret.addElement(new Double(getSommaUnitaLocali("B00401")));
			// This is the last term. A complete vector therefore has 14 elements: CvProd, the six
			// F02901 powers (0.9, 0.7, 0.6, 0.5, 0.4, 0.3), the three partner and collaborator
			// measures, log10(F02901), F01601, spese, and the unit-local total.
			setValueInAlvirexModel("Var1", getSommaUnitaLocali("B00401"));
			addRegr(getModel("Var1"));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return ret;
	}

}
