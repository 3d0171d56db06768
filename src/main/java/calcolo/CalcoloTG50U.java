/*
 * Turns keyed input values, read through getDoubleValue and other Calcolo helpers, into positional
 * Vectors of Doubles. getAD appends a fixed sequence of raw values, sums and
 * amount-times-percentage products. getRegressione first resolves three cluster codes from
 * anagraphic files. It stores each of these and each derived regression variable in the model with
 * setValueInAlvirexModel, then passes getModel's result to addTerr or addRegr. It returns eleven
 * elements, and the last three are built from element 7. Both methods catch any exception, log it
 * through MetodiUtili.logEccezioni and return the elements appended up to that point, so a failure
 * yields a shorter Vector rather than an error.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG50U extends Calcolo{

	public CalcoloTG50U(Posizione pos){
		super(pos);
	}

	public CalcoloTG50U(Posizione pos,Object[] pars){
		super(pos,pars);
	}

	/**
	 * Ritorna le descrizioni dei Gruppi Omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// The array is created anew on every call, so a caller that edits the returned array does
		// not change what later calls return; it holds 33 entries.
		String[] descrizioni={"Imprese specializzate in lavori di muratura",
				              "Imprese che svolgono lavori diversi di completamento di edifici di nuova costruzione",
				              "Imprese specializzate in lavori di pavimentazione stradale",
				              "Imprese specializzate nei rivestimenti in opera incerta/selciati",
				              "Imprese specializzate in intonaci premiscelati",
				              "Imprese specializzate nei rivestimenti in ceramica e cotto",
				              "Imprese specializzate nella posa in opera di vetrate e specchi",
				              "Imprese con offerta diversificata di piccole dimensioni",
				              "Imprese specializzate in rivestimenti e nella levigatura di pavimenti",
				              "Imprese che eseguono lavori di pavimentazione stradale e altri lavori edili",
				              "Imprese che eseguono lavori diversi di completamento di edifici in sub-appalto",
				              "Imprese operanti nell'ambito dell'edilizia pubblica",
				              "Imprese specializzate in intonacatura",
				              "Imprese specializzate nei rivestimenti in ceramica, cotto, marmo e pietra",
				              "Imprese specializzate in posa in opera del cartongesso e controsoffittatura",
				              "Imprese di dimensioni medio-grandi",
				              "Imprese operanti nei comparti pubblico e privato",
				              "Imprese specializzate nella posa in opera di parquet",
				              "Imprese specializzate in tinteggiatura e verniciatura operanti prevalentemente nell'ambito delle nuove costruzioni private",
				              "Imprese di piccole dimensioni operanti in appalto pubblico",
				              "Imprese specializzate in intonaci civili e per esterni",
				              "Imprese specializzate in lavori di muratura operanti in sub-appalto",
				              "Imprese di grandi dimensioni",
				              "Imprese specializzate nella levigatura di pavimenti",
				              "Imprese specializzate nella costruzione di sottofondi per pavimenti",
				              "Imprese di grandi dimensioni operanti in appalto pubblico",
				              "Imprese che svolgono lavori diversi di completamento di edifici nell'ambito della riqualificazione e recupero",
				              "Imprese specializzate nei rivestimenti in marmo e pietra",
				              "Imprese specializzate nei rivestimenti in linoleum e moquette",
				              "Imprese specializzate in impermeabilizzazione e coibentazione",
				              "Imprese che affidano prevalentemente la realizzazione dei lavori a terzi",
				              "Imprese specializzate in tinteggiatura e verniciatura operanti nell'ambito della riqualificazione e recupero",
				              "Imprese specializzate nella installazione e manutenzione di grondaie"};
		return descrizioni;
	}

	@Override
	public Vector getAD() {
		// Each element is identified only by its position, so inserting, removing or reordering an
		// addElement call shifts every later index in the result.
		Vector v=new Vector();
		try{
			// The first element is the sum of the eight values A00101 through A00801.
			v.addElement(Double.valueOf(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801")));
			v.addElement(Double.valueOf(getSommaUnitaLocali("B00301")));
			// Amount times percentage: the second key is divided by 100 as a double, so C00101 =
			// 200 and C00102 = 25 give 200 × 0.25 = 50. The raw percentage is appended as the next
			// element, and the same pair pattern repeats for later C keys.
			v.addElement(Double.valueOf(getDoubleValue("C00101")*(getDoubleValue("C00102")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C00102")));
			v.addElement(Double.valueOf(getDoubleValue("C00202")));
			v.addElement(Double.valueOf(getDoubleValue("C00302")+getDoubleValue("C00402")));
			v.addElement(Double.valueOf(getDoubleValue("C00501")*(getDoubleValue("C00502")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C00502")));
			v.addElement(Double.valueOf(getDoubleValue("C00601")*(getDoubleValue("C00602")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C00602")));
			v.addElement(Double.valueOf(getDoubleValue("C00702")+getDoubleValue("C00802")));
			v.addElement(Double.valueOf(getDoubleValue("C00902")));
			v.addElement(Double.valueOf(getDoubleValue("C01002")));
			v.addElement(Double.valueOf(getDoubleValue("C01101")*(getDoubleValue("C01102")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C01102")));
			v.addElement(Double.valueOf(getDoubleValue("C01201")*(getDoubleValue("C01202")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C01202")));
			v.addElement(Double.valueOf(getDoubleValue("C01301")*(getDoubleValue("C01302")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C01302")));
			v.addElement(Double.valueOf(getDoubleValue("C01401")*(getDoubleValue("C01402")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C01402")));
			v.addElement(Double.valueOf(getDoubleValue("C01501")*(getDoubleValue("C01502")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C01502")));
			v.addElement(Double.valueOf(getDoubleValue("C01702")));
			// Two amount-percentage pairs, C016 and C018, are merged: their products are added
			// into one element and their percentages into the next, e.g. 100 × 0.1 + 50 × 0.4 = 30
			// and 10 + 40 = 50.
			double area0=getDoubleValue("C01601")*(getDoubleValue("C01602")/100);
			double area1=getDoubleValue("C01801")*(getDoubleValue("C01802")/100);
			v.addElement(Double.valueOf(area0+area1));
			v.addElement(Double.valueOf(getDoubleValue("C01602")+getDoubleValue("C01802")));
			v.addElement(Double.valueOf(getDoubleValue("C01901")*(getDoubleValue("C01902")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C01902")));
			v.addElement(Double.valueOf(getDoubleValue("C02102")));
			v.addElement(Double.valueOf(getDoubleValue("C02202")));
			v.addElement(Double.valueOf(getDoubleValue("C02302")));
			// C02002 is combined with C02402 here rather than appended after C01902, so key order
			// and element order differ at this point.
			v.addElement(Double.valueOf(getDoubleValue("C02002")+getDoubleValue("C02402")));
			v.addElement(Double.valueOf(getDoubleValue("C02601")*(getDoubleValue("C02602")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C02602")));
			v.addElement(Double.valueOf(getDoubleValue("C02701")));
			v.addElement(Double.valueOf(getDoubleValue("C02801")));
			v.addElement(Double.valueOf(getDoubleValue("C02901")));
			v.addElement(Double.valueOf(getDoubleValue("C03001")));
			v.addElement(Double.valueOf(getDoubleValue("C03101")));
			// C04201 acts as a percentage of C03201 and the product goes through round, e.g. 150 ×
			// 40 / 100 = 60; C04201 itself is appended again a few elements later.
			v.addElement(Double.valueOf(round(getDoubleValue("C03201")*getDoubleValue("C04201")/100)));
			v.addElement(Double.valueOf(getDoubleValue("C03301")));
			v.addElement(Double.valueOf(getDoubleValue("C03401")+getDoubleValue("C03601")));
			v.addElement(Double.valueOf(getDoubleValue("C03501")+getDoubleValue("C03701")+getDoubleValue("C03901")+getDoubleValue("C04101")));
			v.addElement(Double.valueOf(getDoubleValue("C04201")));
			v.addElement(Double.valueOf(getDoubleValue("C04901")));
			v.addElement(Double.valueOf(getDoubleValue("C05001")));
			v.addElement(Double.valueOf(getDoubleValue("C05101")));
			v.addElement(Double.valueOf(getDoubleValue("D00101")));
		}catch(Exception exc){
			MetodiUtili.logEccezioni(exc);
		}
		return v;
	}

	@Override
	public Vector getRegressione() {
	    Vector v=new Vector();
	    try{
	        // Each cluster code is stored in the model first and only then fetched with getModel
	        // and registered through addTerr, so each setter must stay before its matching add.
	        double clusterComunale = getClusterAnagrafico("gentr.txt","comunale");
	        setValueInAlvirexModel("ClusterGenerale", clusterComunale);
	        addTerr(this.getModel("ClusterGenerale"));
	        double clusterSpecifico = getClusterAnagrafico("sg50tpro.txt","provinciale");
	        setValueInAlvirexModel("ClusterSpecifico", clusterSpecifico);
	        addTerr(this.getModel("ClusterSpecifico"));
	        double clusterRegionale = getClusterAnagrafico("sg50treg.txt","regionale");
	        setValueInAlvirexModel("ClusterSpecificosg50treg", clusterRegionale);
	        addTerr(this.getModel("ClusterSpecificosg50treg"));
	        //Cvprod1
	        double cvprodPart=getCvProd()+getDoubleValue("F00602")-getDoubleValue("F00702");
	        double cvprod1=0;
	        if(cvprodPart>0){
	            cvprod1=cvprodPart;
	        }
	        setValueInAlvirexModel("CvProd1", cvprod1);
	        addRegr(this.getModel("CvProd1"));
	        //SpeseLavDip
	        double speseLavDip = calcolaAbbattimentoF12();
	        setValueInAlvirexModel("SpeseLavDip", speseLavDip);
	        addRegr(this.getModel("SpeseLavDip"));

	        v.addElement(Double.valueOf(cvprod1));	//0
	        // getColNew, getSociNew and getSociFam are each called twice with argument 1, once for
	        // the Vector and once for the model.
	        v.addElement(Double.valueOf(this.getColNew(1))); //1
	        setValueInAlvirexModel("ColNew", this.getColNew(1));
	        addRegr(this.getModel("ColNew"));
	        v.addElement(Double.valueOf(this.getSociNew(1))); //2
	        setValueInAlvirexModel("SociNewPerc", this.getSociNew(1));
	        addRegr(this.getModel("SociNewPerc"));
	        v.addElement(Double.valueOf(this.getSociFam(1))); //3
	        setValueInAlvirexModel("SociFamPerc", this.getSociFam(1));
	        addRegr(this.getModel("SociFamPerc"));
	        v.addElement(Double.valueOf(getDoubleValue("F01601"))); //4
	        setValueInAlvirexModel("SpeseAcqSer", this.getDoubleValue("F01601"));
	        addRegr(this.getModel("SpeseAcqSer"));
	        v.addElement(Double.valueOf(getDoubleValue("F02901"))); //5
	        setValueInAlvirexModel("Beni", this.getDoubleValue("F02901"));
	        addRegr(this.getModel("Beni"));
	        v.addElement(Double.valueOf(speseLavDip)); //6
	        // Element 7 is log10 of F02901 only when that value is positive, otherwise 0, so zero
	        // or negative input never reaches the logarithm; F02901 = 1000 gives 3.
	        if(getDoubleValue("F02901")>0){
	            v.addElement(Double.valueOf(log10(getDoubleValue("F02901"))));//7
	        }
	        else{
	            v.addElement(Double.valueOf(0.0));//7
	        }
	        // quote territoriali per cluster pari a 2 (comunale, provinciale, regionale)
	        double quota0Terr = (clusterComunale==2)?getDoubleValue("D00901")*(double)(Double)v.elementAt(7)/100:0;
	        double quota1Terr = (clusterSpecifico==2)?getDoubleValue("D01001")*(double)(Double)v.elementAt(7)/100:0;
	        double quota2Terr = (clusterRegionale==2)?getDoubleValue("D01101")*(double)(Double)v.elementAt(7)/100:0;
	        v.addElement(Double.valueOf(0+quota0Terr+quota1Terr+quota2Terr));//8
	        // quote territoriali per cluster pari a 5
	        quota0Terr = (clusterComunale==5)?getDoubleValue("D00901")*(double)(Double)v.elementAt(7)/100:0;
	        quota1Terr = (clusterSpecifico==5)?getDoubleValue("D01001")*(double)(Double)v.elementAt(7)/100:0;
	        quota2Terr = (clusterRegionale==5)?getDoubleValue("D01101")*(double)(Double)v.elementAt(7)/100:0;
	        v.addElement(Double.valueOf(0+quota0Terr+quota1Terr+quota2Terr));//9
	        // quote territoriali per cluster pari a 2 o 5
	        quota0Terr = (clusterComunale==2 || clusterComunale==5)?getDoubleValue("D00901")*(double)(Double)v.elementAt(7)/100:0;
	        quota1Terr = (clusterSpecifico==2 || clusterSpecifico==5)?getDoubleValue("D01001")*(double)(Double)v.elementAt(7)/100:0;
	        quota2Terr = (clusterRegionale==2 || clusterRegionale==5)?getDoubleValue("D01101")*(double)(Double)v.elementAt(7)/100:0;
	        v.addElement(Double.valueOf(0+quota0Terr+quota1Terr+quota2Terr));//10
	    }catch(Exception exc){
			MetodiUtili.logEccezioni(exc);
	    }
	    return v;
	}
}
