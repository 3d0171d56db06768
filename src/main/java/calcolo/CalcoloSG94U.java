/*
 * Builds the input values for study SG94U from a Posizione. getAD reads coded fields and sums two
 * elements of each multiple frame into a 34-element vector; any parse error is logged and
 * rethrown. getRegressione picks a variable set by tipoReddito and stores most values under names
 * via setValueInAlvirexModel before registering getModel of that name with addRegr. The non-2
 * set's order matters, since CalcoloSG94UAS rescales its indexes 0, 4 and 7.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calcolo dello studio SG94U.
 */
public class CalcoloSG94U extends Calcolo {
public CalcoloSG94U(Posizione posizione) {
	super(posizione);
}
public CalcoloSG94U(Posizione posizione,Object[] oggetti) {
	super(posizione,oggetti);
}
/**
 * Restituisce i valori degli AD.
 */
public Vector getAD() throws Exception {
	Vector out = new Vector();
	try {
		// Example: A00101 + A00201 = 624 gives 624 / 312 = 2.0.
		out.addElement(new Double(((getDoubleValue("A00101") + getDoubleValue("A00201"))/312)));

		double val_A00201= 0;
		// Two separate passes over the frames sum element 6 and element 8; each element must be a
		// numeric string or the Double constructor throws.
		int quadriMultipli = posizione.getNumeroQuadriMultipli();
		for(int i1=0;i1<quadriMultipli;i1++) {
			val_A00201 += (new Double((String) posizione.getQuadroMultiplo(i1,0).elementAt(6))).doubleValue();
	   }

		double val_A00301= 0;
		for(int i1=0;i1<quadriMultipli;i1++) {
			val_A00301 += (new Double((String) posizione.getQuadroMultiplo(i1,0).elementAt(8))).doubleValue();
	   }
		// The two frame totals sit at indexes 1 and 2, both 0.0 when there are no multiple frames.
		out.addElement(new Double(val_A00201));
		out.addElement(new Double(val_A00301));
		out.addElement(new Double(getDoubleValue("D00101")));
		out.addElement(new Double(getDoubleValue("D00301")));
		out.addElement(new Double(getDoubleValue("D00401")));
		out.addElement(new Double(getDoubleValue("D00601")));
		out.addElement(new Double(getDoubleValue("D01101")));
		out.addElement(new Double(getDoubleValue("D01901")));
		// Four D fields are added into one element, so from here on an index does not match a
		// single field.
		out.addElement(new Double(getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201")+getDoubleValue("D02301")));
		out.addElement(new Double(getDoubleValue("D02501")));
		out.addElement(new Double(getDoubleValue("D02601")));
		out.addElement(new Double(getDoubleValue("D02701")));
		out.addElement(new Double(getDoubleValue("D03001")));
		out.addElement(new Double(getDoubleValue("D04401")));
		out.addElement(new Double(getDoubleValue("D04402")));
		out.addElement(new Double(getDoubleValue("D04501")));
		out.addElement(new Double(getDoubleValue("D04502")));
		out.addElement(new Double(getDoubleValue("D04601")));
		out.addElement(new Double(getDoubleValue("D04602")));
		out.addElement(new Double(getDoubleValue("D04702")));
		out.addElement(new Double(getDoubleValue("D04803")));
		out.addElement(new Double(getDoubleValue("D05401")));
		out.addElement(new Double(getDoubleValue("D06201")));
		out.addElement(new Double(getDoubleValue("D06301")));
		out.addElement(new Double(getDoubleValue("D06701")));
		out.addElement(new Double(getDoubleValue("D06801")));
		out.addElement(new Double(getDoubleValue("D07001")));
		out.addElement(new Double(getDoubleValue("E00101")));
		out.addElement(new Double(getDoubleValue("E00201")));
		out.addElement(new Double(getDoubleValue("E00301")));
		out.addElement(new Double(getDoubleValue("E00401")));
		out.addElement(new Double(getDoubleValue("E00501")));
		out.addElement(new Double(getDoubleValue("E00601")));
	} catch (Exception e) {
		// Rethrown after logging, so no partial vector reaches the caller.
		MetodiUtili.logEccezioni(e);
		throw e;
	}
	return out;
}
/**
 * Descrizioni dei gruppi omogenei.
 */
public String[] getDescrizioniGruppiOmogenei() {
	// A new array of five descriptions on each call.
	return new String[] {"Emittenti televisive","Produttori per conto di terzi","Produttori in conto proprio","Emittenti radiofoniche","Distributori di prodotti cinematografici e video"};
}
/**
 * Restituisce le variabili della regressione.
 */
public Vector getRegressione() {
	// Exceptions are only logged, so the caller gets the elements appended before a failure.
	Vector out = new Vector();
	try {
		if (tipoReddito==2) {
			// The 0.7 power is taken only for a positive G00101, else 0; the model receives G00101
			// itself, not the power.
			double value = (getDoubleValue("G00101")>0) ? Math.pow(getDoubleValue("G00101"),0.7):0;
			out.addElement(new Double(value));
			setValueInAlvirexModel("Beni2",getDoubleValue("G00101"));
			addRegr(getModel("Beni2"));
			value = (
				    getDoubleValue("G00201")+
				    getDoubleValue("G00301")+
				    getDoubleValue("G00401")
					);
			out.addElement(new Double(value));
			setValueInAlvirexModel("SpesPreSpesCollComp",value);
			addRegr(getModel("SpesPreSpesCollComp"));
			value = (
				    getDoubleValue("G00501")+
				    getDoubleValue("G00601")
					);
		    out.addElement(new Double(value));
			setValueInAlvirexModel("ConsAltreSpe",value);
			addRegr(getModel("ConsAltreSpe"));
				// Sum of the two previous groups, all five G fields.
				value = (
				getDoubleValue("G00201")+
				getDoubleValue("G00301")+
				getDoubleValue("G00401")+
				getDoubleValue("G00501")+
				getDoubleValue("G00601")
			    );
			out.addElement(new Double(value));
			setValueInAlvirexModel("SpePreSpeColCompConsAltre",value);
			addRegr(getModel("SpePreSpeColCompConsAltre"));

		}
		else {
			// Eight elements in this branch: index 0 is F02901^0.7, 4 is F02901^0.6 and 7 is
			// F02901^0.8, none with a model of its own.
			double value = (getDoubleValue("F02901")>0) ? Math.pow(getDoubleValue("F02901"),0.7):0;
			out.addElement(new Double(value));
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			value = getDoubleValue("F01901");
			out.addElement(new Double(value));
			setValueInAlvirexModel("SpeseLavDip",value);
			addRegr(getModel("SpeseLavDip"));
			value = getDoubleValue("F01601");
			out.addElement(new Double(value));
			setValueInAlvirexModel("SpesAcquServ",value);
			addRegr(getModel("SpesAcquServ"));
			// Floored at zero: F01201 = 300, F01301 = 500 give -200, stored as 0.0.
			value = max(0.0,
			getDoubleValue("F01201") + getDoubleValue("F01401")+ getDoubleValue("F01501") - getDoubleValue("F01301")
		    );
			out.addElement(new Double(value));
			setValueInAlvirexModel("CvProd",value);
			addRegr(getModel("CvProd"));
			 value = (getDoubleValue("F02901")>0) ? Math.pow(getDoubleValue("F02901"),0.6):0;
			out.addElement(new Double(value));
			// Example: A00601 = 1, A00801 = 2, A01001 = 3 give 1 + 2 + 3 - 1 = 5; the model gets
			// the value cast to int, truncating any fraction, while the vector keeps the double.
			value = (getDoubleValue("A01001")==0) ? getDoubleValue("A00601") + getDoubleValue("A00801") : getDoubleValue("A00601") + getDoubleValue("A00801") + getDoubleValue("A01001")-1;
			out.addElement(new Double(value));
			setValueInAlvirexModel("ColFamAssSoci",(int)value);
			addRegr(getModel("ColFamAssSoci"));
		    value = getDoubleValue("D05701");
			out.addElement(new Double(value));
			// Also cast to int for the model only.
			setValueInAlvirexModel("SpeseDiritti",(int)value);
			addRegr(getModel("SpeseDiritti"));
			value = (getDoubleValue("F02901")>0) ? Math.pow(getDoubleValue("F02901"),0.8):0;
			out.addElement(new Double(value));
		}
	} catch (Exception e) {
		MetodiUtili.logEccezioni(e);
	}
	return out;
}
}
