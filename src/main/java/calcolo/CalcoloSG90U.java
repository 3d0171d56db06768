/*
 * Builds the inputs for one calculation from values read with getDoubleValue on the state
 * inherited from Calcolo. getAD collects a fixed-order vector of raw fields led by a cooperative
 * flag, and getDescrizioniGruppiOmogenei returns thirteen fixed group labels. getRegressione
 * derives 23 regression values in a fixed order, many of them scaled by a shared factor r_t or
 * split in proportion to the five E values summed into EE. Most derived values are also stored
 * with setValueInAlvirexModel and then registered through addRegr(getModel(name)), always in that
 * order and under the same name.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG90U extends Calcolo {

	public CalcoloSG90U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloSG90U(Posizione posizione, Object[] modelli) {

		super(posizione, modelli);
	}

/**
 * Returns 39 Doubles whose positions are fixed by the order of the addElement calls: the flag
 * first, then two A fields, 26 D fields and 10 E fields, so inserting or moving a field shifts
 * every later index.
 */
public Vector getAD() throws Exception {
    Vector variables = new  Vector ();
	    double cooperativista=0;
	    double mult_dimensionimolto=0;
	    // definizione variabili omogenee

	    if (getDoubleValue("Cooperativa")>0) {
	      // Any positive Cooperativa value becomes 1, and zero or negative stays 0, so element 0
	      // is always 0.0 or 1.0 rather than the raw amount.
	      cooperativista= 1;
		}
	variables.addElement(new Double(cooperativista));
	    variables.addElement(new Double(getDoubleValue("A00101")));
	    variables.addElement(new Double(getDoubleValue("A01101")));
	      variables.addElement(new Double(getDoubleValue("D01901")));
	      variables.addElement(new Double(getDoubleValue("D02001")));
	      variables.addElement(new Double(getDoubleValue("D02101")));
	      variables.addElement(new Double(getDoubleValue("D02301")));
	      variables.addElement(new Double(getDoubleValue("D02401")));
	      variables.addElement(new Double(getDoubleValue("D02501")));
	      variables.addElement(new Double(getDoubleValue("D02701")));
	      variables.addElement(new Double(getDoubleValue("D02801")));
	      variables.addElement(new Double(getDoubleValue("D02901")));
	      variables.addElement(new Double(getDoubleValue("D03001")));
	      variables.addElement(new Double(getDoubleValue("D03101")));
	      variables.addElement(new Double(getDoubleValue("D03201")));
	      variables.addElement(new Double(getDoubleValue("D03301")));
	      variables.addElement(new Double(getDoubleValue("D04001")));
	      variables.addElement(new Double(getDoubleValue("D04101")));
	      variables.addElement(new Double(getDoubleValue("D04401")));
	      variables.addElement(new Double(getDoubleValue("D04601")));
	      variables.addElement(new Double(getDoubleValue("D04801")));
	     variables.addElement(new Double(getDoubleValue("D05101")));
	      variables.addElement(new Double(getDoubleValue("D05601")));
	      variables.addElement(new Double(getDoubleValue("D05701")));
	      variables.addElement(new Double(getDoubleValue("D06301")));
	      variables.addElement(new Double(getDoubleValue("D07401")));
	      variables.addElement(new Double(getDoubleValue("D07501")));
	      variables.addElement(new Double(getDoubleValue("D07601")));
	      variables.addElement(new Double(getDoubleValue("D07701")));
	      variables.addElement(new Double(getDoubleValue("E00101")));
	      variables.addElement(new Double(getDoubleValue("E00301")));
	      variables.addElement(new Double(getDoubleValue("E00401")));

	      variables.addElement(new Double(getDoubleValue("E00501")));
	      variables.addElement(new Double(getDoubleValue("E00701")));
	      variables.addElement(new Double(getDoubleValue("E00801")));
	      variables.addElement(new Double(getDoubleValue("E00901")));
	      variables.addElement(new Double(getDoubleValue("E01001")));
	      variables.addElement(new Double(getDoubleValue("E01101")));
	      variables.addElement(new Double(getDoubleValue("E01201")));

	     return variables;
}

	/**
	 * The strings are returned in a fixed order, and the array is built fresh on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		String[] output = {
				"Imprese che utilizzano prevalentemente il sistema a strascico",
						 "Imprese aderenti a coperative, consorzi, organizzazione di produttori che esercitano prevalentemente la piccola pesca entro le 3 miglia",
						 "Imprese che esercitano prevalentemente la pesca a circuizione, palangaro e con attrezzi fissi",
						 "Imprese che esercitano prevalentemente la pesca costiera locale entro le 6 miglia con attrezzi fissi e a palangaro",
						 "Imprese che esercitano prevalentemente la piccola pesca entro le 3 miglia con attrezzi fissi e a palangaro",
						 "Imprese aderenti a coperative, consorzi, organizzazione di produttori, unioni volontarie che utilizzano il sistema di pesca a strascico",
						 "Imprese che utilizzano prevalentemente il sistema di pesca turbosoffiante/draga idraulica",
						 "Imprese cooperative",
						 "Esercizio della pesca in acque dolci (laghi, bacini artificiali, ecc.)",
						 "Imprese che commercializzano il pescato a privati prevalentemente attraverso la vendita ambulante",
						 "Imprese che utilizzano prevalentemente il sistema a circuizione", "Imprese che utilizzano prevalentemente il sistema volante a coppia",
						 "Imprese di grandi dimensioni che utilizzano prevalentemente il sistema di pesca a strascico" };
		return output;
	}
	
	// Regr
	public Vector getRegressione() throws Exception {
		// The elements land at indices 0 to 22 in the order they are appended: BeniPon, Beni,
		// BeniPotenza09 and BeniLog10 sit at 5 to 8, which are the indices that getRegressioneAS
		// in the subclass rescales.
		Vector output = new Vector();
		// EE is both the divisor for r_it and the base for the proportional SpCar splits further
		// down.
		double EE = getDoubleValue("E00101") + getDoubleValue("E00201")
				+ getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501");
		double r_regr77 = (getDoubleValue("D07801"));
		double r_it=0;
		// Squaring makes this test pass for any non-zero EE, including a negative one, and fall
		// back to the raw D07801 only when EE is exactly 0.
		if (Math.pow(EE,2)>0) {
		       r_it = r_regr77/EE;
	}else {
			       r_it = r_regr77;
	} 
		// The ratio is divided by 365 and capped at 1, so r_t never exceeds 1; for example D07801
		// = 180 and EE = 1 give r_it = 180 and r_t ≈ 0.493, while r_it = 500 gives r_t = 1.
		double r_t = min(r_it / 365, 1.0);
		double spes = getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301");
		double cvprose;
		// A negative spes is dropped rather than subtracted; for example spes = -50 with F01601 =
		// 200 and D08301 = 30 gives cvprose = 170, not 120. The same rule applies to cvprspd and
		// cvPrSpDSpCar.
		if (spes >=0){
			cvprose =spes +getDoubleValue("F01601") - getDoubleValue("D08301");
		} else {
			 // no negative spese	
			cvprose=getDoubleValue("F01601") - getDoubleValue("D08301");
		}
		output.addElement(new Double(cvprose));
		setValueInAlvirexModel("CvProSe", cvprose);
		addRegr(getModel("CvProSe"));
		// regressione SpeseLavDip
		double speselavdip = getDoubleValue("F01901")
				- getDoubleValue("X00101") + getDoubleValue("X00201");

		// Unlike the three spes-based values, this one has no sign guard and can be negative.
		output.addElement(new Double(speselavdip));
		setValueInAlvirexModel("SpeseLavDip", speselavdip);
		addRegr(getModel("SpeseLavDip"));
		// regressione CvPrSpD
		double cvprspd ;
		if (spes >=0){
		      cvprspd =spes +getDoubleValue("F01601") + getDoubleValue("F01901")
						- getDoubleValue("X00101") + getDoubleValue("X00201");
			} else {
			    cvprspd =(getDoubleValue("F01601") + getDoubleValue("F01901")
							- getDoubleValue("X00101") + getDoubleValue("X00201"));
			}
		// no negative spese	
			
	
		output.addElement(new Double(cvprspd));
		setValueInAlvirexModel("CvPrSpD", cvprspd);
		addRegr(getModel("CvPrSpD"));
		// regressione CvPrSpDSpCar
		double cvPrSpDSpCar;
		if (spes >=0){
		       cvPrSpDSpCar =spes + getDoubleValue("F01601") - getDoubleValue("D08301")+
					     getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
			} else {
			     cvPrSpDSpCar =(getDoubleValue("F01901")- getDoubleValue("X00101") + getDoubleValue("X00201")+
					              getDoubleValue("F01601") - getDoubleValue("D08301"));
			}
			// no negative spese	
		
		
		output.addElement(new Double(cvPrSpDSpCar));
		setValueInAlvirexModel("CvPrSpDSpCar", cvPrSpDSpCar);
		addRegr(getModel("CvPrSpDSpCar"));
		
		
		// regressione Soci_Fam_pon
		double socfampon ;
		//if a01101=0 then Soci_Fam_pon=(a00701+a00901)*r_t;
		// else Soci_Fam_pon=(a00701+a00901+(a01101-1))*r_t;
		if (getDoubleValue("A01101")==0){   	
			      // When A01101 is 0, it contributes nothing; otherwise it contributes A01101 - 1,
			      // so A01101 = 3 adds 2 to A00701 + A00901 before scaling by r_t.
			      socfampon  =(getDoubleValue("A00701") + getDoubleValue("A00901"))* r_t;
		}else {
			      socfampon=(getDoubleValue("A00701") + getDoubleValue("A00901")+ (getDoubleValue("A01101")-1))* r_t;
		}
		
		output.addElement(new Double(socfampon));
		setValueInAlvirexModel("SociFamPon", socfampon);
		addRegr(getModel("SociFamPon"));
	    // regressione Beni_pon
		double BeniPon ;
		double beni =(getDoubleValue("F02901"));
		// The beni > 0 guard keeps the square root, the fractional powers and the logarithm
		// defined, and sets each of the four values to 0 otherwise. With beni = 100 and r_t = 1
		// they are 10, about 15.85, about 63.1 and 2.
		if (beni>0){
		          BeniPon = Math.sqrt(beni) * r_t;
		}else {
			          BeniPon = 0;
		}
		output.addElement(new Double(BeniPon));
		setValueInAlvirexModel("BeniPon", BeniPon);
		addRegr(getModel("BeniPon"));
	    // regressione Beni_pot1
		// 	(beni**(0.6)) *r_t; 
		double Beni ;
		if (beni>0 ){
		                 Beni = Math.pow(beni,0.6) * r_t;
		}else {Beni = 0;}
		output.addElement(new Double(Beni));
		// the model receives the raw value of beni
		setValueInAlvirexModel("Beni", beni);
		addRegr(getModel("Beni"));
	    // regressione Beni_pot2
		 // (beni**(0.9)) *r_t; 
		double BeniPotenza09 ;
		// BeniPotenza09 and BeniLog10 are only appended to the output and are not passed to
		// setValueInAlvirexModel or addRegr.
		if (beni>0 ){
		                BeniPotenza09 = Math.pow(beni, 0.9) * r_t;
		}else {
			                BeniPotenza09 = 0;
		}
		output.addElement(new Double(BeniPotenza09));
		// regressione Beni_log10
		 // (log(beni)/log(10)) *r_t; 
		double BeniLog10 ;
		// For 0 < beni < 1 the base-10 logarithm is negative, so BeniLog10 becomes negative.
		if (beni>0 ){
		                BeniLog10=  (Math.log(beni)/ Math.log(10)) * r_t;
		}else {
			                BeniLog10 = 0;
		}
		output.addElement(new Double(BeniLog10));
	    // regressione KgPescat
		double KgPescat=(getDoubleValue("D07901"));
		output.addElement(new Double(KgPescat));
		setValueInAlvirexModel("KgPescat", KgPescat);
		addRegr(getModel("KgPescat"));
	    // regressione KgPescat
		// c5=min(f_06kgpescat,5000) ;
		double kgpescat5 = min(getDoubleValue("D07901"), 5000.0);
		output.addElement(new Double(kgpescat5));
		// regressione KgPescat
		// m5=max(f_06kgpescat-5000,0); *;
		double kgpescat5M = max(getDoubleValue("D07901") - 5000, 0.0);
		output.addElement(new Double(kgpescat5M));
		// regressione KgPescat
		// c6=min(f_06kgpescat,6000) ;
		double kgpescat6 = min(getDoubleValue("D07901"), 6000.0);
		output.addElement(new Double(kgpescat6));
		// regressione KgPescat
		// m6=max(f_06kgpescat-6000,0) ;
		double kgpescat6M = max(getDoubleValue("D07901") - 6000, 0.0);
		output.addElement(new Double(kgpescat6M));
		// regressione KgPescat
		// c8=min(f_06kgpescat,8000) ;
		double kgpescat8 = min(getDoubleValue("D07901"), 8000.0);
		output.addElement(new Double(kgpescat8));
		// regressione KgPescat
		// m8=max(f_06kgpescat-8000,0);*
		double kgpescat8M = max(getDoubleValue("D07901") - 8000, 0.0);
		output.addElement(new Double(kgpescat8M));
	   // regressione spCar
		double SpCar_ = getDoubleValue("D08301") ;
		output.addElement(new Double(SpCar_));
		setValueInAlvirexModel("SpCar", SpCar_);
		addRegr(getModel("SpCar"));
		double spCarF10 ;
		// The guard here is EE > 0, so a negative EE sets the share to 0, whereas r_it above
		// divides by any non-zero EE.
		if (EE>0){
	            spCarF10 = getDoubleValue("D08301") * getDoubleValue("E00101") / EE;
		}else {
			               spCarF10 = 0;}
		output.addElement(new Double(spCarF10));
		setValueInAlvirexModel("SpCarF10", spCarF10);
		addRegr(getModel("SpCarF10"));
		double spCarO10F25 ;
		if (EE>0){
	            spCarO10F25 = getDoubleValue("D08301") * getDoubleValue("E00201") / EE;
		}else {
			               spCarO10F25 = 0;}
		output.addElement(new Double(spCarO10F25));
		setValueInAlvirexModel("SpCarO10F25", spCarO10F25);
		addRegr(getModel("SpCarO10F25"));
		double spCarO25 ;
		// Every share is D08301 multiplied by a subset of E fields over EE. F10 + O10F25 + O25,
		// F25 + O25 and F60 + O60 each add back to D08301; for example D08301 = 1000 with E values
		// 1, 1, 1, 1, 0 gives F10 = 250, O25 = 500, F25 = 500, F60 = 750 and O60 = 250.
		if (EE>0){
			spCarO25 = getDoubleValue("D08301") * (getDoubleValue("E00301")+
			                		 getDoubleValue("E00401")+getDoubleValue("E00501"))/EE       ;
		}else {
			               spCarO25 = 0;
		}
		output.addElement(new Double(spCarO25));
		setValueInAlvirexModel("SpCarO25", spCarO25);
		addRegr(getModel("SpCarO25"));
		double spCarF25 ;
		if (EE>0){
			spCarF25 = getDoubleValue("D08301") * (getDoubleValue("E00101")+
			                		 getDoubleValue("E00201"))/EE       ;
		}else {
			               spCarF25 = 0;
		}
		output.addElement(new Double(spCarF25));
		setValueInAlvirexModel("SpCarF25", spCarF25);
		addRegr(getModel("SpCarF25"));
		double spCarF60 ;
			if (EE>0){
			        spCarF60 = getDoubleValue("D08301") * (getDoubleValue("E00101")+
		            getDoubleValue("E00201")+getDoubleValue("E00301"))/EE       ;
			}else {spCarF60 = 0;}
	        output.addElement(new Double(spCarF60));
			setValueInAlvirexModel("SpCarF60", spCarF60);
			addRegr(getModel("SpCarF60"));
		double spCarO60 ;
		if (EE>0){
			    spCarO60 = getDoubleValue("D08301") * (getDoubleValue("E00401")
		                      +getDoubleValue("E00501"))/EE       ;
		}else {
			spCarO60 = 0;
		}
		output.addElement(new Double(spCarO60));
		setValueInAlvirexModel("SpCarO60", spCarO60);
		addRegr(getModel("SpCarO60"));
	
		// The vector is newly built on each call, and the setValueInAlvirexModel and addRegr calls
		// above take effect as each value is computed.
		return output;
	}

	
}
