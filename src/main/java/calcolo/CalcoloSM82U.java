/*
 * Derives the numeric inputs for one Posizione by reading field codes through the inherited
 * getDoubleValue and summing columns of the position's multiple frames. getAD returns a Vector of
 * Doubles in a fixed order, including a four-band class computed from a sum. getRegressione
 * returns a second ordered Vector, and it also writes most values into the alvirex model under a
 * name and passes that model to addRegr. getDescrizioniGruppiOmogenei supplies a fixed list of
 * text labels.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM82U extends Calcolo{

	public CalcoloSM82U(Posizione p){
		super(p);
	}
	
	/**
	 * Two-argument form that also forwards the alvirex array to the superclass; the one-argument
	 * form forwards only the position.
	 */
	public CalcoloSM82U(Posizione p, Object[] alvirex){
		super(p, alvirex);
	}

	/**
	 * Every element is a Double and its position is the contract; inserting or reordering entries
	 * shifts every later index. On any exception the error is logged and passed on
	 * to the caller.
	 */
	public Vector getAD() throws Exception {
		Vector v=new Vector();
		try {
			// Element 0 is the plain sum of four A-series fields, and the same opening step
			// appears in every getAD of this document.
			double serie1=0;
			serie1+=getDoubleValue("A00101");
			serie1+=getDoubleValue("A00201");
			serie1+=getDoubleValue("A00301");
			serie1+=getDoubleValue("A00401");
			v.addElement(new Double(serie1));
			double a108=0;
			double a109=0;
			// Sums columns 2 and 3 of every multiple frame; with no frames both totals stay 0. A
			// non-numeric string in either column throws to the caller.
			int n=posizione.getNumeroQuadriMultipli();
			for(int i=0; i<n; i++)
			{
				// The cast assumes that each frame cell is held as a String. Column 2 feeds a108
				// and column 3 feeds a109.
				a108=a108+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(2)).doubleValue();
				a109=a109+Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(3)).doubleValue();
			}
			v.addElement(new Double(a108));
			v.addElement(new Double(a109));
			double sommad=0;
			sommad+=getDoubleValue("D00502");
			sommad+=getDoubleValue("D00602");
			sommad+=getDoubleValue("D00702");
			sommad+=getDoubleValue("D00802");
			sommad+=getDoubleValue("D00902");
			sommad+=getDoubleValue("D01002");
			sommad+=getDoubleValue("D01102");
			sommad+=getDoubleValue("D01202");
			sommad+=getDoubleValue("D01302");
			v.addElement(new Double(sommad));
			// The bands are closed on the upper side: 25 maps to 1, 25.5 to 2, 75 to 3 and 76 to
			// 4. A negative sum matches no test and keeps 0.
			int classeD=0;
			if(sommad==0) classeD=0;
			if(sommad>0 && sommad<=25) classeD=1;
			if(sommad>25 && sommad<=50) classeD=2;
			if(sommad>50 && sommad<=75) classeD=3;
			if(sommad>75) classeD=4;
			v.addElement(new Double(classeD));
			v.addElement(new Double(getDoubleValue("D01402")));
			v.addElement(new Double(getDoubleValue("D01502")));
			v.addElement(new Double(getDoubleValue("D01602")));
			v.addElement(new Double(getDoubleValue("D01702")));
			double sommad21=0;
			sommad21+=getDoubleValue("D02102");
			sommad21+=getDoubleValue("D02202");
			sommad21+=getDoubleValue("D02702");
			v.addElement(new Double(sommad21));
			double sommad23=0;
			sommad23+=getDoubleValue("D02302");
			sommad23+=getDoubleValue("D02402");
			sommad23+=getDoubleValue("D02502");
			v.addElement(new Double(sommad23));
			v.addElement(new Double(getDoubleValue("D02602")));
			// This is a percentage of D01602: D03701 = 40 with D01602 = 50 gives 20. The next
			// element applies the same base to D03801.
			double d37=getDoubleValue("D03701")*getDoubleValue("D01602")/100;
			v.addElement(new Double(d37));
			double d38=getDoubleValue("D03801")*getDoubleValue("D01602")/100;
			v.addElement(new Double(d38));
			v.addElement(new Double(getDoubleValue("D03901")));
			v.addElement(new Double(getDoubleValue("D04001")));
			v.addElement(new Double(getDoubleValue("D04201")));
			v.addElement(new Double(getDoubleValue("D04301")));
			v.addElement(new Double(getDoubleValue("D06902")));
			v.addElement(new Double(getDoubleValue("D07001")));
		} catch (Exception e) { MetodiUtili.logEccezioni(e); throw e; }
		return v;
	}

	/**
	 * Builds a new nine-entry array on every call, so a caller may change it without affecting
	 * later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String descrizioniGruppi[] = {"Ingrosso di piccole dimensioni specializzato nella vendita di ferro", 
			"Ingrosso specializzato nella vendita di acciaio da costruzione ed altri acciai",
			"Ingrosso despecializzato",
			"Ingrosso specializzato nella vendita di profilati in alluminio",
			"Ingrosso specializzato nella vendita di argento ed altri metalli preziosi",
			"Ingrosso specializzato nella vendita di minerali metalliferi",
			"Ingrosso di piu' grandi dimensioni specializzato nella vendita di ferro",
			"Ingrosso specializzato nella vendita di acciaio inossidabile",
			"Ingrosso specializzato nella vendita di metalli non ferrosi"
		};
		
		return descrizioniGruppi;
	}

	public Vector getRegressione() {
		Vector regressione=new Vector();
		try {
			// The value is clamped at 0. For example, 100 + 0 − 300 becomes 0, and each capped
			// copy below is then 0 as well.
			double cv=max(getDoubleValue("F01201")+getDoubleValue("F01401")-
					getDoubleValue("F01301"), 0);
			regressione.addElement(new Double(cv));
			// The value is stored in the named model before that model goes to addRegr, so addRegr
			// receives a model that already holds this value. Every named value below follows the
			// same pair of calls.
			setValueInAlvirexModel("Cv",cv);
			addRegr(getModel("Cv"));
			
			// These are capped copies of cv. With cv = 700000 the four elements are 450000,
			// 610000, 700000 and 700000.
			regressione.addElement(new Double(min(450000, cv)));
			regressione.addElement(new Double(min(610000, cv)));
			regressione.addElement(new Double(min(950000, cv)));
			regressione.addElement(new Double(min(1300000, cv)));
			double s=getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue("X00101");
			regressione.addElement(new Double(s));
			setValueInAlvirexModel("SpeseLavDip",s);
			addRegr(getModel("SpeseLavDip"));
			
			double altroBeni=getDoubleValue("F02901");
			regressione.addElement(new Double(altroBeni));
			setValueInAlvirexModel("Beni",altroBeni);
			addRegr(getModel("Beni"));
			double serv=getDoubleValue("F01501")+getDoubleValue("F01601");
			regressione.addElement(new Double(serv));
			setValueInAlvirexModel("CostoProdServSpesAcquServ",serv);
			addRegr(getModel("CostoProdServSpesAcquServ"));
			double servSpesLavDip=getDoubleValue("F01501")+getDoubleValue("F01901")+getDoubleValue("X00201")-
				getDoubleValue("X00101")+getDoubleValue("F01601");
			regressione.addElement(new Double(servSpesLavDip));
			setValueInAlvirexModel("CostoProdServSpesAcquServSpeseLavDip",servSpesLavDip);
			addRegr(getModel("CostoProdServSpesAcquServSpeseLavDip"));
			// When A01101 is 0, the value is A00701 + A00901. Otherwise A01101 less one is added,
			// so 1 + 0 + 3 − 1 = 3. Both branches append one element under the same model name.
			if(getDoubleValue("A01101")==0)
    		{
				double prevAss =getDoubleValue("A00701")+ getDoubleValue("A00901");
				regressione.addElement(new Double(prevAss));
				setValueInAlvirexModel("SociPrevAssoPrevCollFami",prevAss);
				addRegr(getModel("SociPrevAssoPrevCollFami"));
    		}
			else
			{
				double prevAss =getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
				regressione.addElement(new Double(prevAss));
				setValueInAlvirexModel("SociPrevAssoPrevCollFami",prevAss);
				addRegr(getModel("SociPrevAssoPrevCollFami"));
			}
			double costiLavoro=getDoubleValue("D07601")+getDoubleValue("D07701");
			regressione.addElement(new Double(costiLavoro));
			setValueInAlvirexModel("CostoLavCostoTrasf",costiLavoro);
			addRegr(getModel("CostoLavCostoTrasf"));
			
		} catch (Exception e) { MetodiUtili.logEccezioni(e); }

		// An exception is logged but not rethrown, so a failure part way through returns only the
		// elements added before it.
		return regressione;
	}


}
