/*
 * Builds the input values for study SG93U from a Posizione, in two vectors of Double. getAD sums
 * chosen elements of every multiple frame and reads coded fields through getDoubleValue.
 * getRegressione picks one of two variable sets by the inherited tipoReddito, and for most
 * variables it first stores the value under a name with setValueInAlvirexModel and then passes
 * getModel of the same name to addRegr, so each pair of name strings must match. Both vectors are
 * read by position, and CalcoloSG93UAS rescales getRegressione's entries by index, so the order in
 * which elements are appended must be kept.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calcolo dello studio SG93U.
 */
public class CalcoloSG93U extends Calcolo {
/**
 * Both constructors only forward to Calcolo; the second also passes the objects array through.
 */
public CalcoloSG93U(Posizione posizione) {
	super(posizione);
}
public CalcoloSG93U(Posizione posizione,Object[] oggetti) {
	super(posizione,oggetti);
}
/**
 * Restituisce i valori degli AD.
 * @throws Exception
 */
public Vector getAD() throws Exception {
	// Holds 18 elements in fixed order: three frame sums, the B00701 slot, the two A sums, then
	// twelve D fields.
	Vector out = new Vector();
	try {
		// per calcolare la regressione servono i valori degli AD
		double R1 = 0;
		double R2 = 0;
		double R5 = 0;

		/***** calcoli multipli *******/
		int quadriMultipli = posizione.getNumeroQuadriMultipli();
		// Each multiple frame contributes its elements 3, 4 and 1 as strings; a non-numeric or
		// null string throws; the exception is logged and passed on to the caller.
		for(int i1=0;i1<quadriMultipli;i1++) {
			R1+=(new Double((String) posizione.getQuadroMultiplo(i1,0).elementAt(3))).doubleValue();
			R2+=(new Double((String) posizione.getQuadroMultiplo(i1,0).elementAt(4))).doubleValue();
			R5+=(new Double((String) posizione.getQuadroMultiplo(i1,0).elementAt(1))).doubleValue();
		}

		out.addElement(new Double(R1));
		out.addElement(new Double(R2));
		out.addElement(new Double(R5));
		// B00701 is read only when at least one multiple frame exists; otherwise 0 fills index 3
		// so later indexes don't shift.
		if (quadriMultipli>0) {
			out.addElement(new Double(getDoubleValue("B00701")));
		}
		else {
			out.addElement(new Double(0));
		}
		double value;
		// Both branches sum different field sets: the one with codice fiscale uses six A fields,
		// the other eight A fields plus A00802 scaled down, e.g. A00802 = 50 adds 0.5.
		if ( ((CodFiscModel) posizione.getCampo("CodiceFiscale")).isCodFisc() )
			// con codice fiscale si aggiunge 1
			value = (
				getDoubleValue("A00601") +
				getDoubleValue("A00701") +
				getDoubleValue("A00901") +
				getDoubleValue("A01001") +
				getDoubleValue("A01101") +
				getDoubleValue("A01201") +
				1
			);
		else
			value = (
				getDoubleValue("A00601") +
				getDoubleValue("A00701") +
				getDoubleValue("A01001") +
				getDoubleValue("A01101") +
				getDoubleValue("A01201") +
				getDoubleValue("A01301") +
				getDoubleValue("A01401") +
				getDoubleValue("A01501") +
				getDoubleValue("A00802")/100
			);
		out.addElement(new Double(value));
		// somma di A00101 ... A00501
		out.addElement(new Double(
			getDoubleValue("A00101") +
			getDoubleValue("A00201") +
			getDoubleValue("A00301") +
			getDoubleValue("A00401") +
			getDoubleValue("A00501")
		));
		// The D fields occupy indexes 6 to 17, one field each in the order written.
		out.addElement(new Double(getDoubleValue("D00102")));
	    out.addElement(new Double(	getDoubleValue("D00202")));
	    out.addElement(new Double(	getDoubleValue("D00402")));
		out.addElement(new Double(	getDoubleValue("D00602")));
		out.addElement(new Double( 	getDoubleValue("D01402")));
	    out.addElement(new Double( 	getDoubleValue("D03101")));
		out.addElement(new Double( 	getDoubleValue("D03201")));
		out.addElement(new Double (getDoubleValue("D03301")));
		out.addElement(new Double (getDoubleValue("D03401")));
		out.addElement(new Double (getDoubleValue("D03701")));
		out.addElement(new Double (getDoubleValue("D03801")));
		out.addElement(new Double(
			getDoubleValue("D05101")
		));


	}
	catch (Exception e) {
		// Rethrown after logging, so a caller never receives a partly filled vector from this
		// method.
		MetodiUtili.logEccezioni(e);
		throw e;
	}
	return out;
}
/**
 * Descrizioni dei gruppi omogenei.
 */
public String[] getDescrizioniGruppiOmogenei() {
	// A new array of eight descriptions is built on every call, so changing the returned array
	// does not affect later calls.
	return new String[] {
		"Studi specializzati nel design e styling di calzature",
		"Studi non specializzati di piccole dimensioni",
		"Studi non specializzati di grandi dimensioni",
		"Studi specializzati nel design di interni",
		"Studi di piccole dimensioni specializzati nel design e styling di capi di abbigliamento",
		"Studi specializzati nel design e styling di mobili",
		"Studi di grandi specializzati nel design e styling di capi di abbigliamento",
		"Studi specializzati nel design e styling di tessuti"
	};
}
/**
 * Restituisce le variabili della regressione.
 * @throws Exception
 */
public Vector getRegressione() throws Exception {
	// Holds six elements when tipoReddito is 2 and eleven otherwise; getRegressioneAS relies on
	// the order of the second set.
	Vector out = new Vector();
	try {
		if (tipoReddito==2) {
			// Example: G00101 = 1000, X00201 = 100, X00101 = 200 give regr = 800 and an element of
			// about 28.28; a negative regr gives 0 instead of the NaN from Math.sqrt, while the
			// model still gets the raw regr.
			double regr = getDoubleValue("G00101")-getDoubleValue("X00201")-(0.5*getDoubleValue("X00101"));
			double value = (regr>0) ? Math.sqrt(regr) : 0;
			out.addElement(new Double(value));
			// valore per cm
			setValueInAlvirexModel("BeniProf",regr);
			// calcolo cm
			addRegr(getModel("BeniProf"));
			// value is reused for each following variable; each is appended, then stored under its
			// name, then registered with addRegr.
			value = (
				    getDoubleValue("G00201")+
				    getDoubleValue("G00301")+
				    getDoubleValue("G00401")
					);
			out.addElement(new Double(value));
			setValueInAlvirexModel("SpLavDipColComp",value);
			addRegr(getModel("SpLavDipColComp"));
			value = (
				    getDoubleValue("G00201")+
				    getDoubleValue("G00301")+
				    getDoubleValue("G00401")+
				    getDoubleValue("G00501")+
				    getDoubleValue("G00601")
					);
			out.addElement(new Double(value));
			setValueInAlvirexModel("SpLavDipColCompConAltreSp",value);
			addRegr(getModel("SpLavDipColCompConAltreSp"));
			value = (
				    getDoubleValue("G00501")+
				    getDoubleValue("G00601")
					);
			out.addElement(new Double(value));
			setValueInAlvirexModel("ConsAltreSpese",value);
			addRegr(getModel("ConsAltreSpese"));
			value = (
				    getDoubleValue("G00501")
					);
			out.addElement(new Double(value));
			setValueInAlvirexModel("Consumi",value);
			addRegr(getModel("Consumi"));
			value = (
				    getDoubleValue("G00601")
					);
			out.addElement(new Double(value));
			setValueInAlvirexModel("AltreSpese",value);
			addRegr(getModel("AltreSpese"));
		}
		else {
			// Clamped at zero: F01201 = 500, F01301 = 700, F01601 = 100 give -100, stored as 0.
			double cvprodsp = (
				    getDoubleValue("F01201") +
				    getDoubleValue("F01401") +
					getDoubleValue("F01501") -
				    getDoubleValue("F01301") +
				    getDoubleValue("F01601")
					);
			cvprodsp = (cvprodsp<0) ? 0 : cvprodsp;
			out.addElement(new Double(cvprodsp));
			setValueInAlvirexModel("CvProdSp",cvprodsp);
			addRegr(getModel("CvProdSp"));

			// Same formula as the tipoReddito 2 branch but starting from F02901; the model again
			// gets regr before the root.
			double regr = getDoubleValue("F02901")-getDoubleValue("X00201")-(0.5*getDoubleValue("X00101"));
			double value = (regr>0) ? Math.sqrt(regr) : 0;
			out.addElement(new Double(value));
			setValueInAlvirexModel("Beni",regr);
			addRegr(getModel("Beni"));
			// Indexes 2 to 4 hold regr raised to 0.6, 0.7 and 0.8, with no model; like index 1
			// they are the entries rescaled in CalcoloSG93UAS.
			value = (regr>0) ? Math.pow(regr,0.6) : 0;
			out.addElement(new Double(value));
			value = (regr>0) ? Math.pow(regr,0.7) : 0;
			out.addElement(new Double(value));
			value = (regr>0) ? Math.pow(regr,0.8) : 0;
			out.addElement(new Double(value));

			// Example: A01101 = 2, A01301 = 3 give 2 + (3 - 1) = 4; with A01301 = 0 the value is
			// just A01101.
			value = (getDoubleValue("A01301")==0) ? getDoubleValue("A01101") : getDoubleValue("A01101") + (getDoubleValue("A01301")-1);
			out.addElement(new Double(value));
			setValueInAlvirexModel("SociAss",value);
			addRegr(getModel("SociAss"));

			double value1 = getDoubleValue("A00901");
			out.addElement(new Double(value1));
			setValueInAlvirexModel("CollFam",value1);
			addRegr(getModel("CollFam"));

			// Recomputes the unclamped sum used for cvprodsp to test its sign.
			double cvprodserdip = (
				    getDoubleValue("F01201") +
				    getDoubleValue("F01401") +
					getDoubleValue("F01501") -
				    getDoubleValue("F01301") +
				    getDoubleValue("F01601")
					);
			// se il valore della produzione e' negativo si considerano solo le spese per lavoro dipendente
			cvprodserdip = (cvprodserdip<0) ? getDoubleValue("F01901") : (
				    getDoubleValue("F01201") +
				    getDoubleValue("F01401") +
					getDoubleValue("F01501") -
				    getDoubleValue("F01301") +
					getDoubleValue("F01901") +
				    getDoubleValue("F01601")
					);
			out.addElement(new Double(cvprodserdip));
			setValueInAlvirexModel("CvProdSerDip",cvprodserdip);
			addRegr(getModel("CvProdSerDip"));
			double speselavdip = (getDoubleValue("F01901"));
			out.addElement(new Double(speselavdip));
			setValueInAlvirexModel("SpeseLavDip",speselavdip);
			addRegr(getModel("SpeseLavDip"));
			double spPub = getDoubleValue("D03201");
			out.addElement(new Double(spPub));
			setValueInAlvirexModel("SpPub",spPub);
			addRegr(getModel("SpPub"));
			double costi = (getDoubleValue("D03501"));
			out.addElement(new Double(costi));
			setValueInAlvirexModel("Costi",costi);
			addRegr(getModel("Costi"));
		}
	} catch (Exception e) {
		// Not rethrown: the caller gets whatever was appended before the failure, so the vector
		// can be shorter than eleven or six elements.
		MetodiUtili.logEccezioni(e);
	}
	return out;
}
}
