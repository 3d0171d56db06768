/*
 * Builds the input vectors for one Posizione from its named fields and its repeated blocks. getAD
 * returns 17 values in a fixed order, with the index noted beside each add. getRegressione returns
 * 9 regression values. Each of the first eight is also written with setValueInAlvirexModel and
 * registered through addRegr, while the square root of F02901 goes into the vector only.
 * getDescrizioniGruppiOmogenei returns four fixed group descriptions.
 */
package calcolo;

import beansModel.CodFiscModel;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG73A extends Calcolo {
	
	public CalcoloSG73A(Posizione posizione) {
		super(posizione);
	}

	public CalcoloSG73A(Posizione posizione, Object[] par) {
		super(posizione, par);
	}

	public Vector getAD() throws Exception {

		Vector A_D = new Vector();
		double arti = 0.0;
		double coop = 0.0;
		
		// The flag is 1.0 only when Artigiano is exactly 1.0, and 0.0 for any other value.
		arti = (getDoubleValue("Artigiano") == 1.0) ? (1.0) : (0.0);		
		A_D.addElement(new Double(arti)); //1

		// Unlike the Artigiano flag, this one is set when Cooperativa equals 2.0, not 1.0.
		coop = (getDoubleValue("Cooperativa") == 2.0) ? (1.0) : (0.0);
		A_D.addElement(new Double(coop)); //2
		
		// Only the first three fields are divided by 312, and the other five are added whole. For
		// example, 624 across the first three plus 1 in A00401 gives 3.0.
		double addetti = (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301"))/312+
		getDoubleValue("A00401")+getDoubleValue("A00501")+
		getDoubleValue("A00701")+
		getDoubleValue("A00801")+
		getDoubleValue("A00901");
		
		// getModel's result is cast to CodFiscModel, so any other model type throws
		// ClassCastException. When isCodFisc is true, A00601 plus one is added. Otherwise the sum
		// of A01001, A01101 and A01201 is added.
		if (((CodFiscModel)getModel("CodiceFiscale")).isCodFisc()) {
			addetti += (getDoubleValue("A00601")+1.0);
		}
		else {
			addetti += (getDoubleValue("A01001")+getDoubleValue("A01101")+
					getDoubleValue("A01201")); 
		}
		A_D.addElement(new Double(addetti)); //3

		// Magazzino
		double m1 = 0;
		double m2 = 0;
		double m3 = 0;
		// Row 0 of each repeated block holds Strings at elements 1 to 3, which are parsed and
		// summed across all blocks. A non-numeric entry throws NumberFormatException, and with no
		// blocks all three sums stay 0.
		for (int i=0;i<posizione.getNumeroQuadriMultipli();i++) {
			m1 += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1)).doubleValue(); //MQC
			m2 += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(2)).doubleValue(); //MQL
			m3 += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(3)).doubleValue(); //MQF
		}
		A_D.addElement(new Double(m1)); //4
		A_D.addElement(new Double(m2)); //5
		A_D.addElement(new Double(m3)); //6

		A_D.addElement(new Double(getDoubleValue("D01001"))); //7
		A_D.addElement(new Double(getDoubleValue("D02501"))); //8
		A_D.addElement(new Double(getDoubleValue("D02601"))); //9
		A_D.addElement(new Double(getDoubleValue("D02801"))); //10
		A_D.addElement(new Double(getDoubleValue("D03001"))); //11
		A_D.addElement(new Double(getDoubleValue("D03101"))); //12
		A_D.addElement(new Double(getDoubleValue("E00201"))); //13
		A_D.addElement(new Double(getDoubleValue("E00301"))); //14
		A_D.addElement(new Double(getDoubleValue("E00401"))); //15
		A_D.addElement(new Double(getDoubleValue("E00601"))); //16
		A_D.addElement(new Double(getDoubleValue("E00701"))); //17

		return A_D;

	}

	public String[] getDescrizioniGruppiOmogenei()
	{

		String descrGrpOmog[] =
		{

			"Imprese di movimentazione merci prevalentemente organizzate in forma di cooperativa",
			"Imprese di movimentazione merci dotate di piccole flotte di veicoli",
			"Imprese di magazzinaggio e servizi logistici di grande dimensione",
			"Imprese di servizi logistici di medio-piccola dimensione",

		};

		return descrGrpOmog;

	}

	public Vector getRegressione() throws Exception {

		Vector regr = new Vector();

		// The clamp at zero applies only to what is stored. The raw value is reused below, so -100
		// here is stored as 0 but still lowers cvtot by 100.
		double cvprodotti = getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301");
		regr.addElement(new Double(max(cvprodotti,0.0)));
		setValueInAlvirexModel("CvProd",max(cvprodotti,0.0));
		addRegr(getModel("CvProd"));

		double cvtot = cvprodotti + getDoubleValue("F01601") - getDoubleValue("D02501");
		regr.addElement(new Double(max(cvtot,0.0))); 
		setValueInAlvirexModel("CvCarb",max(cvtot,0.0));
		addRegr(getModel("CvCarb"));

		double speseCarb = getDoubleValue("D02501");
		regr.addElement(new Double(speseCarb));
		setValueInAlvirexModel("SpeseCarb",speseCarb);
		addRegr(getModel("SpeseCarb"));

		double speseAcqServ = getDoubleValue("F01601");
		regr.addElement(new Double(speseAcqServ));
		setValueInAlvirexModel("SpeseAcqServ",speseAcqServ);
		addRegr(getModel("SpeseAcqServ"));

		// Not clamped, so this value can be negative.
		double speseLavDip = getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
		regr.addElement(new Double(speseLavDip));
		setValueInAlvirexModel("SpeseLavDip",speseLavDip);
		addRegr(getModel("SpeseLavDip"));

		double beni = getDoubleValue("F02901");	
		regr.addElement(new Double(beni));
		setValueInAlvirexModel("Beni",beni);
		addRegr(getModel("Beni"));
		
		// When A01001 is zero the sum is A00801 plus A00601. Otherwise A01001 minus one is added,
		// so A00801=2, A00601=1 and A01001=3 give 5.
		double sociAsso = (getDoubleValue("A01001")==0) ? (getDoubleValue("A00801")+
				getDoubleValue("A00601")) : (getDoubleValue("A00801")+getDoubleValue("A00601")-
					1+getDoubleValue("A01001"));
		regr.addElement(new Double(sociAsso));
		// The cast truncates the value for the model, while the vector keeps the double.
		setValueInAlvirexModel("SociAsso",(int)sociAsso);
		addRegr(getModel("SociAsso"));		
		
		
		double mqtot = 0.0;
		// Sums the same element 2 that getAD adds into its slot 5.
		for (int i=0;i<posizione.getNumeroQuadriMultipli();i++) {
			mqtot += Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(2)).doubleValue(); //MQL
		}
		regr.addElement(new Double(mqtot)); //Superficie

		setValueInAlvirexModel("TotaLocaDestMagaDepo",(int)mqtot);
		addRegr(getModel("TotaLocaDestMagaDepo"));	

		// Zero or negative F02901 yields 0.0, so Math.sqrt only sees positive input.
		double sqrbeni = getDoubleValue("F02901");
		if (sqrbeni > 0.0) 
			sqrbeni = Math.sqrt(sqrbeni);
		else
			sqrbeni = 0.0;

		regr.addElement(new Double(sqrbeni)); //Radice dei Beni
		return regr; 
	}

}
