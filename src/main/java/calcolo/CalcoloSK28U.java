package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Per il calcolo degli studi di settore,
 * e' stata creata la logica di un metodo 'Calcolo', 
 * che offre dei metodi astratti per rappresentare gli algoritmi 
 * di calcolo che dovranno essere implementati 
 * per ogni studio di settore. In questo modo ogni studio 
 * avra' la propria classe di calcolo ed in piu' 
 * si potra' procedere ad ottenere vari tipi di informazione 
 * piu' rapidamente.
 *
 */

public class CalcoloSK28U extends Calcolo
{
	 public CalcoloSK28U(Posizione pos) {
		 super(pos);
		 }

	  public CalcoloSK28U(Posizione pos, Object[] ar){
	                super(pos,ar);
	            }

	/**
	 * prosp. I abbattimenti reddito di
	 * impresa (calcolati)
	 */
	 private double[] abbattimentiImp()
	   {
		 double abb[]={0d,0d};
		 try{
		 // Deduction on the business-income side: what F01901 exceeds 20% of X00101 by; a zero or
		 // negative result leaves abb[0] at 0. Example: F01901=1000 and X00101=2000 give
		 // 1000-400=600.
		 double abb1=getDoubleValue("F01901")-(0.2*getDoubleValue("X00101"));
		 if (abb1>0) abb[0]=abb1;

		 double sommaCol4=0;
		 double sommaCol5=0;
		 int numRipetizioni=posizione.getNumeroQuadriMultipli();
		 // Adds column 1 into sommaCol4 and column 2 into sommaCol5 of block 0 of each repeated
		 // form. A non-numeric or null cell throws, the catch below fires, and whatever abb
		 // already holds is returned.
		 for(int i=0;i<numRipetizioni;i++){
		   sommaCol4+=(Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1))).doubleValue();
		   sommaCol5+=(Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(2))).doubleValue();
		 }
		 // Second deduction: F01501 minus X00201 minus 30% of (column sums - X00201), kept only
		 // when positive. Example: F01501=500, X00201=100 and sums of 300 give
		 // 500-100-0.3*200=340.
		 double abb3=getDoubleValue("F01501")-getDoubleValue("X00201")-(0.3*(sommaCol4+sommaCol5-getDoubleValue("X00201")));
		 if (abb3>0) abb[1]=abb3;

		 return abb;
		 }catch(Exception ex){MetodiUtili.logEccezioni(ex);}

		 // Reached only after an exception; any slot not yet set stays 0.
		 return abb;
	   }


	   /**
	   * prosp. J abbattimenti reddito
	   * professionale (calcolati)
	   */
	   private double[] abbattimentiProf()
	   {
		 double abb[]={0d,0d};
		 try{
		 // Same rule as abbattimentiImp, using the professional-income fields G00201 and G00401 in
		 // place of F01901 and F01501.
		 double abb1=getDoubleValue("G00201")-(0.2*getDoubleValue("X00101"));
		 if (abb1>0) abb[0]=abb1;

		 double sommaCol4=0;
		 double sommaCol5=0;

		 int numRipetizioni=posizione.getNumeroQuadriMultipli();
		 // The order in which the two sums are accumulated makes no difference to the result.
		 for(int i=0;i<numRipetizioni;i++){
		   sommaCol5+=(Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(2))).doubleValue();
		   sommaCol4+=(Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1))).doubleValue();
		 }
		 double abb3=getDoubleValue("G00401")-getDoubleValue("X00201")-(0.3*(sommaCol4+sommaCol5-getDoubleValue("X00201")));
		 if (abb3>0) abb[1]=abb3;

		 return abb;
		 }catch(Exception ex){MetodiUtili.logEccezioni(ex);}

		 return abb;
	   }

	 /**
	 * Metodo che ritorna la lista ordinata delle varIndipend.
	 * puntuali e di dettaglio, che concorrono
	 * all'elaborazione degli indicatori amministrativi (AD).
	 * @return Vector
	 */

	public Vector getAD() throws Exception
	{
		  Vector ad=new Vector();
		  try{
		  // The order of elements in this Vector is positional and must match the AD variable
		  // order expected by the caller; inserting or removing an element shifts every later one.
		  double elem70=getDoubleValue("A00101")+getDoubleValue("A00201");
		  ad.addElement(new Double(elem70));

		  double sommaCol5=0;
		  int numRipetizioni=posizione.getNumeroQuadriMultipli();
		  for(int i=0;i<numRipetizioni;i++){
		   // Only column 3 of block 0 is summed here, not the columns used by the deductions.
		   sommaCol5+=(Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(3))).doubleValue();
		  }

		  ad.addElement(new Double(sommaCol5));
		  ad.addElement(new Double(getDoubleValue("D00102")));
		  ad.addElement(new Double(getDoubleValue("D00401")));
		  ad.addElement(new Double(getDoubleValue("D00402")));
		  ad.addElement(new Double(getDoubleValue("D00502")));
		  ad.addElement(new Double(getDoubleValue("D00601")+getDoubleValue("D00701")));
		  ad.addElement(new Double(getDoubleValue("D00602")+getDoubleValue("D00702")));
		  ad.addElement(new Double(getDoubleValue("D00201")+getDoubleValue("D00801")));
		  ad.addElement(new Double(getDoubleValue("D00202")+getDoubleValue("D00802")));
		  ad.addElement(new Double(getDoubleValue("D00901")+getDoubleValue("D01101")+getDoubleValue("D01301")+getDoubleValue("D01501")));
		  ad.addElement(new Double(getDoubleValue("D00902")+getDoubleValue("D01102")+getDoubleValue("D01302")+getDoubleValue("D01502")));
		  ad.addElement(new Double(getDoubleValue("D01901")));
		  ad.addElement(new Double(getDoubleValue("D01902")));
		  ad.addElement(new Double(getDoubleValue("D00301")+getDoubleValue("D01001")+getDoubleValue("D01201")+getDoubleValue("D01401")+getDoubleValue("D01601")+getDoubleValue("D02001")));
		  ad.addElement(new Double(getDoubleValue("D00302")+getDoubleValue("D01002")+getDoubleValue("D01202")+getDoubleValue("D01402")+getDoubleValue("D01602")+getDoubleValue("D02002")));
		  ad.addElement(new Double(getDoubleValue("D02202")+getDoubleValue("D02402")));
		  ad.addElement(new Double(getDoubleValue("D02302")+getDoubleValue("D02502")));
		  ad.addElement(new Double(getDoubleValue("D02602")));
		  ad.addElement(new Double(getDoubleValue("D03001")+getDoubleValue("D03101")+getDoubleValue("D03201")));
		  ad.addElement(new Double(getDoubleValue("D03002")+getDoubleValue("D03102")+getDoubleValue("D03202")));
		  ad.addElement(new Double(getDoubleValue("D03301")));
		  ad.addElement(new Double(getDoubleValue("D03302")));
		  ad.addElement(new Double(getDoubleValue("D03402")+getDoubleValue("D03502")));
		  ad.addElement(new Double(getDoubleValue("D03701")));
		  ad.addElement(new Double(getDoubleValue("D03702")));
		  ad.addElement(new Double(getDoubleValue("D04001")));
		  ad.addElement(new Double(getDoubleValue("D04002")));
		   ad.addElement(new Double(getDoubleValue("D04301")));
		  ad.addElement(new Double(getDoubleValue("D04401")));
		  ad.addElement(new Double(getDoubleValue("D04701")));
		  ad.addElement(new Double(getDoubleValue("D04801")));
		  ad.addElement(new Double(getDoubleValue("D05401")));
		  }catch(Exception ec){MetodiUtili.logEccezioni(ec); throw ec;}
		 // If an exception occurs it is logged and passed on to the caller.
		 return ad;
	}

	/**
	 * Metodo che ritorna un array di stringhe
	 * contenenti le
	 * descrizioni dei gruppi omogenei individuati.
	 * @return String[]
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		 // The order of the descriptions is positional; index i is assumed to match homogeneous
		 // group i+1.
		 String[] arrDesc={
		"Regista di spettacoli o programmi televisivi",
		"Doppiatore",
		"Regista di teatro e direzione artistica teatrale",
		"Attore di teatro con ruolo di protagonista o co-protagonista",
		"Aiuto regista",
		"Artisti ingaggiati da case di produzione cinematografiche e/o pubblicitarie",
		"Regista di fiction, spot pubblicitari, videoclip, corto e lungometraggi",
		"Artisti ingaggiati da aziende televisive e radiofoniche",
		"Attore di cinema e fiction con ruolo di protagonista o co-protagonista",
		"Autori di sceneggiature, dialoghi e soggetti",
		"Creazioni nel campo letterario, musicale e artistico",
		"Insegnante",
		"Attore di cinema e fiction con ruolo secondario",
		"Figurante, comparsa e cabarettista",
		"Attore di teatro con ruolo secondario"};

	  return arrDesc;
	}

	/**
	 * Metodo che ritorna un vettore contenente
	 * le variabili reddituali relative alla ricavi
	 * e i costi nei modelli di regressione.
	 * Sul modello che ne descrive l'impianto,
	 * sono queste le variabili RDi.
	 * @return Vector
	 */
	public Vector getRegressione()
	{
	  Vector vet=new Vector();
	  double valore=0d;

	  try{
	  // tipoReddito 2 takes the professional branch; any other value takes the business branch.
	  if (tipoReddito==2){

		//regressione di costo Arte e Professioni
		// SPESE PRESUNTE


	  double etaProf4=0;
	  CodFiscModel ccf=(CodFiscModel)posizione.getCampo("CodiceFiscale");
	  boolean isCodFisc=ccf.isCodFisc();
	  // Years since registration: the year in the key minus 1 minus AnnoIscriz, floored at 0; it
	  // stays 0 when the fiscal code is not a codice fiscale. Example: year 2010 and AnnoIscriz
	  // 2005 give 4.
	  if(isCodFisc)
	   etaProf4=max(0,(new Double(posizione.getChiave().getAnno()-1)).doubleValue()-getDoubleValue("AnnoIscriz"));

	  //valorizzo al modello corrispondente il dato calcolato
	  setValueInAlvirexModel("EtaProf", (int) etaProf4);
	  addRegr(getModel("EtaProf"));

	  double[] abb=abbattimentiProf();
	  double PresCostP5=abb[0]+getDoubleValue("G00301")+abb[1]+getDoubleValue("G00501")+getDoubleValue("G00601");
	  vet.addElement(new Double(PresCostP5));

	  //valorizzo al modello corrispondente il dato calcolato
	  setValueInAlvirexModel("SpePreSpeColCompConsAltre", PresCostP5);
	  addRegr(getModel("SpePreSpeColCompConsAltre"));

	  valore=getDoubleValue("D06101");
	  vet.addElement(new Double(valore));
	  setValueInAlvirexModel("NumGio", valore);
	  addRegr(getModel("NumGio"));

	  // Cumulative age bands: each of the five slots holds PresCostP5 when 0<etaProf4<=limit
	  // (3,5,6,7,9), otherwise 0. Example: etaProf4=6 gives 0,0,P,P,P.
	  if (etaProf4<=3&&etaProf4>0)
		vet.addElement(new Double(PresCostP5));
	  else
		vet.addElement(new Double(0d));

	  if (etaProf4<=5&&etaProf4>0)
		vet.addElement(new Double(PresCostP5));
	  else
		vet.addElement(new Double(0d));

	  if (etaProf4<=6&&etaProf4>0)
		vet.addElement(new Double(PresCostP5));
	  else
		vet.addElement(new Double(0d));

	  if (etaProf4<=7&&etaProf4>0)
		vet.addElement(new Double(PresCostP5));
	  else
		vet.addElement(new Double(0d));

	  if (etaProf4<=9&&etaProf4>0)
		vet.addElement(new Double(PresCostP5));
	  else
		vet.addElement(new Double(0d));

	  }else{

		//regressione di costo Impresa
		// SPESE PRESUNTE
		double[] abb=abbattimentiImp();
		// When the first partial sum is negative it is dropped and the result restarts from
		// abb[0]+F01601 alone.
		double PresCostR7=getDoubleValue("F01201")+getDoubleValue("F01401")+abb[1]-getDoubleValue("F01301");
		if(PresCostR7>=0)
		  PresCostR7+=abb[0]+getDoubleValue("F01601");
		 else
		  PresCostR7=abb[0]+getDoubleValue("F01601");

		vet.addElement(new Double(PresCostR7));

		//valorizzo al modello corrispondente il dato calcolato
		setValueInAlvirexModel("CvProdSpeseLavDipSpesAcquServ",PresCostR7);
        addRegr(getModel("CvProdSpeseLavDipSpesAcquServ"));

		valore=getDoubleValue("D06101");
		vet.addElement(new Double(valore));

		//valorizzo al modello corrispondente il dato calcolato
		setValueInAlvirexModel("NumGiorni", valore);
		addRegr(getModel("NumGiorni"));
	  }
	  }catch(Exception ex){MetodiUtili.logEccezioni(ex);}

	  return vet;
	}

	/**
	 * Same layout as getRegressione's professional branch, but the first two slots are set to 0 so
	 * that only the age-band terms carry values; for tipoReddito other than 2 it returns an empty
	 * Vector.
	 */
	public Vector getRegressioneEtaP()
   {
	 Vector vet=new Vector();
     if(tipoReddito==2){
     try{
	 double etaProf4=0;
	 CodFiscModel ccf=(CodFiscModel)posizione.getCampo("CodiceFiscale");
	 boolean isCodFisc=ccf.isCodFisc();
	 if(isCodFisc)
	  etaProf4=max(0,(new Double(posizione.getChiave().getAnno()-1)).doubleValue()-getDoubleValue("AnnoIscriz"));

	 double[] abb=abbattimentiProf();
	 double PresCostP5=abb[0]+getDoubleValue("G00301")+abb[1]+getDoubleValue("G00501")+getDoubleValue("G00601");

	 // Two zero placeholders stand in for the cost and NumGio slots so the age bands keep their
	 // positions 2 to 6.
	 vet.addElement(new Double(0d));
	 vet.addElement(new Double(0d));

	 if (etaProf4<=3&&etaProf4>0)
	 vet.addElement(new Double(PresCostP5));
	 else
	 vet.addElement(new Double(0d));

	 if (etaProf4<=5&&etaProf4>0)
	 vet.addElement(new Double(PresCostP5));
	 else
	 vet.addElement(new Double(0d));

	 if (etaProf4<=6&&etaProf4>0)
	 vet.addElement(new Double(PresCostP5));
	 else
	 vet.addElement(new Double(0d));

	 if (etaProf4<=7&&etaProf4>0)
	 vet.addElement(new Double(PresCostP5));
	 else
	 vet.addElement(new Double(0d));

	 if (etaProf4<=9&&etaProf4>0)
	 vet.addElement(new Double(PresCostP5));
	 else
	 vet.addElement(new Double(0d));
   }catch(Exception ex){MetodiUtili.logEccezioni(ex);}
   }
	 return vet;
   }




  }
