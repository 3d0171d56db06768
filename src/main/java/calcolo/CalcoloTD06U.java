/*
 * Builds the inputs for one sector's calculation on top of Calcolo: a fixed list of seven group
 * descriptions, an adapted vector of declaration values and a regression vector, all read through
 * getDoubleValue and related getters. getRegressione also pushes selected values into the model,
 * always calling setValueInAlvirexModel and then addRegr on the same name, so each regressor is
 * registered right after its value is set. Both vector methods log any exception and return what
 * was added before it, so a caller can receive a shorter vector than usual.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Positions in the returned vectors are fixed and read by index, so inserting or reordering an
 * addElement shifts every later index.
 */
public class CalcoloTD06U extends Calcolo {

	public CalcoloTD06U(Posizione pos){
		super(pos);
	}

	public CalcoloTD06U (Posizione pos, Object[] parametri){
		super(pos, parametri);
	}

	/**
	 * Returns a new array on each call, with seven descriptions in a fixed order.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{"Imprese di piu' grandi dimensioni a ciclo integrato che realizzano ricami a macchina su pezza intera a metraggio sia in conto proprio che in conto terzi",
							"Imprese terziste a ciclo integrato che realizzano ricami a macchina su prodotti finiti",
							"Piccole imprese terziste specializzate nel ricamo a mano con applicazione di perline e paillettes",
							"Piccole imprese terziste monofase specializzate nel ricamo a macchina su prodotti finiti",
							"Laboratori artigianali che realizzano ricami sia a mano che a macchina",
							"Imprese terziste monofase specializzate nel ricamo a macchina su pezza intera a metraggio",
							"Imprese terziste di piu' grandi dimensioni specializzate nel ricamo a macchina su capi finiti"};
	}

	/**
	 * Builds 36 elements: index 0 is the combined A value, 1 to 21 follow the fields below in
	 * order, 22 is a presence flag and 23 to 35 are the remaining fields.
	 */
	public Vector getAD(){
		Vector vettoreAdattato = new Vector();
		try{
			// The A00101 to A00801 total is scaled by 1/312 before the other A fields are added;
			// with that total at 624 and the others summing to 3, the element is 5, or 6 when
			// isCodFisc() adds 1.
			if (isCodFisc()){
				vettoreAdattato.addElement(new Double((1+((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+
					getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801"))/312)+
					getDoubleValue("A00901")+getDoubleValue("A01001")+getDoubleValue("A01101")+getDoubleValue("A01201")+
					getDoubleValue("A01301")+getDoubleValue("A01401")+getDoubleValue("A01501")+getDoubleValue("A01601")+getDoubleValue("A01701"))));
			}else{
				vettoreAdattato.addElement(new Double(((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+
					getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801"))/312)+
					getDoubleValue("A00901")+getDoubleValue("A01001")+getDoubleValue("A01101")+getDoubleValue("A01201")+
					getDoubleValue("A01301")+getDoubleValue("A01401")+getDoubleValue("A01501")+getDoubleValue("A01601")+getDoubleValue("A01701")));
			}

			// Indices 1 and 2 are totals across local units rather than single fields.
			vettoreAdattato.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettoreAdattato.addElement(new Double(getSommaUnitaLocali("B00701")));
			vettoreAdattato.addElement(new Double(getDoubleValue("C00201")));
			vettoreAdattato.addElement(new Double(getDoubleValue("C00501")));
			vettoreAdattato.addElement(new Double(getDoubleValue("C01501")));
			vettoreAdattato.addElement(new Double(getDoubleValue("C01901")));
			vettoreAdattato.addElement(new Double(getDoubleValue("C02101")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00301")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00302")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00101")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00102")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00201")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00401")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D00501")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D01001")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D01401")));
			// Two fields share one slot, so this element holds their sum.
			vettoreAdattato.addElement(new Double(getDoubleValue("D01601") + getDoubleValue("D01701")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02402")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02502")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02602")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02702")));
			// Exactly 0 only when all four fields are zero; any non-zero value, negative included,
			// gives 1.
			if (getDoubleValue("D02401") == 0 && getDoubleValue("D02501") == 0 && getDoubleValue("D02601") == 0 && getDoubleValue("D02701") == 0){
				vettoreAdattato.addElement(new Double(0));
			}else{
				vettoreAdattato.addElement(new Double(1));
			}
			vettoreAdattato.addElement(new Double(getDoubleValue("D02801")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02802")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02803")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02901")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D02902")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D03001")));
			vettoreAdattato.addElement(new Double(getDoubleValue("D03201")));
			vettoreAdattato.addElement(new Double(getDoubleValue("E00301")));
			vettoreAdattato.addElement(new Double(getDoubleValue("E00501")));
			vettoreAdattato.addElement(new Double(getDoubleValue("E01301")));
			vettoreAdattato.addElement(new Double(getDoubleValue("E01601")));
			vettoreAdattato.addElement(new Double(getDoubleValue("E01801")));
			vettoreAdattato.addElement(new Double(getDoubleValue("E02201")));
		} catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettoreAdattato;
	}

