/*
 * Builds two positional vectors of numeric indicators for one Posizione from form fields read
 * through inherited helpers such as getDoubleValue, and supplies the fixed list of group
 * descriptions. getAD gathers plain values and simple ratios. getRegressione also stores each
 * regression variable in the model with setValueInAlvirexModel, then registers it with addTerr or
 * addRegr. It derives later elements from earlier ones by index, so the order of additions
 * matters. Both methods catch any exception, log it and return the elements added before the
 * failure, so callers may receive a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG75U extends Calcolo{

	public CalcoloTG75U(Posizione posizione){
		super(posizione);
	}

	public CalcoloTG75U(Posizione posizione, Object[] param){
		super(posizione, param);
	}
	
	/**
	 * Returns 21 descriptions, and the array index is the group number written in each leading
	 * comment, so reordering entries changes which number each description belongs to.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String [] {
		/*00*/	"Imprese di piccole dimensioni specializzate nell\'installazione di impianti idraulici/termico-sanitari", //gruppoOmogeno00
		/*01*/	"Imprese di grandi dimensioni", //gruppoOmogeno01
		/*02*/	"Imprese di medie dimensioni specializzate nell\'installazione di impianti idraulici/termico-sanitari", //gruppoOmogeno02
		/*03*/	"Imprese di piccole dimensioni specializzate nell\'installazione di sistemi di illuminazione esterna per infrastrutture", //gruppoOmogeno03
		/*04*/	"Imprese specializzate nell\'installazione di impianti di elevazione", //gruppoOmogeno04
		/*05*/	"Imprese specializzate nell\'installazione di impianti di ventilazione e condizionamento", //gruppoOmogeno05
		/*06*/	"Imprese di grandi dimensioni specializzate nell\'installazione di sistemi di illuminazione esterna per infrastrutture", //gruppoOmogeno06
		/*07*/	"Imprese specializzate nella posa in opera di arredi per negozi e di cucine su misura", //gruppoOmogeno07
		/*08*/	"Imprese specializzate nella posa in opera di infissi", //gruppoOmogeno08
		/*09*/	"Imprese specializzate nell\'installazione di impianti di telefonia a centralino e trasmissione dati", //gruppoOmogeno09
		/*10*/	"Imprese che eseguono lavori in appalto per enti pubblici", //gruppoOmogeno10
		/*11*/	"Imprese specializzate nell\'installazione di impianti antifurto o antintrusione", //gruppoOmogeno11
		/*12*/	"Imprese di medie dimensioni specializzate nell\'installazione di impianti elettrici", //gruppoOmogeno12
		/*13*/	"Imprese di grandi dimensioni specializzate nell\'installazione di impianti idraulici/termico-sanitari", //gruppoOmogeno13
		/*14*/	"Imprese specializzate nell\'installazione di impianti di rilevazione incendio", //gruppoOmogeno14
		/*15*/	"Imprese di grandi dimensioni specializzate nell\'installazione di impianti elettrici", //gruppoOmogeno15
		/*16*/	"Piccole imprese specializzate nell\'installazione di impianti elettrici industriali", //gruppoOmogeno16
		/*17*/	"Imprese specializzate in sistemi di delineatura e segnaletica stradale", //gruppoOmogeno17
		/*18*/	"Imprese di piccole dimensioni specializzate nell\'installazione di impianti elettrici civili", //gruppoOmogeno18
		/*19*/	"Imprese specializzate nell\'installazione di impianti televisivi", //gruppoOmogeno19
		/*20*/	"Imprese specializzate nella posa in opera di materiali isolanti e nel completamento di interni" //gruppoOmogeno20
		};
	}

	/**
	 * Fills the vector by position: element 0 is a scaled sum of A fields, element 1 a combined A
	 * value, elements 2 to 4 totals over local units, elements 5 to 27 D fields and elements 28 to
	 * 31 E fields.
	 */
	public Vector getAD(){

		Vector risultato = new Vector();

		try{


			// Sum of fields A00101 to A00801 divided by 312; for example, a sum of 624 gives 2.0.
			risultato.addElement(new Double((
			/*00*/	getDoubleValue("A00101")+ 
			/*01*/	getDoubleValue("A00201")+
			/*02*/	getDoubleValue("A00301")+
			/*03*/	getDoubleValue("A00401")+
			/*04*/	getDoubleValue("A00501")+
			/*05*/	getDoubleValue("A00601")+
			/*06*/	getDoubleValue("A00701")+
			/*07*/	getDoubleValue("A00801")
			)/312));

			// The two branches read differently numbered fields. When isCodFisc is true, the
			// result is 1 plus A00901 plus four fields each divided by 100. Otherwise it is A00901
			// plus five fields divided by 100 plus A01701, with no leading 1. For example, A00901
			// = 2 with the divided fields 50, 0, 0, 0 gives 3.5 in the first branch.
			if (isCodFisc())
				risultato.addElement(new Double(1+(
				/*08*/	getDoubleValue("A00901")+
				/*12*/	getDoubleValue("A01102")/100+
				/*13*/	getDoubleValue("A01202")/100+
				/*14*/	getDoubleValue("A01302")/100+
				/*15*/	getDoubleValue("A01402")/100
				)));
			else risultato.addElement(new Double(
			/*08*/	getDoubleValue("A00901")+
			/*12*/	getDoubleValue("A01202")/100+
			/*13*/	getDoubleValue("A01302")/100+
			/*14*/	getDoubleValue("A01402")/100+
			/*15*/	getDoubleValue("A01502")/100+
			/*16*/	getDoubleValue("A01602")/100+
			/*17*/	getDoubleValue("A01701")
			));

			// Each of these values is summed across the local units by getSommaUnitaLocali, not
			// read as a single field.
			risultato.addElement(new Double(getSommaUnitaLocali("B00301")));
			risultato.addElement(new Double(getSommaUnitaLocali("B00401")));
			risultato.addElement(new Double(getSommaUnitaLocali("B00501")));

			// D fields are copied one each in this exact sequence, which fixes positions 5 to 27
			// for any reader indexing the vector.
			risultato.addElement(new Double(getDoubleValue("D00101")));
			risultato.addElement(new Double(getDoubleValue("D00201")));
			risultato.addElement(new Double(getDoubleValue("D00301")));
			risultato.addElement(new Double(getDoubleValue("D00501")));
			risultato.addElement(new Double(getDoubleValue("D00601")));
			risultato.addElement(new Double(getDoubleValue("D00701")));
			risultato.addElement(new Double(getDoubleValue("D00801")));
			risultato.addElement(new Double(getDoubleValue("D00901")));
			risultato.addElement(new Double(getDoubleValue("D01101")));
			risultato.addElement(new Double(getDoubleValue("D01201")));
			risultato.addElement(new Double(getDoubleValue("D01301")));
			risultato.addElement(new Double(getDoubleValue("D01501")));
			risultato.addElement(new Double(getDoubleValue("D01601")));
			risultato.addElement(new Double(getDoubleValue("D01701")));
			risultato.addElement(new Double(getDoubleValue("D01801")));
			risultato.addElement(new Double(getDoubleValue("D01901")));
			risultato.addElement(new Double(getDoubleValue("D02001")));
			risultato.addElement(new Double(getDoubleValue("D02101")));
			risultato.addElement(new Double(getDoubleValue("D02201")));
			risultato.addElement(new Double(getDoubleValue("D02901")));
			risultato.addElement(new Double(getDoubleValue("D03301")));
			risultato.addElement(new Double(getDoubleValue("D04301")));
			risultato.addElement(new Double(getDoubleValue("D04501")));

			risultato.addElement(new Double(getDoubleValue("E00701")));
			risultato.addElement(new Double(getDoubleValue("E01201")));
			risultato.addElement(new Double(getDoubleValue("E01301")));
			risultato.addElement(new Double(getDoubleValue("E01401")));

		}catch (Exception e){
			// Logging takes the place of rethrowing, so a failure leaves only the elements added
			// so far.
			MetodiUtili.logEccezioni(e);
		}
	
		return risultato;

	}

	/**
	 * Elements 0 to 12 are appended in order; later steps read elements 0, 4 and 5 by index, so
	 * they must already exist.
	 */
	public Vector getRegressione(){

		Vector risultato = new Vector();

		try{

			// Cluster values for the comunale, provinciale and regionale levels come from separate
			// tables. They are registered as territorial terms and kept in locals for the cluster
			// sums at the end.
			double clusterComunale = getClusterAnagrafico ("gentr.txt","comunale");
			setValueInAlvirexModel("ClusterGenerale",clusterComunale);
			addTerr(getModel("ClusterGenerale"));
			
			double clusterProvinciale = getClusterAnagrafico ("sg50tpro.txt","provinciale");
			setValueInAlvirexModel("ClusterSpecifico",clusterProvinciale);
			addTerr(getModel("ClusterSpecifico"));
			
			double clusterRegionale = getClusterAnagrafico ("sg50treg.txt","regionale");
			setValueInAlvirexModel("ClusterSpecificosg50treg",clusterRegionale);
			addTerr(getModel("ClusterSpecificosg50treg"));

			// calcolaAbbattimentoF12 supplies the value registered as SpeseLavDip; the same number
			// is appended later as element 7.
			double speseLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",speseLavDip);
			addRegr(getModel("SpeseLavDip"));

			// Element 0 is getCvProd() plus F00602 minus F00702, clamped at zero; for example,
			// 1000 + 50 - 200 gives 850, and any negative total gives 0.
			risultato.addElement(new Double(Math.max(getCvProd()+getDoubleValue("F00602")-getDoubleValue("F00702"),0)));
			
			// CvProd1 adds F01201, F01401 and F01501, subtracts F01301, then adds F00602 and
			// subtracts F00702. Unlike element 0, it is not clamped and is only stored in the
			// model, not appended.
			setValueInAlvirexModel("CvProd1",(
			/*01*/	getDoubleValue("F01201")+
			/*03*/	getDoubleValue("F01401")+
			/*04*/	getDoubleValue("F01501")-
			/*02*/	getDoubleValue("F01301")+
			/*05*/	getDoubleValue("F00602")-
			/*06*/	getDoubleValue("F00702")));
			addRegr(getModel("CvProd1"));
			                                                                  			
			// Elements 1 to 3 come from getSociNew, getColNew and getSociFam with argument 1, and
			// each is also registered as a model variable.
			risultato.addElement(new Double(getSociNew(1)));
			setValueInAlvirexModel("SociNewPerc", getSociNew(1));
			addRegr(getModel("SociNewPerc"));
			
			risultato.addElement(new Double(getColNew(1)));
			setValueInAlvirexModel("ColNew", getColNew(1));
			addRegr(getModel("ColNew"));

			risultato.addElement(new Double(getSociFam(1)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(1));
			addRegr(getModel("SociFamPerc"));
		
			// Element 4 is F02901, also registered as Beni.
			risultato.addElement(new Double(getDoubleValue("F02901")));
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));

			// Element 5 is the square root of element 4 when that is positive, else 0, so
			// Math.sqrt never sees a negative; for example, F02901 = 2500 gives 50.
			if (((Double)risultato.elementAt(4)).doubleValue() > 0){
				risultato.addElement(new Double(Math.sqrt(getDoubleValue("F02901"))));
			}
			else{
				risultato.addElement(new Double(0));
			}
			
			// Element 6 is log10 of element 0 when positive, else 0, which avoids the logarithm of
			// zero; for example, 1000 gives 3.
			if (((Double)risultato.elementAt(0)).doubleValue()>0){
				risultato.addElement(new Double(log10(((Double)risultato.elementAt(0)).doubleValue())));
			}
			else{
				risultato.addElement(new Double(0));
			}

			// Element 7 repeats speseLavDip; element 8 is F01601, registered as SpeseAcqSer.
			risultato.addElement(new Double(speseLavDip));
			risultato.addElement(new Double(getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));

			// Elements 9 to 12 spread element 5 over clusters. For each level whose cluster equals
			// the target, that level's field (D03401, D03501 or D03601) times element 5 divided by
			// 100 is added. For example, element 5 = 50, clusterComunale = 2 and D03401 = 40 give
			// a comunale part of 20.
			double c2Comunale = 0;
			double c2Provinciale = 0;
			double c2Regionale = 0;
			if (clusterComunale == 2) c2Comunale = getDoubleValue("D03401")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterProvinciale == 2) c2Provinciale = getDoubleValue("D03501")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterRegionale == 2) c2Regionale = getDoubleValue("D03601")*((Double)risultato.elementAt(5)).doubleValue()/100;
			risultato.addElement(new Double(0+c2Comunale+c2Provinciale+c2Regionale));
			// Element 10 uses the same rule for cluster 3.
			double c3Comunale = 0;
			double c3Provinciale = 0;
			double c3Regionale = 0;
			if (clusterComunale == 3) c3Comunale = getDoubleValue("D03401")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterProvinciale == 3) c3Provinciale = getDoubleValue("D03501")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterRegionale == 3) c3Regionale = getDoubleValue("D03601")*((Double)risultato.elementAt(5)).doubleValue()/100;
			risultato.addElement(new Double(0+c3Comunale+c3Provinciale+c3Regionale));
			// Element 11 uses the same rule for cluster 5.
			double c5Comunale = 0;
			double c5Provinciale = 0;
			double c5Regionale = 0;
			if (clusterComunale == 5) c5Comunale = getDoubleValue("D03401")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterProvinciale == 5) c5Provinciale = getDoubleValue("D03501")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterRegionale == 5) c5Regionale = getDoubleValue("D03601")*((Double)risultato.elementAt(5)).doubleValue()/100;
			risultato.addElement(new Double(0+c5Comunale+c5Provinciale+c5Regionale));
			// Element 12 matches cluster 2 or 5, so for each level it equals that level's part in
			// element 9 plus its part in element 11.
			double c25Comunale = 0;
			double c25Provinciale = 0;
			double c25Regionale = 0;
			if (clusterComunale == 2 || clusterComunale == 5) c25Comunale = getDoubleValue("D03401")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterProvinciale == 2 || clusterProvinciale == 5) c25Provinciale = getDoubleValue("D03501")*((Double)risultato.elementAt(5)).doubleValue()/100;
			if (clusterRegionale == 2 || clusterRegionale == 5) c25Regionale = getDoubleValue("D03601")*((Double)risultato.elementAt(5)).doubleValue()/100;
			risultato.addElement(new Double(0+c25Comunale+c25Provinciale+c25Regionale));

		}catch (Exception e){
			// As in getAD, a failure truncates the vector at the failing step, while model values
			// set before it stay set.
			MetodiUtili.logEccezioni(e);
		}
	
		return risultato;

	}

}
