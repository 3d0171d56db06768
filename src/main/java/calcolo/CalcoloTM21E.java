/*
 * Computes input vectors for a standard calculation model from the position's field values, using
 * helpers inherited from Calcolo. getDescrizioniGruppiOmogenei returns fixed Italian labels, getAD
 * builds a 17-element driver vector, and getRegressione prepares territorial cluster data and five
 * named model values before building a 30-element regression vector. Both getAD and getRegressione
 * reload settMercHT from sommaVarCode("TM21E") before reading it, so neither depends on the other
 * being called first. Both catch any exception, log it and return whatever elements were appended
 * so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTM21E
 */
public class CalcoloTM21E extends Calcolo {
	
	/**
	 * Result of sommaVarCode, read through sommaSetMerc; overwritten at the start of getAD and
	 * getRegressione.
	 */
	Hashtable settMercHT;
/**
 * CalcoloTM21E constructor comment.
 */
public CalcoloTM21E(Posizione p) {
	super(p);
}
/**
 * CalcoloTM21E constructor comment.
 */
public CalcoloTM21E(Posizione p, Object[] ogg) {
	super(p,ogg);
}
/**
 * Descrizioni per i gruppi omogenei
 * Ritornati direttamente in Italiano
 */
public java.lang.String[] getDescrizioniGruppiOmogenei() {
	// A new array of 21 labels is built on every call, so a caller changing the returned array
	// does not affect later calls.
	java.lang.String[] desc=
		   {"Grossisti specializzati nella vendita di farine, lieviti, pane, paste alimentari e altri prodotti da forno",        							          
			"Grossisti che effettuano la vendita interna",	            							      
			"Grossisti che effettuano la tentata vendita di formaggi e altri derivati del latte",	  
			"Grossisti specializzati nella vendita di conserve alimentari e prodotti alimentari in scatola",                                                  
			"Grossisti di grandi dimensioni",	             									      				
			"Grossisti specializzati nella vendita di oli vegetali e grassi alimentari",			  					
			"Grossisti che effettuano la tentata vendita di dolciumi",                         		       
			"Grossisti che effettuano la tentata vendita di farine, lieviti, pane, paste alimentari e altri prodotti da forno",
			"Grossisti specializzati nella vendita di uova",			                          
			"Grossisti specializzati nella vendita di dolciumi",			            						      
			"Grossisti specializzati nella vendita di formaggi e altri derivati del latte a marchio proprio", 
			"Grossisti con assortimento ampio",					    				 					   
			"Grossisti specializzati nella vendita di oli vegetali e grassi alimentari a marchio proprio", 
			"Grossisti che effettuano la tentata vendita di prodotti congelati e surgelati",  
			"Grossisti specializzati nella vendita di formaggi e altri derivati del latte che effettuano la consegna al cliente",                                              
			"Grossisti specializzati nella vendita di latte",	                                    	 
			"Grossisti specializzati nella vendita di gelati",			     							      
			"Grossisti specializzati nella vendita di prodotti alimentari congelati e surgelati che effettuano la consegna al cliente",                                                               
			"Grossisti che commercializzano prevalentemente bevande",	 		 						    
			"Grossisti che effettuano la tentata vendita di un'ampia gamma di prodotti",
			"Grossisti specializzati nella vendita di prosciutti e altri prodotti di salumeria"};										   
	
			
	return desc;
}
/**
 * Calcolo dei valori per i driver presenti nei modelli standard
 * @return java.util.Vector
 */
public java.util.Vector getAD() {
	
	settMercHT=sommaVarCode("TM21E");	
	Vector v=new Vector();
	
	try{	      		
		double vBrifa;
		
		// The two branches use different fields. Without the isCodFisc condition, the A00802 to
		// A01202 values divided by 100 and A01301 are added. With it, a constant 1 is added along
		// with A00702 to A01002 divided by 100. In both, A00101 to A00401 are divided by 312
		// (12*26), so four values summing to 624 contribute 2.
		if (!isCodFisc()){	
			vBrifa=(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/(12*26)+getDoubleValue("A00501")+
								(getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100 + 
								getDoubleValue("A01301"); 
		}else{
		  vBrifa=1+(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/(312)+getDoubleValue("A00501")+
			(getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
		}  
		// Element 0 is never below 1.
		if (vBrifa<1){
			v.addElement(new Double(1));
		}else{
			v.addElement(new Double(vBrifa));
		}
		v.addElement(new Double(getSommaUnitaLocali("B00301")));
		v.addElement(new Double(getDoubleValue("D00401")));
		v.addElement(new Double(getDoubleValue("D00301")+getDoubleValue("D00501")));		      		
		v.addElement(new Double(sommaSetMerc(settMercHT,206,206)));
		v.addElement(new Double(sommaSetMerc(settMercHT,401,406)));
		v.addElement(new Double(sommaSetMerc(settMercHT,301,301)));	
		v.addElement(new Double(sommaSetMerc(settMercHT,302,302)));	
		v.addElement(new Double(sommaSetMerc(settMercHT,303,305)));	
		
		v.addElement(new Double(sommaSetMerc(settMercHT,501,501)));
		// Elements 10 and 11 apply the D04301 percentage to elements 8 and 9 read back from v, so
		// the appends above must keep their order; D04301=25 and element 8 equal to 4000 give
		// 1000.
		v.addElement(new Double(getDoubleValue("D04301")*((Double)v.elementAt(8)).doubleValue()/100));
		v.addElement(new Double(getDoubleValue("D04301")*((Double)v.elementAt(9)).doubleValue()/100));
		
		v.addElement(new Double(sommaSetMerc(settMercHT,503,504)));
		v.addElement(new Double(sommaSetMerc(settMercHT,507,507)));
		v.addElement(new Double(sommaSetMerc(settMercHT,508,508)));
		v.addElement(new Double(sommaSetMerc(settMercHT,509,509)));
		v.addElement(new Double(sommaSetMerc(settMercHT,604,604)));
		
	
		
	}catch (Exception e){
		MetodiUtili.logEccezioni(e);
	}
	return v;
}
/**
 * Generazione automatica del modello
 */
public Vector getRegressione() {
	
	settMercHT=sommaVarCode("TM21E");
	Vector v=new Vector();
	
	try{
		//setta i valori degli stadi locali x le integrazioni a polinomio (regional)
		arrayClusterTerr=getClustersTerritoriali("commreg.txt",new String[]{"B00101"},"regionale");
		
		//setta i valori degli stadi
		double[] stadiClTer=getClustersTerritoriali("commreg.txt",new String[]{"B00101"},false,false);
		//setta i valori terr pond per gli stadi
		impostaTerrPonderata(stadiClTer);
		
		// numBase counts the compiled unit fields among these five codes and is the divisor for m3
		// and m4 below.
		double numBase=getUnitaLocaliCompilate(new String[]{"B00301","B00401","B00501","B00601","B00701"});
		
		// Each of the five quantities is stored in the model under its name with
		// setValueInAlvirexModel before getModel of that name is passed to addRegr.
		double cv=getCvCond();
		setValueInAlvirexModel("Cv",cv);
		addRegr(getModel("Cv"));
		
		double costiProdSer=getDoubleValue("F01501");
		setValueInAlvirexModel("CostoProdSer",costiProdSer);
		addRegr(getModel("CostoProdSer"));
		
		double beniStr=getDoubleValue("F02901");
		setValueInAlvirexModel("Beni",beniStr);
		addRegr(getModel("Beni"));
		
		double speseLavDip=calcolaAbbattimentoF12();		
		setValueInAlvirexModel("SpeseLavDip",speseLavDip);
		addRegr(getModel("SpeseLavDip"));
		
		double speseAcqServ=getDoubleValue("F01601");
		setValueInAlvirexModel("SpeseAcqSer",speseAcqServ);
		addRegr(getModel("SpeseAcqSer"));
	
		
//a0
		if (cv<0){
			v.addElement(new Double(0));
		}else{
			v.addElement(new Double(cv));
		}
//b1
		v.addElement(new Double(costiProdSer+speseAcqServ));
//b2
		v.addElement(new Double(speseLavDip));
//b3
		v.addElement(new Double(costiProdSer+speseLavDip+speseAcqServ));
//b4
		v.addElement(new Double(beniStr));
//b5
		if (beniStr>0){
			v.addElement(new Double(Math.sqrt(beniStr)));
		}else{
			v.addElement(new Double(0));
		}
//b6
		if (beniStr>0){
			v.addElement(new Double(Math.pow(beniStr,0.6)));
		}else{
			v.addElement(new Double(0));
		}			
//g0
		v.addElement(new Double(getColNew(3)));
//g1
		v.addElement(new Double(getSociNew(3)));
//g2
		v.addElement(new Double(getSociFam(3)));
//b7
		v.addElement(new Double(java.lang.Math.min(cv,50000)));
//h2
		v.addElement(new Double(java.lang.Math.min(cv,60000)));	
//d3
		v.addElement(new Double(java.lang.Math.min(cv,90000)));
//h3
		v.addElement(new Double(java.lang.Math.min(cv,120000)));
//h4
		v.addElement(new Double(java.lang.Math.min(cv,130000)));
//h5
		v.addElement(new Double(java.lang.Math.min(cv,140000)));
//h6
		v.addElement(new Double(java.lang.Math.min(cv,150000)));
//h7
		v.addElement(new Double(java.lang.Math.min(cv,170000)));
//h8
		v.addElement(new Double(java.lang.Math.min(cv,200000)));
//h9
		v.addElement(new Double(java.lang.Math.min(cv,220000)));
//h10
		v.addElement(new Double(java.lang.Math.min(cv,250000)));
//h11
		v.addElement(new Double(java.lang.Math.min(cv,300000)));
//h12
		v.addElement(new Double(java.lang.Math.min(cv,350000)));
//h13
		v.addElement(new Double(java.lang.Math.min(cv,400000)));
//b8
		v.addElement(new Double(java.lang.Math.min(cv,1000000)));
//j12
		v.addElement(new Double((sommaSetMerc(settMercHT,206,206)*cv)/100));
//j11
		v.addElement(new Double(((sommaSetMerc(settMercHT,504,504))*cv)/100));
//j23
		v.addElement(new Double((getDoubleValue("D04301")*cv)/100));
//m3
		if (numBase==0){
			v.addElement(new Double(0));
		}else{	
			v.addElement(new Double((cv*(stadiClTer[0]+stadiClTer[1]+stadiClTer[3]))/numBase));
		}
//m4
		if (numBase==0){
				v.addElement(new Double(0));
			}else{
				v.addElement(new Double((cv*(stadiClTer[2]+stadiClTer[4]+stadiClTer[5]))/numBase));
			}
				
	}catch(Exception e){
		MetodiUtili.logEccezioni(e);
	}

	return v;
	
}
}
