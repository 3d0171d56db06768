/*
 * Builds positional Vectors of Doubles from keyed input values, and both methods log any exception
 * and return the elements appended so far. getAD starts with a staff figure that is never below 1
 * and whose formula depends on isCodFisc. It then appends eight D values, bands E00201 into 0, 1
 * or 2 and ends with E00301. getRegressione registers three cluster codes through addTerr and
 * several variables through addRegr. It returns thirteen elements, and later positions are derived
 * from earlier ones read back by index.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG51U extends Calcolo{

	public CalcoloTG51U(Posizione pos){
		super(pos);
	}

	public CalcoloTG51U(Posizione pos,Object[] pars){
		super(pos,pars);
	}

	/**
	 * Ritorna le descrizioni dei Gruppi Omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni={"Imprese di conservazione e restauro di beni tutelati","Imprese specializzate nel restauro di materiale cartaceo o membranaceo non dipinto","Imprese specializzate nel restauro di dipinti su tela e tavola non tutelati","Imprese specializzate nel restauro di dipinti su tela e tavola tutelati","Imprese di conservazione e restauro di beni non tutelati","Imprese specializzate nel restauro di opere lignee","Imprese di conservazione e restauro di beni immobili tutelati","Imprese specializzate nel restauro di mobili e/o oggetti di arredamento","Imprese di conservazione e restauro di piu' di dimensioni","Imprese specializzate nel restauro di tessuti"};
		return descrizioni;
	}

	@Override
	public Vector getAD() {
		Vector v=new Vector();
		try{
			// Here the eight A0x01 values are divided by 312, then A00901, the five percentages
			// A01202 to A01602 over 100, and A01701 are added; e.g. 624/312 + 1 + 50/100 + 0 =
			// 3.5.
			if(!isCodFisc()){
				double addetti = (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801"))/312d + getDoubleValue("A00901")+
				(getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402")+getDoubleValue("A01502")+getDoubleValue("A01602"))/100d+getDoubleValue("A01701");
				if(addetti<1)
					v.addElement(Double.valueOf(1));
				else
					v.addElement(Double.valueOf(addetti));
			}else{
				// This branch starts from 1, uses the four percentages A01102 to A01402 and omits
				// A01701. Both branches raise a result below 1 to 1, so 0.4 becomes 1.
				double addetti=1+(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801"))/312d + getDoubleValue("A00901")+
					(getDoubleValue("A01102")+getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402"))/100d;
				if(addetti<1)
					v.addElement(Double.valueOf(1));
				else
					v.addElement(Double.valueOf(addetti));
			}
			v.addElement(Double.valueOf(getDoubleValue("D00201")));
			v.addElement(Double.valueOf(getDoubleValue("D00401")));
			v.addElement(Double.valueOf(getDoubleValue("D00701")));
			v.addElement(Double.valueOf(getDoubleValue("D00901")));
			v.addElement(Double.valueOf(getDoubleValue("D01101")));
			v.addElement(Double.valueOf(getDoubleValue("D01901")));
			v.addElement(Double.valueOf(getDoubleValue("D02101")));
			v.addElement(Double.valueOf(getDoubleValue("D02701")));
			// E00201 is banded: 0 gives 0, values above 0 up to 4 give 1, and values above 4 give
			// 2, so 4 → 1 and 4.5 → 2. A negative value matches no branch and appends nothing,
			// moving E00301 one position earlier.
			if(getDoubleValue("E00201")==0)
				v.addElement(Double.valueOf(0));
			else if(getDoubleValue("E00201")>0 && getDoubleValue("E00201")<=4)//1: fino a 4
				v.addElement(Double.valueOf(1));
			else if(getDoubleValue("E00201")>4) //2: oltre 4
				v.addElement(Double.valueOf(2));
			v.addElement(Double.valueOf(getDoubleValue("E00301")));
		}catch(Exception exc){
			MetodiUtili.logEccezioni(exc);
		}
		return v;
	}

	@Override
	public Vector getRegressione() {
	    Vector v=new Vector();
	    try{
	        double clusterComunale = getClusterAnagrafico("gentr.txt","comunale");
	        setValueInAlvirexModel("ClusterGenerale", clusterComunale);
	        addTerr(this.getModel("ClusterGenerale"));
	        double clusterSpecifico = getClusterAnagrafico("sg50tpro.txt","provinciale");
	        setValueInAlvirexModel("ClusterSpecifico", clusterSpecifico);
	        addTerr(this.getModel("ClusterSpecifico"));
	        double clusterRegionale = getClusterAnagrafico("sg50treg.txt","regionale");
	        setValueInAlvirexModel("ClusterSpecificosg50treg", clusterRegionale);
	        addTerr(this.getModel("ClusterSpecificosg50treg"));

	        // The model receives cvProd unadjusted, while the Vector gets the adjusted and floored
	        // cvProd1.
	        double cvProd = getCvProd();
	        setValueInAlvirexModel("CvProd", cvProd);
	        addRegr(this.getModel("CvProd"));
	        double beni = getDoubleValue("F02901");
	        setValueInAlvirexModel("Beni", beni);
	        addRegr(this.getModel("Beni"));
	        double speseLavDip= calcolaAbbattimentoF12();
	        setValueInAlvirexModel("SpeseLavDip", speseLavDip);
	        addRegr(this.getModel("SpeseLavDip"));
	        //quote territoriali
	        double cvProdOut = cvProd+getDoubleValue("F00602")-getDoubleValue("F00702");
	        double cvProd1 = Math.max(0,cvProdOut);
	        double speseLavDip1 = (cvProd1>0)?log10(cvProd1):0;
	        // Territorial shares apply for cluster codes 1 or 3 at each level: the D rate times
	        // speseLavDip1 over 100, e.g. D03001 = 30 with speseLavDip1 = 2 gives 0.6.
	        double quotaComuna = ((clusterComunale==1 || clusterComunale==3)?((getDoubleValue("D03001")*speseLavDip1)/100):0);
	        double quotaProvincia = ((clusterSpecifico==1 || clusterSpecifico==3)?((getDoubleValue("D03101")*speseLavDip1)/100):0);
	        double quotaRegione = ((clusterRegionale==1 || clusterRegionale==3)?((getDoubleValue("D03201")*speseLavDip1)/100):0);

	        v.addElement(new Double(cvProd1)); //0
	        v.addElement(new Double(speseLavDip1)); //1
	        v.addElement(new Double(getDoubleValue("F01601"))); //2
	        setValueInAlvirexModel("SpeseAcqSer", this.getDoubleValue("F01601"));
	        addRegr(this.getModel("SpeseAcqSer"));
	        // F01501 is registered in the model but not added to the returned Vector.
	        setValueInAlvirexModel("CostoProdSer", this.getDoubleValue("F01501"));
	        addRegr(this.getModel("CostoProdSer"));
	        v.addElement(new Double(speseLavDip)); //3
	        // Element 4 drops cvProdOut when it is negative, so it equals cvProd1 + F01601 +
	        // speseLavDip; with cvProdOut = −50, F01601 = 200 and speseLavDip = 300 it is 500.
	        if(cvProdOut<0)
	        	v.addElement(new Double(getDoubleValue("F01601")+speseLavDip)); //4
	        else
	        	v.addElement(new Double(cvProdOut+getDoubleValue("F01601")+speseLavDip)); //4
	        if((double)(Double)v.elementAt(4)>0)
	            v.addElement(new Double(log10((double)(Double)v.elementAt(4)))); //5
	        else
	            v.addElement(new Double(0)); //5
	        // Elements 6 to 9 are beni and its log10, square root and 0.8 power, each 0 when beni
	        // is not positive; beni = 100 gives 100, 2, 10 and about 39.8.
	        v.addElement(new Double(beni)); //6
	        if(beni>0)
	            v.addElement(new Double(log10(beni))); //7
	        else
	            v.addElement(new Double(0)); //7
	        if(beni>0)
	            v.addElement(new Double(Math.sqrt(beni))); //8
	        else
	            v.addElement(new Double(0)); //8
	        if(beni>0)
	            v.addElement(new Double(Math.pow(beni,0.8))); //9
	        else
	            v.addElement(new Double(0)); //9
	        v.addElement(new Double(getSociFam(1))); //10
	        // Element 11 applies the sum of D03301 and D03401 as a percentage to element 1, read
	        // back by position.
	        v.addElement(new Double(((getDoubleValue("D03301")+getDoubleValue("D03401"))*(double)(Double)v.elementAt(1))/100)); //11
	        v.addElement(new Double(0+quotaComuna+quotaProvincia+quotaRegione)); //12
	    }catch(Exception exc){
			MetodiUtili.logEccezioni(exc);
	    }
	    return v;
	}

}
