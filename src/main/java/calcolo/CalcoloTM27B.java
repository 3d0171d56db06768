/*
 * Builds this model's activity and regressor vectors from values read through the inherited
 * getters. getAD fills unit-based slots only for the matching unit count (single-unit or
 * multi-unit), leaving 0 elsewhere. It then appends seven direct values, for 15 elements.
 * getRegressione sets the territorial state, then adds 13 regressors in fixed order, pushing
 * several of them into the model with setValueInAlvirexModel and addRegr. Any exception is logged
 * and the partial vector returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM27B extends Calcolo{

	public CalcoloTM27B(Posizione posi){
		super(posi);
	}

	public CalcoloTM27B(Posizione posi, Object[] logContext){
		super(posi, logContext);
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] descr={"Punti vendita che acquistano da mercati generali o da aste",
				"Punti vendita di medio-grandi dimensioni",
				"Punti vendita localizzati in supermercati o ipermercati",
				"Punti vendita che acquistano da commercianti all'ingrosso",
				"Punti vendita con apertura stagionale",
				"Punti vendita localizzati in centri commerciali al dettaglio",
				"Punti vendita di prodotti freschi e surgelati",
				"Imprese con piu' punti vendita",
				"Punti vendita che acquistano da produttori e/o cooperative"
		};
		return descr;
	}

	public Vector getAD(){
		Vector ad=new Vector();
		try{
			// uniloc 1 fills the single-unit slots, above 1 the three multi-unit sums, and 0
			// leaves every unit-based slot 0.
			double uniloc = getUnitaLocaliCompilate(new String[]{"B00401"});
			double b12=getMaxUnitaLocali("B00401", "B01201");
			double b10=getMaxUnitaLocali("B00401", "B01001");
			double b13=getMaxUnitaLocali("B00401", "B01301");

			ad.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")));
			if(uniloc==1)
				ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			else
				ad.addElement(new Double(0));
			// 0/1 flag requiring b12 of 1 or 2 and b10 at most 186; b10 has no lower bound, so 0
			// passes.
			if(uniloc==1 && (b12==1 || b12==2) && b10<=186)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			// Two exclusive flags on b13: index 3 is 1 when b13 equals 2, index 4 when it equals
			// 3.
			if(uniloc==1 && b13==2)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(uniloc==1 && b13==3)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(uniloc>1)
				ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			else
				ad.addElement(new Double(0));
			if(uniloc>1)
				ad.addElement(new Double(getSommaUnitaLocali("B00801")));
			else
				ad.addElement(new Double(0));
			if(uniloc>1)
				ad.addElement(new Double(getSommaUnitaLocali("B00901")));
			else
				ad.addElement(new Double(0));
			ad.addElement(new Double(getDoubleValue("D00201")));
			ad.addElement(new Double(getDoubleValue("D01001")));
			ad.addElement(new Double(getDoubleValue("D01501")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("E00402")));
			ad.addElement(new Double(getDoubleValue("E00501")));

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
			terrCoerenza = getCluster("comtr.txt",new String[]{"B00401"},false,false,1,4);
			double[] territori= getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
			impostaTerrPonderata(territori);
			double UL=getUnitaLocaliCompilate(new String[]{"B00401"});

			//F12
			double F12=calcolaAbbattimentoF12();

			setValueInAlvirexModel("SpeseLavDip", F12);
			addRegr(getModel("SpeseLavDip"));

			//Costi variabili
			regressori.addElement(new Double(getCvCond()));
			//Log CV
			setValueInAlvirexModel("Cv", getCvCond());
			addRegr(getModel("Cv"));
			// Auto-unboxed check: a cv of 0 or below records 0 at index 1 instead of a log10.
			if((Double)regressori.elementAt(0)>0)
				regressori.addElement(new Double(log10(((Double)regressori.elementAt(0)).doubleValue())));
			else
				regressori.addElement(new Double(0));
			// Read once and reused for index 2, the model values and the variable-cost sum at
			// index 5.
			double F015=getDoubleValue("F01501");
			double F016=getDoubleValue("F01601");

			//F01501 + F01601
			regressori.addElement(new Double(F015+F016));
			setValueInAlvirexModel("SpeseAcqSer", F016);
			addRegr(getModel("SpeseAcqSer"));
			setValueInAlvirexModel("CostoProdSer", F015);
			addRegr(getModel("CostoProdSer"));
			//F12 calcolato
			regressori.addElement(new Double(F12));

			//Beni strumentali
			regressori.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));

			//Costi variabili
			regressori.addElement(new Double(F015+F12+F016));

			regressori.addElement(new Double(getSociFam(3)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			// Indices 7 and 8 cap cv at 60000 and 70000; e.g. cv 65000 gives 60000 and 65000.
			regressori.addElement(new Double(Math.min(((Double)regressori.elementAt(0)).doubleValue(), 6.0E4)));
			regressori.addElement(new Double(Math.min(((Double)regressori.elementAt(0)).doubleValue(), 7.0E4)));
			// Indices 9 to 12 weight cv by territori entries over UL, e.g. cv 80000 with
			// territori[3] 0.25 and UL 2 gives 10000 at index 10; UL 0 yields NaN or infinity
			// rather than an exception.
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*territori[0]/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*territori[3]/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*(territori[0]+territori[3])/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*(territori[2]+territori[4])/UL));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return 	regressori;
	}
}
