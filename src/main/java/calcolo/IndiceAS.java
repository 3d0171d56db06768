/*
 * Computes one indicator over the list of Calcolo entries held by a CalcoloAS by combining field
 * reads from each entry into aggregate figures. The constructor takes the declaration model from
 * the first entry to choose the _740 or _750 suffix, then builds min and max from each entry's own
 * index, weighted by listaPercentualiRicavi. calcolaIndice has the subclass fill tabellaFormule,
 * checks that every entry maps to the same formula name and invokes that method by reflection.
 * Field reads go through getDoubleValue, which reads the entry at the shared cursor indiceCalcolo;
 * the summing helpers move that cursor across all entries, so single-entry helpers depend on where
 * it was left. Results come out as raw doubles or as fixed-width digit strings from
 * trasformaComeDaSpecifica.
 */
package calcolo;

import beansModel.NumericModel;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclasses implement caricaTabellaFormule, getClassIndice and getDescrizione. Formula names
 * stored in element 0 of a tabellaFormule row must be declared directly on the concrete class.
 * Names in element 1, and names passed to sommaMetodo, are looked up on its direct superclass,
 * which is this class for direct subclasses.
 */
public abstract class IndiceAS implements IIndice {
	/**
	 * Name of the no-argument method that calcolaIndice invokes; set by stessaFormula, and null
	 * when entries disagree or before the first calculation.
	 */
	String formulaStudio=null;
	/**
	 * Weight shared by the SG58/SG60 employee helpers and the *_13_Pond methods: callers store a
	 * ratio here, and the _Pond methods clamp it to at most 1 in place, so after a call it holds
	 * the clamped value.
	 */
	private double pond=0;
	/**
	 * Weights for the Calcolo entries, matched by index to getCalcoliTotale(); impostaRange
	 * multiplies each entry's min and max by them, so the array needs at least one element per
	 * entry.
	 */
	private double []listaPercentualiRicavi=null;
	/**
	 * Filled by caricaTabellaFormule and keyed by study code plus the _740 or _750 suffix. Each
	 * value is a String array whose element 0 names the index formula method and whose element 1
	 * names the employee-count method.
	 */
	protected Hashtable tabellaFormule = new Hashtable();
	/**
	 * Static, so the last study code read by either fattoreCorrettivoProf method is shared by all
	 * instances.
	 */
	private static String codiceStudio;
	private static Hashtable distrVent;
	protected CalcoloAS calcoloAS;
	/**
	 * Cursor into getCalcoliTotale(): getDoubleValue, getDoubleValueAggi and every single-entry
	 * helper read the entry at this position. The summing loops run it from 0 to the list size and
	 * leave it equal to the size when they finish.
	 */
	protected int indiceCalcolo=0;
	/**
	 * Holds _740 or _750 after construction, or null when the first entry's model code is outside
	 * 1 to 10, in which case table keys end in the text null.
	 */
	protected String modelloDichiarazione;
	/**
	 * Written by the subclass formula method; exposed raw by getValoreIndiceCalcolato and as a
	 * padded digit string by getValoreCalcolato.
	 */
	protected double valoreCalcolato;
	/**
	 * Flags that take the 0/1 values of the SEGNO_, CALCOLABILE/NON_CALCOLABILE and
	 * COERENTE/NON_COERENTE constants; all three default to 0.
	 */
	protected int segno,calcolabile,coerente;
	/**
	 * Range of the indicator: the sum of each entry's own index range weighted by
	 * listaPercentualiRicavi. Both stay 0 when the constructor does not reach impostaRange.
	 */
	protected double min,max;
	/**
	 * Concatenated to study codes to build tabellaFormule keys, so subclass tables must register
	 * formulas under exactly this suffix text.
	 */
	protected String _740 = "_740";
	protected String _750 = "_750";
	// Costanti per i settori di attività
	protected final static int A01 = 1;
	protected final static int A02 = 2;
	protected final static int A03 = 3;
	protected final static int A04 = 4;
	protected final static int A06 = 6;
	/**
	 * PNF shares the value 6 with A06. getNumAdd2005 keeps them apart because it compares the
	 * model argument against PF/PNF and switches the separate sector argument on the A constants.
	 */
	protected final static int PF = 5;
	protected final static int PNF = 6;
	
	
	final static String RotMag="RotMag";
	final static String ProdAdd="ProdAdd";
	final static String Ricarico="Ricarico";
	final static String ResaCap="ResaCap";
	final static String RendAdd="RendAdd";
	final static String ResaOra="ResaOra";
	final static String RendPer="RendPer";
	final static String IncRic="IncRic";
	final static String RicPres="RicPres";
	final static String ValAdd="ValAdd";
	final static String ResCam="ResCam";
	final static String Reddit="Reddit";
	final static String ProdTeo="ProdTeo";
	final static String DuScorte="DuScorte";
	final static String GiorTeo="GiorTeo";
	final static String ResaKm="ResaKm";
	final static String CompMedLav="CompMedLav";
	final static String CompImAmmin="CompImAmmin";
	final static String CompImGest="CompImGest";

	//"costanti"
		protected final static int SEGNO_POSITIVO = 0;
		protected final static int SEGNO_NEGATIVO = 1;		
		protected final static int CALCOLABILE = 0;
		protected final static int NON_CALCOLABILE = 1;
		protected final static int COERENTE = 0;
		protected final static int NON_COERENTE = 1;
	
	/**
	 * Reads the declaration model code from the first Calcolo only, so every entry is treated as
	 * sharing that model. getClassIndice is called during this constructor, before subclass field
	 * initialisers run, so an override must not depend on subclass fields.
	 */
	public IndiceAS(CalcoloAS calcoloAS, double[]listaPercentualiRicavi) {super();
	this.calcoloAS=calcoloAS;
	this.listaPercentualiRicavi=listaPercentualiRicavi;
  	try{
	    // An empty list makes elementAt(0) throw. Like any other exception in this block, it is
	    // only logged, which leaves the suffix null and the range at 0.
	    Calcolo cal=(Calcolo)calcoloAS.getCalcoliTotale().elementAt(0);
	    ((Calcolo)calcoloAS.getCalcoliTotale().elementAt(0)).getPosizione();
  	    // The NumericModel value is truncated to int, so 3.9 selects the _740 branch; codes
  	    // outside 1 to 10 match no case and skip impostaRange.
  	    switch((int)((NumericModel)cal.getModel("ModelloDichiarazione")).getNumericValue()){
	    case 1:
	    case 2:
	    case 3:{
	    	// Codes 1 to 3 select the _740 suffix and codes 4 to 10 the _750 suffix; both branches
	    	// then build the same weighted range.
	    	modelloDichiarazione=_740;
	    	impostaRange("1");
	    }
	    break;
	    case 4:
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 9:
	    case 10:
	    {
	    	modelloDichiarazione=_750;
	    	impostaRange("2");
	    }
	    break;
	    }    
	}catch (Exception e){MetodiUtili.logEccezioni(e);}
	}
			
	public int calcolabile() {
		return calcolabile;
	}

	/**
	 * Order matters: the table must be loaded before stessaFormula reads it, and the name must be
	 * chosen before the reflective call. The method is looked up on the concrete class with no
	 * parameters, so it must be declared there, not inherited. A lookup or invocation failure is
	 * logged, and valoreCalcolato keeps its previous value.
	 */
	protected void calcolaIndice(){
		caricaTabellaFormule();
		// Runs outside the try, so a study code missing from the table throws NullPointerException
		// to the caller.
		stessaFormula();
		// When the entries map to different formula names, no calculation runs.
		if(formulaStudio!=null)
			try{
				getClass().getDeclaredMethod(formulaStudio, null).invoke(this, null);
			}catch (Exception e){MetodiUtili.logEccezioni(e);}
	}