	public Vector getRegressione(){
		Vector vettoreRegr = new Vector();
		try{
			// Sums columns 02, 03 and 04 of the same twelve E rows; ricavoQ takes only column 04
			// and ricavoTerziPresuntiT columns 03 and 04, so with non-negative fields both ratios
			// built later lie between 0 and 1.
			double ricavoT= getDoubleValue("E00302") + getDoubleValue("E00402") + getDoubleValue("E00502") + getDoubleValue("E00602") +
							getDoubleValue("E00702") + getDoubleValue("E00902") + getDoubleValue("E01102") + getDoubleValue("E01302") +
							getDoubleValue("E01402") + getDoubleValue("E01502") + getDoubleValue("E01602") + getDoubleValue("E01802") +
							getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00503") + getDoubleValue("E00603") +
							getDoubleValue("E00703") + getDoubleValue("E00903") + getDoubleValue("E01103") + getDoubleValue("E01303") +
							getDoubleValue("E01403") + getDoubleValue("E01503") + getDoubleValue("E01603") + getDoubleValue("E01803") +
							getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00504") + getDoubleValue("E00604") +
							getDoubleValue("E00704") + getDoubleValue("E00904") + getDoubleValue("E01104") + getDoubleValue("E01304") +
							getDoubleValue("E01404") + getDoubleValue("E01504") + getDoubleValue("E01604") + getDoubleValue("E01804");
			double ricavoQ= getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00504") + getDoubleValue("E00604") +
							getDoubleValue("E00704") + getDoubleValue("E00904") + getDoubleValue("E01104") + getDoubleValue("E01304") +
							getDoubleValue("E01404") + getDoubleValue("E01504") + getDoubleValue("E01604") + getDoubleValue("E01804");
			double ricavoTerziPresuntiT= getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00503") + getDoubleValue("E00603") +
										 getDoubleValue("E00703") + getDoubleValue("E00903") + getDoubleValue("E01103") + getDoubleValue("E01303") +
										 getDoubleValue("E01403") + getDoubleValue("E01503") + getDoubleValue("E01603") + getDoubleValue("E01803") +
										 getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00504") + getDoubleValue("E00604") +
										 getDoubleValue("E00704") + getDoubleValue("E00904") + getDoubleValue("E01104") + getDoubleValue("E01304") +
										 getDoubleValue("E01404") + getDoubleValue("E01504") + getDoubleValue("E01604") + getDoubleValue("E01804");
			double beniPerAddetto = 0;
			// The guard avoids dividing by zero; with no F02901 the value stays 0 and the later
			// beni terms are 0 anyway.
			if (getDoubleValue("F02901") > 0){
				beniPerAddetto = (getDoubleValue("D03201")*1000)/getDoubleValue("F02901");
			}

			setValueInAlvirexModel("Var1", getDoubleValue("D03201")); addRegr(getModel("Var1"));

			double abbattimento02 = 0;
			// The reduction applies only when both D03201 and F00101 are below their X thresholds;
			// for example D03201 = 2 with X00401 = 4 gives 0.5, otherwise the factor is 1.
			if (getDoubleValue("D03201") < getDoubleValue("X00401") && getDoubleValue("F00101")< getDoubleValue("X00301")){
				abbattimento02 = getDoubleValue("D03201")/getDoubleValue("X00401");
			}else{
				abbattimento02 = 1;
			}

			// Spese Lav Dipendenti
			double speseLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", speseLavDip); addRegr(getModel("SpeseLavDip"));

			// Costo del Venduto Corretto
			vettoreRegr.addElement(new Double(getCvProdCond()));
			setValueInAlvirexModel("CvProd", getCvProdCond()); addRegr(getModel("CvProd"));

			// Spese Acquisto Servizi
			vettoreRegr.addElement(new Double(getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601")); addRegr(getModel("SpeseAcqSer"));

			// Spese Lav Dipendenti e soci nuovi
			vettoreRegr.addElement(new Double(speseLavDip));
			// Index 3; the preceding element, index 2, reuses speseLavDip, which was already sent
			// to the model above.
			vettoreRegr.addElement(new Double(getSociNew(1)));
			setValueInAlvirexModel("SociNewPerc", getSociNew(1)); addRegr(getModel("SociNewPerc"));

			// Numero collaboratori nuovi
			vettoreRegr.addElement(new Double(getColNew(1)));
			setValueInAlvirexModel("ColNew", getColNew(1)); addRegr(getModel("ColNew"));

			// Numero soci famigliari
			vettoreRegr.addElement(new Double(getSociFam(1)));
			setValueInAlvirexModel("SociFamPerc", getSociFam(1)); addRegr(getModel("SociFamPerc"));

			// Beni
			double beniRad  = 0;
			if (getDoubleValue("F02901") > 0) beniRad = Math.sqrt(getDoubleValue("F02901"));
			double beni0_6  = 0;
			if (getDoubleValue("F02901") > 0) beni0_6 = Math.pow(getDoubleValue("F02901"), 0.6);
			double beni0_7  = 0;
			if (getDoubleValue("F02901") > 0) beni0_7 = Math.pow(getDoubleValue("F02901"), 0.7);
			double beni0_8  = 0;
			if (getDoubleValue("F02901") > 0) beni0_8 = Math.pow(getDoubleValue("F02901"), 0.8);

			// Indices 6 to 9 are the square root and the 0.6, 0.7 and 0.8 powers of F02901, each
			// scaled by abbattimento02.
			vettoreRegr.addElement(new Double(beniRad*abbattimento02));
			// The model gets the raw F02901, not the transformed or reduced value.
			setValueInAlvirexModel("Beni", getDoubleValue("F02901")); addRegr(getModel("Beni"));

			vettoreRegr.addElement(new Double(beni0_6*abbattimento02));
			vettoreRegr.addElement(new Double(beni0_7*abbattimento02));
			vettoreRegr.addElement(new Double(beni0_8*abbattimento02));

			double rapportoRicavi = 0;
			// Index 10 weights F02901^0.6 by the column-04 share of ricavoT; with no positive
			// ricavoT it is 0.
			if (ricavoT > 0){
				rapportoRicavi = (ricavoQ/ricavoT);
				vettoreRegr.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.6) * rapportoRicavi*abbattimento02));
			}else{
				vettoreRegr.addElement(new Double(0));
			}

			// Indices 11 and 12 scale linearly up to 200 goods per worker: beniPerAddetto = 100
			// halves them, and from 200 upward they are used in full.
			if (beniPerAddetto< 200){
				vettoreRegr.addElement(new Double(beni0_6 * beniPerAddetto/200));
				vettoreRegr.addElement(new Double(beniRad * beniPerAddetto/200));
			}else{
				vettoreRegr.addElement(new Double(beni0_6));
				vettoreRegr.addElement(new Double(beniRad));
			}

			// Index 13 repeats the ratio of index 10 with the 0.8 power.
			if (ricavoT > 0){
				rapportoRicavi = (ricavoQ/ricavoT);
				vettoreRegr.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.8) * rapportoRicavi*abbattimento02));
			}else{
				vettoreRegr.addElement(new Double(0));
			}

			// Index 14 applies the same cap of 200 to beni0_8.
			if (beniPerAddetto< 200){
				vettoreRegr.addElement(new Double(beni0_8 * beniPerAddetto/200));
			}else{
				vettoreRegr.addElement(new Double(beni0_8));
			}

			// Index 15 uses the share of columns 03 and 04 with the 0.7 power.
			if (ricavoT > 0){
				rapportoRicavi = (ricavoTerziPresuntiT/ricavoT);
				vettoreRegr.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.7) * rapportoRicavi*abbattimento02));
			}else{
				vettoreRegr.addElement(new Double(0));
			}
		} catch (Exception t){
			MetodiUtili.logEccezioni(t);
		}
		return vettoreRegr;
	}

}
