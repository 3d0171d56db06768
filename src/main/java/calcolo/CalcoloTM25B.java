/*
 * Builds two ordered Double vectors from values read through the inherited getters: getAD's
 * activity values and getRegressione's regressors. getRegressione also pushes several of the same
 * values into the model through setValueInAlvirexModel and addRegr. In both methods any exception
 * is logged, and the vector comes back holding only the elements added before the failure, so
 * callers can receive a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM25B extends Calcolo{

	public CalcoloTM25B(Posizione posi){
		super(posi);
	}

	public CalcoloTM25B(Posizione posi, Object[] logContext){
		super(posi, logContext);
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] descr={"Grossisti con vendita di prodotti a marchio commerciale proprio",
				"Grossisti con vendita a commercianti all'ingrosso",
				"Grossisti con vendita al dettaglio",
				"Grossisti di medio-grandi dimensioni",
				"Grossisti con vendita prevalente a palestre, associazioni e circoli sportivi",
				"Esercizi all'ingrosso con vendita di articoli su licenza esclusiva e/o selettiva",
				"Grossisti con vendita al banco",
				"Grossisti con vendita di articoli, attrezzature ed accessori sportivi per la caccia, il sub e la pesca sportiva",
				"Esercizi all'ingrosso con vendita prevalente sul territorio"
		};
		return descr;
	}

	public Vector getAD(){
		Vector ad=new Vector();
		try{
			double ns1=0, ns2=0;
			// Shared by both candidates below; dividing by 312 turns the four-field sum into units
			// of 312, e.g. a sum of 624 contributes 2.
			double part=getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401");
			// ns1 keeps the expression only when it is above 1, otherwise it is 1, a floor at 1;
			// e.g. part 312, A00501 0 and the four percentages summing to 50 give 1+1+0+0.5 = 2.5.
			if (1D+(part/312)+getDoubleValue("A00501")+(getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100>1)
				ns1=1D+(part/312)+getDoubleValue("A00501")+(getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
			else
				ns1=1;
			// ns2 drops the leading 1 and A00702, adds A01102, A01202 and A01301, and is likewise
			// floored at 1, so all-zero inputs give 1 rather than 0.
			if ((part/312)+getDoubleValue("A00501")+(getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100+getDoubleValue("A01301")>1)
				ns2=(part/312)+getDoubleValue("A00501")+(getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100+getDoubleValue("A01301");
			else
				ns2=1;
			// isCodFisc() picks which single candidate fills slot 0; the full vector holds 13
			// elements in fixed order.
			if(isCodFisc())
				ad.addElement(new Double(ns1));
			else
				ad.addElement(new Double(ns2));
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getDoubleValue("D00201")));
			ad.addElement(new Double(getDoubleValue("D00301")));
			ad.addElement(new Double(getDoubleValue("D00401")));
			ad.addElement(new Double(getDoubleValue("D01601")));
			ad.addElement(new Double(getDoubleValue("D02201")));
			ad.addElement(new Double(getDoubleValue("D02301")));
			ad.addElement(new Double(getDoubleValue("D02501")));
			ad.addElement(new Double(getDoubleValue("D04801")));
			ad.addElement(new Double(getDoubleValue("D04901")));
			ad.addElement(new Double(getDoubleValue("D05001")));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return ad;
	}

	public Vector getRegressione(){
		//Variabili esplicative
		Vector regressori=new Vector();

		try{
			double cv=getCvCond();
			setValueInAlvirexModel("CV", cv);
			addRegr(getModel("CV"));

			//F01501 - TM25B - combo
			double F015=getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer", F015);
			addRegr(getModel("CostoProdSer"));
			double F12=calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", F12);
			addRegr(getModel("SpeseLavDip"));
			double F016=getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer", F016);
			addRegr(getModel("SpeseAcqSer"));
			regressori.addElement(new Double(cv));
			// Indices 1 to 5 are capped copies of cv; e.g. cv 80000 gives 50000, 70000, 80000,
			// 80000, 80000.
			regressori.addElement(new Double(Math.min(cv, 5.0E4)));
			regressori.addElement(new Double(Math.min(cv, 7.0E4)));
			regressori.addElement(new Double(Math.min(cv, 1.0E5)));
			regressori.addElement(new Double(Math.min(cv, 1.5E5)));
			regressori.addElement(new Double(Math.min(cv, 2.0E5)));
			regressori.addElement(new Double(F015+F016));
			regressori.addElement(new Double(F12));
			//Costi variabili
			regressori.addElement(new Double(F015+F12+F016));
			// Index 8 is the variable-cost sum added just above, so this line depends on the order
			// of the earlier additions; inserting an element before it would make it read the
			// wrong slot.
			regressori.addElement(new Double(cv+((Double)regressori.elementAt(8)).doubleValue()));

			// Index 10, the last of 11 regressors.
			regressori.addElement(new Double(getSociFam(3)));

		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return 	regressori;
	}
}