	/**
	 * Adds element 2 of row 0 of every multiple section across all entries, plus the totals of
	 * B08301, B08401 and B08501, then divides by 312 and caps at 1. Example: section values of 100
	 * and fields of 50, 40 and 10 give 200/312 ≈ 0.641; a total of 312 or more gives 1. A
	 * non-numeric element throws NumberFormatException to the caller.
	 */
	protected double calcolaPond()  throws Exception{
		double acc=0;
		double num_quadriMultipli=0;
		String str="";
		// Uses the shared cursor as its loop variable; the sommaCampo calls in the return line
		// reset it to 0 and leave it at the list size.
		for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size();indiceCalcolo++){
			for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
				str=(String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(2);
				acc+=(new Double(str)).doubleValue();
			}	
		}
		return Math.min(1, ((acc+sommaCampo("B08301")+sommaCampo("B08401")+sommaCampo("B08501"))/ 312));
	}

	/**
	 * Same computation as calcolaPond but adds the B10301, B10401 and B10501 totals; the _SM04B
	 * weighted employee counts use it.
	 */
	protected double calcolaPond_SM40B()  throws Exception{
		double acc=0;
		double num_quadriMultipli=0;
		String str="";
		for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size();indiceCalcolo++){
			for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
				str=(String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(2);
				acc+=(new Double(str)).doubleValue();
			}	
		}
		return Math.min(1, ((acc+sommaCampo("B10301")+sommaCampo("B10401")+sommaCampo("B10501"))/ 312));
	}


	protected abstract void caricaTabellaFormule();

	public int coerente() {
		return coerente;
	}

	/**
	 * Sets codiceStudio from the current Calcolo's study code; a code not listed here, or an
	 * error, which is logged, gives 0. Each factor is capped (40
	 * and 45), so the product is at most 1. Example: 20 and 45 give 0.5.
	 */
	protected double fattoreCorrettivoProf740(){
		double risultato=0;
		try{
			// Reads the entry at indiceCalcolo, so the caller must position the cursor first. An
			// unlisted study code returns 0 with no error, while a null code throws inside the try
			// and is logged, which also gives 0.
			codiceStudio=((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getCodiceStudio();
			if((codiceStudio.compareTo("SK01U"))==0)
				risultato+=Math.min(40,getDoubleValue("D06701"))/40*(Math.min(45,getDoubleValue("D06801"))/45);
			else if(codiceStudio.compareTo("SK02U")==0)
			      risultato+=Math.min(40,getDoubleValue("D04001"))/40*(Math.min(45,getDoubleValue("D04101"))/45);		
			else if(codiceStudio.compareTo("SK03U")==0)
 				  risultato+=Math.min(40,getDoubleValue("D04201"))/40*(Math.min(45,getDoubleValue("D04301"))/45);
			else if(codiceStudio.compareTo("SK04U")==0)
				   risultato+=Math.min(40,getDoubleValue("D03801"))/40*(Math.min(45,getDoubleValue("D03901"))/45);
			else if(codiceStudio.compareTo("SK05U")==0)
				  risultato+=Math.min(40,getDoubleValue("D04201"))/40*(Math.min(45,getDoubleValue("D04301"))/45);
			else if(codiceStudio.compareTo("SK17U")==0)
				   risultato+=Math.min(40,getDoubleValue("D04001"))/40*(Math.min(45,getDoubleValue("D04101"))/45);
			else if(codiceStudio.compareTo("SK18U")==0)
				  risultato+=Math.min(40,getDoubleValue("D04601"))/40*(Math.min(45,getDoubleValue("D04701"))/45);
			else if(codiceStudio.compareTo("SK20U")==0)
				  risultato+=Math.min(40,getDoubleValue("D02401"))/40*(Math.min(45,getDoubleValue("D02501"))/45);
		}catch(Exception e){MetodiUtili.logEccezioni(e);}
		return risultato;

	}

	/**
	 * Same study codes and field pairs as the 740 variant, but each field is divided by A00501
	 * before capping. Example: D06701 = 80, D06801 = 45 and A00501 = 2 give min(40,40)/40 ×
	 * min(45,22.5)/45 = 0.5. When A00501 is 0, the ratios become infinite and the caps turn them
	 * into 40 and 45; a field that is also 0 gives NaN instead.
	 */
	protected double fattoreCorrettivoProf750760(){
		double risultato=0;
		try{
			codiceStudio=((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getCodiceStudio();
			if((codiceStudio.compareTo("SK01U"))==0)
			        risultato+=Math.min(40,(getDoubleValue("D06701")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D06801")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK02U")==0)
				     risultato+=Math.min(40,(getDoubleValue("D04001")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D04101")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK03U")==0)
		 		  risultato+=Math.min(40,(getDoubleValue("D04201")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D04301")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK04U")==0)
				   risultato+=Math.min(40,(getDoubleValue("D03801")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D03901")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK05U")==0)
				  risultato+=Math.min(40,(getDoubleValue("D04201")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D04301")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK17U")==0)
				  risultato+=Math.min(40,(getDoubleValue("D04001")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D04101")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK18U")==0)
				   risultato+=Math.min(40,(getDoubleValue("D04601")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D04701")/getDoubleValue("A00501")))/45);
				else if(codiceStudio.compareTo("SK20U")==0)
				  risultato+=Math.min(40,(getDoubleValue("D02401")/getDoubleValue("A00501")))/40*(Math.min(45,(getDoubleValue("D02501")/getDoubleValue("A00501")))/45);
		}catch(Exception e){MetodiUtili.logEccezioni(e);}
		return risultato;

	}

	protected double getArt60Comma5() throws Exception{
		return getDoubleValue("Y00201")-getDoubleValue("Y00601")+getDoubleValue("F00602")-getDoubleValue("F00702");
	}

	/**
	 * Like getArt60Comma5, but D05501 − D05601 and D03001 − D03101 take the place of the Y-field
	 * difference.
	 */
	protected double getArt60Comma5_SG69U() throws Exception{
		return getDoubleValue("D05501")-getDoubleValue("D05601")+getDoubleValue("D03001")-getDoubleValue("D03101")+getDoubleValue("F00602")-getDoubleValue("F00702");
	}

	/**
	 * Sums twenty D fields of the current entry in one expression. Because acc is assigned only
	 * after the whole sum is evaluated, a failing read leaves the result at 0, not a partial sum,
	 * and the exception is only printed.
	 */
	protected double getBoxAmministrati(){
		double acc=0;
		try{
			acc=getDoubleValue("D00201")
			+getDoubleValue("D00901")
			+getDoubleValue("D01601")
			+getDoubleValue("D02301")
			+getDoubleValue("D03001")
			+getDoubleValue("D00202")
			+getDoubleValue("D00902")
			+getDoubleValue("D01602")
			+getDoubleValue("D02302")
			+getDoubleValue("D03002")

			+getDoubleValue("D00401")
			+getDoubleValue("D01101")
			+getDoubleValue("D01801")
			+getDoubleValue("D02501")
			+getDoubleValue("D03201")
			+getDoubleValue("D00402")
			+getDoubleValue("D01102")
			+getDoubleValue("D01802")
			+getDoubleValue("D02502")
			+getDoubleValue("D03202");
		}catch(Exception e){e.printStackTrace();}
	return acc;	
	}
	/**
	 * Selects which index object impostaRange takes from each entry's getIndici(). The comparison
	 * uses ==, so this must return the exact runtime class, not a superclass.
	 */
	protected abstract Class getClassIndice();

	/**
	 * Can be negative when X00501 exceeds A00701; no floor is applied, and getNumAdd740_SG61 adds
	 * the result unchanged.
	 */
	public double getCollFam_Sg61() throws Exception{
			return (getDoubleValue("A00701") - getDoubleValue("X00501"));}
	public double getCollFam_Sg68u()  throws Exception{
		double valore = getDoubleValue("A01101");
		// Only a positive A01101 is reduced by X00301; zero or a negative value returns 0 whatever
		// X00301 holds. Example: 3 and 1 give 2, while 0 and 1 give 0.
		if(valore > 0) return (valore - getDoubleValue("X00301"));
		return 0;
			}

	/**
	 * Adds F costs, getSpeseLavDip and two D fields, then subtracts Y00201 and F01301 and adds
	 * back Y00601; the first failing read throws to the caller.
	 */
	protected double getCostiAnnui_SG69A()  throws Exception{
		return  getDoubleValue("F01401")		+getDoubleValue("F01501")
			+getSpeseLavDip() 					+getDoubleValue("F01601")
		+getDoubleValue("D03001")		+getDoubleValue("D03101")
		+getDoubleValue("F01201")
		-getDoubleValue("Y00201")		-getDoubleValue("F01301")
		+getDoubleValue("Y00601");
   }

	/**
	 * Identical to getCostiAnnui_SG69A except that D03401 and D03501 replace D03001 and D03101.
	 */
	protected double getCostiAnnui_SG71U()  throws Exception{
		return  getDoubleValue("F01401")		+getDoubleValue("F01501")
			+getSpeseLavDip() 			+getDoubleValue("F01601")
       		+getDoubleValue("D03401")		+getDoubleValue("D03501")
       		+getDoubleValue("F01201")
       		-getDoubleValue("Y00201")		-getDoubleValue("F01301")
       		+getDoubleValue("Y00601");
    }

	/**
	 * Neither this nor getCv_3 is floored, so both can be negative; getCv_3 also subtracts Y00201
	 * and adds Y00601.
	 */
	protected double getCv_1()  throws Exception{ 
         return getDoubleValue("F01201")- getDoubleValue("F01301") + getDoubleValue("F01401");
	}

	protected double getCv_3()  throws Exception{
         return getDoubleValue("F01201")- getDoubleValue("Y00201") - getDoubleValue("F01301")+ getDoubleValue("Y00601")+ getDoubleValue("F01401");
	}

	protected double getCvProd_1()  throws Exception{
			return getCv_1()+getDoubleValue("F01501");
	}
	   			
	/**
	 * Same sum as getCvProd_1 but floored at 0, so getValoreAggiunto2005 never adds back a
	 * negative cost. Example: getCv_1 = −500 and F01501 = 200 give 0, not −300.
	 */
	protected double getCvProd2005()  throws Exception{
		 return Math.max(getCv_1()+getDoubleValue("F01501"),0); 
	}

	public abstract String getDescrizione();

	/**
	 * Every single-entry field read goes through here or through getDoubleValueAggi. If the cursor
	 * still equals the list size, as the summing loops leave it, elementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected double getDoubleValue(String codCampo) throws Exception{
		return ((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getDoubleValueEuro(codCampo);
	}

	protected double getDoubleValueAggi(String codCampo) throws Exception{
		return ((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getDoubleValueAggi(codCampo);
	}

	public String getFormulaStudio() {
		return formulaStudio;
	}

	/**
	 * Mean of F01201 and F01301 for the current entry; for example, 1000 and 600 give 800.
	 */
	protected double getGm()  throws Exception{
		return (getDoubleValue("F01201")+getDoubleValue("F01301"))/2;
	} 

	/**
	 * Each case divides one group of A fields by 312, another group by 100, and adds one or two
	 * fields unscaled; which fields fall in each group depends on model and sector. Example (PF,
	 * A01): A00101–A00801 totalling 624, A00901 = 1 and A01102–A01402 totalling 150 give 2 + 1 +
	 * 1.5 = 4.5. Any other model or sector returns 0.
	 */
	protected double getNumAdd2005(Integer modello,Integer settore) throws Exception{
		double acc=0;
		int mod=modello.intValue();
		int sett= settore.intValue();
		
		// The PF cases put four fields over 100. The PNF cases below put five fields there and add
		// one more unscaled field, such as A01701 for A01.
		if(mod==PF)
		 switch(sett){
				case A01 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
			    	      + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") 
			    	      + getDoubleValue("A00701") + getDoubleValue("A00801"))/312)
			    	      + getDoubleValue("A00901") + ((getDoubleValue("A01102") + getDoubleValue("A01202") 
				          + getDoubleValue("A01302") + getDoubleValue("A01402"))/100);break;
				case A02 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				          + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") 
				          + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901"))/312)
				          + getDoubleValue("A01001") + ((getDoubleValue("A01202") + getDoubleValue("A01302") 
				          + getDoubleValue("A01402") + getDoubleValue("A01502"))/100);break;	
				case A03 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				          + getDoubleValue("A00401"))/312)+ getDoubleValue("A00501") + ((getDoubleValue("A00702") 
					      + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))/100);break;	
		
				case A04 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312)
				          + getDoubleValue("A00401") + ((getDoubleValue("A00702") + getDoubleValue("A00802") 
				          + getDoubleValue("A00902") + getDoubleValue("A01002"))/100);break;	
		
				case A06 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201"))/312)
				          + getDoubleValue("A00301") + ((getDoubleValue("A00602") + getDoubleValue("A00702") 
				          + getDoubleValue("A00802") + getDoubleValue("A00902"))/100);break;	
			}
		
		else if(mod==PNF)
		 switch(sett){
				case A01 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
			    	      + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") 
			    	      + getDoubleValue("A00701") + getDoubleValue("A00801"))/312)
			    	      + getDoubleValue("A00901") + ((getDoubleValue("A01202") + getDoubleValue("A01302") 
				          + getDoubleValue("A01402") + getDoubleValue("A01502") + getDoubleValue("A01602"))/100)+ getDoubleValue("A01701");
			             break;
				case A02 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				          + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") 
				          + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901"))/312)
				          + getDoubleValue("A01001") + ((getDoubleValue("A01302") + getDoubleValue("A01402") 
				          + getDoubleValue("A01502") + getDoubleValue("A01602")+ getDoubleValue("A01702"))/100)
			              + getDoubleValue("A01801");break;	
					
				case A03 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				          + getDoubleValue("A00401"))/312)+ getDoubleValue("A00501") 
					      + (((getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")
					      + getDoubleValue("A01102") + getDoubleValue("A01202"))/100) + getDoubleValue("A01301"));break;	
		
				case A04 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312)
				          + getDoubleValue("A00401") + ((getDoubleValue("A00802") + getDoubleValue("A00902") 
				          + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202"))/100)
				          + getDoubleValue("A01301");break;	
		
				case A06 : acc=((getDoubleValue("A00101") + getDoubleValue("A00201"))/312)
				          + getDoubleValue("A00301") + ((getDoubleValue("A00702") + getDoubleValue("A00802") 
				          + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102"))/100)
				          + getDoubleValue("A01201");break;	
			}
		return acc;
		}

	/**
	 * Same cases and fields as getNumAdd2005, read through getDoubleValueAggi; sommaMetodo applies
	 * the same PF +1 and PNF floor to both method names.
	 */
	protected double getNumAdd2005Aggi(Integer modello,Integer settore) throws Exception{
		double acc=0;
		int mod=modello.intValue();
		int sett= settore.intValue();
		
		if(mod==PF)
		 switch(sett){
				case A01 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
			    	      + getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601") 
			    	      + getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801"))/312)
			    	      + getDoubleValueAggi("A00901") + ((getDoubleValueAggi("A01102") + getDoubleValueAggi("A01202") 
				          + getDoubleValueAggi("A01302") + getDoubleValueAggi("A01402"))/100);break;
				case A02 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
				          + getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601") 
				          + getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801") + getDoubleValueAggi("A00901"))/312)
				          + getDoubleValueAggi("A01001") + ((getDoubleValueAggi("A01202") + getDoubleValueAggi("A01302") 
				          + getDoubleValueAggi("A01402") + getDoubleValueAggi("A01502"))/100);break;
						
				case A03 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
				          + getDoubleValueAggi("A00401"))/312)+ getDoubleValueAggi("A00501") + ((getDoubleValueAggi("A00702") 
					      + getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002"))/100);break;	
		
				case A04 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301"))/312)
				          + getDoubleValueAggi("A00401") + ((getDoubleValueAggi("A00702") + getDoubleValueAggi("A00802") 
				          + getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002"))/100);break;	
		
				case A06 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201"))/312)
				          + getDoubleValueAggi("A00301") + ((getDoubleValueAggi("A00602") + getDoubleValueAggi("A00702") 
				          + getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902"))/100);break;	
			}
		
		else if(mod==PNF)
		 switch(sett){
				case A01 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
			    	      + getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601") 
			    	      + getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801"))/312)
			    	      + getDoubleValueAggi("A00901") + ((getDoubleValueAggi("A01202") + getDoubleValueAggi("A01302") 
				          + getDoubleValueAggi("A01402") + getDoubleValueAggi("A01502") + getDoubleValueAggi("A01602"))/100)+ getDoubleValueAggi("A01701");
			             break;
				case A02 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
				          + getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601") 
				          + getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801") + getDoubleValueAggi("A00901"))/312)
				          + getDoubleValueAggi("A01001") + ((getDoubleValueAggi("A01302") + getDoubleValueAggi("A01402") 
				          + getDoubleValueAggi("A01502") + getDoubleValueAggi("A01602")+ getDoubleValueAggi("A01702"))/100)
			              + getDoubleValueAggi("A01801");break;	
					
				case A03 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
				          + getDoubleValueAggi("A00401"))/312)+ getDoubleValueAggi("A00501") 
					      + (((getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002")
					      + getDoubleValueAggi("A01102") + getDoubleValueAggi("A01202"))/100) + getDoubleValueAggi("A01301"));break;	
		
				case A04 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301"))/312)
				          + getDoubleValueAggi("A00401") + ((getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902") 
				          + getDoubleValueAggi("A01002") + getDoubleValueAggi("A01102") + getDoubleValueAggi("A01202"))/100)
				          + getDoubleValueAggi("A01301");break;	
		
				case A06 : acc=((getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201"))/312)
				          + getDoubleValueAggi("A00301") + ((getDoubleValueAggi("A00702") + getDoubleValueAggi("A00802") 
				          + getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002") + getDoubleValueAggi("A01102"))/100)
				          + getDoubleValueAggi("A01201");break;	
			}
		return acc;
		}

	public double getMax() {
		return max;
	}	
	// NUMERO ADDETTI 740
	protected double getNumAdd740_12()  throws Exception{
		// The 740 employee counts each divide some A fields by 312 and add others unscaled, and
		// the field lists differ per variant, so check them before reusing one. Example for this
		// variant: A00101 + A00201 = 468 and A00301, A00601, A00801 = 1 each give 1.5 + 3 = 4.5.
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201"))/312) + getDoubleValue("A00301") + 
	    		  getDoubleValue("A00601") + getDoubleValue("A00801");
	}

	protected double getNumAdd740_13() throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401"))/312) + getDoubleValue("A00501") +	 
	    		  getDoubleValue("A00701") + getDoubleValue("A00901");
	}

  /**
   * The caller must set pond first, as getNumAdd740_SG58 and _SG60 do; it is clamped to 1 and
   * stored back. Totals come from sommaCampo across every entry. Example: the 312-divided fields
   * total 624, A00501 + A00701 + A00901 total 2 and pond is 0.5, giving 2 + (2 + 1) × 0.5 = 3.5.
   */
  protected double getNumAdd740_13_Pond() throws Exception{
		this.pond=Math.min(1,pond);
		return  ((sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301")
	    		  + sommaCampo("A00401"))/312) + 
	    		  ((sommaCampo("A00501") + sommaCampo("A00701") + sommaCampo("A00901")+1)*pond);
	  }

	protected double getNumAdd740_13_SG56U() throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) + 
	    		  getDoubleValue("A00401") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	protected double getNumAdd740_13_SG74U() throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) + 
	    		  getDoubleValue("A00401") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	/**
	 * When the entry has a map of values without aggi, the fields are parsed from that map's
	 * strings instead of read through getDoubleValue. A key missing from the map yields a null
	 * string, and new Double then throws NullPointerException to the caller.
	 */
	protected double getNumAdd740_13SM13U() throws Exception{
		Calcolo calcolo= (Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo);
		if(calcolo.getValoriCampiSenzaAggi()!=null)
				return  ((new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00101")).doubleValue() + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00201")).doubleValue() + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00301")).doubleValue()+ new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00401")).doubleValue())/312) + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00501")).doubleValue() + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00701")).doubleValue() + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00901")).doubleValue();			
		else return ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")+ getDoubleValue("A00401"))/312) +	 
	    		  getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	
	
	protected double getNumAdd740_16() throws Exception{
    return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
    	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601"))/312) 
    	  + getDoubleValue("A00701") + getDoubleValue("A01001")+ getDoubleValue("A01201"));
	}

	protected double getNumAdd740_17() throws Exception{
        return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801"))/312) 
        	  + getDoubleValue("A00901") + getDoubleValue("A01101")+ getDoubleValue("A01301"));
	}


	protected double getNumAdd740_17_3() throws Exception{
	    return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801")+ getDoubleValue("A00901"))/312) 
        	  + getDoubleValue("A01001") + getDoubleValue("A01201")+ getDoubleValue("A01401"));
	}

	protected double getNumAdd740_18() throws Exception{
	    return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801")+ getDoubleValue("A00901"))/312) 
        	  + getDoubleValue("A01001") + getDoubleValue("A01201")+ getDoubleValue("A01401"));
	}

	protected double getNumAdd740_18_SG82() throws Exception{
	    return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801"))/312)+ getDoubleValue("A00901") 
        	  + getDoubleValue("A01201")+ getDoubleValue("A01401"));
	}

	/**
	 * @return Numero Addetti per il SG58;
	 * @throws Exception
	 */
	protected double getNumAdd740_SG58() throws Exception{
		// pond is the total of B00901 over all entries divided by 365. getNumAdd740_13_Pond clamps
		// the field to 1, and the comparison below reads that clamped field, so the result is
		// never below min(1, B00901 total/365). Example: a total of 730 makes pond 1, and a count
		// of 0.8 is raised to 1.
		pond=sommaCampo("B00901")/365;
	    double numAdd=(getNumAdd740_13_Pond());
	    return numAdd<pond?pond:numAdd;
	}

	/**
	 * Same as getNumAdd740_SG58, with the B03001 and B03002 totals as the numerator of the ratio.
	 */
	protected double getNumAdd740_SG60() throws Exception{
		pond=(sommaCampo("B03001")+sommaCampo("B03002"))/365;
	    double numAdd=(getNumAdd740_13_Pond());
	    return numAdd<pond?pond:numAdd;
	}

	/**
	 * Adds getCollFam_Sg61 (A00701 minus X00501) where getNumAdd740_13 adds A00701 directly.
	 */
	protected double getNumAdd740_SG61() throws Exception{
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401"))/312) + getDoubleValue("A00501") +	 
	    		  getCollFam_Sg61() + getDoubleValue("A00901"));
	}

	/**
	 * Adds getCollFam_Sg68u where getNumAdd740_17 adds A01101, so a non-positive A01101
	 * contributes 0.
	 */
	protected double getNumAdd740_SG68U() throws Exception{
		double acc=0;
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
      	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
      	  + getDoubleValue("A00701")+ getDoubleValue("A00801"))/312) 
      	  + getDoubleValue("A00901") + getDoubleValue("A01301")+ getCollFam_Sg68u());
	}

	protected double getNumAdd740_SG73B() throws Exception{
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) 
		+ getDoubleValue("A00401") + getDoubleValue("A00701") + getDoubleValue("A00901"));}
	
	protected double getNumAdd740_SM80U() throws Exception{
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
    		  + getDoubleValue("A00401"))/312) + getDoubleValue("A00701") + getDoubleValue("A00901"));
		}

	/**
	 * Floored at 1, so an entry whose fields are all 0 still counts as 1; getNumAddProf750760 has
	 * the same sum without the floor.
	 */
	protected double getNumAdd750760_12() throws Exception {
		return Math.max(1,( ((getDoubleValue("A00101") + getDoubleValue("A00201")) / 312)
				+ getDoubleValue("A00301")
				+ getDoubleValue("A00801")
				+ getDoubleValue("A01001") + getDoubleValue("A01201")));
	}

	protected double getNumAdd750760_13() throws Exception{
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401"))/312) + getDoubleValue("A00501") + getDoubleValue("A00901") +	 
	    		  + getDoubleValue("A01101") + getDoubleValue("A01301"));
	}

    /**
     * Counterpart of getNumAdd740_13_Pond for 750/760: pond is clamped and stored first, but the
     * unscaled totals are multiplied by pond without the extra 1 the 740 version adds.
     */
    protected double getNumAdd750760_13_Pond() throws Exception{
		this.pond=Math.min(1,pond);
		return  ((sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301")
	    		  + sommaCampo("A00401"))/312) + 
	    		  ((sommaCampo("A00501") + sommaCampo("A00901") + sommaCampo("A01101") 
					  + sommaCampo("A01301"))*pond);
	 }

	protected double getNumAdd750760_13_SG56U() throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) + 
	    		  getDoubleValue("A00401") + getDoubleValue("A00901")+ getDoubleValue("A01101")+getDoubleValue("A01301");
	}
	
	protected double getNumAdd750760_13_SG74U() throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) + 
		  getDoubleValue("A00401") + getDoubleValue("A00901")+ getDoubleValue("A01101")+getDoubleValue("A01301");
	}
	/**
	 * Same map-or-fallback choice as getNumAdd740_13SM13U, using the 750/760 fields A00501,
	 * A00901, A01101 and A01301.
	 */
	protected double getNumAdd750760_13SM13U() throws Exception{
	Calcolo calcolo= (Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo);
		if(calcolo.getValoriCampiSenzaAggi()!=null)
			   return ((new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00201")).doubleValue() 
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00301")).doubleValue()
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00401")).doubleValue())/312) 
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00501")).doubleValue() 
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A00901")).doubleValue() 
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A01101")).doubleValue() 
	    		  + new Double((String)calcolo.getValoriCampiSenzaAggi().get("A01301")).doubleValue();			
		else return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401"))/312) + getDoubleValue("A00501") + getDoubleValue("A00901") +	 
	    		  + getDoubleValue("A01101") + getDoubleValue("A01301"));
	}
	

	
	protected double getNumAdd750760_16() throws Exception{
       return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
    		  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601"))/312) 
    		  + getDoubleValue("A00701") + getDoubleValue("A01201")+ getDoubleValue("A01401")+ getDoubleValue("A01601"));
	}

	protected double getNumAdd750760_17() throws Exception{
        return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801"))/312) 
        	  + getDoubleValue("A00901") + getDoubleValue("A01301")+ getDoubleValue("A01501")+ getDoubleValue("A01701"));
	}


	protected double getNumAdd750760_18() throws Exception{
	    return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801")+ getDoubleValue("A00901"))/312) 
        	  + getDoubleValue("A01001") + getDoubleValue("A01401")+ getDoubleValue("A01601")+ getDoubleValue("A01801"));
	}

	protected double getNumAdd750760_18_SG82() throws Exception{
	    return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
        	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
        	  + getDoubleValue("A00701")+ getDoubleValue("A00801"))/312)+ getDoubleValue("A00901") 
        	  + getDoubleValue("A01401")+ getDoubleValue("A01601")+ getDoubleValue("A01801"));
	}



	protected double getNumAdd750760_SG68U() throws Exception{
		double acc=0;
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
      	  + getDoubleValue("A00401") + getDoubleValue("A00501")+ getDoubleValue("A00601") 
      	  + getDoubleValue("A00701")+ getDoubleValue("A00801"))/312) 
      	  + getDoubleValue("A00901") + getDoubleValue("A01301")+ getDoubleValue("A01501")+ getDoubleValue("A01701"));
	}
	
	protected double getNumAdd750760_SG73B() throws Exception{
		return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) 
		+ getDoubleValue("A00401") + getDoubleValue("A00901") + getDoubleValue("A01101")+ getDoubleValue("A01301"));
	}

	/**
	 * Floored at 1; unlike the 740 SM80U count, it has no A00701 term but adds A01101 and A01301.
	 */
	protected double getNumAdd750760_SM80U() throws Exception{
		return Math.max(1,( (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
    		  + getDoubleValue("A00401"))/312) + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"))));
		}

	/**
	 * @return Numero Addetti per il SG58;
	 * @throws Exception
	 */
	protected double getNumAdd760_SG58() throws Exception{
		// Same ratio and floor rule as getNumAdd740_SG58, applied to the 750/760 weighted count.
		pond=sommaCampo("B00901")/365;
	    double numAdd=(getNumAdd750760_13_Pond());
	    return numAdd<pond?pond:numAdd;
	}

	protected double getNumAdd760_SG60() throws Exception{
		pond=(sommaCampo("B03001")+sommaCampo("B03002"))/365;
	    double numAdd=(getNumAdd750760_13_Pond());
	    return numAdd<pond?pond:numAdd;
	}

	 /**
	  * pond is the ratio from calcolaPond or calcolaPond_SM40B. The 312-divided totals are not
	  * weighted, the other three totals are scaled by pond, and pond itself is added once.
	  * Example: pond 0.5, 312-divided totals of 312, an A00501 total of 1 and the others 0 give 1
	  * + 0.5 + 0.5 = 2.
	  */
	 protected double getNumAddPond740(double pond) throws Exception{
			double numAdd=0;
		    return ((sommaCampo("A00101") + sommaCampo("A00201")
	    		  + sommaCampo("A00301")+ sommaCampo("A00401")) / 312)
	    		  +  sommaCampo("A00501")*pond+ 
	    		  sommaCampo("A00901")*pond +
	    		  sommaCampo("A00701")*pond +
	    		  pond;
		}
	 
	 /**
	  * Unlike the 740 version, pond is not added once more, but the result is floored at pond;
	  * pond 0.4 with every field 0 gives 0.4.
	  */
	 protected double getNumAddPond750760(double pond) throws Exception{
		 double numAdd=0;
	    return Math.max(pond,((sommaCampo("A00101") + sommaCampo("A00201")
		+ sommaCampo("A00301") + sommaCampo("A00401"))/ 312)
		+  (sommaCampo("A00501")*pond)
		+ (sommaCampo("A00901")*pond)  
		+ (sommaCampo("A01301")*pond) 
		+ (sommaCampo("A01101")*pond));
	 }



	protected double getNumAddProf740()  throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201"))/312) +
	    		  getDoubleValue("A00301") + getDoubleValue("A00601") +  getDoubleValue("A00801");
	}

	protected double getNumAddProf740Sg73a()  throws Exception{
		return  ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))/312) +
	    		  getDoubleValue("A00401") + getDoubleValue("A00601") +  getDoubleValue("A00801");
	}

	protected double getNumAddProf750760() throws Exception{
	  return ((getDoubleValue("A00101") + getDoubleValue("A00201")) / 312)
			 + getDoubleValue("A00301")
			  + getDoubleValue("A00801")
			  + getDoubleValue("A01001") + getDoubleValue("A01201");
	}


	protected double getNumAddProf750760Sg73a()  throws Exception{
	  return ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312)
						 + getDoubleValue("A00401")
						 + getDoubleValue("A00701")
						 + getDoubleValue("A00901") + getDoubleValue("A01101");
	}

	/**
	 * For each entry, takes element 1 of its table row and invokes that method by name on the
	 * direct superclass with the cursor on that entry, summing the results. A missing key, an
	 * unknown name or a failing call is printed, and the sum collected so far is returned.
	 */
	protected double getNumeroAddetti740(){
		double acc=0;
		try{
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size(); indiceCalcolo++){
				String formula=((String[])tabellaFormule.get(((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getCodiceStudio()+modelloDichiarazione))[1];
				acc+=((Double)getClass().getSuperclass().getDeclaredMethod(formula, null).invoke(this, null)).doubleValue();
			}
		}catch(Exception e){e.printStackTrace();}
		return acc;
	}

	/**
	 * Same loop as getNumeroAddetti740, but the total is floored at 1, so an empty list or a
	 * failure on the first entry yields 1.
	 */
	protected double getNumeroAddetti760(){
		double acc=0;
		try{
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size(); indiceCalcolo++){
				String formula=((String[])tabellaFormule.get(((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getCodiceStudio()+modelloDichiarazione))[1];
				acc+=((Double)getClass().getSuperclass().getDeclaredMethod(formula, null).invoke(this, null)).doubleValue();
			}
		}catch(Exception e){e.printStackTrace();}
		return Math.max(1,acc);
	}

	/**
	 * Sums getNumAdd740_13 over all entries, then subtracts 1 only when every entry has D00101
	 * equal to 1 or 2. Example: two entries counting 1.6 each, with D00101 values 1 and 2, give
	 * 2.2; if one has D00101 = 3, the result stays 3.2. With no entries the flag stays true and
	 * the result is −1. Any exception returns 0.
	 */
	protected double getNumeroAddettiFarmacie_740(){
		try{
			double acc=sommaMetodo("getNumAdd740_13");
			boolean somma=true;
			// The cursor restarts at 0 here because sommaMetodo left it at the list size.
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size();indiceCalcolo++)
				if(!(getDoubleValue("D00101")==1 || getDoubleValue("D00101")==2)){somma=false;break;}
			acc=acc-(somma ? 1 : 0);
		return acc;
		}catch (Exception e){e.printStackTrace();} return 0;}

	protected double getNumeroAddettiFarmacie_760(){
		try{
			double acc=sommaMetodo("getNumAdd750760_13");
			boolean somma=true;
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size();indiceCalcolo++)
				if(!(getDoubleValue("D00101")==1 || getDoubleValue("D00101")==2)){somma=false;break;}
			return acc-(somma ? 1 : 0);
		}catch (Exception e){e.printStackTrace();} return 0;}

	/**
	 * Feeds the weight from calcolaPond into getNumAddPond740; an exception in either is printed
	 * and gives 0. The three variants below change only the weight method or the count method.
	 */
	protected double getNumeroAddettiPonderati_740() {
		double risultato=0;
		try{	
			risultato=getNumAddPond740(calcolaPond());
		}catch (Exception e) {e.printStackTrace();}
		return risultato;
	}

	protected double getNumeroAddettiPonderati_740_SM04B() {
		double risultato=0;
		try{	
			risultato=getNumAddPond740(calcolaPond_SM40B());
		}catch (Exception e) {e.printStackTrace();}
		return risultato;
	}

	protected double getNumeroAddettiPonderati_760() {
		double risultato=0;
		try{	
			risultato=getNumAddPond750760((calcolaPond()));
		}catch (Exception e) {e.printStackTrace();}
		return risultato;
	}


	protected double getNumeroAddettiPonderati_760_SM04B() {
		double risultato=0;
		try{	
			risultato=getNumAddPond750760((calcolaPond_SM40B()));
		}catch (Exception e) {e.printStackTrace();}
		return risultato;
	}

	protected double getNumRiuniti()  throws Exception{
		return getDoubleValue("E00501")+getDoubleValue("E00502")+getDoubleValue("E00503");
	}

	/**
	 * For each multiple section of the current entry, multiplies the row-0 element pairs 13×34,
	 * 15×38, 16×40 and 17×36 and adds the products. On any failure, the partial sum is discarded
	 * and 0 is returned.
	 */
	protected double getRic_alta() {
		double acc=0;
		try{
									
			for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
		    acc+=Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(13)).doubleValue()
			     *Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(34)).doubleValue()+
                 Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(15)).doubleValue()*
       	         Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(38)).doubleValue()+
                 Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(16)).doubleValue()*
                 Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(40)).doubleValue()+
                 Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(17)).doubleValue()*
                 Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(36)).doubleValue();}
				
				
		}catch(Exception e){e.printStackTrace(); return 0;}
		return acc;
	}

	/**
	 * Multiplies getRicavi by the sum of D00201, D00301 and D00401 divided by 100. Example:
	 * revenue 10000 and fields 10, 15 and 5 give 3000. A failure is printed and gives 0, because
	 * acc is assigned only after the whole expression.
	 */
	protected double getRic_ser()  {
		double acc=0;
		try{
			
			 acc=getRicavi()*(getDoubleValue("D00201")+getDoubleValue("D00301")+getDoubleValue("D00401"))/100;
		}catch(Exception e){e.printStackTrace();}
		return acc;
		}

	/**
	 * Negative results from getRicaviEdilizia become 0. Every value-added method below except
	 * getValoreAggiuntoSM81U starts from this floored value.
	 */
	protected double getRicavi() throws Exception{
		return Math.max(0,getRicaviEdilizia());
	}

	/**
	 * F00101 + F00201 − F00202, plus (F00701 − F00702), minus (F00601 − F00602). Example: 1000 +
	 * 200 − 0 + (300 − 100) − (250 − 50) = 1200.
	 */
	protected double getRicaviEdilizia() throws Exception{
		double aux1=getDoubleValue("F00601")-getDoubleValue("F00602");
	    double aux2=getDoubleValue("F00701")-getDoubleValue("F00702");
		return (getDoubleValue("F00101")+getDoubleValue("F00201")-getDoubleValue("F00202")+aux2-aux1);
	}

	public double getSpeseLavDip()  throws Exception{
	  return getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
	}

	protected double getStock() throws Exception{
	  return getDoubleValue("F02901");
	}

	protected double getStock_Sconti()  throws Exception{
	  return (getDoubleValue("F02901")- getDoubleValue("X00301")+ getDoubleValue("X00401"));
	}
	
	/**
	 * The cost group F01201 + F01401 + F01501 − F01301 is not floored here, unlike in
	 * getValoreAggiunto2005, so a negative group raises the result.
	 */
	protected double getValoreAggiunto()  throws Exception{
		return (getRicavi()-(getDoubleValue("F01201")+getDoubleValue("F01401")+ getDoubleValue("F01501")-getDoubleValue("F01301"))-getDoubleValue("F01601"));}

	protected double getValoreAggiunto2005() throws Exception{
	 return (getRicavi()-getCvProd2005()-getDoubleValue("F01601"));}
	
	protected double getValoreAggiunto2005Aggi() throws Exception{
		 return (getRicavi()-getCvProd2005()-getDoubleValueAggi("F01601"));}

	/**
	 * Same expression as getValoreAggiunto2005Aggi: floored revenue, minus floored production
	 * cost, minus F01601 read through getDoubleValueAggi.
	 */
	protected double getValoreAggiuntoAggi()  throws Exception{
	 return (getRicavi()-getCvProd2005()-getDoubleValueAggi("F01601"));}

	/**
	 * When the entry has a map without aggi, only F01601 is parsed from that map's string; the
	 * other fields still come from getDoubleValue. Without the map, the result equals
	 * getValoreAggiunto.
	 */
	protected double getValoreAggiuntoSM13U()  throws Exception{
		Calcolo calcolo= (Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo);
	   if(calcolo.getValoriCampiSenzaAggi()!=null)
		   return (getRicavi()-(getDoubleValue("F01201")+getDoubleValue("F01401")+ getDoubleValue("F01501")-getDoubleValue("F01301"))-(new Double((String)calcolo.getValoriCampiSenzaAggi().get("F01601")).doubleValue()));
		   else return (getRicavi()-(getDoubleValue("F01201")+getDoubleValue("F01401")+ getDoubleValue("F01501")-getDoubleValue("F01301"))-getDoubleValue("F01601"));
	  
	}

	/**
	 * Adds getAggi to revenue and also subtracts D02001; F01501 and F01601 are subtracted apart
	 * from the F01201 + F01401 − F01301 group.
	 */
	protected double getValoreAggiuntoSM80U()  throws Exception{
	 return (getRicavi()+getAggi()-(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"))
	 			-getDoubleValue("F01501")-getDoubleValue("F01601")-getDoubleValue("D02001"));}

	/**
	 * Starts from F00101 + D04301 instead of getRicavi, so no revenue floor applies.
	 */
	protected double getValoreAggiuntoSM81U() throws Exception{
		 return (getDoubleValue("F00101")+getDoubleValue("D04301")-getDoubleValue("F01501")-getDoubleValue("F01601")-(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301")));}
	
	protected double getValoreAggiuntoSM85U()  throws Exception{
	 return (getRicavi()+getAggi()-(getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401"))-getDoubleValue("F01501")-getDoubleValue("F01601"));}

	public String getValoreCalcolato() {
		return trasformaComeDaSpecifica(valoreCalcolato);
	}

	public double getValoreIndiceCalcolato(){
		return valoreCalcolato;
	}

	public String getValoreMassimo() {
		return trasformaComeDaSpecifica(max);
	}

	public String getValoreMinimo() {
		return trasformaComeDaSpecifica(min);
	}

	/**
	 * Resets max and min, then, for each entry i, takes the first element of its getIndici() whose
	 * class is exactly getClassIndice() and adds that element's max and min times
	 * listaPercentualiRicavi[i]. Entries without such an element add nothing. Example: maxima 10
	 * and 20 with weights 0.6 and 0.4 give 6 + 8 = 14.
	 */
	private void impostaRange(String tipoModello){
		max=0;
		min=0;
		IIndice []indici;
		for(int i=0;i<calcoloAS.getCalcoliTotale().size();i++){
			indici=((Calcolo)calcoloAS.getCalcoliTotale().elementAt(i)).getIndici();
			for(int j=0;j<indici.length;j++){
				// break keeps only the first match per entry, so several indices of the same class
				// in one entry are counted once.
				if(indici[j].getClass()==getClassIndice()){
					max+=((Indice)indici[j]).max*listaPercentualiRicavi[i];
					min+=((Indice)indici[j]).min*listaPercentualiRicavi[i];
					break;
				}
			}
		}
		
	}

	/**
	 * Helpers that let formula code call max(a, b) and min(a, b) unqualified; the double fields
	 * with the same names hold the index range.
	 */
	protected double max(double a, double b){return Math.max(a,b);}

	protected double min(double a, double b){return Math.min(a,b);}

	public int segno() {
		return segno;
	}

	/**
	 * Sums one field over all entries by moving the shared cursor, which afterwards equals the
	 * list size. A failing read stops the loop, prints the error and returns the total of the
	 * entries already read.
	 */
	protected double sommaCampo(String nomeCampo){
		double acc=0;
		try{
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size(); indiceCalcolo++)
				acc+=getDoubleValue(nomeCampo);}
		catch(Exception e){e.printStackTrace();}
		return acc;
	}
	
	/**
	 * The method is looked up once on the direct superclass with no parameters and invoked once
	 * per entry with the cursor on that entry. It must therefore be a no-argument method returning
	 * double, declared there. Any failure prints the error and returns the partial sum.
	 */
	protected double sommaMetodo(String nomeMetodo){
		double acc=0;
		try{ 
			Method metodo = getClass().getSuperclass().getDeclaredMethod(nomeMetodo,null);
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size(); indiceCalcolo++)
				acc+=((Double)metodo.invoke(this)).doubleValue();
		}catch(Exception e){e.printStackTrace();}
		return acc;			
	}

	// Come sopra, con parametri; per il numero addetti 2005 corregge il totale in base al modello
	protected double sommaMetodo(String nomeMetodo, Object[] param){
		double acc=0;
		try{
			// Parameter types come from the runtime classes of the arguments, so boxed Integer
			// arguments match getNumAdd2005(Integer, Integer) but would not match a parameter
			// declared as int or Number.
			Class[] arrayParam=new Class[param.length];
			for(int i=0; i<param.length;i++)
				arrayParam[i]=param[i].getClass();
			Method metodo = getClass().getSuperclass().getDeclaredMethod(nomeMetodo,arrayParam);
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size(); indiceCalcolo++)
				acc+=((Double)metodo.invoke(this,param)).doubleValue();
		}catch(Exception e){e.printStackTrace();}
		// Runs after the summation, even when it failed. Example: three entries summing to 2.5
		// give 3.5 for PF; under PNF, a total of 0.4 becomes 1 and 2.5 stays 2.5.
		if((nomeMetodo.equals("getNumAdd2005")||nomeMetodo.equals("getNumAdd2005Aggi")) && param.length>=1 && param[0] instanceof Integer){
			Integer mod_id=(Integer)param[0];
			if(mod_id.intValue()==PF)
				acc+=1;
			else if(mod_id.intValue()==PNF)
				acc=Math.max(acc,1);
		}
		return acc;
	}

	/**
	 * Delegates each entry's sum to its getSommaUnitaLocali. There is no catch here, so failures
	 * reach the caller, and the cursor is left at the list size.
	 */
	protected double sommaMetodoCalc(String nomeMetodo){
		double acc=0;
			for(indiceCalcolo=0; indiceCalcolo<calcoloAS.getCalcoliTotale().size(); indiceCalcolo++)
				acc+=((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getSommaUnitaLocali(nomeMetodo);
		return acc;
	}

	/**
	 * Takes the formula name (element 0) for the first entry and keeps it only if every other
	 * entry's name equals it, ignoring case; one mismatch sets formulaStudio to null. For a
	 * missing key, get returns null and the array access throws NullPointerException.
	 */
	protected void stessaFormula(){
		formulaStudio=((String[])tabellaFormule.get(((Calcolo)calcoloAS.getCalcoliTotale().elementAt(0)).getCodiceStudio()+modelloDichiarazione))[0];
		for(int i=1; i<calcoloAS.getCalcoliTotale().size(); i++)
			if(!((String[])tabellaFormule.get(((Calcolo)calcoloAS.getCalcoliTotale().elementAt(i)).getCodiceStudio()+modelloDichiarazione))[0].equalsIgnoreCase(formulaStudio)){
				formulaStudio=null;
				break;}
	}

	/**
	 * Values above 999999, and negatives whose absolute value times 100 rounds above 99999999,
	 * become the fixed string 99999999. Otherwise the sign is dropped, and the absolute value is
	 * scaled by the chosen precision, rounded and left-padded with zeros.
	 */
	private String trasformaComeDaSpecifica(double valoreCalcolato) {
		if(valoreCalcolato>999999)	return new String("99999999");
		if(valoreCalcolato<0 && Math.round(Math.abs(valoreCalcolato)*100)>99999999) return new String("99999999");
		int length=8,precisione=0;
		Calcolo calcolo;Vector calcoliTotale =calcoloAS.getCalcoliTotale();
		// The precision is that of the first entry whose precisione is 1000, or of the last entry
		// if none is.
		for(int indice=0;indice<calcoliTotale.size();indice++){
			calcolo=(Calcolo)calcoliTotale.elementAt(indice);
			precisione=calcolo.getPrecisione();
			if(precisione==1000) break;
		}
		// The width starts at 8 and grows by the number of characters from the first 0 in
		// precisione/100 to its end. Example: precisione 1000 gives "10", which adds 1 for a width
		// of 9; precisione 100 gives "1" and stays at 8; with no entries, precisione is 0, "0"
		// adds 1, and the result is 000000000.
		String str=new String(Integer.toString(precisione/100));
		if(str.indexOf("0")!=-1)		length+=(str.length()-str.indexOf("0"));
		// Example: 12.5 with precisione 100 becomes 1250, padded to 00001250, and 3.25 with
		// precisione 1000 becomes 000003250. The loop only pads, never truncates.
		StringBuffer stringBuffer = new StringBuffer(String.valueOf(Math.round(Math.abs(valoreCalcolato)* precisione)));
		while(stringBuffer.length()<length)
			stringBuffer.insert(0,'0');
		return new String(stringBuffer);
	}

 protected double getNumAdd740_15()  throws Exception{
  return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401") + getDoubleValue("A00501"))/312) +	 
	    		  getDoubleValue("A00601") + getDoubleValue("A00901") + getDoubleValue("A01101"));
  }
  
protected double getNumAdd740_17_SG41U()  throws Exception{
  return (((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312)
					  + getDoubleValue("A00701")+ getDoubleValue("A01001")+ getDoubleValue("A01201"));
}

/**
 * Takes the largest row-0 element 14 among the current entry's multiple sections, divides it by
 * 365 and caps it at 1. That weight scales A00501 + A00701 + A00901 + 1 and is also the floor of
 * the result. Example: a largest value of 73 gives 0.2, and with 312-divided fields totalling 312
 * and the three fields 0, the count is 1.2. No sections means weight 0.
 */
protected double getNumAdd740_tg44u()  throws Exception{
	double mass_giorni=0,acc=0;
	for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
		acc= Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(14)).doubleValue();
		if(acc>mass_giorni) mass_giorni=acc;
	}
	double pondGiorni=Math.min(1, mass_giorni/ 365);
	
  return Math.max(pondGiorni,(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401"))/312) +	 
	    		  ((getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901")+1)*pondGiorni)));
}

/**
 * Floored at 1, unlike getNumAdd740_15; adds A00601, A01101, A01301 and A01501 unscaled.
 */
protected double getNumAdd750760_15()  throws Exception{
	return Math.max(1,(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
		    		  + getDoubleValue("A00401") + getDoubleValue("A00501"))/312) +	 
		    		  getDoubleValue("A00601") + getDoubleValue("A01101") + getDoubleValue("A01301")
		    		  + getDoubleValue("A01501")));
  }

protected double getNumAdd750760_17_SG41U()  throws Exception{
  return Math.max(1,(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") 
						  + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312)
						  + getDoubleValue("A00701")
						  + getDoubleValue("A01201")
						  + getDoubleValue("A01401") 
						  + getDoubleValue("A01601")));
}

/**
 * Counterpart of getNumAdd740_tg44u for 750/760: same weight, but it scales A00501 + A00901 +
 * A01101 + A01301 with no added 1.
 */
protected double getNumAdd750760_tg44u()  throws Exception{
	double mass_giorni=0,acc=0;
	for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
		acc= Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(14)).doubleValue();
		if(acc>mass_giorni) mass_giorni=acc;
	}
	double pondGiorni=Math.min(1, mass_giorni/ 365);
	
  return Math.max(pondGiorni,(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
	    		  + getDoubleValue("A00401"))/312) +	 
	    		  ((getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"))*pondGiorni)));
}


/**
 * Sum of row-0 element 5 across the current entry's multiple sections; no sections give 0, and a
 * non-numeric value throws NumberFormatException.
 */
protected double getPresenze_tg44u()  throws Exception{
	double acc=0;
	
	for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
		acc+=Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(5)).doubleValue();
	}
	
  return acc;
}
//Aggi
protected double getAggi() throws Exception{
	// Both this and getCvAggi floor at 0, so costs above F00801 give 0, not a negative value.
	// Example: F00801 = 500 and getCvAggi = 200 give 300.
	return max(getDoubleValue("F00801")-getCvAggi(),0);
}

protected double getCvAggi() throws Exception{
	return max(getDoubleValue("F00901")-getDoubleValue("F01001")+getDoubleValue("F01101"),0);
}

public CalcoloAS getCalcoloAS() {
	return calcoloAS;
}

/**
 * For each multiple section of the current entry, adds row-0 elements 30 and 31, keeps the largest
 * total, caps it at 365 and divides by 365. Example: 200 + 200 = 400 is capped to 365 and gives 1;
 * 73 + 0 gives 0.2. As a public method it reads the cursor entry, so indiceCalcolo must be valid
 * when it is called.
 */
public double getPonderazione(){
	double mass_giorni=0,acc=0;
	for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
		acc= Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(30)).doubleValue()+
		Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(31)).doubleValue();
		if(acc>mass_giorni) mass_giorni=acc;
	}
	if(mass_giorni>365) mass_giorni=365;
	
	return mass_giorni/365;
}


/**
 * Like getPresenze_tg44u, but sums row-0 element 2, the same element that calcolaPond adds.
 */
protected double getPresenze_tg58u()  throws Exception{
	double acc=0;
	
	for(int i=0;i<((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getNumeroQuadriMultipli();i++){
		acc+=Double.valueOf((String)((Calcolo)calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione().getQuadroMultiplo(i,0).elementAt(2)).doubleValue();
	}
	
  return acc;
}

}
