/*
 * Builds this model's activity and regressor vectors from values read through the inherited
 * getters. getAD splits unit-based values into single-unit and multi-unit slots, so each position
 * keeps a fixed meaning and unused slots hold 0. getRegressione first sets the territorial state
 * (terrCoerenza and the weighting from impostaTerrPonderata). It then adds regressors while
 * pushing several of the same values into the model. Both methods log any exception and return the
 * partial vector built so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM27A extends Calcolo{

	public CalcoloTM27A(Posizione posi){
		super(posi);
	}

	public CalcoloTM27A(Posizione posi, Object[] logContext){
		super(posi, logContext);
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] descr={"Punti vendita di grandi dimensioni","Punti vendita tradizionali",
				"Punti vendita di frutta e verdura localizzati in supermercati o ipermercati","Negozi di frutta e verdura con piu' unita' di vendita","Punti vendita che acquistano presso i mercati generali","Punti vendita con apertura stagionale",
				"Punti vendita localizzati in centri commerciali al dettaglio","Punti vendita con assortimento ampio","Punti vendita di dimensioni medio-grandi","Punti vendita di frutta, verdura e prodotti confezionati"
		};
		return descr;
	}

	public Vector getAD(){
		Vector ad=new Vector();
		try{
			// uniloc selects the branch for every unit-based slot below: 1 fills the single-unit
			// slots, above 1 fills the multi-unit slots, and 0 leaves all of them 0.
			double uniloc = getUnitaLocaliCompilate(new String[]{"B00401"});
			double b13=getMaxUnitaLocali("B00401", "B01101");
			double b09=getMaxUnitaLocali("B00401", "B00901");
			double b12=getMaxUnitaLocali("B00401", "B01201");

			ad.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")));
			if(uniloc==1)
				ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			else
				ad.addElement(new Double(0));
			if(uniloc==1)
				ad.addElement(new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B13101")));//newcap
			else
				ad.addElement(new Double(0));
			if(uniloc==1)
				ad.addElement(new Double(getSommaUnitaLocali("B01301")));
			else
				ad.addElement(new Double(0));
			// 0/1 flag: b13 must be 1 or 2 and b09 at most 186; b09 has no lower bound here, so 0
			// passes, while the next flag also requires b09 above 0.
			if(uniloc==1 && (b13==1 || b13==2) && b09<=186)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(uniloc==1 && b09>0 && b09<=186)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(uniloc==1 && b12==2)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			if(uniloc==1 && b12==3)
				ad.addElement(new Double(1));
			else
				ad.addElement(new Double(0));
			// Multi-unit slots mirror the first unit-based slots, and since they need uniloc above
			// 1 they are never non-zero together with the single-unit ones.
			if(uniloc>1)
				ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			else
				ad.addElement(new Double(0));
			if(uniloc>1)
				ad.addElement(new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B13101")));//newcap
			else
				ad.addElement(new Double(0));
			// The full vector holds 19 elements when nothing throws.
			ad.addElement(new Double(getDoubleValue("D00301")));
			ad.addElement(new Double(getDoubleValue("D00401")));
			ad.addElement(new Double(getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D00601")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D01401")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getDoubleValue("D02002")+getDoubleValue("D02202")));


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
			// log10 is taken only for a positive cv; a cv of 0 or below records 0 at index 1
			// instead.
			if((Double)regressori.elementAt(0)>0)
				regressori.addElement(new Double(log10(((Double)regressori.elementAt(0)).doubleValue())));
			else
				regressori.addElement(new Double(0));

			//F01501 + F01601
			regressori.addElement(new Double(getDoubleValue("F01501")+getDoubleValue("F01601")));

			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));

			//F12 calcolato
			regressori.addElement(new Double(F12));

			//Beni strumentali
			regressori.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			//Costi variabili
			regressori.addElement(new Double(getDoubleValue("F01501")+F12+getDoubleValue("F01601")));

			regressori.addElement(new Double(getColNew(3)));
			setValueInAlvirexModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));
			regressori.addElement(new Double(getSociNew(3)));
			setValueInAlvirexModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));
			regressori.addElement(new Double(getSociFam(3)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			// Index 9 caps cv at 90000; e.g. cv 120000 gives 90000.
			regressori.addElement(new Double(Math.min(((Double)regressori.elementAt(0)).doubleValue(), 9.0E4)));
			// Indices 10 to 14 weight cv by territori entries divided by UL; e.g. cv 100000,
			// territori[0] 0.5 and UL 1 give 50000. With UL 0 these double divisions give NaN or
			// infinity instead of throwing, and territori needs at least 5 entries, or the index
			// throws and the vector stops here.
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*territori[0]/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*territori[3]/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*territori[4]/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*(territori[0]+territori[3])/UL));
			regressori.addElement(new Double(((Double)regressori.elementAt(0)).doubleValue()*(territori[2]+territori[4])/UL));



		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return 	regressori;
	}
}
