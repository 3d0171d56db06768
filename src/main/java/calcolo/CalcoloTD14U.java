/*
 * Turns one position's declared values into the two numeric vectors used by a sector study
 * computation, on top of the Calcolo base class. getDescrizioniGruppiOmogenei returns seventeen
 * fixed group descriptions in a fixed order. getAD builds an indicator vector of raw values, sums
 * and 0/1 flags. getRegressione builds a regression vector of up to 21 elements and, along the
 * way, registers several named models through setValueInAlvirexModel and addRegr. Both vectors are
 * positional, so consumers rely on the exact order of the addElement calls, and any exception is
 * logged with whatever was added so far returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD14U extends Calcolo {

	// costruttore
	public CalcoloTD14U(Posizione p){
		super(p);
	}

	// costruttore
	public CalcoloTD14U(Posizione p,Object[] multiFattori){
		super(p,multiFattori);
	}

	public String[] getDescrizioniGruppiOmogenei() {

		// The initializer creates a new array on each call, so a caller that modifies the returned
		// array does not affect later calls.
		String[] descrizioni={
				"Imprese con prevalente lavorazione del rigenerato",
				"Imprese terziste specializzate nella filatura cardata",
				"Imprese operanti in conto proprio specializzate nella produzione di maglieria confezionata " +
				"con vendita a privati",
				"Imprese operanti in conto proprio specializzate nella torcitura e roccatura",
				"Imprese di piu' grandi dimensioni operanti in conto proprio " +
				"con focalizzazione della produzione sui tessuti per arredamento",
				"Imprese operanti in conto terzi specializzate nella produzione di ciniglia",
				"Converter",
				"Imprese in conto terzi specializzate nell'orditura",
				"Imprese specializzate nella produzione di filati in seta",
				"Imprese in conto terzi specializzate nella filatura pettinata",
				"Imprese operanti in conto terzi specializzate nella roccatura dei filati",
				"Piccole imprese operanti in conto terzi despecializzate",
				"Imprese specializzate nella produzione di tessuti a maglia in conto terzi",
				"Imprese specializzate nella tessitura di tessuti ortogonali in conto terzi",
				"Piccole imprese specializzate nella tessitura di tessuti ortogonali in conto terzi",
				"Imprese terziste specializzate nella torcitura/ritorcitura",
				"Imprese terziste specializzate nella confezione di capi di maglieria" };

		return descrizioni;
	}

	public Vector getAD(){

		// Elements are read by position, so the order of the addElement calls below is the
		// contract with whatever consumes this vector.
		Vector matrice=new Vector();

		try{
			// Sums the nine day counts A00101 to A00901, subtracts A01901 and divides by 312, so
			// 624 net days give 2.0 units; the value is reused below for a flag and in both D03402
			// tests.
			double giorniLavorati_attivita=(double)(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801")+getDoubleValue("A00901")-getDoubleValue("A01901"))/312.0d;

			// con codice fiscale si conta un'unita' lavorativa in piu'
			double unitaLavorative=(this.isCodFisc()?1.0d:0.0d)+
			giorniLavorati_attivita+
			(double)getDoubleValue("A01001")+
			(double)getDoubleValue("A01101")+
			((double)(getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402")+getDoubleValue("A01502")+getDoubleValue("A01602")+getDoubleValue("A01702")))/100.0d+
			(double)getDoubleValue("A01801");

			// The first three elements are local-unit sums of B00401, B00601 and B00501, in that
			// order, which differs from the field-code order.
			matrice.addElement(new Double(getSommaUnitaLocali("B00401")));
			matrice.addElement(new Double(getSommaUnitaLocali("B00601")));
			matrice.addElement(new Double(getSommaUnitaLocali("B00501")));
			// Element 3 is 1 only when the net day count is exactly zero; a positive or a negative
			// net count gives 0.
			if(giorniLavorati_attivita==0.0){
				matrice.addElement(new Double(1.0));
			}else{
				matrice.addElement(new Double(0.0));
			}

			matrice.addElement(new Double(getDoubleValue("C00401")));
			matrice.addElement(new Double(getDoubleValue("C00801")+getDoubleValue("C00901")));


			// C01001 is treated as a code: 1 or 2 sets this flag, 4 sets the next one, and any
			// other value such as 3 leaves both at 0.
			if(getDoubleValue("C01001")==1.0||getDoubleValue("C01001")==2.0){
				matrice.addElement(new Double(1.0));

			}else{
				matrice.addElement(new Double(0.0));

			}
			if(getDoubleValue("C01001")==4.0){
				matrice.addElement(new Double(1.0));

			}else{
				matrice.addElement(new Double(0.0));

			}

			// Set when either C01101 or C01201 equals 1, so both being 1 still gives a single 1.
			if(getDoubleValue("C01101")==1.0||getDoubleValue("C01201")==1.0){
				matrice.addElement(new Double(1.0));

			}else{
				matrice.addElement(new Double(0.0));

			}

			matrice.addElement(new Double(getDoubleValue("C00701")));
			matrice.addElement(new Double(getDoubleValue("C01301")));
			matrice.addElement(new Double(getDoubleValue("C01401")));
			matrice.addElement(new Double(getDoubleValue("C01501")));
			matrice.addElement(new Double(getDoubleValue("C01701")));
			matrice.addElement(new Double(getDoubleValue("C01901")));
			matrice.addElement(new Double(getDoubleValue("C02001")));
			matrice.addElement(new Double(getDoubleValue("C02201")));

			matrice.addElement(new Double(getDoubleValue("D00601")));
			matrice.addElement(new Double(getDoubleValue("D01001")));
			matrice.addElement(new Double(getDoubleValue("D01201")));
			matrice.addElement(new Double(getDoubleValue("D01401")));
			matrice.addElement(new Double(getDoubleValue("D01501")));
			matrice.addElement(new Double(getDoubleValue("D01601")));
			matrice.addElement(new Double(getDoubleValue("D01602")));
			matrice.addElement(new Double(getDoubleValue("D01701")));
			matrice.addElement(new Double(getDoubleValue("D01702")));
			matrice.addElement(new Double(getDoubleValue("D01801")));
			matrice.addElement(new Double(getDoubleValue("D01802")));
			matrice.addElement(new Double(getDoubleValue("D01902")));
			matrice.addElement(new Double(getDoubleValue("D02001")));
			matrice.addElement(new Double(getDoubleValue("D02002")));
			matrice.addElement(new Double(getDoubleValue("D02102")));
			matrice.addElement(new Double(getDoubleValue("D02302")));
			matrice.addElement(new Double(getDoubleValue("D02301")));
			matrice.addElement(new Double(getDoubleValue("D02501")));
			matrice.addElement(new Double(getDoubleValue("D02502")));
			matrice.addElement(new Double(getDoubleValue("D03002")));
			matrice.addElement(new Double(getDoubleValue("D03001")));
			matrice.addElement(new Double(getDoubleValue("D03101")));
			matrice.addElement(new Double(getDoubleValue("D03102")));
			matrice.addElement(new Double(getDoubleValue("D03301")));
			matrice.addElement(new Double(getDoubleValue("D03401")));
			matrice.addElement(new Double(getDoubleValue("D03601")));
			matrice.addElement(new Double(getDoubleValue("D03602")));
			matrice.addElement(new Double(getDoubleValue("D03701")));
			matrice.addElement(new Double(getDoubleValue("D03702")));
			matrice.addElement(new Double(getDoubleValue("D03901")));
			matrice.addElement(new Double(getDoubleValue("D03902")));
			matrice.addElement(new Double(getDoubleValue("D04001")));
			matrice.addElement(new Double(getDoubleValue("D04002")));
			matrice.addElement(new Double(getDoubleValue("D04102")));
			matrice.addElement(new Double(getDoubleValue("D04101")));

			// Each of the three group flags tests whether a sum of D..03 fields is positive;
			// because the values are summed, a negative entry can cancel a positive one and leave
			// the flag at 0.
			if(getDoubleValue("D01603")+
					getDoubleValue("D01703")+
					getDoubleValue("D01803")+
					getDoubleValue("D01903")+
					getDoubleValue("D02003")+
					getDoubleValue("D02103")+
					getDoubleValue("D02303")+
					getDoubleValue("D02503")+
					getDoubleValue("D02603")+
					getDoubleValue("D02703")+
					getDoubleValue("D02803")+
					getDoubleValue("D02903")+
					getDoubleValue("D03003")>0){
				matrice.addElement(new Double(1.0));
			}else{
				matrice.addElement(new Double(0.0));
			}

			if(getDoubleValue("D03103")+
					getDoubleValue("D03203")+
					getDoubleValue("D03303")+
					getDoubleValue("D03403")+
					getDoubleValue("D03503")>0){
				matrice.addElement(new Double(1.0));
			}else{
				matrice.addElement(new Double(0.0));
			}

			if(getDoubleValue("D03603")+
					getDoubleValue("D03703")+
					getDoubleValue("D03803")+
					getDoubleValue("D03903")+
					getDoubleValue("D04003")+
					getDoubleValue("D04103")>0){
				matrice.addElement(new Double(1.0));
			}else{
				matrice.addElement(new Double(0.0));
			}


			// This flag and the next are complementary only when D03402 equals 1; otherwise both
			// are 0. unitaLavorative adds 1 for a fiscal code, the day-based units, A01001,
			// A01101, A01801 and the percentage fields divided by 100, so no days, a fiscal code
			// and A01001 of 1 give 2.0 and select this flag.
			if(giorniLavorati_attivita==0.0&&
					unitaLavorative<=2&&
					getDoubleValue("D03402")==1.0){
				matrice.addElement(new Double(1.0));
			}else{
				matrice.addElement(new Double(0.0));
			}

			if((giorniLavorati_attivita>0.0||
					unitaLavorative>2)&&
					getDoubleValue("D03402")==1.0){
				matrice.addElement(new Double(1.0));
			}else{
				matrice.addElement(new Double(0.0));
			}


			// Pairs of fields are summed into a single element here and in the next line.
			matrice.addElement(new Double(getDoubleValue("D05301")+getDoubleValue("D05401")));

			matrice.addElement(new Double(getDoubleValue("D04601")+getDoubleValue("D04901")));
			matrice.addElement(new Double(getDoubleValue("D04201")));
			matrice.addElement(new Double(getDoubleValue("D04301")));
			matrice.addElement(new Double(getDoubleValue("D04501")));
			matrice.addElement(new Double(getDoubleValue("D04801")));
			matrice.addElement(new Double(getDoubleValue("D05201")));
			matrice.addElement(new Double(getDoubleValue("D05701")));
			matrice.addElement(new Double(getDoubleValue("D05801")));

			// The flag is 1 when the four E fields total 6 or less, which includes the case where
			// all of them are zero.
			if(getDoubleValue("E02601")+getDoubleValue("E02701")+getDoubleValue("E02801")+getDoubleValue("E02901")<=6){
				matrice.addElement(new Double(1.0));

			}else{
				matrice.addElement(new Double(0.0));
			}

			matrice.addElement(new Double(getDoubleValue("E00301")));
			matrice.addElement(new Double(getDoubleValue("E00701")));
			matrice.addElement(new Double(getDoubleValue("E00801")));
			matrice.addElement(new Double(getDoubleValue("E00901")));
			matrice.addElement(new Double(getDoubleValue("E01101")));
			matrice.addElement(new Double(getDoubleValue("E01201")));
			matrice.addElement(new Double(getDoubleValue("E01301")));
			matrice.addElement(new Double(getDoubleValue("E01501")));
			matrice.addElement(new Double(getDoubleValue("E01701")));
			matrice.addElement(new Double(getDoubleValue("E01801")));
			matrice.addElement(new Double(getDoubleValue("E01901")));
			matrice.addElement(new Double(getDoubleValue("E02201")));
			matrice.addElement(new Double(getDoubleValue("E02301")));
			matrice.addElement(new Double(getDoubleValue("E02501")));
			matrice.addElement(new Double(getDoubleValue("E03201")));
			matrice.addElement(new Double(getDoubleValue("E03301")));
			matrice.addElement(new Double(getDoubleValue("E03401")));
			matrice.addElement(new Double(getDoubleValue("E03501")));
			matrice.addElement(new Double(getDoubleValue("E03601")));

		}catch (Exception e){
			// On any exception the vector is returned with only the elements added before the
			// failure, so it can be shorter and later positions are missing.
			MetodiUtili.logEccezioni(e);
		}
		return matrice;
	}


	/**
	 * Element positions here are read by index in getRegressioneAS (8 to 20), so adding, removing
	 * or reordering elements changes which values it rescales. Some calls also register models via
	 * setValueInAlvirexModel and addRegr as side effects.
	 */
	public Vector getRegressione(){
		// Holds, in order: 0 CvProd, 1 Ricavi, 2 utile, 3 F01601, 4 F01601 plus utile, 5 to 7 the
		// getSociNew, getColNew and getSociFam values, 8 to 19 power terms of F02901, and 20 the
		// surface times quotaRicavo.
		Vector statisticaElementare=new Vector();

		try{

			double incidenzaAcconti=0.0;

			// Guarded so a zero or negative F02901 leaves the ratio at 0 instead of dividing by
			// it; D05901 of 200 and F02901 of 400 give 500.
			if(getDoubleValue("F02901")>0){
				incidenzaAcconti=getDoubleValue("D05901")*1000/getDoubleValue("F02901");
			}

			double quotaRicavo=0.0;
			
			// The ratio applies only when D05901 is below X00401 and F00101 is below X00301;
			// D05901 of 50 against X00401 of 200 gives 0.25, otherwise every scaled term keeps
			// full weight with 1.0.
			if(getDoubleValue("D05901")<getDoubleValue("X00401")&&
			   getDoubleValue("F00101")<getDoubleValue("X00301")){
				quotaRicavo=getDoubleValue("D05901")/getDoubleValue("X00401");
			}else{
				quotaRicavo=1.0;
			}

			// Beni
			double valore=getDoubleValue("F02901");
			// F02901 is registered as the Beni model before the power terms are derived from the
			// same value.
			setValueInAlvirexModel("Beni",valore);
			addRegr(getModel("Beni"));
			// Each power stays 0 unless F02901 is positive, which keeps Math.pow away from a
			// negative base with a fractional exponent, where it returns NaN; F02901 of 10000
			// gives 100 for the 0.5 power.
			double potenza04=0.0;
			if(valore>0){
				potenza04=Math.pow(valore,0.4d);
			}
			double potenza05=0.0;
			if(valore>0){
				potenza05=Math.pow(valore,0.5d);
			}
			double potenza06=0.0;
			if(valore>0){
				potenza06=Math.pow(valore,0.6d);
			}
			double potenza07=0.0;
			if(valore>0){
				potenza07=Math.pow(valore,0.7d);
			}
			double potenza08=0.0;
			if(valore>0){
				potenza08=Math.pow(valore,0.8d);
			}

			setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));

			// The calcolaAbbattimentoF12 result feeds the SpeseLavDip model and also elements 2
			// and 4.
			double utile=calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",utile);
			addRegr(getModel("SpeseLavDip"));
			// CvProd
			statisticaElementare.addElement(new Double(getCvProdCond()));
			setValueInAlvirexModel("CvProd",getCvProdCond());
			addRegr(getModel("CvProd"));
			//Ricavi
			if(getDoubleValue("D00101")<100){
				statisticaElementare.addElement(
						new Double(Math.max(((Double)statisticaElementare.elementAt(0)).doubleValue(),0.0)/(100-getDoubleValue("D00101"))*getDoubleValue("D00101")));
						
						}else{
				statisticaElementare.addElement(
						new Double(Math.max(((Double)statisticaElementare.elementAt(0)).doubleValue(),0.0)*getDoubleValue("D00101")));
			}
			statisticaElementare.addElement(new Double(utile));

			// F01601 serves both as element 3 and as the SpeseAcqSer model value.
			statisticaElementare.addElement(new Double(getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			statisticaElementare.addElement(new Double(getDoubleValue("F01601")+utile));

			statisticaElementare.addElement(new Double(getSociNew(8)));
			statisticaElementare.addElement(new Double(getColNew(8)));
			statisticaElementare.addElement(new Double(getSociFam(8)));

			// Element 8. Each power tier from 0.4 to 0.8 starts with its plain term times
			// quotaRicavo. getRegressioneAS later multiplies elements 8 to 19 by F02901 over a
			// denominator, raised to one minus this tier's exponent, so the F02901 exponents add
			// up to 1.
			statisticaElementare.addElement(new Double(potenza04*quotaRicavo));
			// Share-weighted terms use E03701 over the sum of E03701, E03801 and E03901, so 30, 50
			// and 20 give 0.3; an all-zero sum yields 0 instead of a division by zero.
			if(getDoubleValue("E03701")+
					getDoubleValue("E03801")+
					getDoubleValue("E03901")>0){
						statisticaElementare.addElement(new Double(potenza04*getDoubleValue("E03701")/
								(getDoubleValue("E03701")+
										getDoubleValue("E03801")+
										getDoubleValue("E03901"))*quotaRicavo));
			}else{
				statisticaElementare.addElement(new Double(0.0));
			}

			statisticaElementare.addElement(new Double(potenza05*quotaRicavo));
			// Element 11 scales the 0.5 power linearly with incidenzaAcconti up to 550 and caps it
			// there, without quotaRicavo; an incidence of 275 gives half the power.
			if(incidenzaAcconti<550){
				statisticaElementare.addElement(new Double(potenza05*incidenzaAcconti/550.0));
			}else{
				statisticaElementare.addElement(new Double(potenza05));
			}
			if(getDoubleValue("E03701")+
					getDoubleValue("E03801")+
					getDoubleValue("E03901")>0){
						statisticaElementare.addElement(new Double(potenza05*getDoubleValue("E03701")/
								(getDoubleValue("E03701")+
										getDoubleValue("E03801")+
										getDoubleValue("E03901"))*quotaRicavo));
			}else{
				statisticaElementare.addElement(new Double(0.0));
			}
			if(getDoubleValue("E03701")+
					getDoubleValue("E03801")+
					getDoubleValue("E03901")>0){
						// Element 13 uses the E03801 share in place of the E03701 share.
						statisticaElementare.addElement(new Double(potenza05*getDoubleValue("E03801")/
								(getDoubleValue("E03701")+
										getDoubleValue("E03801")+
										getDoubleValue("E03901"))*quotaRicavo));
			}else{
				statisticaElementare.addElement(new Double(0.0));
			}

			statisticaElementare.addElement(new Double(potenza06*quotaRicavo));
			if(getDoubleValue("E03701")+
					getDoubleValue("E03801")+
					getDoubleValue("E03901")>0){
						statisticaElementare.addElement(new Double(potenza06*getDoubleValue("E03701")/
								(getDoubleValue("E03701")+
										getDoubleValue("E03801")+
										getDoubleValue("E03901"))*quotaRicavo));
			}else{
				statisticaElementare.addElement(new Double(0.0));
			}

			statisticaElementare.addElement(new Double(potenza07*quotaRicavo));
			// Element 17 applies the same capping to the 0.7 power, with a threshold of 1142.
			if(incidenzaAcconti<1142){
				statisticaElementare.addElement(new Double(potenza07*incidenzaAcconti/1142.0));
			}else{
				statisticaElementare.addElement(new Double(potenza07));
			}

			statisticaElementare.addElement(new Double(potenza08*quotaRicavo));
			if(getDoubleValue("E03701")+
					getDoubleValue("E03801")+
					getDoubleValue("E03901")>0){
						// Element 19 weights the 0.8 power by the combined E03701 plus E03801
						// share.
						statisticaElementare.addElement(new Double(potenza08*
								(getDoubleValue("E03701")+
										getDoubleValue("E03801"))/
										(getDoubleValue("E03701")+
												getDoubleValue("E03801")+
												getDoubleValue("E03901"))*quotaRicavo));
			}else{
				statisticaElementare.addElement(new Double(0.0));
			}

			// Element 20 reuses the B00401 local-unit sum that also opens the getAD vector;
			// getRegressioneAS may rescale it by ricavoStudio.
			double superficie=getSommaUnitaLocali("B00401");
			statisticaElementare.addElement(new Double(superficie*quotaRicavo));

		}catch (Exception e){
			// As in getAD, an exception leaves a shorter vector that holds only the elements added
			// so far.
			MetodiUtili.logEccezioni(e);
		}
		return statisticaElementare;
	}
}
